/*
 * Binds the port_forwarding_data_local_rule layout, rooted in a CoordinatorLayout, to typed fields
 * for its action bar, two text input fields with their layouts, a button, two texts, an image and
 * a scroll container. inflate creates the tree and hands the root to bind, which checks eleven IDs
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. bind
 * passes the action_bar view to ActionBarBinding3.bind and keeps the resulting binding rather than
 * the view. The private constructor runs only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class PortForwardingDataLocalRuleBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds the binding returned by ActionBarBinding3.bind for the action_bar view, not that view
     * itself.
     */
    @NonNull
    public final ActionBarBinding3 actionBar;

    @NonNull
    public final ConstraintLayout actionBarLayout;

    /**
     * The edit text's ID is bind_address_edit_text while its layout's ID is
     * binding_address_layout. The stems differ, so both must stay exactly as the layout spells
     * them.
     */
    @NonNull
    public final TextInputEditText bindAddressEditText;

    @NonNull
    public final TextInputLayout bindingAddressLayout;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final AppCompatTextView localRuleDescription;

    @NonNull
    public final AppCompatTextView localRuleSubtitle;

    @NonNull
    public final TextInputEditText portNumberEditText;

    @NonNull
    public final TextInputLayout portNumberLayout;

    @NonNull
    public final AppCompatImageView ruleTypeAnimation;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Arguments are positional, and the repeated types (two TextInputEditTexts, two
     * TextInputLayouts, two AppCompatTextViews) still compile if swapped, so their order must
     * match the call in bind.
     */
    private PortForwardingDataLocalRuleBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ActionBarBinding3 actionBar, @NonNull ConstraintLayout actionBarLayout,
            @NonNull TextInputEditText bindAddressEditText,
            @NonNull TextInputLayout bindingAddressLayout, @NonNull MaterialButton continueButton,
            @NonNull AppCompatTextView localRuleDescription,
            @NonNull AppCompatTextView localRuleSubtitle,
            @NonNull TextInputEditText portNumberEditText, @NonNull TextInputLayout portNumberLayout,
            @NonNull AppCompatImageView ruleTypeAnimation, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.bindAddressEditText = bindAddressEditText;
        this.bindingAddressLayout = bindingAddressLayout;
        this.continueButton = continueButton;
        this.localRuleDescription = localRuleDescription;
        this.localRuleSubtitle = localRuleSubtitle;
        this.portNumberEditText = portNumberEditText;
        this.portNumberLayout = portNumberLayout;
        this.ruleTypeAnimation = ruleTypeAnimation;
        this.scrollView = scrollView;
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static PortForwardingDataLocalRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // R is written fully qualified here but names the same class as the imported R.
        // attachToRoot false returns the layout's own root for bind; when attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_data_local_rule,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortForwardingDataLocalRuleBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it naming the view that was absent,
        // for the throw after the block.
        missingId: {
            // The view is fetched as a plain View because it is passed whole to its own binding
            // below.
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // ActionBarBinding3.bind runs before any later ID here is checked, so anything it
            // throws surfaces ahead of this layout's own missing-ID message.
            ActionBarBinding3 actionBarBinding3 = ActionBarBinding3.bind(actionBar);

            id = R.id.action_bar_layout;
            // Lookups follow ID name order. For example, if both continue_button and scroll_view
            // are absent, the block breaks at continue_button and only that ID is reported.
            ConstraintLayout actionBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.bind_address_edit_text;
            TextInputEditText bindAddressEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (bindAddressEditText == null) {
                break missingId;
            }

            id = R.id.binding_address_layout;
            TextInputLayout bindingAddressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (bindingAddressLayout == null) {
                break missingId;
            }

            id = R.id.continue_button;
            MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.local_rule_description;
            AppCompatTextView localRuleDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (localRuleDescription == null) {
                break missingId;
            }

            id = R.id.local_rule_subtitle;
            AppCompatTextView localRuleSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (localRuleSubtitle == null) {
                break missingId;
            }

            id = R.id.port_number_edit_text;
            TextInputEditText portNumberEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (portNumberEditText == null) {
                break missingId;
            }

            id = R.id.port_number_layout;
            TextInputLayout portNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (portNumberLayout == null) {
                break missingId;
            }

            id = R.id.rule_type_animation;
            AppCompatImageView ruleTypeAnimation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ruleTypeAnimation == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast to CoordinatorLayout happens only after all eleven lookups pass. The
            // nested binding, not the action_bar view, goes into the actionBar slot.
            return new PortForwardingDataLocalRuleBinding((CoordinatorLayout) rootView, actionBarBinding3,
                    actionBarLayout, bindAddressEditText, bindingAddressLayout, continueButton,
                    localRuleDescription, localRuleSubtitle, portNumberEditText, portNumberLayout,
                    ruleTypeAnimation, scrollView);
        }
        // getResourceName converts the numeric ID to its resource name so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
