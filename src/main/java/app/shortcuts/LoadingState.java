package app.shortcuts;

/**
 * Whether the lists are waiting for their data to be loaded again: set on logout, when the local
 * data has been cleared and the next sign-in or sync fills the lists anew.
 */
public final class LoadingState {

    private static volatile boolean loading;

    private LoadingState() {
    }

    public static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    public static boolean isLoading() {
        return loading;
    }
}
