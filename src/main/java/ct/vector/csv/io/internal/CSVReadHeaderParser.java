package ct.vector.csv.io.internal;

import ct.vector.csv.CSVDelimiter;
import ct.vector.csv.io.i18n.CsvVectorMessage;
import ct.vector.csv.io.source.CSVVectorStreamReader;

import java.io.File;

import org.apache.commons.csv.CSVRecord;

/**
 * Parses the header of a CSV vector file and checks the steps that follow it.
 */
public class CSVReadHeaderParser extends CSVReadParseUtil {

	/**
	 * Header position. It advances one state per accepted header line, from START to
	 * AFTER_SIGNAL_NAMES.
	 */
	private CSVVectorReaderState state;

	/**
	 * Record already taken from the iterator by isEndOfFile(). parseHeader consumes it before
	 * reading further, so that line is not lost.
	 */
	private CSVRecord lastRecord = null;
	private boolean firstRun = true;

	private CSVVectorStreamReader csvReadVector;
	/**
	 * -1 lies below the required first step 0, so the first step always passes the order check.
	 */
	private double lastStepNumber = -1;

	/**
	 * Signal count from the State line. Every step must carry exactly this many values after its
	 * step number.
	 */
	private int identifierNumber;

	public CSVReadHeaderParser(File importFile, CSVDelimiter delimiter) {
		super(importFile, delimiter);
	}

	/**
	 * Reads header lines up to the first step record, then checks all numeric records that follow
	 * and stores where the steps start. Any error closes the file and throws RuntimeException.
	 */
	public void parseHeader(CSVVectorStreamReader csvReader) {
		this.csvReadVector = csvReader;
		this.state = CSVVectorReaderState.START;

		while (csvRecords.hasNext()) {
			CSVRecord record;

			if (lastRecord != null) {
				record = lastRecord;
			} else {
				record = csvRecords.next();
				// Empty records and records with one whitespace-only field are skipped only when
				// freshly read, never when replayed from lastRecord.
				if (record.size() == 0
						|| (record.size() == 1 && record.get(0).trim().isEmpty())) {
					continue;
				}
			}
			lastRecord = null;

			switch (state) {
			case START:
				// Version
				parseFileVersion(record);
				break;
			case AFTER_VERSION:
				// Architecture
				parseArchitecture(record);
				break;
			case AFTER_ARCHITECTURE:
				// Scope
				parseScope(record);
				break;
			case AFTER_SCOPE:
				// Name
				parseName(record);
				break;
			case AFTER_NAME:
				// Signalnames
				parseSignals(record);
				break;
			case AFTER_SIGNAL_NAMES:
				// reset the step order check and remember the signal count
				lastStepNumber = -1;
				identifierNumber = csvReadVector.getIdentifiers().size();

				// save start line and check steps
				long curLineNb = getLineNumber();
				checkAndSkipSteps(record);
				csvReader.setStepsStartAtLine(curLineNb);
				return;
			default:
				// ignore everything else
				break;
			}
		}

	}

	/**
	 * The first call returns false without reading, since parseHeader leaves the parser at the
	 * steps. Later calls skip empty records and keep the first non-empty one in lastRecord for the
	 * next parseHeader. The result is true when only empty records remained, or after an error.
	 */
	public boolean isEndOfFile() {
		// checks if the stop was due to an error
		if (hasStoppedAtError()) {
			return true;
		}

		// the first call never reports the end of the file
		if (firstRun) {
			firstRun = false;
			return false;
		}
	
		// loops over all empty steps
		boolean isEmptyStep = true;
		while (csvRecords.hasNext() && isEmptyStep) {
			lastRecord = csvRecords.next();
			// checks if the line is empty
			if ((lastRecord.size() > 1) && !lastRecord.get(0).isEmpty()) {
				isEmptyStep = false;
			}
		}
		// if only empty steps were found then the file ends
		return isEmptyStep;
	}

	private void checkAndSkipSteps(CSVRecord record) {

		// The first record after the header must be the number 0. A non-numeric value or any other
		// number ends reading with an error.
		if (record != null ) {
			// If the first line after the header is not a number then it is not a vector file.
			if (!isValidNumber(record.get(0))) {
				endReadWithError(CsvVectorMessage.VECTOR_NO_STEPS_SINGLE,
						csvReadVector.getName(), getLineNumberAsString());
			} else {
				double newStepNumber = Double.valueOf(record.get(0));
				if (newStepNumber != 0) {
					endReadWithError(
							CsvVectorMessage.ERROR_CSV_FILE_READER_STEP_FIRST_NOT_ZERO,
							getLineNumberAsString());
				}
			}
		}

		// With firstStep set, hasNextStep() first yields this record without advancing. The loop
		// stops at the first record whose first field is not a number.
		currentRecord = record;
		while (hasNextStep()) {
			checkStep(getNextStep());
		}
	
	}
	
