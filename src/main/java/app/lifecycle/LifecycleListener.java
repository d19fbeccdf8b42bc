/*
 * Callback pair with one hook for start and one for stop.
 */
package app.lifecycle;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
