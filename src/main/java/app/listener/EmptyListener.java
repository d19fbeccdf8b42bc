package app.listener;

/**
 * Pattern that never do anything.
 */
public class EmptyListener implements Listener {

    /**
     * Instance of said class.
     */
    private static EmptyListener instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized EmptyListener getInstance() {
        if (instance == null) {
            instance = new EmptyListener();
        }

        return instance;
    }

    private EmptyListener() {
    }

    @Override
    public void onEvent(Event e) {
    }
}
