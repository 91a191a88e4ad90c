// Stand-in for the host tool's API (ct.core): only used as a type.
package ct.core;

public interface ProgressMonitor {
}
