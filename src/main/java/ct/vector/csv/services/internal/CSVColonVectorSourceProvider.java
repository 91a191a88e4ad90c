/*
 * Reads CSV vector files whose fields are separated by the colon delimiter.
 */
package ct.vector.csv.services.internal;

import ct.vector.csv.CSVDelimiter;

public class CSVColonVectorSourceProvider extends AbstractCSVVectorSourceProvider {

	@Override
	public CSVDelimiter getDelimeter() {
		return CSVDelimiter.COLON;
	}
}
