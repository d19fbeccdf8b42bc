/*
 * Gives typed access to the port forwarding type selector layout. It exposes a nested action bar
 * binding, four guidelines, three Lottie animation views, a tab layout, description text, a scroll
 * view, and continue and skip buttons. inflate creates the layout from
 * port_forwarding_type_selector and delegates to bind, which walks thirteen child ids in a fixed
 * order. The action bar is the only child wrapped in another binding, built by
 * ActionBarBinding3.bind as soon as that view is found. Any missing id stops the walk and raises a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class PortForwardingTypeBinding {
    /**
     * Holds the nested binding for the view with id action_bar, not that view itself.
     */
    public final ActionBarBinding3 actionBar;
    public final Guideline bottomGuideline;
    public final MaterialButton continueButton;
    public final LottieAnimationView dynamicRuleAnimation;
    public final Guideline leftGuideline;
    public final LottieAnimationView localRuleAnimation;
    public final LottieAnimationView remoteRuleAnimation;
    public final Guideline rightGuideline;
    public final AppCompatTextView ruleTypeDescription;
    public final ScrollView scrollableContent;
    public final MaterialButton skipButton;
    public final Guideline topGuideline;
    public final TabLayout typeTabLayout;
    private final ConstraintLayout rootView;

    /**
     * Private, with arguments in the same order as the fields after the root, so bind passes its
     * lookups by position. Swapping two arguments of the same type, such as two of the four
     * Guidelines or the three animation views, would still compile but bind the wrong views.
     */
    private PortForwardingTypeBinding(ConstraintLayout view, ActionBarBinding3 actionBarBinding3, Guideline guideline, MaterialButton materialButton, LottieAnimationView lottieAnimationView, Guideline guideline2, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3, Guideline guideline3, AppCompatTextView textView, ScrollView scrollView, MaterialButton materialButton2, Guideline guideline4, TabLayout tabLayout) {
        this.rootView = view;
        this.actionBar = actionBarBinding3;
        this.bottomGuideline = guideline;
        this.continueButton = materialButton;
        this.dynamicRuleAnimation = lottieAnimationView;
        this.leftGuideline = guideline2;
        this.localRuleAnimation = lottieAnimationView2;
        this.remoteRuleAnimation = lottieAnimationView3;
        this.rightGuideline = guideline3;
        this.ruleTypeDescription = textView;
        this.scrollableContent = scrollView;
        this.skipButton = materialButton2;
        this.topGuideline = guideline4;
        this.typeTabLayout = tabLayout;
    }

    /**
     * Every lookup searches the children of view through ViewBindings.findChildViewById, so view
     * must be the inflated root ViewGroup. Each step assigns id first, so a failure leaves the
     * missing id in it.
     */
    public static PortForwardingTypeBinding bind(View view) {
        String str;
        int id = R.id.action_bar;
        View findViewById = ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            // The action bar view is handed to its own binding at once, so any failure inside
            // ActionBarBinding3.bind happens before the other twelve ids are checked.
            ActionBarBinding3 actionBarBinding3 = ActionBarBinding3.bind(findViewById);
            // The fully qualified R here is the same class as the imported R, so both forms name
            // the same ids.
            id = com.server.auditor.ssh.client.R.id.bottom_guideline;
            Guideline findViewById2 = (Guideline) ViewBindings.findChildViewById(view, id);
            if (findViewById2 != null) {
                id = com.server.auditor.ssh.client.R.id.continue_button;
                MaterialButton findViewById3 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (findViewById3 != null) {
                    id = com.server.auditor.ssh.client.R.id.dynamic_rule_animation;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                    if (lottieAnimationView != null) {
                        id = com.server.auditor.ssh.client.R.id.left_guideline;
                        Guideline findViewById4 = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (findViewById4 != null) {
                            id = com.server.auditor.ssh.client.R.id.local_rule_animation;
                            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                            if (lottieAnimationView2 != null) {
                                id = com.server.auditor.ssh.client.R.id.remote_rule_animation;
                                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                                if (lottieAnimationView3 != null) {
                                    id = com.server.auditor.ssh.client.R.id.right_guideline;
                                    Guideline findViewById5 = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (findViewById5 != null) {
                                        id = com.server.auditor.ssh.client.R.id.rule_type_description;
                                        AppCompatTextView findViewById6 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (findViewById6 != null) {
                                            id = com.server.auditor.ssh.client.R.id.scrollable_content;
                                            ScrollView findViewById7 = (ScrollView) ViewBindings.findChildViewById(view, id);
                                            if (findViewById7 != null) {
                                                id = com.server.auditor.ssh.client.R.id.skip_button;
                                                MaterialButton findViewById8 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                if (findViewById8 != null) {
                                                    id = com.server.auditor.ssh.client.R.id.top_guideline;
                                                    Guideline findViewById9 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                    if (findViewById9 != null) {
                                                        id = com.server.auditor.ssh.client.R.id.type_tab_layout;
                                                        TabLayout findViewById10 = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                        if (findViewById10 != null) {
                                                            // Casting the root to ConstraintLayout throws
                                                            // ClassCastException if the layout's root is some
                                                            // other type; the same holds for each child cast
                                                            // above.
                                                            return new PortForwardingTypeBinding((ConstraintLayout) view, actionBarBinding3, findViewById2, findViewById3, lottieAnimationView, findViewById4, lottieAnimationView2, lottieAnimationView3, findViewById5, findViewById6, findViewById7, findViewById8, findViewById9, findViewById10);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if skip_button is absent, every earlier check passes and id is left at
        // skip_button. The message then ends with that id's resource name, and top_guideline and
        // type_tab_layout are never checked.
        str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * The parent is passed only so the inflater can build layout params for the root. attachToRoot
     * is false, and addView is called explicitly when z is true, which needs a non-null viewGroup.
     */
    public static PortForwardingTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_type_selector, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root as passed to bind, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
