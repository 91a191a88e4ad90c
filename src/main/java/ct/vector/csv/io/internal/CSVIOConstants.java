package ct.vector.csv.io.internal;

/**
 * Labels expected in the first column of the header lines, in the order Version, Architecture,
 * Scope, Name, State. A file without a Version line is read as 1.0.
 */
public interface CSVIOConstants {

	/**
	 * NewLine Character
	 */
	String RECORD_DELIMITER = "\n";

	/**
	 * Version of the export/import
	 */
	String VERSION = "Version";

	/**
	 * Scope of the Vector
	 */
	String SCOPE = "Scope";

	/**
	 * Name but the scope is empty
	 */
	String EMPTY_SUBSYSTEM_NAME = "";

	/**
	 * Name of the Vector
	 */
	String NAME = "Name";

	/**
	 * Signals
	 */
	String STATE = "State";

	/**
	 * Architecture name with scope
	 */
	String ARCHITECTURE = "Architecture";

	/**
	 * Version 1.0 of the CSV-Import/Export
	 */
	String VERSION_1_0 = "1.0";

	/**
	 * Version 1.1 of the CSV-Import/Export
	 */
	String VERSION_1_1 = "1.1";

}
