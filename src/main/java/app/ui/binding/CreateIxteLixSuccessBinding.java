/*
 * Holds typed references to a success screen whose root is a ConstraintLayout: title and subtitle
 * texts, three description image and label pairs, a GridLayout section, a done button with its
 * section view and divider, a SimpleDraweeView and several guidelines. inflate builds the screen
 * from its layout resource without attaching it, optionally adds it to the parent, and then calls
 * bind; bind also works on a root obtained elsewhere. bind looks up views one id at a time and
 * throws with the resource name of the first required one that is absent. Two fields differ from
 * the rest: contentSection is looked up without a null check, so it may be null, and rootContainer
 * is the root view itself rather than a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class CreateIxteLixSuccessBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    /**
     * The only nullable field in this class; code reading it must check for null before use.
     */
    @Nullable
    public final ConstraintLayout contentSection;

    @NonNull
    public final GridLayout createTeamDescriptionSection;

    /**
     * Same object as rootView and as the value getRoot returns, exposed publicly under this name.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final View doneSectionView;

    @NonNull
    public final Guideline endMarginGuide;

    @NonNull
    public final AppCompatImageView firstDescriptionImage;

    @NonNull
    public final TextView firstDescriptionLabel;

    @NonNull
    public final Guideline guide1;

    @NonNull
    public final SimpleDraweeView inviteMemberStubView;

    @NonNull
    public final AppCompatImageView secondDescriptionImage;

    @NonNull
    public final TextView secondDescriptionLabel;

    @NonNull
    public final Guideline startMarginGuide;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView thirdDescriptionImage;

    @NonNull
    public final TextView thirdDescriptionLabel;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final Guideline topMarginGuide;

    /**
     * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
     * rootContainer.
     */
    private CreateIxteLixSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
            @Nullable ConstraintLayout contentSection, @NonNull GridLayout createTeamDescriptionSection,
            @NonNull ConstraintLayout rootContainer, @NonNull MaterialButton doneButton,
            @NonNull View doneSectionView, @NonNull Guideline endMarginGuide,
            @NonNull AppCompatImageView firstDescriptionImage, @NonNull TextView firstDescriptionLabel,
            @NonNull Guideline guide1, @NonNull SimpleDraweeView inviteMemberStubView,
            @NonNull AppCompatImageView secondDescriptionImage, @NonNull TextView secondDescriptionLabel,
            @NonNull Guideline startMarginGuide, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatImageView thirdDescriptionImage, @NonNull TextView thirdDescriptionLabel,
            @NonNull AppCompatTextView titleText, @NonNull Guideline topMarginGuide) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.contentSection = contentSection;
        this.createTeamDescriptionSection = createTeamDescriptionSection;
        this.rootContainer = rootContainer;
        this.doneButton = doneButton;
        this.doneSectionView = doneSectionView;
        this.endMarginGuide = endMarginGuide;
        this.firstDescriptionImage = firstDescriptionImage;
        this.firstDescriptionLabel = firstDescriptionLabel;
        this.guide1 = guide1;
        this.inviteMemberStubView = inviteMemberStubView;
        this.secondDescriptionImage = secondDescriptionImage;
        this.secondDescriptionLabel = secondDescriptionLabel;
        this.startMarginGuide = startMarginGuide;
        this.subtitleText = subtitleText;
        this.thirdDescriptionImage = thirdDescriptionImage;
        this.thirdDescriptionLabel = thirdDescriptionLabel;
        this.titleText = titleText;
        this.topMarginGuide = topMarginGuide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateIxteLixSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so the inflater returns the inflated screen rather than parent, which is
        // the view bind needs. parent still supplies the layout params.
        View root = inflater.inflate(R.layout.create_team_trial_success, parent, false);
        if (attachToParent) {
            // addView is called on parent directly, so parent must be non-null whenever
            // attachToParent is true. The view is attached before bind runs, so it stays attached
            // even if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateIxteLixSuccessBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. If bottom_divider and
            // title_text are both absent, the message names bottom_divider.
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // Optional: not present in every variant of the layout.
            ConstraintLayout contentSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_section);

            // The content_section lookup just above never assigns id, so it can never be the id
            // reported. From here on, each lookup records its id first, so a failure here reports
            // create_team_description_section.
            id = R.id.create_team_description_section;
            // The typed assignment relies on the generic return of findChildViewById. A view of
            // another class under this id throws ClassCastException rather than the missing-view
            // error.
            GridLayout createTeamDescriptionSection = ViewBindings.findChildViewById(rootView, id);
            if (createTeamDescriptionSection == null) {
                break missingId;
            }

            // Taken directly, not searched for, so this step can never reach the missing-view
            // path. A root that is not a ConstraintLayout throws ClassCastException here, before
            // done_button and the later ids are checked.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.done_button;
            MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.done_section_view;
            View doneSectionView = ViewBindings.findChildViewById(rootView, id);
            if (doneSectionView == null) {
                break missingId;
            }

            // Guidelines are ConstraintLayout helper views, but they are required just like
            // visible views: one absent from the layout breaks out like any other missing view.
            id = R.id.end_margin_guide;
            Guideline endMarginGuide = ViewBindings.findChildViewById(rootView, id);
            if (endMarginGuide == null) {
                break missingId;
            }

            id = R.id.first_description_image;
            AppCompatImageView firstDescriptionImage = ViewBindings.findChildViewById(rootView, id);
            if (firstDescriptionImage == null) {
                break missingId;
            }

            id = R.id.first_description_label;
            TextView firstDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.guide1;
            Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
            if (guide1 == null) {
                break missingId;
            }

            // Required like every other drawee or image field here; its absence throws just as a
            // missing label would.
            id = R.id.invite_member_stub_view;
            SimpleDraweeView inviteMemberStubView = ViewBindings.findChildViewById(rootView, id);
            if (inviteMemberStubView == null) {
                break missingId;
            }

            id = R.id.second_description_image;
            AppCompatImageView secondDescriptionImage = ViewBindings.findChildViewById(rootView, id);
            if (secondDescriptionImage == null) {
                break missingId;
            }

            id = R.id.second_description_label;
            TextView secondDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.start_margin_guide;
            Guideline startMarginGuide = ViewBindings.findChildViewById(rootView, id);
            if (startMarginGuide == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.third_description_image;
            AppCompatImageView thirdDescriptionImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdDescriptionImage == null) {
                break missingId;
            }

            id = R.id.third_description_label;
            TextView thirdDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top_margin_guide;
            Guideline topMarginGuide = ViewBindings.findChildViewById(rootView, id);
            if (topMarginGuide == null) {
                break missingId;
            }

            // The cast root and rootContainer are the same reference, so both fields point at one
            // view. contentSection is passed through exactly as found, null included.
            return new CreateIxteLixSuccessBinding((ConstraintLayout) rootView, bottomDivider,
                    contentSection, createTeamDescriptionSection, rootContainer, doneButton, doneSectionView,
                    endMarginGuide, firstDescriptionImage, firstDescriptionLabel, guide1, inviteMemberStubView,
                    secondDescriptionImage, secondDescriptionLabel, startMarginGuide, subtitleText,
                    thirdDescriptionImage, thirdDescriptionLabel, titleText, topMarginGuide);
        }
        // id still holds the value from the lookup that returned null, so the message names that
        // view. getResourceName throws Resources.NotFoundException instead if the id has no
        // resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by a name of the form package:id/entry, such as
        // the done_button entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
