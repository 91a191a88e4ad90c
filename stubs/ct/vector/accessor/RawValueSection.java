// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in overrides.
package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.values.Value;

import java.util.List;

/**
 * The values of some identifiers at the steps from start to end, every step delta.
 */
public interface RawValueSection {

	long getStartStep();

	long getEndStep();

	long getStepDelta();

	List<Long> getSteps();

	List<Identifier> getIdentifiers();

	Value getValue(long step, Identifier identifier);

	Value getValue(long step, int index);

	Value getLatestDefinedValue(long step, Identifier identifier);
}
