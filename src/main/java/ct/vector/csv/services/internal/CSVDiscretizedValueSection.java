/*
 * Discretized section over a CSV vector object; its raw data comes from the object's value section
 * covering the requested step range.
 */
package ct.vector.csv.services.internal;

import ct.architecture.Identifier;
import ct.core.ProgressMonitor;
import ct.vector.accessor.DiscretizedtValueSection;
import ct.vector.accessor.RawValueSection;

import java.util.List;

public class CSVDiscretizedValueSection extends DiscretizedtValueSection<CSVModifiableVectorObject> implements RawValueSection {

	public CSVDiscretizedValueSection(CSVModifiableVectorObject csvVectorObject, long startStep, long endStep,
			int samplingPeriod, List<Identifier> identifiers, ProgressMonitor monitor) {
		super(csvVectorObject, startStep, endStep, samplingPeriod, identifiers, monitor);
	}

	protected RawValueSection getValueSection(long startStep, long endStep, List<Identifier> identifiers, ProgressMonitor monitor) {
		// Offset 1 requests each step between start and end; the sampling period is passed only to
		// the superclass constructor.
		return rawVector.getValueSection(startStep, endStep, 1, identifiers, monitor);
	}
}
