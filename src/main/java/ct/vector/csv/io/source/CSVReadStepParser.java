package ct.vector.csv.io.source;

import ct.vector.csv.CSVDelimiter;
import ct.vector.csv.io.internal.CSVReadParseUtil;

import java.io.File;

/**
 * {@link CSVReader} to parse a CSV File {@link CSVParser} for {@link Step}s.
 */
public class CSVReadStepParser extends CSVReadParseUtil {

	private boolean wasStarted = false;

	public CSVReadStepParser(File importFile, CSVDelimiter delimiter) {
		super(importFile, delimiter);
	}
	
	@Override
	public void start() {
		// The flag lets a reader sharing this parser avoid starting it twice. After start,
		// currentRecord is the first record whose first cell is a number.
		wasStarted = true;
		super.start();
		skipRecords();
	}
	
	public boolean wasStarted() {
		return wasStarted;
	}

	/*
	 * A Step must start with either an int value (stepnr) or a double value (time). The
	 * method skips any records until such a record is found.
	 */
	private void skipRecords() {
		// Records with an empty first cell are skipped without a number check. If no record
		// qualifies, the loop stops at end of file.
		boolean startsWithNumber = false;
		while (csvRecords.hasNext() && !startsWithNumber) {
			currentRecord = csvRecords.next();
			if (currentRecord.size() >= 1) {
				if (currentRecord.get(0).isEmpty() == false) {
					startsWithNumber = (isValidNumber(currentRecord.get(0)));
				}
			}
		}
	}

	@Override
	protected void continueParse() {
		skipRecords();
	}

	public void skipTestCase(long skipToLineNumber) {
		for (long curLN=getLineNumber(); curLN<skipToLineNumber; curLN++)
			csvRecords.next();
		currentRecord = csvRecords.next();
	}
}
