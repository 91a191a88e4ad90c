package ct.vector.csv;

/**
 * Enumeration of the Delimiters possible in CSV files
 */
public enum CSVDelimiter {

	/**
	 * getDelimiter(String) matches against both the name and the single character, so "Pipe" and
	 * "|" both resolve to PIPE.
	 */
	SEMICOLON("Semicolon", ';'), COMMA("Comma", ','), COLON("Colon", ':'), PIPE("Pipe", '|');

	private String name;
	private char delimiter;

	CSVDelimiter(String name, char delimiter) {
		this.name = name;
		this.delimiter = delimiter;
	}

	/**
	 * @return The delimiter as char
	 */
	public char getDelimiter() {
		return delimiter;
	}

	/**
	 * @return The name of the delimiter
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Looks up a CSVDelimiter by the given String.
	 * Checks for name and char.
	 * 
	 * @param name The name or char of the Delimiter
	 * @return The CSVDelimiter or null
	 */
	public static CSVDelimiter getDelimiter(String name) {
		// Matches either the display name or the one-character delimiter. Any other input, null
		// included, falls through and yields null.
		for (CSVDelimiter csv : values()) {
			if (csv.name.equals(name) || Character.toString(csv.delimiter).equals(name)) {
				return csv;
			}
		}
		return null;
	}

	private static final String DELIMITER_OPTION = "delimiter";

	public static String getOptionName() {
		return DELIMITER_OPTION;
	}

}
