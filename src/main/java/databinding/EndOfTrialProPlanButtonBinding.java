/*
 * Binds a view holding a discount label and two price buttons under a LinearLayout. With no
 * inflate method, it can only be bound to a view inflated elsewhere. EndOfTrialScreenBinding binds
 * it to its pro_plan_button child.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class EndOfTrialProPlanButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final MaterialButton monthlyPrice;

  @NonNull
  public final MaterialButton yearlyPrice;

  private EndOfTrialProPlanButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountLabel, @NonNull MaterialButton monthlyPrice,
      @NonNull MaterialButton yearlyPrice) {
    this.rootView = rootView;
    this.discountLabel = discountLabel;
    this.monthlyPrice = monthlyPrice;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is the included subtree's root, so lookups stay inside it and cannot pick up
   * same-named IDs elsewhere on the screen.
   */
  @NonNull
  public static EndOfTrialProPlanButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      MaterialButton monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      MaterialButton yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      // If any of the three is missing, the exception also propagates out of
      // EndOfTrialScreenBinding's constructor.
      return new EndOfTrialProPlanButtonBinding((LinearLayout) rootView, discountLabel,
          monthlyPrice, yearlyPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
