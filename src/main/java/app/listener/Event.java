package app.listener;

/**
 * An event a Listener is told of; it carries no data of its own.
 */
public interface Event {
}
