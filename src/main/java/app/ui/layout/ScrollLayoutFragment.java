package app.ui.layout;

import android.view.View;

import com.server.auditor.ssh.client.R;

/**
 *
 *  This fragment have scroll view as base.
 *
 * */
public abstract class ScrollLayoutFragment extends BaseLayoutFragment {

    /**
     * Wraps content in the plain scrolling layout, using the default top margin.
     */
    protected View wrapContent(View content) {
        return wrapWithDefaultMargin(content, R.layout.base_scroll_fragment);
    }

}
