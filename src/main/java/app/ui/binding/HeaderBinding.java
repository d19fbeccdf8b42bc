/*
 * Binds the header layout: a ConstraintLayout holding a header text and a TeamOnlineWidget.
 * inflate creates it from R.layout.header and hands it to bind, which requires both children and
 * throws naming the first one absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

public final class HeaderBinding {
    public final AppCompatTextView headerText;
    private final ConstraintLayout rootView;
    public final TeamOnlineWidget teamOnlineWidget;

    private HeaderBinding(ConstraintLayout view, AppCompatTextView textView, TeamOnlineWidget teamOnlineWidget) {
        this.rootView = view;
        this.headerText = textView;
        this.teamOnlineWidget = teamOnlineWidget;
    }

    public static HeaderBinding bind(View view) {
        String str;
        // The order of the checks decides which id the error names: if both views are missing,
        // header_text is reported.
        int id = R.id.header_text;
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.team_online_widget;
            TeamOnlineWidget teamOnlineWidget = (TeamOnlineWidget) ViewBindings.findChildViewById(view, id);
            if (teamOnlineWidget != null) {
                // The root must be a ConstraintLayout or this cast throws ClassCastException.
                return new HeaderBinding((ConstraintLayout) view, textView, teamOnlineWidget);
            }
        }
        str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * With z true the view is added to viewGroup after inflation, so viewGroup must not be null
     * then; with z false it only supplies layout params.
     */
    public static HeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.header, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
