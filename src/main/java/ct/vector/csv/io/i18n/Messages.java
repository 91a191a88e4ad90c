/*
 * Holds MessageFormat patterns in which a doubled apostrophe prints as one quote and {n} takes the
 * n-th context string, counted from zero.
 */
package ct.vector.csv.io.i18n;

/**
 * Messages for the vector io CSV package
 */
public class Messages {

	/**
	 * Has no placeholders, so the line number and signal count passed with it do not appear in the
	 * text.
	 */
	public static final String ERROR_CSV_FILE_READER_TOO_MANY_STEP_VALUES = "Too many step values";
	public static String ERROR_CSV_FILE_READER_ARCHITECTURE = "Parse format error! Expected ''{0}'' followed by the architecture''s name on line {1}";
	/**
	 * Its caller passes (vector name, line), so {1} shows the line number and the name is not
	 * printed.
	 */
	public static String VECTOR_NO_STEPS_SINGLE = "No steps defined at line {1}. Ignoring file.";
	public static String ERROR_CSV_FILE_READER_SUBSYSTEM = "Parse format error! Expected ''{0}'' followed by the subsystem''s name on line {1}";
	public static String ERROR_CSV_FILE_READER_NAME = "Parse format error! Expected ''{0}'' followed by the vector''s name on line {1}";
	public static String ERROR_CSV_FILE_READER_STATE = "Parse format error! Expected ''{0}'' followed by the names of the signals on line {1}";
	public static String ERROR_CSV_FILE_READER_SUBSYSTEM_LENGTH = "Parse format error on line {1}! Expected the line to start with either ''{1}'' or ''{2}''";

	/**
	 * Its caller passes only the line, which fills {0}.
	 */
	public static String ERROR_CSV_FILE_READER_STEP_FIRST_NOT_ZERO = "First step should be 0 at line {0}. Ignoring file.";

	public static String ERROR_CSV_FILE_READER_STEP_WRONG_ORDER = "Steps are not strongly monotonically increasing starting with 0 from line {0}. Ignoring rest of file.";

}
