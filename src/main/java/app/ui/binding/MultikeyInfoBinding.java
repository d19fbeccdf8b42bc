/*
 * Binds the fragment_multikey_info layout, whose root is a ScrollView, to typed fields. inflate
 * creates the view tree and passes its root to bind, which must find sixteen children by ID before
 * the private constructor stores them. The lookups run one after another inside a labeled block,
 * and the first null jumps past the constructor call to a throw that names the missing ID. Every
 * child is required, including the four Guidelines, so removing any of them from the layout makes
 * bind fail even if no caller reads that field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class MultikeyInfoBinding {
    /**
     * Returned by getRootView. bind casts the inflated root to ScrollView only after all sixteen
     * lookups succeed, so a wrong root type shows up as ClassCastException only when every child
     * exists.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ConstraintLayout descriptionLayout;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * selection1 to selection4 match IDs selection_1 to selection_4 one to one, and textItem1 to
     * textItem4 match text_item_1 to text_item_4. They are separate fields, not an array, so code
     * that handles them as a group must collect them itself.
     */
    @NonNull
    public final AppCompatImageView selection1;

    @NonNull
    public final AppCompatImageView selection2;

    @NonNull
    public final AppCompatImageView selection3;

    @NonNull
    public final AppCompatImageView selection4;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final AppCompatImageView sharingModeLogo;

    @NonNull
    public final AppCompatTextView sharingModeTitle;

    @NonNull
    public final AppCompatTextView textItem1;

    @NonNull
    public final AppCompatTextView textItem2;

    @NonNull
    public final AppCompatTextView textItem3;

    @NonNull
    public final AppCompatTextView textItem4;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Arguments are positional and many share a type: four Guidelines, five AppCompatImageViews
     * and five AppCompatTextViews. Swapping two of the same type still compiles, so the order here
     * must match the call at the end of bind.
     */
    private MultikeyInfoBinding(@NonNull ScrollView rootView, @NonNull Guideline bottomGuideline,
            @NonNull ConstraintLayout descriptionLayout, @NonNull Guideline leftGuideline,
            @NonNull Guideline rightGuideline, @NonNull AppCompatImageView selection1,
            @NonNull AppCompatImageView selection2, @NonNull AppCompatImageView selection3,
            @NonNull AppCompatImageView selection4, @NonNull MaterialButton shareButton,
            @NonNull AppCompatImageView sharingModeLogo, @NonNull AppCompatTextView sharingModeTitle,
            @NonNull AppCompatTextView textItem1, @NonNull AppCompatTextView textItem2,
            @NonNull AppCompatTextView textItem3, @NonNull AppCompatTextView textItem4,
            @NonNull Guideline topGuideline) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.descriptionLayout = descriptionLayout;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.selection1 = selection1;
        this.selection2 = selection2;
        this.selection3 = selection3;
        this.selection4 = selection4;
        this.shareButton = shareButton;
        this.sharingModeLogo = sharingModeLogo;
        this.sharingModeTitle = sharingModeTitle;
        this.textItem1 = textItem1;
        this.textItem2 = textItem2;
        this.textItem3 = textItem3;
        this.textItem4 = textItem4;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static MultikeyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own ScrollView root, not
        // parent; parent only supplies layout params. With attachToParent true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_multikey_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultikeyInfoBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so whichever lookup breaks out leaves id holding
        // the ID that was not found, and the throw after this block reports it.
        missingId: {
            id = R.id.bottom_guideline;
            // Lookups run in the order of their ID names, and only the first missing one is
            // reported. For example, with both left_guideline and top_guideline absent, the block
            // breaks at left_guideline and the message names it.
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.description_layout;
            ConstraintLayout descriptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.left_guideline;
            Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.selection_1;
            // Each cast assumes the layout gives this ID this view type; a mismatch throws
            // ClassCastException rather than the missing-view NullPointerException.
            AppCompatImageView selection1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (selection1 == null) {
                break missingId;
            }

            id = R.id.selection_2;
            AppCompatImageView selection2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (selection2 == null) {
                break missingId;
            }

            id = R.id.selection_3;
            AppCompatImageView selection3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (selection3 == null) {
                break missingId;
            }

            id = R.id.selection_4;
            AppCompatImageView selection4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (selection4 == null) {
                break missingId;
            }

            id = R.id.share_button;
            MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.sharing_mode_logo;
            AppCompatImageView sharingModeLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharingModeLogo == null) {
                break missingId;
            }

            id = R.id.sharing_mode_title;
            AppCompatTextView sharingModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (sharingModeTitle == null) {
                break missingId;
            }

            id = R.id.text_item_1;
            AppCompatTextView textItem1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textItem1 == null) {
                break missingId;
            }

            id = R.id.text_item_2;
            AppCompatTextView textItem2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textItem2 == null) {
                break missingId;
            }

            id = R.id.text_item_3;
            AppCompatTextView textItem3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textItem3 == null) {
                break missingId;
            }

            id = R.id.text_item_4;
            AppCompatTextView textItem4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textItem4 == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            return new MultikeyInfoBinding((ScrollView) rootView, bottomGuideline, descriptionLayout,
                    leftGuideline, rightGuideline, selection1, selection2, selection3, selection4,
                    shareButton, sharingModeLogo, sharingModeTitle, textItem1, textItem2, textItem3,
                    textItem4, topGuideline);
        }
        // getResourceName turns the numeric ID into its full resource name, so the exception
        // message identifies the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
