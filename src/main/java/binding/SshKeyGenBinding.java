/*
 * Binds the ssh_key_gen layout, whose root is a LinearLayout, to fourteen child views. These are
 * text fields, a toggle, a checkbox, labels, nested LinearLayouts and two plain Views. inflate
 * builds the tree and passes its root to bind, which may also be called on an existing root. bind
 * looks up each view by ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that ID. An instance, with every field final, is built only when
 * all fourteen are found and the root is a LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class SshKeyGenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bitChangeItem;

  @NonNull
  public final TextView bitsCount;

  @NonNull
  public final ToggleButton btnPassToggle;

  @NonNull
  public final TextInputEditText editPassphrase;

  /**
   * A plain EditText, while keyName and editPassphrase are TextInputEditText. Each lookup in bind
   * casts to its own declared type.
   */
  @NonNull
  public final EditText etRoundsCount;

  @NonNull
  public final TextInputEditText keyName;

  @NonNull
  public final TextInputLayout keyNameLayout;

  /**
   * Declared as plain View, like keyTypeAnchor. Any view class satisfies its lookup, and only a
   * missing ID can fail it.
   */
  @NonNull
  public final View keySizeAnchor;

  /**
   * Bound as a LinearLayout, so the view under key_size_spinner must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout keySizeSpinner;

  @NonNull
  public final TextView keyType;

  @NonNull
  public final View keyTypeAnchor;

  @NonNull
  public final LinearLayout keyTypeItem;

  @NonNull
  public final CheckBox saveToAuth;

  @NonNull
  public final TextView saveToAuthLabel;

  private SshKeyGenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bitChangeItem,
      @NonNull TextView bitsCount, @NonNull ToggleButton btnPassToggle,
      @NonNull TextInputEditText editPassphrase, @NonNull EditText etRoundsCount,
      @NonNull TextInputEditText keyName, @NonNull TextInputLayout keyNameLayout,
      @NonNull View keySizeAnchor, @NonNull LinearLayout keySizeSpinner, @NonNull TextView keyType,
      @NonNull View keyTypeAnchor, @NonNull LinearLayout keyTypeItem, @NonNull CheckBox saveToAuth,
      @NonNull TextView saveToAuthLabel) {
    this.rootView = rootView;
    this.bitChangeItem = bitChangeItem;
    this.bitsCount = bitsCount;
    this.btnPassToggle = btnPassToggle;
    this.editPassphrase = editPassphrase;
    this.etRoundsCount = etRoundsCount;
    this.keyName = keyName;
    this.keyNameLayout = keyNameLayout;
    this.keySizeAnchor = keySizeAnchor;
    this.keySizeSpinner = keySizeSpinner;
    this.keyType = keyType;
    this.keyTypeAnchor = keyTypeAnchor;
    this.keyTypeItem = keyTypeItem;
    this.saveToAuth = saveToAuth;
    this.saveToAuthLabel = saveToAuthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SshKeyGenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SshKeyGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters. When attachToParent
    // is true, parent is required and receives the root through addView.
    View root = inflater.inflate(R.layout.ssh_key_gen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SshKeyGenBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups share one id variable. It is reassigned before each lookup, so on break it
    // identifies the failure. For example, if bits_count is present but btn_pass_toggle is absent,
    // id ends as btn_pass_toggle, and the eleven later lookups never run.
    missingId: {
      id = R.id.bit_change_item;
      LinearLayout bitChangeItem = ViewBindings.findChildViewById(rootView, id);
      if (bitChangeItem == null) {
        break missingId;
      }

      id = R.id.bits_count;
      TextView bitsCount = ViewBindings.findChildViewById(rootView, id);
      if (bitsCount == null) {
        break missingId;
      }

      id = R.id.btn_pass_toggle;
      // The assignment casts to ToggleButton. A different view class under btn_pass_toggle throws
      // ClassCastException instead of the missing-view exception.
      ToggleButton btnPassToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnPassToggle == null) {
        break missingId;
      }

      id = R.id.edit_passphrase;
      TextInputEditText editPassphrase = ViewBindings.findChildViewById(rootView, id);
      if (editPassphrase == null) {
        break missingId;
      }

      id = R.id.et_rounds_count;
      EditText etRoundsCount = ViewBindings.findChildViewById(rootView, id);
      if (etRoundsCount == null) {
        break missingId;
      }

      id = R.id.key_name;
      TextInputEditText keyName = ViewBindings.findChildViewById(rootView, id);
      if (keyName == null) {
        break missingId;
      }

      id = R.id.key_name_layout;
      TextInputLayout keyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyNameLayout == null) {
        break missingId;
      }

      id = R.id.key_size_anchor;
      View keySizeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (keySizeAnchor == null) {
        break missingId;
      }

      id = R.id.key_size_spinner;
      LinearLayout keySizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (keySizeSpinner == null) {
        break missingId;
      }

      id = R.id.key_type;
      TextView keyType = ViewBindings.findChildViewById(rootView, id);
      if (keyType == null) {
        break missingId;
      }

      id = R.id.key_type_anchor;
      View keyTypeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (keyTypeAnchor == null) {
        break missingId;
      }

      id = R.id.key_type_item;
      LinearLayout keyTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (keyTypeItem == null) {
        break missingId;
      }

      id = R.id.save_to_auth;
      CheckBox saveToAuth = ViewBindings.findChildViewById(rootView, id);
      if (saveToAuth == null) {
        break missingId;
      }

      id = R.id.save_to_auth_label;
      TextView saveToAuthLabel = ViewBindings.findChildViewById(rootView, id);
      if (saveToAuthLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the root field. A root of any other class
      // throws ClassCastException here, after every lookup has passed.
      return new SshKeyGenBinding((LinearLayout) rootView, bitChangeItem, bitsCount, btnPassToggle,
          editPassphrase, etRoundsCount, keyName, keyNameLayout, keySizeAnchor, keySizeSpinner,
          keyType, keyTypeAnchor, keyTypeItem, saveToAuth, saveToAuthLabel);
    }
    // getResourceName yields the package:id/entry form of the failing ID, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
