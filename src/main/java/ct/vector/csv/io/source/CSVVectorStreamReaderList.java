/*
 * Lazily splits one CSV file into vector streams. The first call to get, size or iterator parses
 * every header with a header parser, builds one reader per header until end of file, and wraps
 * each reader. Every reader built here shares the single step parser created in the constructor,
 * so their reading positions are linked. close releases only the header parser; finalClose also
 * releases the step parser.
 */
package ct.vector.csv.io.source;

import ct.vector.csv.CSVDelimiter;
import ct.vector.csv.io.internal.CSVReadHeaderParser;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CSVVectorStreamReaderList extends AbstractList<CSVBaseVectorReaderStream> {

	private static final long serialVersionUID = -6729654127297483318L;
	private File csvFile;
	private CSVDelimiter csvDelimiter;

	protected CSVReadStepParser stepReader;
	protected CSVReadHeaderParser modelReader;

	private List<CSVBaseVectorReaderStream> createdVectors;
	private StreamReaderBuilder streamReaderBuilder;

	public CSVVectorStreamReaderList(CSVDelimiter delimiter, File file) {
		this.csvDelimiter = delimiter;
		this.csvFile = file;

		this.stepReader = new CSVReadStepParser(csvFile, csvDelimiter);
		this.createdVectors = new ArrayList<>();

		this.streamReaderBuilder = new StreamReaderBuilder();
	}

	protected CSVBaseVectorReaderStream createItem(CSVVectorStreamReader vectorReader) {
		return new CSVBaseVectorReaderStream(vectorReader);
	}

	protected CSVBaseVectorReaderStream createItem(List<String> violations) {
		return new CSVBaseVectorReaderStream(violations);
	}

	
	/**
	 * Overridable factory; by default the readers fill gaps in step numbers with repeated steps.
	 */
	protected CSVVectorStreamReader create(CSVReadStepParser stepReader) {
		return new CSVVectorERStreamReader(stepReader);
	}

	@Override
	public CSVBaseVectorReaderStream get(int index) {
		checkInit();
		return createdVectors.get(index);
	}

	@Override
	public int size() {
		checkInit();
		return createdVectors.size();
	}

	@Override
	public Iterator<CSVBaseVectorReaderStream> iterator() {
		checkInit();
		return createdVectors.iterator();
	}

	public void close() {
		if(modelReader != null)
			this.modelReader.close();
	}
	
	public void finalClose() {
		if(modelReader != null)
			this.modelReader.close();
		if(stepReader != null)
			this.stepReader.close();
	}

	private void checkInit() {
		if (!streamReaderBuilder.hasRun()) {
			// Parsing happens at most once, because parseFile sets hasRun before reading; a parse
			// that throws is not retried.
			streamReaderBuilder.parseFile();
		}
	}

	class StreamReaderBuilder {

		private boolean hasRun = false;

		public boolean hasRun() {
			return hasRun;
		}

		public void parseFile() {
			hasRun = true;

			modelReader = new CSVReadHeaderParser(csvFile, csvDelimiter);
			modelReader.start();
			while (hasNext()) {
				next();
			}
		}

		private boolean hasNext() {
			boolean endOfFile = modelReader.isEndOfFile();
			if(endOfFile) {
				// The header parser is closed as soon as end of file is seen, so it is not held
				// open once the list is built.
				modelReader.close();
			}
			return !endOfFile;
		}

		private CSVBaseVectorReaderStream next() {
			CSVVectorStreamReader reader = create(stepReader);
			modelReader.parseHeader(reader);

			CSVBaseVectorReaderStream item = createItem(reader);
			createdVectors.add(item);
			return item;
		}
	}
}
