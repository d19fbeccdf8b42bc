package errors;

/**
 * Logged when a gRPC auth exchange fails on the connection.
 */
public final class ConnectionException extends Exception {
}