	private void checkStep(CSVRecord record) {
		checkStepOrder(record);
		checkNumberOfValues(record);
	
	}
	
	private void checkStepOrder(CSVRecord record) {
		double stepNumber = Double.valueOf(record.get(0));
		// Steps must strictly increase, so equal numbers fail too: 0, 1, 1 stops at the third
		// step.
		if (lastStepNumber >= stepNumber) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_STEP_WRONG_ORDER,
					getLineNumberAsString());
		}
		lastStepNumber = stepNumber;
	}

	private void checkNumberOfValues(CSVRecord rec) {
		// The record size includes the step column, so with 3 signals a step needs exactly 4
		// fields. Too few values fail the same way as too many.
		if (rec.size() - 1 != identifierNumber) { // minus step number
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_TOO_MANY_STEP_VALUES,
					getLineNumberAsString(), Integer.toString(identifierNumber));
	
		}
	}

	private void parseFileVersion(CSVRecord record) {
		String versionLabel = record.get(0);

		// Without a Version label the file counts as 1.0, and this same record is parsed as the
		// Architecture line, skipping AFTER_VERSION.
		if (!CSVIOConstants.VERSION.equals(versionLabel)) {
			// assumes version 1.0 if nothing is set
			csvReadVector.setVersion(CSVIOConstants.VERSION_1_0);
			parseArchitecture(record);
		} else {
			String version = record.get(1);
			csvReadVector.setVersion(version);
			state = CSVVectorReaderState.AFTER_VERSION;
		}
	}

	/**
	 * Parses the line holding the architecture's name.
	 */
	private void parseArchitecture(CSVRecord record) {
		if (record.size() < 2) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_ARCHITECTURE,
					CSVIOConstants.ARCHITECTURE, getLineNumberAsString());
		}
		String architectureLabel = record.get(0);
		if (!CSVIOConstants.ARCHITECTURE.equals(architectureLabel)) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_ARCHITECTURE,
					CSVIOConstants.ARCHITECTURE, getLineNumberAsString());
		}
		String architectureName = record.get(1);
		csvReadVector.setArchitectureName(architectureName);
		state = CSVVectorReaderState.AFTER_ARCHITECTURE;
	}

	/**
	 * Parses the line holding the scope's name.
	 */
	private void parseScope(CSVRecord record) {
		if (record.size() < 2) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_SUBSYSTEM,
					CSVIOConstants.SCOPE, getLineNumberAsString());
		}
		String subsystemLabel = record.get(0);
		if (!subsystemLabel.equals(CSVIOConstants.SCOPE)) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_SUBSYSTEM,
					CSVIOConstants.SCOPE, getLineNumberAsString());
		}
		String subsystemName = record.get(1);
		if (subsystemName
				.equals(CSVIOConstants.EMPTY_SUBSYSTEM_NAME)) {
			subsystemName = "";
		}
		csvReadVector.setScopeName(subsystemName);
		state = CSVVectorReaderState.AFTER_SCOPE;
	}

	/**
	 * Parses the line holding the vector's name.
	 */
	private void parseName(CSVRecord record) {
		if (record.size() < 2) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_NAME,
					CSVIOConstants.NAME, getLineNumberAsString());
		}
		String vectorNameLabel = record.get(0);
		if (!vectorNameLabel.equals(CSVIOConstants.NAME)) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_NAME,
					CSVIOConstants.NAME, getLineNumberAsString());
		}
		String vectorName = record.get(1);
		csvReadVector.setName(vectorName);
		state = CSVVectorReaderState.AFTER_NAME;
	}

	/**
	 * Parses the line holding the signal names.
	 */
	private void parseSignals(CSVRecord record) {
		String stateLabel = record.get(0);
		if (!stateLabel.equals(CSVIOConstants.STATE)) {
			endReadWithError(CsvVectorMessage.ERROR_CSV_FILE_READER_STATE,
					CSVIOConstants.STATE, getLineNumberAsString());
		}
		// Every field after the State label becomes an identifier, in column order, empty names
		// included.
		for (int signalIndex = 1; signalIndex <= record.size() - 1; signalIndex++) {
			String signalName = record.get(signalIndex);
			csvReadVector.addIdentifier(signalName);
		}
		state = CSVVectorReaderState.AFTER_SIGNAL_NAMES;
	}

}
