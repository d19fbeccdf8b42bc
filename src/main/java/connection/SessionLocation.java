/*
 * Names the two places a session can run: local, remote.
 */
package connection;

public enum SessionLocation {
    local,
    remote
}
