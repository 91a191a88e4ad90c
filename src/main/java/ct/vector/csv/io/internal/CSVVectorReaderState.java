package ct.vector.csv.io.internal;

/**
 * State while reading
 */
public enum CSVVectorReaderState {
	/** Start state. Not yet read anything. */
	START,
	/** After the Exported Version */
	AFTER_VERSION,
	/** After the Architecture was read **/
	AFTER_ARCHITECTURE,
	/** After the scope was read */
	AFTER_SCOPE,
	/** After the name was read */
	AFTER_NAME,
	/** After the signal names were read */
	AFTER_SIGNAL_NAMES;

}
