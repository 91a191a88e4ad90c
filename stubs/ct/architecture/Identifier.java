// Stand-in for the host tool's API (ct.architecture): only what the plug-in calls.
package ct.architecture;

/**
 * The name of a signal; equal by name, as it is a map key.
 */
public class Identifier {

	public enum IdentifierKind {
		UNKNOWN
	}

	private final String name;

	public Identifier(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Identifier && name.equals(((Identifier) other).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
