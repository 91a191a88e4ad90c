/*
 * Wraps one vector reader so callers get its header, name and step iterator, or, when built from a
 * list of violations alone, carries only those violations.
 */
package ct.vector.csv.io.source;

import ct.vector.accessor.HeaderDefinition;
import ct.vector.accessor.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CSVBaseVectorReaderStream {

	private CSVVectorStreamReader vectorReader;
	private List<String> violations;

	public CSVBaseVectorReaderStream(List<String> violations) {
		this.violations = violations;
	}
	
	public CSVBaseVectorReaderStream(CSVVectorStreamReader vectorReader) {
		this.vectorReader = vectorReader;
		this.violations = new ArrayList<>();
	}

	/**
	 * The reader itself implements HeaderDefinition, so the header returned here and the iterator
	 * returned below are the same object.
	 */
	public HeaderDefinition getHeaderDefinition() {
		return vectorReader;
	}

	public String getName() {
		return vectorReader.getName();
	}

	public long getNumSteps() {
		// NOT SUPPORTED atm
		return 1;
	}

	public Iterator<Step> iterator() {
		return vectorReader;
	}

	public List<String> getFormatViolations() {
		return violations;
	}

}
