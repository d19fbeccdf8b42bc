package app.listener;

/**
 * Receives the events it is told of.
 */
public interface Listener {

    void onEvent(Event e);
}
