// Stand-in for the host tool's API (ct.values.types): only what the plug-in calls.
package ct.values.types;

import ct.values.Value;

public class TypeString {

	public static Value createValue(String text) {
		return new Value(text);
	}

	public static Value createUndefinedValue() {
		return new Value(null);
	}
}
