/*
 * Lists the stages a connection attempt can be reported in.
 */
package history;

public enum ConnectionState {
	unknown,
	connecting,
	success,
	canceled,
	failed
}
