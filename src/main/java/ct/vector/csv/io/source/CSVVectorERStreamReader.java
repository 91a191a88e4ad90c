/*
 * Turns the parsed CSV steps into a sequence without gaps in step numbers. When a newly read
 * step's number lies ahead of the running counter, the previous step is returned through implicit
 * for the missing numbers. While such a repeated step was just returned, hasNext keeps reporting
 * more steps.
 */
package ct.vector.csv.io.source;

import ct.vector.accessor.Step;
import ct.vector.csv.io.internal.CSVStep;

public class CSVVectorERStreamReader extends CSVVectorStreamReader {

	private CSVStep current;
	private CSVStep prev;

	private long stepNb;
	
	private boolean lastStepImplicit = false;

	public CSVVectorERStreamReader(CSVReadStepParser stepReader) {
		super(stepReader);
	}

	@Override
	public Step next() {
		if (prev == null) {
			current = new CSVStep(stepReader.getNextStep(), identifiers);
			prev = current;
			stepNb = current.getStepNumber();
			lastStepImplicit = false;
			return current;
		}

		// update counters
		stepNb++;
		if (current.getStepNumber() - stepNb  <= 0) {
			// current is at last implicit/explicit step number -> switch
			prev = current;
			stepNb = prev.getStepNumber() + 1;
			
			current = new CSVStep(stepReader.getNextStep(), identifiers);
		} 
		
		// After steps 0 and 3 are read, the second call has counter 1 and 3 - 1 > 0, so step 0 is
		// returned as implied at number 1.
		if(current.getStepNumber() - stepNb  > 0) {
			// the previous step is used implicitly
			lastStepImplicit = true;
			return prev.implicit(stepNb);
		}else {
			lastStepImplicit = false;
			return current;
		}
	}

	@Override
	protected boolean lastStepImplicit() {
		return lastStepImplicit;
	}
}
