/*
 * Builds one shared list of the four delimiter-specific CSV vector source providers (colon, comma,
 * pipe, semicolon) when the class loads, and hands it out to callers.
 */
package ct.vector.csv;

import ct.vector.accessor.VectorSourceProvider;
import ct.vector.csv.services.internal.CSVColonVectorSourceProvider;
import ct.vector.csv.services.internal.CSVCommaVectorSourceProvider;
import ct.vector.csv.services.internal.CSVPipeVectorSourceProvider;
import ct.vector.csv.services.internal.CSVSemicolonVectorSourceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * Handles the CSV {@link VectorSourceProvider}s.
 *
 */
public class CSVVectorSourceProvider {

	/**
	 * Arrays.asList gives a fixed-size list, and getProviders returns this same instance to every
	 * caller, so calling add or remove on it throws UnsupportedOperationException.
	 */
	private static Collection<VectorSourceProvider> providers = Arrays
			.asList(new CSVColonVectorSourceProvider(), new CSVCommaVectorSourceProvider(),
					new CSVPipeVectorSourceProvider(), new CSVSemicolonVectorSourceProvider());

	/**
	 * @return all CSV {@link VectorSourceProvider}s
	 */
	public static Collection<VectorSourceProvider> getProviders() {
		return providers;
	}
}
