package appstate;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells interested parts of the app when the app comes to the foreground (ActivityTracker calls
 * onAppForegrounded on the first started activity).
 */
public final class AppStateNotifier {

    private static final AppStateNotifier INSTANCE = new AppStateNotifier();

    private final CopyOnWriteArrayList<Runnable> foregroundListeners = new CopyOnWriteArrayList<>();

    private AppStateNotifier() {
    }

    public static AppStateNotifier getInstance() {
        return INSTANCE;
    }

    public void addForegroundListener(Runnable listener) {
        foregroundListeners.addIfAbsent(listener);
    }

    public void onAppForegrounded() {
        for (Runnable listener : foregroundListeners) {
            listener.run();
        }
    }
}
