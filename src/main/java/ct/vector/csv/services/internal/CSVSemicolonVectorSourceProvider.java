/*
 * Supplies the semicolon delimiter to the shared CSV vector source provider.
 */
package ct.vector.csv.services.internal;

import ct.vector.csv.CSVDelimiter;

public class CSVSemicolonVectorSourceProvider extends AbstractCSVVectorSourceProvider {
    @Override
    public CSVDelimiter getDelimeter() {
        return CSVDelimiter.SEMICOLON;
    }

}
