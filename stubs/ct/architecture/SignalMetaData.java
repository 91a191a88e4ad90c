// Stand-in for the host tool's API (ct.architecture): only used as a type.
package ct.architecture;

public enum SignalMetaData {
}
