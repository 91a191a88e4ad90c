// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in calls.
package ct.vector.accessor;

import ct.architecture.Identifier;

import java.util.List;

public interface HeaderDefinition {

	String getName();

	String getScope();

	List<Identifier> getIdentifiers(Identifier.IdentifierKind... filterIdentifierKind);
}
