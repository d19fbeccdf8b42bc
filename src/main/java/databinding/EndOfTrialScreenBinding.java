/*
 * Binds the end_of_trial_screen layout: text views, plan buttons, containers, a progress bar and a
 * nested pro-plan binding under a FrameLayout root. Unlike the other bindings, lookups happen in
 * the constructor through the shared require helper, one per field in declaration order, and bind
 * only casts the root and calls the constructor. Construction either finishes with every field set
 * or throws, so a half-filled binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Views of end_of_trial_screen. All are required; a missing one throws NullPointerException
 * naming its ID.
 */
public final class EndOfTrialScreenBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView benefits;
  @NonNull public final LinearLayout buttons;
  @NonNull public final MaterialButton buyBusinessPlanButton;
  @NonNull public final MaterialButton buyTeamPlanButton;
  @NonNull public final MaterialButton closeButton;
  @NonNull public final LinearLayout content;
  @NonNull public final TextView description;
  @NonNull public final TextView features;
  @NonNull public final LinearLayout planCards;
  @NonNull public final LinearLayout plans;
  @NonNull public final EndOfTrialProPlanButtonBinding proPlanButton;
  @NonNull public final ProgressBar progress;
  @NonNull public final MaterialButton restoreButton;
  @NonNull public final MaterialButton starterButton;
  @NonNull public final MaterialButton stayOnProButton;
  @NonNull public final TextView title;
  @NonNull public final MaterialButton tryBusinessTrialButton;
  @NonNull public final MaterialButton tryTeamTrialButton;

  /**
   * The fields are assigned in this order, so it is also the lookup order. The first absent ID is
   * the one reported; for example, benefits is reported before buttons.
   */
  private EndOfTrialScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.benefits = require(rootView, R.id.benefits);
    this.buttons = require(rootView, R.id.buttons);
    this.buyBusinessPlanButton = require(rootView, R.id.buy_business_plan_button);
    this.buyTeamPlanButton = require(rootView, R.id.buy_team_plan_button);
    this.closeButton = require(rootView, R.id.close_button);
    this.content = require(rootView, R.id.content);
    this.description = require(rootView, R.id.description);
    this.features = require(rootView, R.id.features);
    this.planCards = require(rootView, R.id.plan_cards);
    this.plans = require(rootView, R.id.plans);
    // require infers View here because bind takes a View. That bind then checks discount_label,
    // monthly_price and yearly_price inside this child, and a failure there names the inner ID.
    this.proPlanButton = EndOfTrialProPlanButtonBinding.bind(require(rootView, R.id.pro_plan_button));
    this.progress = require(rootView, R.id.progress);
    this.restoreButton = require(rootView, R.id.restore_button);
    this.starterButton = require(rootView, R.id.starter_button);
    this.stayOnProButton = require(rootView, R.id.stay_on_pro_button);
    this.title = require(rootView, R.id.title);
    this.tryBusinessTrialButton = require(rootView, R.id.try_business_trial_button);
    this.tryTeamTrialButton = require(rootView, R.id.try_team_trial_button);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfTrialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists. With attachToParent false, parent may be null and
    // the root is returned unattached.
    View root = inflater.inflate(R.layout.end_of_trial_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfTrialScreenBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a FrameLayout fails at once with
    // ClassCastException, before any children are checked.
    return new EndOfTrialScreenBinding((FrameLayout) rootView);
  }

  @NonNull
  private static <T extends View> T require(@NonNull View rootView, int id) {
    // T comes from the assignment target, so a view of the wrong class fails with
    // ClassCastException at the caller's assignment rather than with the missing-view message.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
