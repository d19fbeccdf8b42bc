/*
 * Wraps an already inflated identity selection layout, giving typed access to its back button,
 * three guidelines, identity list, save-to-host switch and description text. Only bind creates
 * instances. It checks seven child ids in a fixed order and returns a binding over the
 * ConstraintLayout root. Otherwise it throws a NullPointerException naming the first id it could
 * not find. The caller must inflate the layout itself before calling bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class IdentitySelectBinding {
    public final MaterialButton backToSetUsername;
    public final Guideline endGuide;
    public final RecyclerView identityList;
    public final MaterialSwitch saveToHostSwitch;
    public final AppCompatTextView selectIdentityDescription;
    public final Guideline startGuide;
    private final ConstraintLayout rootView;
    public final Guideline topGuide;

    /**
     * Private so that every instance comes from bind, which has already checked that none of the
     * child arguments is null.
     */
    private IdentitySelectBinding(ConstraintLayout view, MaterialButton materialButton, Guideline guideline, RecyclerView recyclerView, MaterialSwitch materialSwitch, AppCompatTextView textView, Guideline guideline2, Guideline guideline3) {
        this.rootView = view;
        this.backToSetUsername = materialButton;
        this.endGuide = guideline;
        this.identityList = recyclerView;
        this.saveToHostSwitch = materialSwitch;
        this.selectIdentityDescription = textView;
        this.startGuide = guideline2;
        this.topGuide = guideline3;
    }

    /**
     * findChildViewById searches only the children of view, so view must be the layout's root
     * ViewGroup. A view that is not a ViewGroup makes the first lookup return null, and
     * back_to_set_username is the id reported.
     */
    public static IdentitySelectBinding bind(View view) {
        String str;
        int id = R.id.back_to_set_username;
        MaterialButton findViewById = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.end_guide;
            Guideline findViewById2 = (Guideline) ViewBindings.findChildViewById(view, id);
            if (findViewById2 != null) {
                id = R.id.identity_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.save_to_host_switch;
                    MaterialSwitch findViewById3 = (MaterialSwitch) ViewBindings.findChildViewById(view, id);
                    if (findViewById3 != null) {
                        id = R.id.select_identity_description;
                        AppCompatTextView findViewById4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (findViewById4 != null) {
                            id = R.id.start_guide;
                            Guideline findViewById5 = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (findViewById5 != null) {
                                id = R.id.top_guide;
                                Guideline findViewById6 = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (findViewById6 != null) {
                                    // The root cast and each child cast throw ClassCastException
                                    // if the layout declares a different view type for that id.
                                    return new IdentitySelectBinding((ConstraintLayout) view, findViewById, findViewById2, recyclerView, findViewById3, findViewById4, findViewById5, findViewById6);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with id still set to the id that failed, so the
        // message names exactly that view.
        str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
