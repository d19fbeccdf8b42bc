/*
 * Binds an introductory offer screen: a ConstraintLayout holding annual and monthly radio buttons
 * in a radio group, a close image, a payment charge text, a title and a try-free button. inflate
 * creates the tree and passes it to bind. bind resolves the seven children in alphabetical ID
 * order. The holder exists only when every lookup succeeds, so each public field is non-null for
 * its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton annualIntroductoryOffer;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RadioGroup introductoryOffersGroup;

  @NonNull
  public final RadioButton monthlyIntroductoryOffer;

  @NonNull
  public final TextView paymentChargeInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton tryFreeButton;

  /**
   * The constructor is private, so instances come only from bind, after all seven lookups have
   * passed.
   */
  private IntroductoryOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton annualIntroductoryOffer, @NonNull AppCompatImageView closeButton,
      @NonNull RadioGroup introductoryOffersGroup, @NonNull RadioButton monthlyIntroductoryOffer,
      @NonNull TextView paymentChargeInfo, @NonNull TextView title,
      @NonNull MaterialButton tryFreeButton) {
    this.rootView = rootView;
    this.annualIntroductoryOffer = annualIntroductoryOffer;
    this.closeButton = closeButton;
    this.introductoryOffersGroup = introductoryOffersGroup;
    this.monthlyIntroductoryOffer = monthlyIntroductoryOffer;
    this.paymentChargeInfo = paymentChargeInfo;
    this.title = title;
    this.tryFreeButton = tryFreeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductoryOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroductoryOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens solely in the
    // addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.introductory_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroductoryOfferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches from the root, not from the radio group. The binding resolves both
    // radio buttons and the group independently and does not check how they are nested. If
    // annual_introductory_offer is missing, it is reported and none of the later six lookups run.
    missingId: {
      id = R.id.annual_introductory_offer;
      RadioButton annualIntroductoryOffer = ViewBindings.findChildViewById(rootView, id);
      if (annualIntroductoryOffer == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The group is fetched as a RadioGroup. A view with this ID of another type throws
      // ClassCastException on assignment instead of reaching the missing-ID message.
      id = R.id.introductory_offers_group;
      RadioGroup introductoryOffersGroup = ViewBindings.findChildViewById(rootView, id);
      if (introductoryOffersGroup == null) {
        break missingId;
      }

      id = R.id.monthly_introductory_offer;
      RadioButton monthlyIntroductoryOffer = ViewBindings.findChildViewById(rootView, id);
      if (monthlyIntroductoryOffer == null) {
        break missingId;
      }

      id = R.id.payment_charge_info;
      TextView paymentChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentChargeInfo == null) {
        break missingId;
      }

      // The ID is the generic name title. Only a matching view found below rootView satisfies this
      // lookup, and a missing one is reported through the same exception path.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_free_button;
      MaterialButton tryFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (tryFreeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException. The seven
      // views are passed in the same order the constructor declares them.
      return new IntroductoryOfferBinding((ConstraintLayout) rootView, annualIntroductoryOffer,
          closeButton, introductoryOffersGroup, monthlyIntroductoryOffer, paymentChargeInfo, title,
          tryFreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
