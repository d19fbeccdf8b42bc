/*
 * Contract for registering lifecycle listeners and tearing down the registry.
 */
package app.lifecycle;

public interface ListenerRegistry {
    void addListener(LifecycleListener listener);

    void destroy();
}
