/*
 * Gives each problem the CSV vector reader can report a MessageFormat pattern taken from Messages,
 * plus a hint; CSVReadParseUtil.endReadWithError formats getMessage() with the context strings it
 * is given.
 */
package ct.vector.csv.io.i18n;

/**
 * Enumeration of messages for the vector io-CSV package
 */
public enum CsvVectorMessage {
	/**
	 * Every constant uses the one-argument constructor, so each hint is null. The pattern string
	 * is read from Messages once, when this enum initializes.
	 */
	VECTOR_NO_STEPS_SINGLE(Messages.VECTOR_NO_STEPS_SINGLE), ERROR_CSV_FILE_READER_SUBSYSTEM(
			Messages.ERROR_CSV_FILE_READER_SUBSYSTEM), ERROR_CSV_FILE_READER_ARCHITECTURE(
					Messages.ERROR_CSV_FILE_READER_ARCHITECTURE), ERROR_CSV_FILE_READER_NAME(
							Messages.ERROR_CSV_FILE_READER_NAME), ERROR_CSV_FILE_READER_STATE(
									Messages.ERROR_CSV_FILE_READER_STATE), ERROR_CSV_FILE_READER_TOO_MANY_STEP_VALUES(
											Messages.ERROR_CSV_FILE_READER_TOO_MANY_STEP_VALUES), ERROR_CSV_FILE_READER_STEP_WRONG_ORDER(
													Messages.ERROR_CSV_FILE_READER_STEP_WRONG_ORDER), ERROR_CSV_FILE_READER_STEP_FIRST_NOT_ZERO(
															Messages.ERROR_CSV_FILE_READER_STEP_FIRST_NOT_ZERO);

	private final String message;
	private final String hint;

	CsvVectorMessage(String message, String hint) {
		this.message = message;
		this.hint = hint;
	}

	CsvVectorMessage(String message) {
		this(message, null);
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns null for every constant defined here.
	 */
	public String getHint() {
		return hint;
	}
}
