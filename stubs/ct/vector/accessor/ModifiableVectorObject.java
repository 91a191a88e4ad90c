// Stand-in for the host tool's API (ct.vector.accessor): the reading members that the example and the stubs call.
package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.core.ProgressMonitor;
import ct.values.Value;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ModifiableVectorObject {

	String getName();

	String getScopeId();

	long getLength();

	List<Identifier> getSortedIdentifiers();

	Value getValue(long step, Identifier identifier);

	RawValueSection getValueSection(long startStep, long endStep, long offset, List<Identifier> identifiers,
			ProgressMonitor monitor);

	RawValueSection getDiscretizedValueSection(long startStep, long endStep, int samplingPeriod,
			List<Identifier> identifiers, ProgressMonitor monitor);

	Map<Identifier, Boolean> getConstantState(Collection<Identifier> identifiers, boolean considerUponChangeSemantics,
			ProgressMonitor monitor);
}
