/*
 * Binds one row of the multiple_group_picker_recycler_item layout: two text views and a
 * SwivelCheckView under a ConstraintLayout root. bind checks the three children in order and
 * throws on the first one missing; inflate creates the row, optionally attaches it, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;

public final class MultipleGroupPickerItemBinding {
    /**
     * The same object as rootView, since bind passes the root for both; layout and getRoot()
     * always return one view.
     */
    public final ConstraintLayout layout;
    public final AppCompatTextView footerText;
    public final AppCompatTextView headerText;
    public final SwivelCheckView swivelCheck;
    private final ConstraintLayout rootView;

    public static MultipleGroupPickerItemBinding bind(View view) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // before any missing child is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Unlike the other bindings, i starts at the first id, so no else branch is needed.
        int i = R.id.footer_text;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.footer_text);
        if (appCompatTextView != null) {
            i = R.id.header_text;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.header_text);
            if (appCompatTextView2 != null) {
                i = R.id.swivel_check;
                SwivelCheckView swivelCheckView = (SwivelCheckView) ViewBindings.findChildViewById(view, R.id.swivel_check);
                if (swivelCheckView != null) {
                    // constraintLayout is passed twice, once as the root and once for layout.
                    return new MultipleGroupPickerItemBinding(constraintLayout, constraintLayout, appCompatTextView, appCompatTextView2, swivelCheckView);
                }
            }
        }
        // i holds the id of the first required view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with viewGroup for layout params, attaches only when z is true, and binds the row.
     */
    public static MultipleGroupPickerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.multiple_group_picker_recycler_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MultipleGroupPickerItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, SwivelCheckView swivelCheckView) {
        this.rootView = constraintLayout;
        this.layout = constraintLayout2;
        this.footerText = appCompatTextView;
        this.headerText = appCompatTextView2;
        this.swivelCheck = swivelCheckView;
    }
}
