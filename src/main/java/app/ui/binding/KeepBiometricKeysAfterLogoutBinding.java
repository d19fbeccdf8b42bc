/*
 * Binds the keep_biometric_keys_after_logout layout, rooted at a ConstraintLayout, to typed
 * fields: an image, a switch, a logout button, three text views and four guidelines. inflate
 * creates the tree and hands its root to bind. bind finds each of the ten children by id and
 * builds the binding only when all are present; otherwise it throws with the resource name of the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class KeepBiometricKeysAfterLogoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Fresco's SimpleDraweeView; the cast in bind fails if the layout declares a different
   * view class under biometric_keys_image.
   */
  @NonNull
  public final SimpleDraweeView biometricKeysImage;

  /**
   * Bound from the id bottom_guidline. The four guideline fields have Guideline in their names
   * while their ids are spelled guidline, so a search by field name will not find the ids.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialSwitch keepBiometricKeysSwitch;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final AppCompatTextView notExtractedNote;

  @NonNull
  public final AppCompatTextView numberStoredKeys;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private; reached only from bind once all ten views are found, so none of the public fields can
   * be null.
   */
  private KeepBiometricKeysAfterLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView biometricKeysImage, @NonNull Guideline bottomGuideline,
      @NonNull MaterialSwitch keepBiometricKeysSwitch, @NonNull Guideline leftGuideline,
      @NonNull MaterialButton logoutButton, @NonNull AppCompatTextView notExtractedNote,
      @NonNull AppCompatTextView numberStoredKeys, @NonNull Guideline rightGuideline,
      @NonNull AppCompatTextView title, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.biometricKeysImage = biometricKeysImage;
    this.bottomGuideline = bottomGuideline;
    this.keepBiometricKeysSwitch = keepBiometricKeysSwitch;
    this.leftGuideline = leftGuideline;
    this.logoutButton = logoutButton;
    this.notExtractedNote = notExtractedNote;
    this.numberStoredKeys = numberStoredKeys;
    this.rightGuideline = rightGuideline;
    this.title = title;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, then attaches via
   * addView when attachToParent is set; in that case parent must not be null.
   */
  @NonNull
  public static KeepBiometricKeysAfterLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keep_biometric_keys_after_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeepBiometricKeysAfterLogoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each step stores the id before the lookup and leaves this labeled block on null, so the code
    // after it reports exactly the lookup that failed. If several views are missing, only the
    // first in this order is named.
    missingId: {
      id = R.id.biometric_keys_image;
      SimpleDraweeView biometricKeysImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.biometric_keys_image);
      if (biometricKeysImage == null) {
        break missingId;
      }

      id = R.id.bottom_guidline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guidline);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.keep_biometric_keys_switch;
      MaterialSwitch keepBiometricKeysSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.keep_biometric_keys_switch);
      if (keepBiometricKeysSwitch == null) {
        break missingId;
      }

      id = R.id.left_guidline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_guidline);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.logout_button);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.not_extracted_note;
      AppCompatTextView notExtractedNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.not_extracted_note);
      if (notExtractedNote == null) {
        break missingId;
      }

      id = R.id.number_stored_keys;
      AppCompatTextView numberStoredKeys = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.number_stored_keys);
      if (numberStoredKeys == null) {
        break missingId;
      }

      id = R.id.right_guidline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_guidline);
      if (rightGuideline == null) {
        break missingId;
      }

      // Written with the fully qualified R, which is the same class as the imported one, so this
      // id resolves like its neighbours.
      id = com.server.auditor.ssh.client.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guidline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guidline);
      if (topGuideline == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes the layout's top element has that type;
      // otherwise ClassCastException is thrown here.
      return new KeepBiometricKeysAfterLogoutBinding((ConstraintLayout) rootView, biometricKeysImage,
          bottomGuideline, keepBiometricKeysSwitch, leftGuideline, logoutButton, notExtractedNote,
          numberStoredKeys, rightGuideline, title, topGuideline);
    }
    // The numeric id is turned into its package:type/entry resource name so the message identifies
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
