/*
 * Reads one CSV file with the chosen delimiter through Apache Commons CSV and iterates its step
 * rows. start() opens the reader and parser and must run before hasNextStep or the line-number
 * getters are used. endReadWithError closes both and throws.
 */
package ct.vector.csv.io.internal;

import ct.vector.csv.CSVDelimiter;
import ct.vector.csv.io.i18n.CsvVectorMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * The CSVReadParseUtil does the low-level work around reading a CSV file as
 * well as some other utilities.
 */
public class CSVReadParseUtil {

	protected File importFile;
	protected CSVDelimiter delimiter;
	protected FileReader fileReader;
	protected Iterator<CSVRecord> csvRecords;
	protected CSVParser csvFileParser;
	private boolean stopedAtError;
	protected CSVRecord currentRecord;
	/**
	 * While true, the next hasNextStep returns true without advancing, so the record a subclass
	 * puts in currentRecord is yielded as the first step.
	 */
	protected boolean firstStep;

	public CSVReadParseUtil(File importFile, CSVDelimiter delimiter) {
		this.importFile = importFile;
		this.delimiter = delimiter;
		firstStep = true;
		stopedAtError = false;

	}

	public void start() {
		try {
			fileReader = new FileReader(importFile);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		}
	
		// The EXCEL format with the enum's character as separator. For example, SEMICOLON splits
		// "0;1;2" into three fields.
		CSVFormat csvFileFormat = CSVFormat.EXCEL
				.withRecordSeparator(CSVIOConstants.RECORD_DELIMITER)
				.withDelimiter(delimiter.getDelimiter());
	
		try {
			csvFileParser = new CSVParser(fileReader, csvFileFormat);
		} catch (IOException e) {
			e.printStackTrace();
		}
		csvRecords = csvFileParser.iterator();
	
	}

	public void close() {
		try {
			// The null checks let close run before start, and let it run again after the end of
			// input.
			if (fileReader != null) {
				fileReader.close();
			}
			if (csvFileParser != null && !csvFileParser.isClosed()) {
				csvFileParser.close();
			}

		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

	}

	public void endReadWithError(CsvVectorMessage message, String... context) {
		stopedAtError = true;
		close();
		throw new RuntimeException(MessageFormat.format(message.getMessage(), (Object[]) context));
	}

	public String getLineNumberAsString() {
		return String.valueOf(csvFileParser.getCurrentLineNumber());
	}

	public long getLineNumber() {
		return csvFileParser.getCurrentLineNumber();
	}

	protected boolean isValidNumber(String value) {
		// Accepts an optional minus, digits and an optional fraction: "3" and "-2.5" pass, while
		// "1e3", ".5", "+1" and " 1" fail.
		return value.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * Hook called when a non-numeric row ends the steps; it does nothing here.
	 */
	protected void continueParse() {

	}

	protected boolean hasStoppedAtError() {
		return stopedAtError;
	}

	/**
	 * Check whether there is still a step to be read.
	 * 
	 * @return true if there is another step, false otherwise.
	 */
	public boolean hasNextStep() {

		// Before start() there is no iterator, so there are no steps.
		if (csvRecords == null) {
			return false;
		} else if (firstStep) {
			// Begin with current record
			firstStep = false;
			return true;
		} else if (!csvRecords.hasNext()) {
			close();
			return false;
		}
		
		String rowStart;
		// new currentRecord and check if it begins with number
		currentRecord = csvRecords.next();
		rowStart = currentRecord.get(0);
		// A non-numeric first cell ends the run. firstStep is reset so that the next call yields
		// this row, still held in currentRecord, without skipping it.
		if (!isValidNumber(rowStart)) {
			continueParse();
			firstStep = true;
			return false;
		}
		return true;
	}

	/**
	 * @return the next step.
	 */
	public CSVRecord getNextStep() {
		return currentRecord;
	}

}
