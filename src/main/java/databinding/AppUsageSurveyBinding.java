/*
 * Binds the app_usage_survey layout. inflate creates the tree and passes its root to bind, which
 * resolves the continue and skip buttons, the RadioGroup and three RadioButtons, then returns one
 * binding holding them all with the ConstraintLayout root. Lookups happen once, so the final
 * fields keep pointing at those same view objects for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class AppUsageSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final RadioButton educationCheckBox;

  @NonNull
  public final RadioButton personalCheckBox;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final RadioButton workCheckBox;

  private AppUsageSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull RadioButton educationCheckBox,
      @NonNull RadioButton personalCheckBox, @NonNull RadioGroup radioGroup,
      @NonNull MaterialButton skipButton, @NonNull RadioButton workCheckBox) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.educationCheckBox = educationCheckBox;
    this.personalCheckBox = personalCheckBox;
    this.radioGroup = radioGroup;
    this.skipButton = skipButton;
    this.workCheckBox = workCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the layout params declared on the layout's root are not
    // applied, because the inflater has no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUsageSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_usage_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageSurveyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the last ID tried, so the message names exactly the one that was missing.
    missingId: {
      id = R.id.continue_button;
      // Lookups run in the order written, so only the first missing view is reported. If
      // continue_button and skip_button were both absent, the message names continue_button.
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.education_check_box;
      RadioButton educationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (educationCheckBox == null) {
        break missingId;
      }

      id = R.id.personal_check_box;
      RadioButton personalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (personalCheckBox == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.work_check_box;
      RadioButton workCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (workCheckBox == null) {
        break missingId;
      }

      // The cast is done only after every child is found. A root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new AppUsageSurveyBinding((ConstraintLayout) rootView, continueButton,
          educationCheckBox, personalCheckBox, radioGroup, skipButton, workCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
