/*
 * Holds typed references to the views of the back_up_and_sync_secure_sync_setup_screen layout.
 * inflate inflates that layout, adds it to the parent only when asked, then hands it to bind. bind
 * looks up each child by id and wraps the action bar and the secure sync sections in their own
 * nested bindings. It throws if a required view is absent. The views are exposed as public final
 * fields, and the layout root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class BackUpAndSyncSetupBinding {

    /**
     * Refers to the same CoordinatorLayout as rootView, since bind passes the root view for both.
     */
    public final CoordinatorLayout coordinator;
    public final SyncOptionsBinding secureSyncSections;
    private final CoordinatorLayout rootView;
    public final ActionBarBinding3 actionBar;
    public final AppBarLayout appBar;
    public final Guideline bottomGuide;
    public final ConstraintLayout bottomSection;
    public final MaterialButton continueButton;
    public final Guideline endGuide;
    public final Guideline innerBottomGuide;
    public final Guideline innerEndGuide;
    public final Guideline innerStartGuide;
    public final Guideline innerTopGuide;
    public final Guideline startGuide;
    public final Guideline topGuide;

    /**
     * Parameters are assigned by position, not in the order the fields are declared: the root
     * comes first and the secure sync sections binding comes thirteenth. bind must pass its
     * arguments in this exact order.
     */
    private BackUpAndSyncSetupBinding(CoordinatorLayout coordinatorLayout,
            ActionBarBinding3 actionBarBinding,
            AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout2,
            Guideline guideline,
            ConstraintLayout constraintLayout,
            MaterialButton materialButton,
            Guideline guideline2,
            Guideline guideline3,
            Guideline guideline4,
            Guideline guideline5,
            Guideline guideline6,
            SyncOptionsBinding syncOptionsBinding,
            Guideline guideline7,
            Guideline guideline8) {
        this.rootView = coordinatorLayout;
        this.actionBar = actionBarBinding;
        this.appBar = appBarLayout;
        this.coordinator = coordinatorLayout2;
        this.bottomGuide = guideline;
        this.bottomSection = constraintLayout;
        this.continueButton = materialButton;
        this.endGuide = guideline2;
        this.innerBottomGuide = guideline3;
        this.innerEndGuide = guideline4;
        this.innerStartGuide = guideline5;
        this.innerTopGuide = guideline6;
        this.secureSyncSections = syncOptionsBinding;
        this.startGuide = guideline7;
        this.topGuide = guideline8;
    }

    public static BackUpAndSyncSetupBinding bind(View view) {
        // Only the required views are checked for null; the id of the first missing one is reported
        int id = R.id.action_bar;
        // action_bar is required; when found it is wrapped by ActionBarBinding3.bind rather than
        // stored as a plain View.
        View find = ViewBindings.findChildViewById(view, id);
        if (find != null) {
            ActionBarBinding3 bind = ActionBarBinding3.bind(find);
            // The app bar, bottom guide and bottom section are not null-checked, so their fields
            // may be null and id is not moved to them.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view,
                    com.server.auditor.ssh.client.R.id.app_bar_layout);
            // The root itself is cast, so bind fails with a ClassCastException if the view is not
            // a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view,
                    com.server.auditor.ssh.client.R.id.bottom_guide);
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                    com.server.auditor.ssh.client.R.id.bottom_section);
            // id is set before each required lookup so that, if the result is null, the exception
            // names that view; here a missing continue_button is reported by name.
            id = com.server.auditor.ssh.client.R.id.continue_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view,
                    com.server.auditor.ssh.client.R.id.continue_button);
            if (materialButton != null) {
                id = com.server.auditor.ssh.client.R.id.end_guide;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view,
                        com.server.auditor.ssh.client.R.id.end_guide);
                if (guideline2 != null) {
                    // The four inner guides are optional and are stored whether or not they were
                    // found.
                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view,
                            com.server.auditor.ssh.client.R.id.inner_bottom_guide);
                    Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view,
                            com.server.auditor.ssh.client.R.id.inner_end_guide);
                    Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view,
                            com.server.auditor.ssh.client.R.id.inner_start_guide);
                    Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view,
                            com.server.auditor.ssh.client.R.id.inner_top_guide);
                    // secure_sync_sections is required and, like the action bar, gets its own
                    // nested binding.
                    id = com.server.auditor.ssh.client.R.id.secure_sync_sections;
                    View find2 = ViewBindings.findChildViewById(view, id);
                    if (find2 != null) {
                        SyncOptionsBinding bind2 = SyncOptionsBinding.bind(find2);
                        id = com.server.auditor.ssh.client.R.id.start_guide;
                        Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view,
                                com.server.auditor.ssh.client.R.id.start_guide);
                        if (guideline7 != null) {
                            // top_guide is the last lookup and is optional; once start_guide is
                            // present, a binding is always returned.
                            Guideline guideline8 = (Guideline) ViewBindings.findChildViewById(view,
                                    com.server.auditor.ssh.client.R.id.top_guide);
                            return new BackUpAndSyncSetupBinding(coordinatorLayout, bind,
                                    appBarLayout, coordinatorLayout, guideline, constraintLayout,
                                    materialButton, guideline2, guideline3, guideline4, guideline5,
                                    guideline6, bind2, guideline7, guideline8);
                        }
                    }
                }
            }
        }
        // id holds the last required lookup attempted. For a missing end_guide, the message ends
        // with the full resource name, in package:id/end_guide form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BackUpAndSyncSetupBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached and added by hand afterwards. Passing the parent still
        // lets the inflater build layout parameters for the root.
        View inflate = layoutInflater.inflate(
                com.server.auditor.ssh.client.R.layout.back_up_and_sync_secure_sync_setup_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
