package app.snippets;

import android.content.Context;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

abstract class SnippetAsyncLoader extends androidx.loader.content.AsyncTaskLoader<List<SnippetItem>> {

    /**
     * Holds the last result passed to deliverResult. onStartLoading delivers it again and onReset clears it.
     */
    private List<SnippetItem> cachedResult;

    SnippetAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<SnippetItem> result) {

        // When isReset() is true the result is dropped without being cached.
        if (isReset()) {
            return;
        }

        cachedResult = result;

        if (isStarted()) {
            super.deliverResult(result);
        }

    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (cachedResult != null) {
            cachedResult = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (cachedResult != null)
            deliverResult(cachedResult);

        // forceLoad() runs when takeContentChanged() is true or when nothing is cached yet.
        if (takeContentChanged() || cachedResult == null)
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

}
