/*
 * Binds the account context popup layout to typed fields: a CardView root, two ConstraintLayout
 * rows and six text views. Both inflate overloads build the view tree and then hand it to bind,
 * and callers that already have the views can call bind directly. bind looks up all eight child
 * ids in a fixed order and stops at the first one it cannot find, so a binding only exists when
 * every view was found. The private constructor sets each field once, so a binding keeps pointing
 * at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class AccountContextPopupMenuBinding {
  /**
   * Top view of the layout, returned by getRoot; it is typed CardView because bind casts the root
   * to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView changeEmailItem;

  @NonNull
  public final AppCompatTextView lastSyncDateItem;

  @NonNull
  public final AppCompatTextView reloadDataItem;

  @NonNull
  public final ConstraintLayout syncNowItem;

  @NonNull
  public final AppCompatTextView syncNowTitleItem;

  @NonNull
  public final ConstraintLayout twoFaItem;

  @NonNull
  public final AppCompatTextView twoFaStateItem;

  @NonNull
  public final AppCompatTextView twoFaTitleItem;

  /**
   * Only bind calls this, and only after every lookup succeeded, which is what makes the NonNull
   * marks on the fields hold.
   */
  private AccountContextPopupMenuBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView changeEmailItem, @NonNull AppCompatTextView lastSyncDateItem,
      @NonNull AppCompatTextView reloadDataItem, @NonNull ConstraintLayout syncNowItem,
      @NonNull AppCompatTextView syncNowTitleItem, @NonNull ConstraintLayout twoFaItem,
      @NonNull AppCompatTextView twoFaStateItem, @NonNull AppCompatTextView twoFaTitleItem) {
    this.rootView = rootView;
    this.changeEmailItem = changeEmailItem;
    this.lastSyncDateItem = lastSyncDateItem;
    this.reloadDataItem = reloadDataItem;
    this.syncNowItem = syncNowItem;
    this.syncNowTitleItem = syncNowTitleItem;
    this.twoFaItem = twoFaItem;
    this.twoFaStateItem = twoFaStateItem;
    this.twoFaTitleItem = twoFaTitleItem;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContextPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountContextPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent rather than the layout's own root when attachToRoot is true; the parent, if given,
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.account_context_popup_menu, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountContextPopupMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // id that was not found.
    missingId: {
      id = R.id.change_email_item;
      AppCompatTextView changeEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailItem == null) {
        break missingId;
      }

      id = R.id.last_sync_date_item;
      AppCompatTextView lastSyncDateItem = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncDateItem == null) {
        break missingId;
      }

      id = R.id.reload_data_item;
      AppCompatTextView reloadDataItem = ViewBindings.findChildViewById(rootView, id);
      if (reloadDataItem == null) {
        break missingId;
      }

      id = R.id.sync_now_item;
      ConstraintLayout syncNowItem = ViewBindings.findChildViewById(rootView, id);
      if (syncNowItem == null) {
        break missingId;
      }

      id = R.id.sync_now_title_item;
      AppCompatTextView syncNowTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (syncNowTitleItem == null) {
        break missingId;
      }

      id = R.id.two_fa_item;
      ConstraintLayout twoFaItem = ViewBindings.findChildViewById(rootView, id);
      if (twoFaItem == null) {
        break missingId;
      }

      id = R.id.two_fa_state_item;
      AppCompatTextView twoFaStateItem = ViewBindings.findChildViewById(rootView, id);
      if (twoFaStateItem == null) {
        break missingId;
      }

      id = R.id.two_fa_title_item;
      AppCompatTextView twoFaTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (twoFaTitleItem == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new AccountContextPopupMenuBinding((CardView) rootView, changeEmailItem,
          lastSyncDateItem, reloadDataItem, syncNowItem, syncNowTitleItem, twoFaItem, twoFaStateItem,
          twoFaTitleItem);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so a missing
    // sync_now_item shows up by that name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
