package errors;

/**
 * Logged when the auth server cannot be reached or cannot go on with an exchange.
 */
public final class ServerUnavailableException extends Exception {
}
