/*
 * Binds the twelve required child views of R.layout.new_crypto_before_proceed_layout to final
 * fields under a ConstraintLayout root. inflate produces the view tree and passes its root to
 * bind. bind resolves each id in field order, builds the binding once all are found, and otherwise
 * throws with the name of the first missing id. The binding only finds and holds views: it sets no
 * text, listener or adapter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class NewCryptoBeforeProceedBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to ConstraintLayout, so any
   * other root class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView beforeProceedCommonMessage;

  @NonNull
  public final AppCompatTextView beforeProceedDevicesAttentionMessage;

  @NonNull
  public final AppCompatTextView beforeProceedMembersAttentionMessage;

  /**
   * Declared as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * devicesList and membersList are returned as found; bind sets no adapter or layout manager on
   * either list.
   */
  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final MaterialButton iWillUpdateButton;

  /**
   * The two Guideline fields come from ids spelled left_guidline and right_guidline; changing the
   * layout ids means changing those lookups too.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Called only from bind once every lookup has succeeded, so no field is ever null.
   */
  private NewCryptoBeforeProceedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton,
      @NonNull AppCompatTextView beforeProceedCommonMessage,
      @NonNull AppCompatTextView beforeProceedDevicesAttentionMessage,
      @NonNull AppCompatTextView beforeProceedMembersAttentionMessage,
      @NonNull View bottomDivider, @NonNull RecyclerView devicesList,
      @NonNull MaterialButton iWillUpdateButton, @NonNull Guideline leftGuideline,
      @NonNull RecyclerView membersList, @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.beforeProceedCommonMessage = beforeProceedCommonMessage;
    this.beforeProceedDevicesAttentionMessage = beforeProceedDevicesAttentionMessage;
    this.beforeProceedMembersAttentionMessage = beforeProceedMembersAttentionMessage;
    this.bottomDivider = bottomDivider;
    this.devicesList = devicesList;
    this.iWillUpdateButton = iWillUpdateButton;
    this.leftGuideline = leftGuideline;
    this.membersList = membersList;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is given attachToRoot false so that it returns the layout root itself, which bind
   * needs; parent, if given, still provides layout params. Manual attachment needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static NewCryptoBeforeProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_crypto_before_proceed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing id, so a layout missing several views reports only the
   * earliest one in this order. Each lookup also casts to its declared type, which throws
   * ClassCastException if the view is of another class.
   */
  @NonNull
  public static NewCryptoBeforeProceedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.before_proceed_common_message;
      AppCompatTextView beforeProceedCommonMessage = ViewBindings.findChildViewById(rootView, id);
      if (beforeProceedCommonMessage == null) {
        break missingId;
      }

      id = R.id.before_proceed_devices_attention_message;
      AppCompatTextView beforeProceedDevicesAttentionMessage = ViewBindings.findChildViewById(rootView, id);
      if (beforeProceedDevicesAttentionMessage == null) {
        break missingId;
      }

      id = R.id.before_proceed_members_attention_message;
      AppCompatTextView beforeProceedMembersAttentionMessage = ViewBindings.findChildViewById(rootView, id);
      if (beforeProceedMembersAttentionMessage == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.devices_list;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.i_will_update_button;
      MaterialButton iWillUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (iWillUpdateButton == null) {
        break missingId;
      }

      // Example: if left_guidline is absent, id holds R.id.left_guidline when the block is left,
      // and the error names that resource.
      id = R.id.left_guidline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.members_list;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.right_guidline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported one.
      id = com.server.auditor.ssh.client.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve views exist; the root cast is the last step that can fail.
      return new NewCryptoBeforeProceedBinding((ConstraintLayout) rootView, backButton,
          beforeProceedCommonMessage, beforeProceedDevicesAttentionMessage,
          beforeProceedMembersAttentionMessage, bottomDivider, devicesList, iWillUpdateButton,
          leftGuideline, membersList, rightGuideline, scrollView, title);
    }
    // Turns the failing id into its resource name and reports it as a NullPointerException, so a
    // bad layout fails at bind time rather than at a later view access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
