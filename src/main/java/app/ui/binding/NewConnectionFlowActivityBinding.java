/*
 * Wraps a layout whose root is a single FrameLayout and binds no child views, so bind only checks
 * the root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.server.auditor.ssh.client.R;

public final class NewConnectionFlowActivityBinding {

    private final FrameLayout rootView;

    private NewConnectionFlowActivityBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static NewConnectionFlowActivityBinding bind(View view) {
        if (view != null) {
            return new NewConnectionFlowActivityBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * Uses no parent, so the root is inflated without parent layout parameters and is never
     * attached; the caller adds it wherever it is needed.
     */
    public static NewConnectionFlowActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static NewConnectionFlowActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.new_connection_flow_activity_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
