/*
 * Unchecked exception type that declares no fields, messages or constructors of its own.
 */
package app.util;

public final class AppException extends RuntimeException {
}
