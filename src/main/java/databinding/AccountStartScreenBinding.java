/*
 * Typed handles to the account_start_screen layout. bind looks up twenty required children by id
 * in a fixed order, wrapping the action bar in its own AccountActionBarBinding. Only after every
 * lookup succeeds does it build the instance, so each field is set and non-null. inflate is the
 * usual entry point: it inflates the layout, attaches it if asked, and delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.server.auditor.ssh.client.R;

/**
 * Only bind creates an instance, through the private constructor, after every lookup has
 * succeeded.
 */
public final class AccountStartScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, so the bar's children are reached as
   * actionBar.backButton and so on.
   */
  @NonNull
  public final AccountActionBarBinding actionBar;

  @NonNull
  public final AppCompatTextView change2faStateItem;

  @NonNull
  public final AppCompatTextView changeEmailItem;

  @NonNull
  public final AppCompatTextView changePasswordItem;

  @NonNull
  public final AppCompatTextView expireInfoLabel;

  @NonNull
  public final AppCompatTextView lastSyncDateLabel;

  @NonNull
  public final MaterialButton manageSubscriptionButton;

  @NonNull
  public final AppCompatTextView oneLineSubscriptionInfoLabel;

  @NonNull
  public final MaterialButton restoreSubscriptionButton;

  @NonNull
  public final AppCompatTextView restoreSubscriptionItem;

  @NonNull
  public final AppCompatTextView syncLabel;

  @NonNull
  public final AppCompatTextView syncNowItem;

  @NonNull
  public final AppCompatTextView logoutItem;

  @NonNull
  public final AppCompatTextView devicesItem;

  /**
   * syncRow is a text view separate from syncSwitch; the two are found under different ids.
   */
  @NonNull
  public final AppCompatTextView syncRow;

  /**
   * Typed as MaterialSwitch, so its checked state is read and set on this field directly.
   */
  @NonNull
  public final MaterialSwitch syncSwitch;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final LinearLayout upgradeButtonLayout;

  @NonNull
  public final AppCompatImageView upgradeIcon;

  @NonNull
  public final AppCompatTextView verifyEmailItem;

  /**
   * Fourteen of these parameters are AppCompatTextView, so the call in bind must keep this exact
   * order; swapping two of them still compiles and wires the wrong views.
   */
  private AccountStartScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountActionBarBinding actionBar, @NonNull AppCompatTextView change2faStateItem,
      @NonNull AppCompatTextView changeEmailItem, @NonNull AppCompatTextView changePasswordItem,
      @NonNull AppCompatTextView expireInfoLabel, @NonNull AppCompatTextView lastSyncDateLabel,
      @NonNull MaterialButton manageSubscriptionButton,
      @NonNull AppCompatTextView oneLineSubscriptionInfoLabel,
      @NonNull MaterialButton restoreSubscriptionButton,
      @NonNull AppCompatTextView restoreSubscriptionItem, @NonNull AppCompatTextView syncLabel,
      @NonNull AppCompatTextView syncNowItem, @NonNull AppCompatTextView logoutItem,
      @NonNull AppCompatTextView devicesItem,
      @NonNull AppCompatTextView syncRow,
      @NonNull MaterialSwitch syncSwitch, @NonNull AppCompatTextView titleLabel,
      @NonNull LinearLayout upgradeButtonLayout, @NonNull AppCompatImageView upgradeIcon,
      @NonNull AppCompatTextView verifyEmailItem) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.change2faStateItem = change2faStateItem;
    this.changeEmailItem = changeEmailItem;
    this.changePasswordItem = changePasswordItem;
    this.expireInfoLabel = expireInfoLabel;
    this.lastSyncDateLabel = lastSyncDateLabel;
    this.manageSubscriptionButton = manageSubscriptionButton;
    this.oneLineSubscriptionInfoLabel = oneLineSubscriptionInfoLabel;
    this.restoreSubscriptionButton = restoreSubscriptionButton;
    this.restoreSubscriptionItem = restoreSubscriptionItem;
    this.syncLabel = syncLabel;
    this.syncNowItem = syncNowItem;
    this.logoutItem = logoutItem;
    this.devicesItem = devicesItem;
    this.syncRow = syncRow;
    this.syncSwitch = syncSwitch;
    this.titleLabel = titleLabel;
    this.upgradeButtonLayout = upgradeButtonLayout;
    this.upgradeIcon = upgradeIcon;
    this.verifyEmailItem = verifyEmailItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout, the view to put on screen.
    return rootView;
  }

  @NonNull
  public static AccountStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added by hand below; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.account_start_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStartScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming the view it wanted, so only the first missing
    // view in lookup order is reported.
    missingId: {
      id = R.id.action_bar;
      // Looked up as a plain View because it is passed to AccountActionBarBinding.bind rather than
      // stored.
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }
      // A child missing inside the action bar throws from that bind with its own id, outside this
      // labeled block.
      AccountActionBarBinding actionBar = AccountActionBarBinding.bind(actionBarView);

      id = R.id.change2fa_state_item;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a layout view of another class throws ClassCastException instead of breaking to missingId.
      AppCompatTextView change2faStateItem = ViewBindings.findChildViewById(rootView, id);
      if (change2faStateItem == null) {
        break missingId;
      }

      id = R.id.change_email_item;
      AppCompatTextView changeEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailItem == null) {
        break missingId;
      }

      id = R.id.change_password_item;
      AppCompatTextView changePasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordItem == null) {
        break missingId;
      }

      id = R.id.expire_info_label;
      AppCompatTextView expireInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (expireInfoLabel == null) {
        break missingId;
      }

      id = R.id.last_sync_date_label;
      AppCompatTextView lastSyncDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncDateLabel == null) {
        break missingId;
      }

      id = R.id.manage_subscription_button;
      MaterialButton manageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.one_line_subscription_info_label;
      AppCompatTextView oneLineSubscriptionInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (oneLineSubscriptionInfoLabel == null) {
        break missingId;
      }

      id = R.id.restore_subscription_button;
      // restoreSubscriptionButton and restoreSubscriptionItem are distinct views under distinct
      // ids, a MaterialButton and a text view, and both must exist.
      MaterialButton restoreSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.restore_subscription_item;
      AppCompatTextView restoreSubscriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (restoreSubscriptionItem == null) {
        break missingId;
      }

      id = R.id.sync_label;
      AppCompatTextView syncLabel = ViewBindings.findChildViewById(rootView, id);
      if (syncLabel == null) {
        break missingId;
      }

      id = R.id.sync_now_item;
      AppCompatTextView syncNowItem = ViewBindings.findChildViewById(rootView, id);
      if (syncNowItem == null) {
        break missingId;
      }

      // The lookup order decides only which missing id is reported first; the constructor call
      // below sets each field by position.
      id = R.id.logout_item;
      AppCompatTextView logoutItem = ViewBindings.findChildViewById(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }

      id = R.id.devices_item;
      AppCompatTextView devicesItem = ViewBindings.findChildViewById(rootView, id);
      if (devicesItem == null) {
        break missingId;
      }

      id = R.id.sync_row;
      AppCompatTextView syncRow = ViewBindings.findChildViewById(rootView, id);
      if (syncRow == null) {
        break missingId;
      }

      id = R.id.sync_switch;
      // syncSwitch is the only MaterialSwitch here; any other view class under sync_switch fails
      // the cast at this line.
      MaterialSwitch syncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (syncSwitch == null) {
        break missingId;
      }

      id = R.id.title_label;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.upgrade_button_layout;
      LinearLayout upgradeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_icon;
      AppCompatImageView upgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIcon == null) {
        break missingId;
      }

      id = R.id.verify_email_item;
      AppCompatTextView verifyEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailItem == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another type fails here with ClassCastException rather than with a missing-view error.
      return new AccountStartScreenBinding((ConstraintLayout) rootView, actionBar,
          change2faStateItem, changeEmailItem, changePasswordItem, expireInfoLabel,
          lastSyncDateLabel, manageSubscriptionButton, oneLineSubscriptionInfoLabel,
          restoreSubscriptionButton, restoreSubscriptionItem, syncLabel, syncNowItem, logoutItem, devicesItem, syncRow,
          syncSwitch, titleLabel, upgradeButtonLayout, upgradeIcon, verifyEmailItem);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the failed
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException keeps bind from ever returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
