package app.events;

/**
 * Posted on the event bus when a list finished (false) or started (true) refreshing.
 */
public class RefreshStateEvent {
    public final boolean isRefreshing;

    public RefreshStateEvent(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }
}
