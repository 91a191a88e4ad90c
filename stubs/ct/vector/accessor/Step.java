// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in calls.
package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.values.Value;

public interface Step {

	Value getValue(Identifier identifier);
}
