// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in calls and overrides.
package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.core.ProgressMonitor;
import ct.values.Value;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

/**
 * A raw value section sampled every samplingPeriod steps.
 */
public abstract class DiscretizedtValueSection<T> implements RawValueSection {

	protected T rawVector;
	private final RawValueSection rawSection;
	private final List<Long> steps;
	private final int samplingPeriod;

	public DiscretizedtValueSection(T rawVector, long startStep, long endStep, int samplingPeriod,
			List<Identifier> identifiers, ProgressMonitor monitor) {
		this.rawVector = rawVector;
		this.samplingPeriod = samplingPeriod;
		this.rawSection = getValueSection(startStep, endStep, identifiers, monitor);
		this.steps = LongStream.iterate(startStep, step -> step <= endStep, step -> step + samplingPeriod).boxed()
				.collect(Collectors.toList());
	}

	protected abstract RawValueSection getValueSection(long startStep, long endStep, List<Identifier> identifiers,
			ProgressMonitor monitor);

	@Override
	public long getStartStep() {
		return steps.get(0);
	}

	@Override
	public long getEndStep() {
		return steps.get(steps.size() - 1);
	}

	@Override
	public long getStepDelta() {
		return samplingPeriod;
	}

	@Override
	public List<Long> getSteps() {
		return steps;
	}

	@Override
	public List<Identifier> getIdentifiers() {
		return rawSection.getIdentifiers();
	}

	@Override
	public Value getValue(long step, Identifier identifier) {
		return rawSection.getValue(step, identifier);
	}

	@Override
	public Value getValue(long step, int index) {
		return rawSection.getValue(step, index);
	}

	@Override
	public Value getLatestDefinedValue(long step, Identifier identifier) {
		return rawSection.getLatestDefinedValue(step, identifier);
	}
}
