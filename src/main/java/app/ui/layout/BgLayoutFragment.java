/*
 * Wraps subclass content in the background layout with the default top margin.
 */
package app.ui.layout;

import android.view.View;

import com.server.auditor.ssh.client.R;

public abstract class BgLayoutFragment extends BaseLayoutFragment {

    protected View wrapContent(View content) {
        return wrapWithDefaultMargin(content, R.layout.base_fragment_with_bg);
    }

}
