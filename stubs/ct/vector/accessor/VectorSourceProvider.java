// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in overrides and the example calls.
package ct.vector.accessor;

import java.io.File;
import java.net.URI;
import java.util.Map;
import java.util.Optional;

public interface VectorSourceProvider {

	ModifiableVectorObject createVectorObject(HeaderDefinition template, File dir);

	ModifiableVectorSource<? extends ModifiableVectorObject> openForRead(File path, Optional<File> extFolder,
			Optional<String> fileName);

	ModifiableVectorSource<? extends ModifiableVectorObject> openForRead(File path, Optional<String> fileName);

	ModifiableVectorSource<? extends ModifiableVectorObject> openForWrite(File path, Optional<String> fileName);

	boolean isApplicable(URI uri, Map<String, Object> additionalInfo);

	String getKind();
}
