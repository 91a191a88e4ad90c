/*
 * Supplies the pipe delimiter to the shared CSV vector source provider.
 */
package ct.vector.csv.services.internal;

import ct.vector.csv.CSVDelimiter;

public class CSVPipeVectorSourceProvider extends AbstractCSVVectorSourceProvider {

    @Override
    public CSVDelimiter getDelimeter() {
        return CSVDelimiter.PIPE;
    }
}
