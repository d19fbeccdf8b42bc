package app.snippets;

import android.content.Context;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

class SnippetAsyncLoader extends y1.a_2<List<SnippetItem>> {

    /**
     * Holds the last result passed to f. r delivers it again and q clears it.
     */
    private List<SnippetItem> cachedResult;

    SnippetAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void f(List<SnippetItem> result) {

        // When k() is true the result is dropped without being cached.
        if (k()) {
            return;
        }

        cachedResult = result;

        if (l()) {
            super.f(result);
        }

    }

    @Override
    protected void q() {
        s();
        if (cachedResult != null) {
            cachedResult = null;
        }
    }

    @Override
    protected void r() {
        if (cachedResult != null)
            f(cachedResult);

        // h() runs when y() is true or when nothing is cached yet.
        if (y() || cachedResult == null)
            h();
    }

    @Override
    protected void s() {
        b();
    }

}
