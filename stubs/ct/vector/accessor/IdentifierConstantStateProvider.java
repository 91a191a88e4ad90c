// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in calls.
package ct.vector.accessor;

import ct.architecture.Identifier;
import ct.core.ProgressMonitor;
import ct.values.Value;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class IdentifierConstantStateProvider {

	/**
	 * @return for each identifier, whether its value is the same at every step
	 */
	public static Map<Identifier, Boolean> computeConstantState(ModifiableVectorObject vector,
			Collection<Identifier> identifiers, ProgressMonitor monitor) {
		Map<Identifier, Value> firstValues = new LinkedHashMap<>();
		Map<Identifier, Boolean> constant = new LinkedHashMap<>();
		for (Identifier identifier : identifiers) {
			firstValues.put(identifier, vector.getValue(0, identifier));
			constant.put(identifier, true);
		}
		for (long step = 1; step < vector.getLength(); step++) {
			for (Identifier identifier : identifiers) {
				if (!firstValues.get(identifier).equals(vector.getValue(step, identifier))) {
					constant.put(identifier, false);
				}
			}
		}
		return constant;
	}
}
