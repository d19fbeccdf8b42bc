/*
 * Binds the nine required child views of R.layout.rate_us_feedback_bottom_sheet_dialog to final
 * fields under a ConstraintLayout root. Two inflate overloads, one without a parent, create the
 * layout and pass its root to bind. bind looks up each id in field order and builds the binding
 * only if every view is present; the first missing id is reported in a NullPointerException. The
 * fields are assigned once in the private constructor and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class RateUsFeedbackBottomSheetBinding {
  /**
   * Layout root exposed by getRoot. It must be a ConstraintLayout, because bind casts the supplied
   * view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both guidelines are looked up by id like any other view and must exist in the layout for bind
   * to succeed.
   */
  @NonNull
  public final Guideline beginFeedbackGuideLine;

  @NonNull
  public final Guideline endFeedbackGuideLine;

  /**
   * Declared as AppCompatTextView, so the view with id feedback_close_button must be of that class
   * or the lookup cast throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView feedbackCloseButton;

  @NonNull
  public final AppCompatTextView feedbackDescription;

  /**
   * Declared as plain View, so any view class under feedback_header_bar is accepted.
   */
  @NonNull
  public final View feedbackHeaderBar;

  /**
   * feedbackInput and feedbackLayout are found independently by id; the binding does not check
   * that the edit text sits inside the TextInputLayout.
   */
  @NonNull
  public final TextInputEditText feedbackInput;

  @NonNull
  public final TextInputLayout feedbackLayout;

  @NonNull
  public final AppCompatTextView feedbackSurveyTitle;

  @NonNull
  public final MaterialButton sendFeedback;

  private RateUsFeedbackBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginFeedbackGuideLine, @NonNull Guideline endFeedbackGuideLine,
      @NonNull AppCompatTextView feedbackCloseButton,
      @NonNull AppCompatTextView feedbackDescription, @NonNull View feedbackHeaderBar,
      @NonNull TextInputEditText feedbackInput, @NonNull TextInputLayout feedbackLayout,
      @NonNull AppCompatTextView feedbackSurveyTitle, @NonNull MaterialButton sendFeedback) {
    this.rootView = rootView;
    this.beginFeedbackGuideLine = beginFeedbackGuideLine;
    this.endFeedbackGuideLine = endFeedbackGuideLine;
    this.feedbackCloseButton = feedbackCloseButton;
    this.feedbackDescription = feedbackDescription;
    this.feedbackHeaderBar = feedbackHeaderBar;
    this.feedbackInput = feedbackInput;
    this.feedbackLayout = feedbackLayout;
    this.feedbackSurveyTitle = feedbackSurveyTitle;
    this.sendFeedback = sendFeedback;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. With a null parent the inflater produces no layout
   * params from the root's layout attributes, so the caller's container decides the sizing.
   */
  @NonNull
  public static RateUsFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that the returned view is the layout root, which bind needs. When
   * attachToParent is true, parent must be non-null, since the root is added by calling addView on
   * it.
   */
  @NonNull
  public static RateUsFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_us_feedback_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so breaking out of the labelled block leaves id set to
   * the first missing view; the remaining lookups are skipped.
   */
  @NonNull
  public static RateUsFeedbackBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.begin_feedback_guide_line;
      Guideline beginFeedbackGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (beginFeedbackGuideLine == null) {
        break missingId;
      }

      id = R.id.end_feedback_guide_line;
      Guideline endFeedbackGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endFeedbackGuideLine == null) {
        break missingId;
      }

      id = R.id.feedback_close_button;
      AppCompatTextView feedbackCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloseButton == null) {
        break missingId;
      }

      id = R.id.feedback_description;
      AppCompatTextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_header_bar;
      View feedbackHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeaderBar == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      TextInputEditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      TextInputLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_survey_title;
      AppCompatTextView feedbackSurveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSurveyTitle == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      MaterialButton sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      // All nine lookups have succeeded when this runs; the root cast is the last check that can
      // throw.
      return new RateUsFeedbackBottomSheetBinding((ConstraintLayout) rootView,
          beginFeedbackGuideLine, endFeedbackGuideLine, feedbackCloseButton, feedbackDescription,
          feedbackHeaderBar, feedbackInput, feedbackLayout, feedbackSurveyTitle, sendFeedback);
    }
    // For example, a layout without send_feedback ends here with id set to R.id.send_feedback, and
    // the message ends in that resource's name, ":id/send_feedback".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
