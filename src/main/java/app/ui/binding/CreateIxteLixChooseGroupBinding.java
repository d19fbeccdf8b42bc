/*
 * Binds the views of the create_team_trial_choose_group layout to typed public final fields, so
 * screen code can reach them without its own lookups. inflate builds the layout from the resource,
 * optionally attaches it to a parent, and then always passes it to bind. bind looks up each child
 * id in a fixed order, stops at the first required one that is absent and throws, and otherwise
 * hands every view to the private constructor. The root must be a ConstraintLayout, which getRoot
 * returns. Two children, content_card and first_card_layout, are stored even when absent, so those
 * two fields can be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreateIxteLixChooseGroupBinding {
    /**
     * Holds the binding that ActionBarBinding.bind returns for the view found under the action_bar
     * id, not the view itself; it is built before any other child is looked up.
     */
    public final ActionBarBinding actionBar;
    public final AppCompatTextView additionalClickableInfo;
    /**
     * Typed as a plain View, so whatever kind of view carries bottom_divider in the layout is
     * accepted without a cast.
     */
    public final View bottomDivider;
    public final Guideline bottomGuide;
    public final ConstraintLayout bottomLayout;
    public final RelativeLayout checkLayoutFlipAnimation;
    public final ImageView checkerImage;
    public final LinearLayout clickableLayout;
    /**
     * May be null: bind passes the content_card lookup result straight to the constructor, so
     * callers must check it before use.
     */
    public final CardView contentCard;
    public final MaterialButton continueButton;
    public final Guideline endGuide;
    public final AppCompatTextView existGroupSubtitleText;
    public final LinearLayout existGroupsItem;
    /**
     * May be null for the same reason as contentCard; the first_card_layout lookup result reaches
     * this field unchecked.
     */
    public final ConstraintLayout firstCardLayout;
    public final AppCompatTextView footerText;
    public final TextInputEditText groupNameEditField;
    public final TextInputLayout groupNameInputLayout;
    public final AppCompatTextView groupNoteText;
    public final RelativeLayout gridProgressView;
    public final AppCompatTextView headerText;
    public final ImageView iconImage;
    /**
     * The view given to bind, cast to ConstraintLayout in the final constructor call; it is
     * private and read only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final NestedScrollView scrollView;
    public final Guideline startGuide;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView teamSubtitleText;
    public final Guideline topGuide;

    /**
     * Resolves every child of view by id and builds the binding, or throws NullPointerException
     * naming the first required id not found. Each successful lookup gates the next one, so
     * reaching the constructor call means every required view was found. A missing view makes
     * control drop out of the nesting straight to the throw at the end.
     */
    public static CreateIxteLixChooseGroupBinding bind(View view) {
        // Tracks the id of the lookup about to run, so that when control falls out of the nesting
        // it names the view that failed; every path assigns it before the throw reads it.
        int i;
        // The action bar is looked up first, and unlike the later lookups i is not set beforehand,
        // which is why the else branch below assigns it.
        View actionBarView = ViewBindings.findChildViewById(view, R.id.action_bar);
        if (actionBarView != null) {
            // The found action bar view is wrapped by ActionBarBinding.bind before the remaining
            // lookups run, so this call happens even if a later view turns out to be missing.
            ActionBarBinding bind = ActionBarBinding.bind(actionBarView);
            // Setting i before each lookup is what lets a single throw at the end report the right
            // id; moving a lookup without moving its assignment would make the message name the
            // wrong view.
            i = com.server.auditor.ssh.client.R.id.additional_clickable_info;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.additional_clickable_info);
            if (appCompatTextView != null) {
                i = com.server.auditor.ssh.client.R.id.bottom_divider;
                View bottomDividerView = ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.bottom_divider);
                if (bottomDividerView != null) {
                    i = com.server.auditor.ssh.client.R.id.bottom_guide;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.bottom_guide);
                    if (guideline != null) {
                        i = com.server.auditor.ssh.client.R.id.bottom_layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.bottom_layout);
                        if (constraintLayout != null) {
                            i = com.server.auditor.ssh.client.R.id.checkLayoutFlipAnimation;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.checkLayoutFlipAnimation);
                            if (relativeLayout != null) {
                                i = com.server.auditor.ssh.client.R.id.checker_image;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.checker_image);
                                if (imageView != null) {
                                    i = com.server.auditor.ssh.client.R.id.clickable_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.clickable_layout);
                                    if (linearLayout != null) {
                                        // content_card is optional and is not checked
                                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.content_card);
                                        // After the unchecked content_card lookup the pattern
                                        // resumes, so a failure from here names continue_button
                                        // rather than content_card.
                                        i = com.server.auditor.ssh.client.R.id.continue_button;
                                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.continue_button);
                                        if (materialButton != null) {
                                            i = com.server.auditor.ssh.client.R.id.end_guide;
                                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.end_guide);
                                            if (guideline2 != null) {
                                                i = com.server.auditor.ssh.client.R.id.exist_group_subtitle_text;
                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.exist_group_subtitle_text);
                                                if (appCompatTextView2 != null) {
                                                    i = com.server.auditor.ssh.client.R.id.exist_groups_item;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.exist_groups_item);
                                                    if (linearLayout2 != null) {
                                                        // first_card_layout is optional and is not checked
                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.first_card_layout);
                                                        i = com.server.auditor.ssh.client.R.id.footer_text;
                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.footer_text);
                                                        if (appCompatTextView3 != null) {
                                                            // Lookups follow the alphabetical order of the id
                                                            // names, which is why ggroup_name_input_layout comes
                                                            // before gridProgressView and group_name_edit_field;
                                                            // the constructor parameters follow this same order,
                                                            // not the order of the field declarations.
                                                            i = com.server.auditor.ssh.client.R.id.ggroup_name_input_layout;
                                                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.ggroup_name_input_layout);
                                                            if (textInputLayout != null) {
                                                                i = com.server.auditor.ssh.client.R.id.gridProgressView;
                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.gridProgressView);
                                                                if (relativeLayout2 != null) {
                                                                    i = com.server.auditor.ssh.client.R.id.group_name_edit_field;
                                                                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.group_name_edit_field);
                                                                    if (textInputEditText != null) {
                                                                        i = com.server.auditor.ssh.client.R.id.group_note_text;
                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.group_note_text);
                                                                        if (appCompatTextView4 != null) {
                                                                            i = com.server.auditor.ssh.client.R.id.header_text;
                                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.header_text);
                                                                            if (appCompatTextView5 != null) {
                                                                                i = com.server.auditor.ssh.client.R.id.icon_image;
                                                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.icon_image);
                                                                                if (imageView2 != null) {
                                                                                    i = com.server.auditor.ssh.client.R.id.scroll_view;
                                                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.scroll_view);
                                                                                    if (nestedScrollView != null) {
                                                                                        i = com.server.auditor.ssh.client.R.id.start_guide;
                                                                                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.start_guide);
                                                                                        if (guideline3 != null) {
                                                                                            i = com.server.auditor.ssh.client.R.id.subtitle_text;
                                                                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.subtitle_text);
                                                                                            if (appCompatTextView6 != null) {
                                                                                                i = com.server.auditor.ssh.client.R.id.team_subtitle_text;
                                                                                                AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.team_subtitle_text);
                                                                                                if (appCompatTextView7 != null) {
                                                                                                    i = com.server.auditor.ssh.client.R.id.top_guide;
                                                                                                    Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.top_guide);
                                                                                                    if (guideline4 != null) {
                                                                                                        // All required views were found. The root is cast to
                                                                                                        // ConstraintLayout only here, so a root of another
                                                                                                        // type throws ClassCastException after every lookup
                                                                                                        // has passed. Arguments match constructor parameters
                                                                                                        // by position, so this list must follow the
                                                                                                        // parameter order exactly; cardView2 and
                                                                                                        // constraintLayout2 may be null.
                                                                                                        return new CreateIxteLixChooseGroupBinding((ConstraintLayout) view, bind, appCompatTextView, bottomDividerView, guideline, constraintLayout, relativeLayout, imageView, linearLayout, cardView2, materialButton, guideline2, appCompatTextView2, linearLayout2, constraintLayout2, appCompatTextView3, textInputLayout, relativeLayout2, textInputEditText, appCompatTextView4, appCompatTextView5, imageView2, nestedScrollView, guideline3, appCompatTextView6, appCompatTextView7, guideline4);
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached only when action_bar is missing; it sets i because that lookup ran before
            // any assignment to i.
            i = R.id.action_bar;
        }
        // i holds the id of the first required view that was not found
        String resourceName = view.getResources().getResourceName(i);
        // For example, if every view up to footer_text is present but ggroup_name_input_layout is
        // not, i still holds that id, and getResourceName turns it into the full
        // package:id/ggroup_name_input_layout name appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout and returns its binding; z says whether the new view should also be
     * added to viewGroup.
     */
    public static CreateIxteLixChooseGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the inflater build layout params from the
        // parent without attaching, so the inflated root itself comes back rather than the parent.
        View inflate = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.create_team_trial_choose_group, viewGroup, false);
        // Attaching is done explicitly only when z is true; when it is false the view stays
        // detached and the caller decides where it goes.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs on the root whether or not it was attached, so a missing child throws from
        // inflate as well.
        return bind(inflate);
    }

    /**
     * Returns the ConstraintLayout that bind received, which is the inflated root when the binding
     * came from inflate.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every required view; it
     * assigns each argument to its field and does nothing else.
     */
    private CreateIxteLixChooseGroupBinding(ConstraintLayout constraintLayout, ActionBarBinding actionBarBinding, AppCompatTextView appCompatTextView, View view, Guideline guideline, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout, ImageView imageView, LinearLayout linearLayout, CardView cardView, MaterialButton materialButton, Guideline guideline2, AppCompatTextView appCompatTextView2, LinearLayout linearLayout2, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView3, TextInputLayout textInputLayout, RelativeLayout relativeLayout2, TextInputEditText textInputEditText, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, ImageView imageView2, NestedScrollView nestedScrollView, Guideline guideline3, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, Guideline guideline4) {
        this.rootView = constraintLayout;
        this.actionBar = actionBarBinding;
        this.additionalClickableInfo = appCompatTextView;
        this.bottomDivider = view;
        this.bottomGuide = guideline;
        this.bottomLayout = constraintLayout2;
        this.checkLayoutFlipAnimation = relativeLayout;
        this.checkerImage = imageView;
        this.clickableLayout = linearLayout;
        this.contentCard = cardView;
        this.continueButton = materialButton;
        this.endGuide = guideline2;
        this.existGroupSubtitleText = appCompatTextView2;
        this.existGroupsItem = linearLayout2;
        this.firstCardLayout = constraintLayout3;
        this.footerText = appCompatTextView3;
        this.groupNameInputLayout = textInputLayout;
        this.gridProgressView = relativeLayout2;
        this.groupNameEditField = textInputEditText;
        this.groupNoteText = appCompatTextView4;
        this.headerText = appCompatTextView5;
        this.iconImage = imageView2;
        this.scrollView = nestedScrollView;
        this.startGuide = guideline3;
        this.subtitleText = appCompatTextView6;
        this.teamSubtitleText = appCompatTextView7;
        this.topGuide = guideline4;
    }
}
