/*
 * Binds a ConstraintLayout root to typed references for three MaterialButtons and four Guidelines
 * that are found by id beneath it. bind checks each lookup in turn and throws with the resource
 * name of the first absent view. Only when all seven views are present does it cast the root and
 * build the instance, whose final fields then never change.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class PlanUpgradeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Guideline fields draw nothing; code can move them at runtime through these
   * references.
   */
  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialButton downgradeButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton includedButton;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private PlanUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuide,
      @NonNull MaterialButton downgradeButton, @NonNull Guideline endGuide,
      @NonNull MaterialButton includedButton, @NonNull MaterialButton laterButton,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.downgradeButton = downgradeButton;
    this.endGuide = endGuide;
    this.includedButton = includedButton;
    this.laterButton = laterButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup, so after a break it holds the id that failed. For example, if a
   * layout has the first four views but lacks later_button, that id is reported and start_guide
   * and top_guide are never checked. The cast to ConstraintLayout comes last and throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static PlanUpgradeBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if that view is missing
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.downgrade_button;
      MaterialButton downgradeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.downgrade_button);
      if (downgradeButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.included_button;
      MaterialButton includedButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.included_button);
      if (includedButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      MaterialButton laterButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.later_button);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
      if (topGuide == null) {
        break missingId;
      }

      return new PlanUpgradeBinding((ConstraintLayout) rootView, bottomGuide, downgradeButton,
          endGuide, includedButton, laterButton, startGuide, topGuide);
    }
    // This is reached only by a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
