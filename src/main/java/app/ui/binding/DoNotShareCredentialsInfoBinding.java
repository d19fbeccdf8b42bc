/*
 * Gives typed access to fourteen required children of a layout whose root is a ScrollView. inflate
 * creates the tree from its layout resource and may add it to a parent before bind resolves the
 * children. bind can also be used on a tree inflated elsewhere. bind checks the children in a
 * fixed order and throws a NullPointerException naming the first absent one. Every field is
 * assigned once in the private constructor, and none is null once bind returns.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class DoNotShareCredentialsInfoBinding {
    /**
     * Unlike the other fields, the root is kept private and typed as ScrollView, matching the cast
     * in bind; getRoot returns it.
     */
    private final ScrollView rootView;

    public final Guideline bottomGuideline;

    public final ConstraintLayout descriptionLayout;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final AppCompatImageView selection1Icon;

    public final AppCompatImageView selection2Icon;

    public final AppCompatImageView selection3Icon;

    public final MaterialButton shareButton;

    public final AppCompatImageView sharingModeLogo;

    public final AppCompatTextView sharingModeTitle;

    public final AppCompatTextView textItem1;

    public final AppCompatTextView textItem2;

    public final AppCompatTextView textItem3;

    public final Guideline topGuideline;

    /**
     * Only bind calls this, supplying non-null values for all fourteen children; nothing is
     * validated here.
     */
    private DoNotShareCredentialsInfoBinding(ScrollView rootView, Guideline bottomGuideline,
            ConstraintLayout descriptionLayout, Guideline leftGuideline, Guideline rightGuideline,
            AppCompatImageView selection1Icon, AppCompatImageView selection2Icon,
            AppCompatImageView selection3Icon, MaterialButton shareButton,
            AppCompatImageView sharingModeLogo, AppCompatTextView sharingModeTitle,
            AppCompatTextView textItem1, AppCompatTextView textItem2, AppCompatTextView textItem3,
            Guideline topGuideline) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.descriptionLayout = descriptionLayout;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.selection1Icon = selection1Icon;
        this.selection2Icon = selection2Icon;
        this.selection3Icon = selection3Icon;
        this.shareButton = shareButton;
        this.sharingModeLogo = sharingModeLogo;
        this.sharingModeTitle = sharingModeTitle;
        this.textItem1 = textItem1;
        this.textItem2 = textItem2;
        this.textItem3 = textItem3;
        this.topGuideline = topGuideline;
    }

    /**
     * Binds the child views of an already inflated layout.
     */
    public static DoNotShareCredentialsInfoBinding bind(View view) {
        // Updated before each lookup, so when a null check fails it identifies which required view
        // was not found.
        int id;
        id = R.id.bottom_guideline;
        // Lookups run in the order the fields are declared, and that order decides which id is
        // reported when more than one view is absent. A view found under the right id but of
        // another class throws ClassCastException at its cast instead.
        Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (bottomGuideline != null) {
            id = R.id.description_layout;
            ConstraintLayout descriptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (descriptionLayout != null) {
                id = R.id.left_guideline;
                Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                if (leftGuideline != null) {
                    id = R.id.right_guideline;
                    Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (rightGuideline != null) {
                        // The three selection icons are separate required lookups, each with its
                        // own id assignment. A failure therefore names the exact one, for example
                        // R.id.selection_2 when only the second is missing.
                        id = R.id.selection_1;
                        AppCompatImageView selection1Icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (selection1Icon != null) {
                            id = R.id.selection_2;
                            AppCompatImageView selection2Icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (selection2Icon != null) {
                                id = R.id.selection_3;
                                AppCompatImageView selection3Icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (selection3Icon != null) {
                                    id = R.id.share_button;
                                    MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                    if (shareButton != null) {
                                        id = R.id.sharing_mode_logo;
                                        AppCompatImageView sharingModeLogo = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                        if (sharingModeLogo != null) {
                                            id = R.id.sharing_mode_title;
                                            AppCompatTextView sharingModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (sharingModeTitle != null) {
                                                id = R.id.text_item_1;
                                                AppCompatTextView textItem1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                if (textItem1 != null) {
                                                    id = R.id.text_item_2;
                                                    AppCompatTextView textItem2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (textItem2 != null) {
                                                        id = R.id.text_item_3;
                                                        AppCompatTextView textItem3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (textItem3 != null) {
                                                            id = R.id.top_guideline;
                                                            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                            if (topGuideline != null) {
                                                                // The root is cast last, after all children were
                                                                // found; a root that is not a ScrollView throws
                                                                // ClassCastException here.
                                                                return new DoNotShareCredentialsInfoBinding((ScrollView) view,
                                      bottomGuideline, descriptionLayout, leftGuideline, rightGuideline,
                                      selection1Icon, selection2Icon, selection3Icon, shareButton,
                                      sharingModeLogo, sharingModeTitle, textItem1, textItem2, textItem3,
                                      topGuideline);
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
        }
        // Reached only when a required view is missing; id holds the one that failed.
        String missingId =
                    view.getResources().getResourceName(id);
        // Example: if text_item_3 is absent, the chain stops at its check with id equal to
        // R.id.text_item_3. The message is "Missing required view with ID: " plus a resource name
        // of the form package:id/text_item_3.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate a new view and bind it to the binding.
     */
    public static DoNotShareCredentialsInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent supplied but attachToRoot false, so parent's layout params apply
        // while attachment, if requested, happens on the next lines.
        View root = inflater.inflate(R.layout.fragment_do_not_share_credentials_info, parent, false);
        // A non-null parent is required when attachToParent is true, since addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a layout missing a required child throws even
        // though root may already sit in parent.
        return bind(root);
    }

    /**
     * Returns the ScrollView root captured by bind.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}
