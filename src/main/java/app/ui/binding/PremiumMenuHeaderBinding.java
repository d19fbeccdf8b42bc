/*
 * Binds the premium_menu_header layout: an avatar image, email and initial-letter text views, a
 * loading indicator, a notification bell view, an upgrade icon and three badge views, all under a
 * ConstraintLayout root. Both inflate overloads feed bind, which checks the nine child IDs in a
 * fixed order. It builds the holder only when all nine are found, and otherwise throws a
 * NullPointerException naming the first one missing. All fields are final, so this holder keeps
 * the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

public final class PremiumMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView firstLetter;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final NotificationBellView notificationBell;

  /**
   * The badges are bound as plain View, so any view class under these IDs satisfies the lookup.
   * Callers get no widget-specific methods on them.
   */
  @NonNull
  public final View proBadge;

  @NonNull
  public final AppCompatImageView smallUpgradeIcon;

  @NonNull
  public final View starterBadge;

  @NonNull
  public final View trialBadge;

  private PremiumMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull TextView email, @NonNull TextView firstLetter,
      @NonNull ProgressBar loadingIndicator, @NonNull NotificationBellView notificationBell,
      @NonNull View proBadge, @NonNull AppCompatImageView smallUpgradeIcon,
      @NonNull View starterBadge, @NonNull View trialBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.email = email;
    this.firstLetter = firstLetter;
    this.loadingIndicator = loadingIndicator;
    this.notificationBell = notificationBell;
    this.proBadge = proBadge;
    this.smallUpgradeIcon = smallUpgradeIcon;
    this.starterBadge = starterBadge;
    this.trialBadge = trialBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent gives the root no container layout params, and false leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params during inflation. Attaching happens in
    // the next step through addView, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.premium_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before looking it up, so an early break leaves id naming the
    // failing view. For example, a missing notification_bell stops the checks there, and pro_badge
    // and the views after it are never looked up.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_letter;
      TextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      // The lookup is cast to the app's own NotificationBellView type. A view of another class
      // under notification_bell would fail that type conversion rather than return null.
      NotificationBellView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.pro_badge;
      View proBadge = ViewBindings.findChildViewById(rootView, id);
      if (proBadge == null) {
        break missingId;
      }

      id = R.id.small_upgrade_icon;
      AppCompatImageView smallUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.starter_badge;
      View starterBadge = ViewBindings.findChildViewById(rootView, id);
      if (starterBadge == null) {
        break missingId;
      }

      id = R.id.trial_badge;
      View trialBadge = ViewBindings.findChildViewById(rootView, id);
      if (trialBadge == null) {
        break missingId;
      }

      // All nine lookups returned non-null by this point. The root must additionally be a
      // ConstraintLayout for this cast to succeed.
      return new PremiumMenuHeaderBinding((ConstraintLayout) rootView, avatar, email, firstLetter,
          loadingIndicator, notificationBell, proBadge, smallUpgradeIcon, starterBadge, trialBadge);
    }
    // This is reached only by breaking out of the labeled block. The resource name of the ID left
    // in id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
