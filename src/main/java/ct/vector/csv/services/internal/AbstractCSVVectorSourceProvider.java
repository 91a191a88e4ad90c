/*
 * Base for read-only CSV vector source providers that differ only in the delimiter returned by
 * getDelimeter. openForRead builds a source through the overridable initVectorSource and opens it
 * before returning it. Both write paths throw UnsupportedOperationException. isApplicable decides
 * whether a URI can be handled, using the delimiter given in the extra info and the file
 * extension.
 */
package ct.vector.csv.services.internal;

import ct.vector.accessor.HeaderDefinition;
import ct.vector.accessor.StepStreamWriteVector;
import ct.vector.accessor.VectorSourceProvider;
import ct.vector.csv.CSVDelimiter;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.io.FilenameUtils;

public abstract class AbstractCSVVectorSourceProvider implements VectorSourceProvider {

	public abstract CSVDelimiter getDelimeter();

	public boolean providesVectorObjectType(Class<?> type) {
		return type.equals(StepStreamWriteVector.class);
	}

	@Override
	public CSVModifiableVectorObject createVectorObject(HeaderDefinition template, File dir) {
		throw new UnsupportedOperationException("Writing use case is not supported");
	}

	@Override
	public CSVModifiableVectorSource openForRead(File path, Optional<File> extFolder, Optional<String> fileName) {
		CSVModifiableVectorSource vectorSource = initVectorSource(path, extFolder, fileName);
		vectorSource.open();
		return vectorSource;
	}

	@Override
	public CSVModifiableVectorSource openForRead(File path, Optional<String> fileName) {
		return openForRead(path, Optional.empty(), fileName);
	}
	
	@Override
	public CSVModifiableVectorSource openForWrite(File path, Optional<String> fileName) {
		// CSV does not support (simple) writing of vector-sources
		throw new UnsupportedOperationException("Writing use case is not supported");
	}

	protected CSVModifiableVectorSource initVectorSource(File path, Optional<File> extFolder,
			Optional<String> fileName) {
		return new CSVModifiableVectorSource(path, extFolder, fileName, getDelimeter());
	}

	public boolean isApplicable(URI uri, Map<String, Object> additionalInfo) {
		// A provider accepts a URI only when the caller states the delimiter explicitly. A missing
		// map or a missing entry gives false, and a value of another type fails with
		// ClassCastException.
		if (additionalInfo == null) {
			return false;
		}
		CSVDelimiter delimiter = (CSVDelimiter) additionalInfo.get(CSVDelimiter.getOptionName());
		if (delimiter == null) {
			return false;
		}
		boolean isCorrectDelimiter = getDelimeter() == delimiter;
		if (!isCorrectDelimiter) {
			return false;
		}

		File file = new File(uri);
		// A directory qualifies when at least one of its direct entries has a csv extension;
		// subfolders are not searched.
		if (file.isDirectory()) {
			List<File> files = Arrays.asList(file.listFiles());
			return files.stream().anyMatch(file2 -> matchesExtension(file2));
		} else {
			return matchesExtension(file);
		}
	}

	private boolean matchesExtension(File file) {
		// The extension is the text after the last dot and is compared case-sensitively: data.csv
		// matches, while data.CSV and data.csv.bak do not.
		String extension = FilenameUtils.getExtension(file.toString());
		return getAcceptedFileExtensions().contains(extension);
	}

	private List<String> getAcceptedFileExtensions() {
		return Arrays.asList("csv");
	}

	public String getKind() {
		// The kind string includes the delimiter, so the colon and comma providers report
		// different kinds.
		return "CSV_" + getDelimeter().toString();
	}

	public String getName() {
		return "Comma-Separated Values";
	}

	public boolean isDefault() {
		return true;
	}

	public String getDisplayName() {
		return "CSV";
	}
}
