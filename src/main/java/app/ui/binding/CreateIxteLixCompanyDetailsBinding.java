/*
 * Binds the views of the create_team_trial_company_details layout to typed fields so callers don't
 * repeat lookups. inflate builds the view tree from that layout and hands its root to bind. bind
 * finds each child by id, casts it to its widget type and passes them all to the private
 * constructor. The first required view that comes back null stops the lookups, and bind throws a
 * NullPointerException naming that id. contentCard and firstCardLayout are the only views allowed
 * to be absent, so only those two fields may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Every field is final and set once by the private constructor.
 */
public final class CreateIxteLixCompanyDetailsBinding {
  /**
   * Same object as rootLayout; bind passes the one root view to both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the action_bar child rather than the raw view.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * May be null when the inflated layout has no content_card view, so callers must check it before
   * use.
   */
  @Nullable
  public final CardView contentCard;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Not found by id: bind casts the root view itself, so this and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline endGuide;

  /**
   * Like contentCard, this may be null, because bind does no null check for first_card_layout.
   */
  @Nullable
  public final ConstraintLayout firstCardLayout;

  @NonNull
  public final TextInputEditText personNameEditField;

  @NonNull
  public final TextInputLayout personNameInputLayout;

  @NonNull
  public final AppCompatTextView personSubtitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private CreateIxteLixCompanyDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull View bottomDivider,
      @NonNull Guideline bottomGuide, @NonNull ConstraintLayout bottomLayout,
      @Nullable CardView contentCard, @NonNull MaterialButton continueButton,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline endGuide,
      @Nullable ConstraintLayout firstCardLayout, @NonNull TextInputEditText personNameEditField,
      @NonNull TextInputLayout personNameInputLayout,
      @NonNull AppCompatTextView personSubtitleText, @NonNull NestedScrollView scrollView,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomLayout = bottomLayout;
    this.contentCard = contentCard;
    this.continueButton = continueButton;
    this.rootLayout = rootLayout;
    this.endGuide = endGuide;
    this.firstCardLayout = firstCardLayout;
    this.personNameEditField = personNameEditField;
    this.personNameInputLayout = personNameInputLayout;
    this.personSubtitleText = personSubtitleText;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateIxteLixCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToParent false so the parent only supplies layout params;
    // attaching, if asked for, happens next as a separate step.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.create_team_trial_company_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateIxteLixCompanyDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that wasn't
    // found.
    int id;
    // Any break jumps to the code after this block and skips the return; reaching the return means
    // each required lookup succeeded.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Once the action_bar view is found, binding its children is delegated to
      // ActionBarBinding3.bind.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Not required; may be null.
      id = com.server.auditor.ssh.client.R.id.content_card;
      // No break follows, so a null result is kept and the remaining lookups go on.
      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Uses a cast instead of a lookup; a root that isn't a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // Not required; may be null.
      id = com.server.auditor.ssh.client.R.id.first_card_layout;
      ConstraintLayout firstCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.person_name_edit_field;
      TextInputEditText personNameEditField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (personNameEditField == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.person_name_input_layout;
      TextInputLayout personNameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (personNameInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.person_subtitle_text;
      AppCompatTextView personSubtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (personSubtitleText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      return new CreateIxteLixCompanyDetailsBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomDivider, bottomGuide, bottomLayout, contentCard, continueButton, rootLayout,
          endGuide, firstCardLayout, personNameEditField, personNameInputLayout, personSubtitleText,
          scrollView, startGuide, topGuide);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a failed
    // continue_button lookup gives a message ending in id/continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
