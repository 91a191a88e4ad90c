/*
 * Read-only vector view over one CSV reader stream that serves values through a single forward
 * cursor over its steps. getValue moves the cursor forward by pulling more steps from the
 * iterator. It moves the cursor backward by asking the owning source for a fresh reader stream and
 * replaying from position 0. Write and modification methods throw UnsupportedOperationException.
 */
package ct.vector.csv.services.internal;

import com.google.common.base.Preconditions;

import ct.architecture.Identifier;
import ct.architecture.SignalMetaData;
import ct.core.ProgressMonitor;
import ct.values.Value;
import ct.vector.accessor.IdentifierConstantStateProvider;
import ct.vector.accessor.ModifiableHeaderDefinition;
import ct.vector.accessor.ModifiableVectorObject;
import ct.vector.accessor.ModifiableVectorSource;
import ct.vector.accessor.RawValueSection;
import ct.vector.accessor.Step;
import ct.vector.accessor.StepRepresentation;
import ct.vector.accessor.StepStreamWriteVector;
import ct.vector.csv.io.source.CSVBaseVectorReaderStream;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CSVModifiableVectorObject implements StepStreamWriteVector {

	private CSVModifiableVectorSource vectorSource;
	private CSVBaseVectorReaderStream vectorReaderStream;
	private StepRepresentation stepRepresentation;

	private long length;

	private Iterator<Step> stepIterator; // current stepIterator
	/**
	 * Cursor state: stepNumber is the position of currentStep, counted from 0 since the iterator
	 * was last set, whatever step numbers the file stores.
	 */
	private long stepNumber;
	private Step currentStep;

	private String scopeName;

	public CSVModifiableVectorObject(CSVModifiableVectorSource vectorSource, CSVBaseVectorReaderStream vectorReaderStream,
			long length, String scopeName) {
		this.vectorSource = vectorSource;
		this.vectorReaderStream = vectorReaderStream;
		this.length = length;
		this.scopeName = scopeName;

		Iterator<Step> iterator = vectorReaderStream.iterator();
		setAndInitStepIterator(iterator);
	}

	/**
	 * Requires at least one step: an empty stream fails the check with IllegalStateException. The
	 * first step becomes position 0.
	 */
	private void setAndInitStepIterator(Iterator<Step> iterator) {
		this.stepIterator = iterator;
		stepNumber = 0;
		Preconditions.checkState(stepIterator.hasNext());
		currentStep = stepIterator.next();
	}

	public ModifiableVectorSource<? extends ModifiableVectorObject> getSource() {
		return vectorSource;
	}

	public void setStepRepresentation(StepRepresentation stepRepresentation) {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public void addIdentifiers(Collection<Identifier> identifier) {
		throw new UnsupportedOperationException("use case is not supported");
	}
	
	/**
	 * Unlike the other modifiers this one does not throw; an identifier mapping leaves the view
	 * unchanged.
	 */
	public void adaptIdentifiers(Map<Identifier, Identifier> identifierMapping) {
		// This is a read access only use case						
	}

	public List<Identifier> getSortedIdentifiers() {
		// The order comes from the header, which keeps identifiers in the column order in which
		// they were added.
		return vectorReaderStream.getHeaderDefinition().getIdentifiers();
	}

	public void deleteIdentifiers(Collection<Identifier> identifier) {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public ModifiableHeaderDefinition getHeaderDefinition() {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public RawValueSection getValueSection(long startStep, long endStep, long offset, List<Identifier> identifiers, ProgressMonitor monitor) {
		// Counts steps from start to end inclusive at the given spacing: start 2, end 10, offset 4
		// gives 8 / 4 + 1 = 3 steps (2, 6, 10). An offset of 0 throws ArithmeticException.
		long numberSteps = (endStep - startStep) / offset + 1;
		// An end before the start, for example start 5 and end 2 with offset 1, gives -2 and is
		// raised to a single step.
		if (numberSteps < 1) {
			numberSteps = 1;
		}
		return new CSVValueSection(this, startStep, numberSteps, offset, identifiers, getSortedIdentifiers());
	}

	public RawValueSection getDiscretizedValueSection(long startStep, long endStep, int samplingPeriod,
			List<Identifier> identifiers, ProgressMonitor monitor) {
		return new CSVDiscretizedValueSection(this, startStep, endStep, samplingPeriod, identifiers, monitor);
	}


	public RawValueSection getValueSection(List<Long> steps, List<Identifier> identifiers,
			ProgressMonitor monitor) {
		// Only the smallest and largest requested steps matter: [7, 3, 5] yields a contiguous
		// section of 5 steps starting at 3. An empty list throws NoSuchElementException.
		Long startStep = steps.stream().min(Comparator.naturalOrder()).get();
		Long endStep = steps.stream().max(Comparator.naturalOrder()).get();
		long numberSteps = endStep - startStep + 1;
		if (numberSteps < 1) {
			numberSteps = 1;
		}
		return new CSVValueSection(this, startStep, numberSteps, 1L, identifiers, getSortedIdentifiers());
	}

	public Value getValue(long step, Identifier identifier) {
		jump(step);
		return currentStep.getValue(identifier);
	}

	private void jump(long step) {
		// Positions are 0-based, so valid steps run from 0 to length minus 1.
		if (step >= getLength()) {
			throw new IllegalArgumentException("requested step is beyond vector's length");
		}
		if (step == stepNumber) {
			return; // do nothing (use current step)
		}
		if (step > stepNumber) {
			while (step > stepNumber) {
				if (stepIterator.hasNext()) {
					currentStep = stepIterator.next();
					stepNumber++;
				}
			}
		} else {
			// The iterator cannot go back, so a backward request gets a new reader stream from the
			// source, resets the cursor to position 0 and recurses to walk forward. Going from 5
			// back to 2 reads steps 0, 1 and 2 again.
			vectorReaderStream = vectorSource.resetVectorParser();
			setAndInitStepIterator(vectorReaderStream.iterator());
			jump(step);
		}
	}

	public long getLength() {
		return length;
	}

	public boolean containsIdentifier(Identifier identifier) {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public String getScopeId() {
		return scopeName;
	}

	public String getName() {
		return vectorReaderStream.getHeaderDefinition().getName();
	}

	public Map<Identifier, Boolean> getConstantState(Collection<Identifier> identifiers,
			boolean considerUponChangeSemantics, ProgressMonitor monitor) {
		return IdentifierConstantStateProvider.computeConstantState(this, identifiers, monitor);
	}

	public void setScopePath(String scopePath) {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public Map<Identifier, Map<SignalMetaData, Object>> getSignalMetaData(
			List<Identifier> identifiers, List<SignalMetaData> key) {
		return new HashMap<>();
	}

	public void setSignalMetaData(Map<Identifier, Object> identifierToObject, SignalMetaData key) {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public StepRepresentation getStepRepresentation() {
		return stepRepresentation;
	}

	public void appendStep(Step step) {
		throw new UnsupportedOperationException("use case is not supported");
	}

	public void reset(long newLength) {
		throw new UnsupportedOperationException("use case is not supported");
	}
}
