/*
 * Binds the twenty required child views of R.layout.keychain_actions_popup to public final fields
 * under a CoordinatorLayout root. inflate creates the layout and passes its root to bind, and so
 * does any caller that inflated it elsewhere. bind resolves the ids one by one in field order and
 * constructs the binding only if none is missing; otherwise it throws a NullPointerException
 * naming the first missing id. Most fields come in container, icon and text triples. Nothing in
 * the class changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

public final class KeychainActionsPopupBinding {
  /**
   * Layout root returned by getRoot. It is a CoordinatorLayout only because bind casts the
   * supplied view to that class; a root of another class throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Five entries follow the same shape, each a LinearLayoutCompat container with an
   * AppCompatImageView icon and an AppCompatTextView label: add identity, generate biometric key,
   * generate key, import key and paste key. Each of the three views is found by its own id, so the
   * binding records no link between an icon and its container.
   */
  @NonNull
  public final LinearLayoutCompat addIdentityAction;

  @NonNull
  public final AppCompatImageView addIdentityIcon;

  @NonNull
  public final AppCompatTextView addIdentityText;

  @NonNull
  public final AppCompatTextView addToKeychainTitle;

  @NonNull
  public final LinearLayoutCompat generateBiometricKeyAction;

  @NonNull
  public final AppCompatImageView generateBiometricKeyIcon;

  @NonNull
  public final AppCompatTextView generateBiometricKeyText;

  @NonNull
  public final LinearLayoutCompat generateKeyAction;

  @NonNull
  public final AppCompatImageView generateKeyIcon;

  @NonNull
  public final AppCompatTextView generateKeyText;

  @NonNull
  public final LinearLayoutCompat importKeyAction;

  @NonNull
  public final AppCompatImageView importKeyIcon;

  @NonNull
  public final AppCompatTextView importKeyText;

  /**
   * The scroll view, vertical layout and nestedLayout are found by id anywhere below the root; the
   * binding keeps flat references and does not record how they nest.
   */
  @NonNull
  public final NestedScrollView keychainActionsScrollView;

  @NonNull
  public final LinearLayoutCompat keychainActionsVerticalLayout;

  /**
   * Declared as the Material BottomSheetDragHandleView type, so bind requires the view under this
   * id to be of that class.
   */
  @NonNull
  public final BottomSheetDragHandleView keychainDragHandleView;

  @NonNull
  public final LinearLayoutCompat nestedLayout;

  @NonNull
  public final LinearLayoutCompat pasteKeyAction;

  @NonNull
  public final AppCompatImageView pasteKeyIcon;

  @NonNull
  public final AppCompatTextView pasteKeyText;

  /**
   * Private, so instances come only from bind, after all twenty lookups have succeeded; the
   * argument order must match the order of the fields.
   */
  private KeychainActionsPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat addIdentityAction, @NonNull AppCompatImageView addIdentityIcon,
      @NonNull AppCompatTextView addIdentityText, @NonNull AppCompatTextView addToKeychainTitle,
      @NonNull LinearLayoutCompat generateBiometricKeyAction,
      @NonNull AppCompatImageView generateBiometricKeyIcon,
      @NonNull AppCompatTextView generateBiometricKeyText,
      @NonNull LinearLayoutCompat generateKeyAction, @NonNull AppCompatImageView generateKeyIcon,
      @NonNull AppCompatTextView generateKeyText, @NonNull LinearLayoutCompat importKeyAction,
      @NonNull AppCompatImageView importKeyIcon, @NonNull AppCompatTextView importKeyText,
      @NonNull NestedScrollView keychainActionsScrollView,
      @NonNull LinearLayoutCompat keychainActionsVerticalLayout,
      @NonNull BottomSheetDragHandleView keychainDragHandleView,
      @NonNull LinearLayoutCompat nestedLayout, @NonNull LinearLayoutCompat pasteKeyAction,
      @NonNull AppCompatImageView pasteKeyIcon, @NonNull AppCompatTextView pasteKeyText) {
    this.rootView = rootView;
    this.addIdentityAction = addIdentityAction;
    this.addIdentityIcon = addIdentityIcon;
    this.addIdentityText = addIdentityText;
    this.addToKeychainTitle = addToKeychainTitle;
    this.generateBiometricKeyAction = generateBiometricKeyAction;
    this.generateBiometricKeyIcon = generateBiometricKeyIcon;
    this.generateBiometricKeyText = generateBiometricKeyText;
    this.generateKeyAction = generateKeyAction;
    this.generateKeyIcon = generateKeyIcon;
    this.generateKeyText = generateKeyText;
    this.importKeyAction = importKeyAction;
    this.importKeyIcon = importKeyIcon;
    this.importKeyText = importKeyText;
    this.keychainActionsScrollView = keychainActionsScrollView;
    this.keychainActionsVerticalLayout = keychainActionsVerticalLayout;
    this.keychainDragHandleView = keychainDragHandleView;
    this.nestedLayout = nestedLayout;
    this.pasteKeyAction = pasteKeyAction;
    this.pasteKeyIcon = pasteKeyIcon;
    this.pasteKeyText = pasteKeyText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached so that the inflater returns its root rather than parent;
   * parent, when given, only supplies layout params. It is attached afterwards by addView when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static KeychainActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keychain_actions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This method can also bind a view that was inflated elsewhere, as long as it is a
   * CoordinatorLayout containing every id below. A missing view raises NullPointerException, not a
   * null return.
   */
  @NonNull
  public static KeychainActionsPopupBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips the constructor. Because id is set before each
    // lookup, the code after the block knows which view was missing.
    missingId: {
      id = R.id.add_identity_action;
      LinearLayoutCompat addIdentityAction = ViewBindings.findChildViewById(rootView, id);
      if (addIdentityAction == null) {
        break missingId;
      }

      id = R.id.add_identity_icon;
      AppCompatImageView addIdentityIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIdentityIcon == null) {
        break missingId;
      }

      id = R.id.add_identity_text;
      AppCompatTextView addIdentityText = ViewBindings.findChildViewById(rootView, id);
      if (addIdentityText == null) {
        break missingId;
      }

      id = R.id.add_to_keychain_title;
      AppCompatTextView addToKeychainTitle = ViewBindings.findChildViewById(rootView, id);
      if (addToKeychainTitle == null) {
        break missingId;
      }

      // findChildViewById is generic and returns the declared type through an unchecked cast. A
      // view of a different class under this id therefore throws ClassCastException here instead
      // of taking the missing-view path.
      id = R.id.generate_biometric_key_action;
      LinearLayoutCompat generateBiometricKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (generateBiometricKeyAction == null) {
        break missingId;
      }

      id = R.id.generate_biometric_key_icon;
      AppCompatImageView generateBiometricKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (generateBiometricKeyIcon == null) {
        break missingId;
      }

      id = R.id.generate_biometric_key_text;
      AppCompatTextView generateBiometricKeyText = ViewBindings.findChildViewById(rootView, id);
      if (generateBiometricKeyText == null) {
        break missingId;
      }

      id = R.id.generate_key_action;
      LinearLayoutCompat generateKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyAction == null) {
        break missingId;
      }

      id = R.id.generate_key_icon;
      AppCompatImageView generateKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyIcon == null) {
        break missingId;
      }

      id = R.id.generate_key_text;
      AppCompatTextView generateKeyText = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyText == null) {
        break missingId;
      }

      id = R.id.import_key_action;
      LinearLayoutCompat importKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (importKeyAction == null) {
        break missingId;
      }

      id = R.id.import_key_icon;
      AppCompatImageView importKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (importKeyIcon == null) {
        break missingId;
      }

      id = R.id.import_key_text;
      AppCompatTextView importKeyText = ViewBindings.findChildViewById(rootView, id);
      if (importKeyText == null) {
        break missingId;
      }

      id = R.id.keychain_actions_scroll_view;
      NestedScrollView keychainActionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (keychainActionsScrollView == null) {
        break missingId;
      }

      id = R.id.keychain_actions_vertical_layout;
      LinearLayoutCompat keychainActionsVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (keychainActionsVerticalLayout == null) {
        break missingId;
      }

      id = R.id.keychain_drag_handle_view;
      BottomSheetDragHandleView keychainDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (keychainDragHandleView == null) {
        break missingId;
      }

      id = R.id.nested_layout;
      LinearLayoutCompat nestedLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedLayout == null) {
        break missingId;
      }

      id = R.id.paste_key_action;
      LinearLayoutCompat pasteKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (pasteKeyAction == null) {
        break missingId;
      }

      id = R.id.paste_key_icon;
      AppCompatImageView pasteKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pasteKeyIcon == null) {
        break missingId;
      }

      id = R.id.paste_key_text;
      AppCompatTextView pasteKeyText = ViewBindings.findChildViewById(rootView, id);
      if (pasteKeyText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the root cast is the last check
      // that can fail.
      return new KeychainActionsPopupBinding((CoordinatorLayout) rootView, addIdentityAction,
          addIdentityIcon, addIdentityText, addToKeychainTitle, generateBiometricKeyAction,
          generateBiometricKeyIcon, generateBiometricKeyText, generateKeyAction, generateKeyIcon,
          generateKeyText, importKeyAction, importKeyIcon, importKeyText, keychainActionsScrollView,
          keychainActionsVerticalLayout, keychainDragHandleView, nestedLayout, pasteKeyAction,
          pasteKeyIcon, pasteKeyText);
    }
    // Builds the message from the resource name of the id that failed, e.g. a missing
    // paste_key_text gives a message ending in ":id/paste_key_text", and throws it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
