/*
 * Binds a layout root to typed references where only some views are required. The action bar
 * container, three MaterialButtons and two TextViews must be present, while four Guidelines, a
 * CardView and a NestedScrollView may be absent and are then left null. inflate builds the layout
 * and calls bind. bind checks the required lookups in order and throws with the resource name of
 * the first absent one, and passes the optional ones through as found. The root stays a plain
 * View, so no root type is enforced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class Totp2faCopyCodeBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBarBinding3 actionBar;

  @Nullable
  public final Guideline bottomGuideline;

  @Nullable
  public final CardView contentCard;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton copyButton;

  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final MaterialButton open2faProviderAppButton;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final NestedScrollView scrollView;

  @Nullable
  public final Guideline topGuideline;

  @NonNull
  public final TextView totp2faCodeField;

  @NonNull
  public final TextView totp2faCopyCodeDescription;

  /**
   * Takes the optional views as possibly null and stores them unchanged beside the required ones.
   */
  private Totp2faCopyCodeBinding(@NonNull View rootView, @NonNull ActionBarBinding3 actionBar,
      @Nullable Guideline bottomGuideline, @Nullable CardView contentCard,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton copyButton,
      @Nullable Guideline leftGuideline, @NonNull MaterialButton open2faProviderAppButton,
      @Nullable Guideline rightGuideline, @Nullable NestedScrollView scrollView,
      @Nullable Guideline topGuideline, @NonNull TextView totp2faCodeField,
      @NonNull TextView totp2faCopyCodeDescription) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuideline = bottomGuideline;
    this.contentCard = contentCard;
    this.continueButton = continueButton;
    this.copyButton = copyButton;
    this.leftGuideline = leftGuideline;
    this.open2faProviderAppButton = open2faProviderAppButton;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
    this.totp2faCodeField = totp2faCodeField;
    this.totp2faCopyCodeDescription = totp2faCopyCodeDescription;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the parent only supplies layout parameters, then attaches by hand;
   * attachToParent true needs a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static Totp2faCopyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.totp_2fa_copy_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Totp2faCopyCodeBinding bind(@NonNull View rootView) {
    // id of the required view currently looked up, reported if that view is missing;
    // guidelines, the card and the scroll view are optional in this layout
    int id;
    // Optional lookups never assign id, so id keeps pointing at the last required view checked,
    // and a null optional view never ends the block.
    missingId: {
      id = com.server.auditor.ssh.client.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }
      // Binding the included action bar here means a fault inside it is thrown by that nested bind
      // before any other view of this layout is checked.
      ActionBarBinding3 binding3Actionbar3 = ActionBarBinding3.bind(actionBar);

      // Left unchecked: if bottom_guideline is absent, this just yields null.
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guideline);

      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.content_card);

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.continue_button);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      MaterialButton copyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.copy_button);
      if (copyButton == null) {
        break missingId;
      }

      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_guideline);

      // Example: if continue_button and copy_button are present but open_2fa_provider_app_button
      // is absent, id was set to that id just before the lookup, so the exception names it rather
      // than left_guideline, whose lookup in between never touched id.
      id = R.id.open_2fa_provider_app_button;
      MaterialButton open2faProviderAppButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.open_2fa_provider_app_button);
      if (open2faProviderAppButton == null) {
        break missingId;
      }

      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_guideline);

      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);

      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guideline);

      id = R.id.totp_2fa_code_field;
      TextView totp2faCodeField = (TextView) ViewBindings.findChildViewById(rootView, R.id.totp_2fa_code_field);
      if (totp2faCodeField == null) {
        break missingId;
      }

      id = R.id.totp_2fa_copy_code_description;
      TextView totp2faCopyCodeDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.totp_2fa_copy_code_description);
      if (totp2faCopyCodeDescription == null) {
        break missingId;
      }

      // rootView is passed without a cast, so no ClassCastException can come from the root type in
      // this binding.
      return new Totp2faCopyCodeBinding(rootView, binding3Actionbar3, bottomGuideline, contentCard,
          continueButton, copyButton, leftGuideline, open2faProviderAppButton, rightGuideline,
          scrollView, topGuideline, totp2faCodeField, totp2faCopyCodeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
