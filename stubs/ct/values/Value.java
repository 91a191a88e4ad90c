// Stand-in for the host tool's API (ct.values): only what the plug-in calls.
package ct.values;

import java.util.Objects;

/**
 * A value's text; undefined when there is none.
 */
public class Value {

	private final String text;

	public Value(String text) {
		this.text = text;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Value && Objects.equals(text, ((Value) other).text);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(text);
	}

	@Override
	public String toString() {
		return text == null ? "undefined" : text;
	}
}
