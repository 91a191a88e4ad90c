// Stand-in for the host tool's API (ct.vector.accessor): only used as a type.
package ct.vector.accessor;

public interface StepStreamWriteVector extends ModifiableVectorObject {
}
