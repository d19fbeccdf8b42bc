/*
 * Gives typed access to the password strength and breach-check views inside a ConstraintLayout
 * root. Only bind is offered, so the caller passes a view that is already inflated. bind looks up
 * eight children in a fixed order and casts the root itself for the container field. It builds an
 * instance only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.PasswordStrengthBar;
import androidx.viewbinding.ViewBindings;

public final class PasswordStrengthBinding {
  /**
   * The view passed to bind, returned by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView checkPasswordBreach;

  @NonNull
  public final ProgressBar passwordBreachProgressBar;

  @NonNull
  public final AppCompatTextView passwordBreachProgressLabel;

  @NonNull
  public final LinearLayout passwordBreachProgressLayout;

  @NonNull
  public final PasswordStrengthBar passwordStrengthBar;

  @NonNull
  public final Flow passwordStrengthFlow;

  /**
   * Same object as rootView, because bind casts the root for this field instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView suggestion;

  @NonNull
  public final AppCompatTextView warning;

  private PasswordStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView checkPasswordBreach, @NonNull ProgressBar passwordBreachProgressBar,
      @NonNull AppCompatTextView passwordBreachProgressLabel,
      @NonNull LinearLayout passwordBreachProgressLayout,
      @NonNull PasswordStrengthBar passwordStrengthBar, @NonNull Flow passwordStrengthFlow,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView suggestion,
      @NonNull AppCompatTextView warning) {
    this.rootView = rootView;
    this.checkPasswordBreach = checkPasswordBreach;
    this.passwordBreachProgressBar = passwordBreachProgressBar;
    this.passwordBreachProgressLabel = passwordBreachProgressLabel;
    this.passwordBreachProgressLayout = passwordBreachProgressLayout;
    this.passwordStrengthBar = passwordStrengthBar;
    this.passwordStrengthFlow = passwordStrengthFlow;
    this.container = container;
    this.suggestion = suggestion;
    this.warning = warning;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass a ConstraintLayout containing all the listed ids. No inflation happens
   * here.
   */
  @NonNull
  public static PasswordStrengthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break ends this block early, skipping the constructor and leaving id on the lookup that
    // returned null.
    missingId: {
      id = R.id.check_password_breach;
      AppCompatTextView checkPasswordBreach = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkPasswordBreach == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_bar;
      // The cast comes before the null check. A view of another type under this id throws
      // ClassCastException instead of the missing-view message.
      ProgressBar passwordBreachProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressBar == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_label;
      AppCompatTextView passwordBreachProgressLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressLabel == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_layout;
      LinearLayout passwordBreachProgressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressLayout == null) {
        break missingId;
      }

      id = R.id.password_strength_bar;
      PasswordStrengthBar passwordStrengthBar = (PasswordStrengthBar) ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthBar == null) {
        break missingId;
      }

      id = R.id.password_strength_flow;
      Flow passwordStrengthFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthFlow == null) {
        break missingId;
      }

      // Casting the root here, between lookups, means a non-ConstraintLayout root fails with
      // ClassCastException only after the first six lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.suggestion;
      AppCompatTextView suggestion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      id = R.id.warning;
      AppCompatTextView warning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, so both refer to the
      // same view.
      return new PasswordStrengthBinding((ConstraintLayout) rootView, checkPasswordBreach,
          passwordBreachProgressBar, passwordBreachProgressLabel, passwordBreachProgressLayout,
          passwordStrengthBar, passwordStrengthFlow, container, suggestion, warning);
    }
    // Example: if all views through password_strength_flow are found but suggestion is not, id
    // equals R.id.suggestion. The message names suggestion, and warning is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
