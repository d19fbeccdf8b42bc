/*
 * Binds an already inflated password-strength view to typed fields: a strength bar with its label
 * and bars layout, a Flow helper, two suggestions, a warning, and the breach-check text, FAQ text,
 * progress bar, label and layout. bind is the only way to get an instance, so the caller must
 * inflate or include the layout first and pass its root in. bind looks up twelve children by id in
 * a fixed order and casts the root itself for rootLayout. The first lookup that returns null ends
 * the chain with a NullPointerException naming that id. This class has no getRoot, so the root is
 * reached through rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.PasswordStrengthBar;

/**
 * Every field is final and set once by the private constructor.
 */
public final class PasswordStrengthViewBinding {
  /**
   * Private and without a getter in this class; rootLayout holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView checkPasswordBreach;

  @NonNull
  public final AppCompatTextView firstSuggestion;

  @NonNull
  public final AppCompatTextView passwordBreachFaq;

  @NonNull
  public final ProgressBar passwordBreachProgressBar;

  @NonNull
  public final AppCompatTextView passwordBreachProgressLabel;

  @NonNull
  public final LinearLayout passwordBreachProgressLayout;

  @NonNull
  public final PasswordStrengthBar passwordStrengthBar;

  @NonNull
  public final LinearLayoutCompat passwordStrengthBarsLayout;

  /**
   * A ConstraintLayout helper that positions the views it references; it is looked up by id like
   * the widgets.
   */
  @NonNull
  public final Flow passwordStrengthFlow;

  /**
   * Same object as rootView, obtained by casting the bound root instead of an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView secondSuggestion;

  @NonNull
  public final AppCompatTextView strengthBarLabel;

  @NonNull
  public final AppCompatTextView warning;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private PasswordStrengthViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView checkPasswordBreach, @NonNull AppCompatTextView firstSuggestion,
      @NonNull AppCompatTextView passwordBreachFaq, @NonNull ProgressBar passwordBreachProgressBar,
      @NonNull AppCompatTextView passwordBreachProgressLabel,
      @NonNull LinearLayout passwordBreachProgressLayout,
      @NonNull PasswordStrengthBar passwordStrengthBar,
      @NonNull LinearLayoutCompat passwordStrengthBarsLayout,
      @NonNull Flow passwordStrengthFlow, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView secondSuggestion, @NonNull AppCompatTextView strengthBarLabel,
      @NonNull AppCompatTextView warning) {
    this.rootView = rootView;
    this.checkPasswordBreach = checkPasswordBreach;
    this.firstSuggestion = firstSuggestion;
    this.passwordBreachFaq = passwordBreachFaq;
    this.passwordBreachProgressBar = passwordBreachProgressBar;
    this.passwordBreachProgressLabel = passwordBreachProgressLabel;
    this.passwordBreachProgressLayout = passwordBreachProgressLayout;
    this.passwordStrengthBar = passwordStrengthBar;
    this.passwordStrengthBarsLayout = passwordStrengthBarsLayout;
    this.passwordStrengthFlow = passwordStrengthFlow;
    this.rootLayout = rootLayout;
    this.secondSuggestion = secondSuggestion;
    this.strengthBarLabel = strengthBarLabel;
    this.warning = warning;
  }

  @NonNull
  public static PasswordStrengthViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that failed.
    int id;
    // A break from any lookup skips the return and falls through to the throw below.
    missingId: {
      id = R.id.check_password_breach;
      AppCompatTextView checkPasswordBreach = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkPasswordBreach == null) {
        break missingId;
      }

      id = R.id.first_suggestion;
      AppCompatTextView firstSuggestion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstSuggestion == null) {
        break missingId;
      }

      id = R.id.password_breach_faq;
      AppCompatTextView passwordBreachFaq = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachFaq == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_bar;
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
      // The progress layout is cast to LinearLayout, while passwordStrengthBarsLayout below is
      // cast to LinearLayoutCompat; each cast has to match that view's type in the layout.
      LinearLayout passwordBreachProgressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressLayout == null) {
        break missingId;
      }

      id = R.id.password_strength_bar;
      PasswordStrengthBar passwordStrengthBar = (PasswordStrengthBar) ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthBar == null) {
        break missingId;
      }

      id = R.id.password_strength_bars_layout;
      LinearLayoutCompat passwordStrengthBarsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthBarsLayout == null) {
        break missingId;
      }

      id = R.id.password_strength_flow;
      // The Flow is resolved by id like any child view; a missing id breaks out like the widget
      // lookups.
      Flow passwordStrengthFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthFlow == null) {
        break missingId;
      }

      // Uses a cast instead of a lookup; a root that isn't a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.second_suggestion;
      AppCompatTextView secondSuggestion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondSuggestion == null) {
        break missingId;
      }

      id = R.id.strength_bar_label;
      AppCompatTextView strengthBarLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (strengthBarLabel == null) {
        break missingId;
      }

      id = R.id.warning;
      AppCompatTextView warning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters, so the two fields always
      // refer to one object.
      return new PasswordStrengthViewBinding(rootLayout, checkPasswordBreach,
          firstSuggestion, passwordBreachFaq, passwordBreachProgressBar,
          passwordBreachProgressLabel, passwordBreachProgressLayout, passwordStrengthBar,
          passwordStrengthBarsLayout, passwordStrengthFlow, rootLayout, secondSuggestion,
          strengthBarLabel, warning);
    }
    // getResourceName yields the full package:type/entry name; a failed warning lookup, for
    // example, gives a message ending in id/warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
