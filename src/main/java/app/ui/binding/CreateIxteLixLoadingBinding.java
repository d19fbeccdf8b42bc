/*
 * Binds the views of the create_team_trial_loading layout: a background view, a center guideline,
 * a ProgressWheel and a title. inflate inflates the layout, attaches it to the parent only when
 * asked, and calls bind. bind requires all four views and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class CreateIxteLixLoadingBinding {

    /**
     * Looked up by the background_circle_gradient id, not by an id matching the field name.
     */
    public final View backgroundGradient;
    public final Guideline centerAnchor;
    public final ProgressWheel checkingProgress;
    public final AppCompatTextView settingUpTitle;
    private final ConstraintLayout rootView;

    private CreateIxteLixLoadingBinding(ConstraintLayout constraintLayout,
            View view,
            Guideline guideline,
            ProgressWheel progressWheel,
            AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.backgroundGradient = view;
        this.centerAnchor = guideline;
        this.checkingProgress = progressWheel;
        this.settingUpTitle = appCompatTextView;
    }

    public static CreateIxteLixLoadingBinding bind(View view) {
        // The id of the first missing view is reported
        int id = R.id.background_circle_gradient;
        // Lookups run in a fixed order and stop at the first null; the root is cast only once all
        // four views are found.
        View find = ViewBindings.findChildViewById(view, id);
        if (find != null) {
            id = R.id.center_anchor;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideline != null) {
                id = R.id.checking_progress;
                ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(view, id);
                if (progressWheel != null) {
                    id = R.id.setting_up_title;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView != null) {
                        // find is kept as a plain View, so any widget type satisfies the
                        // background lookup.
                        return new CreateIxteLixLoadingBinding((ConstraintLayout) view, find,
                                guideline, progressWheel, appCompatTextView);
                    }
                }
            }
        }
        // Example: if checking_progress is absent, center_anchor was found but the nested checks
        // stop there. id still holds checking_progress, so the message names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CreateIxteLixLoadingBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent lets the inflater build layout parameters for the root even though
        // attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.create_team_trial_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
