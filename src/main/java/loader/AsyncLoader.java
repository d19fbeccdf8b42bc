package loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A background loader that keeps its last result: a restarted screen gets the kept result at
 * once, and the data is loaded again only when none is kept or the content changed.
 */
public abstract class AsyncLoader<T> extends AsyncTaskLoader<T> {

    private T cachedResult;

    public AsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T result) {
        if (isReset()) {
            return;
        }
        cachedResult = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (cachedResult != null) {
            deliverResult(cachedResult);
        }
        if (takeContentChanged() || cachedResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        cachedResult = null;
    }
}
