// Stand-in for the host tool's API (ct.vector.accessor): only what the plug-in overrides.
package ct.vector.accessor;

import java.io.File;
import java.util.List;

public interface ModifiableVectorSource<T extends ModifiableVectorObject> {

	List<T> getVectors();

	void open();

	File[] getResources();

	void close();

	boolean isOpen();

	T addVector(HeaderDefinition definition);

	void save();
}
