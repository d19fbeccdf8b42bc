/*
 * Binds a password change screen inside a ConstraintLayout root. The screen has an included action
 * bar, old and new password fields with their input layouts, an included strength section, a
 * continue button, an image, a title and four guidelines. inflate creates the layout and hands its
 * root to bind. bind resolves each child by id in alphabetical order of id name and passes the two
 * included sub-layouts to their own binding classes. The result is either a binding with every
 * field set or a NullPointerException naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ChangePasswordBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding that ActionBarBinding3.bind builds from the view with id action_bar,
   * not that view itself.
   */
  public final ActionBarBinding3 actionBar;

  public final Guideline bottomGuide;

  public final Guideline contentGuide;

  public final ConstraintLayout contentLayout;

  public final MaterialButton continueButton;

  public final Guideline endGuide;

  public final AppCompatImageView image;

  public final TextInputEditText newPasswordEditText;

  public final TextInputLayout newPasswordInputLayout;

  public final TextInputEditText oldPasswordEditText;

  public final TextInputLayout oldPasswordInputLayout;

  /**
   * Also a nested binding, built by PasswordStrengthViewBinding.bind from the view with id
   * passphrase_strength_section.
   */
  public final PasswordStrengthViewBinding passphraseStrengthSection;

  public final Guideline startGuide;

  public final TextView title;

  private ChangePasswordBinding(ConstraintLayout rootView,
      ActionBarBinding3 actionBar, Guideline bottomGuide,
      Guideline contentGuide, ConstraintLayout contentLayout,
      MaterialButton continueButton, Guideline endGuide,
      AppCompatImageView image, TextInputEditText newPasswordEditText,
      TextInputLayout newPasswordInputLayout,
      TextInputEditText oldPasswordEditText,
      TextInputLayout oldPasswordInputLayout,
      PasswordStrengthViewBinding passphraseStrengthSection,
      Guideline startGuide, TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.image = image;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.oldPasswordEditText = oldPasswordEditText;
    this.oldPasswordInputLayout = oldPasswordInputLayout;
    this.passphraseStrengthSection = passphraseStrengthSection;
    this.startGuide = startGuide;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. The manual addView below then attaches it only on request, so
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.change_password, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  public static ChangePasswordBinding bind(View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out of this block leaves id naming the view that
    // was not found. Lookups run in alphabetical order of id name: if both end_guide and title
    // were absent, the message would name end_guide and title would never be checked.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built right away, so any exception from ActionBarBinding3.bind
      // propagates before later ids such as bottom_guide are checked.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      // findChildViewById returns its result as whatever type the variable declares, so a view of
      // another class under this id fails here with ClassCastException rather than being reported
      // as missing.
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.new_password_edit_text;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.old_password_edit_text;
      TextInputEditText oldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.old_password_input_layout;
      TextInputLayout oldPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.passphrase_strength_section;
      View passphraseStrengthSection = ViewBindings.findChildViewById(rootView, id);
      if (passphraseStrengthSection == null) {
        break missingId;
      }
      // Like the action bar, this included view is wrapped at once in its own binding, before
      // start_guide and title are looked up.
      PasswordStrengthViewBinding binding_passphraseStrengthSection = PasswordStrengthViewBinding.bind(passphraseStrengthSection);

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every child exists.
      return new ChangePasswordBinding((ConstraintLayout) rootView, binding_actionBar, bottomGuide,
          contentGuide, contentLayout, continueButton, endGuide, image, newPasswordEditText,
          newPasswordInputLayout, oldPasswordEditText, oldPasswordInputLayout,
          binding_passphraseStrengthSection, startGuide, title);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message reads
    // like ...:id/title instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
