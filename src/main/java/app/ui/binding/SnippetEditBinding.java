/*
 * Wraps the views of the snippet_edit layout as typed final fields, including two nested bindings
 * built from sub-layouts. inflate creates the tree and delegates to bind, which looks up each
 * required child by id in a fixed order. bind stops at the first absent child with a
 * NullPointerException naming it; otherwise it passes every result to the private constructor. The
 * action_bar and create_snippet_variable_bottom_container views are not stored directly: each is
 * handed to its own binding's bind method, and the object returned is stored instead. The root
 * must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SnippetEditBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the object returned by ActionBarBinding2.bind for the view with id action_bar; this
   * class keeps no field for that view itself.
   */
  public final ActionBarBinding2 actionBar;

  public final AppCompatImageButton clearDefaultsImageButton;

  /**
   * Bound to the view with id close_after_run_default, a name that differs from this field's.
   */
  public final MaterialSwitch closeAfterRunSwitch;

  public final LinearLayoutCompat createInLayout;

  public final AppCompatSpinner createInSpinner;

  public final AppCompatTextView createInTitle;

  /**
   * Holds the object returned by SnippetVariableBottomBinding.bind for the view with id
   * create_snippet_variable_bottom_container.
   */
  public final SnippetVariableBottomBinding snippetVariableBottom;

  public final TextView defaultHostsPicker;

  public final LinearLayout defaultHostsPickerLayout;

  /**
   * Bound to the view with id editForTitleOfSnippet.
   */
  public final TextInputEditText titleOfSnippetEdit;

  public final Guideline endGuide;

  public final TextView optionalDefaultsSectionLabel;

  public final LinearLayout packageEditLayout;

  public final TextInputEditText packageNameEdit;

  /**
   * Declared as AppCompatImageView, so bind's cast succeeds only if the layout's view with this id
   * is that type or a subclass.
   */
  public final AppCompatImageView packageSelectorImageButton;

  public final LinearLayoutCompat packageStateLayout;

  public final AppCompatTextView packageStateTitle;

  public final AppCompatTextView packageStateValue;

  public final MaterialButton shareSnippetButton;

  public final TextInputLayout snippetNameInputLayout;

  /**
   * Bound to id snippet_script_edit_text. The field below is bound to
   * snippet_script_edit_text_layout; the two ids differ only in that suffix.
   */
  public final TextInputEditText snippetScriptEdit;

  public final TextInputLayout snippetScriptEditLayout;

  public final MaterialButton submitButton;

  public final Guideline startGuide;

  public final Guideline topGuide;

  /**
   * Reached only from bind, once every lookup has returned non-null, so each plain view field of a
   * constructed binding refers to a found view.
   */
  private SnippetEditBinding(ConstraintLayout rootView,
      ActionBarBinding2 actionBar, AppCompatImageButton clearDefaultsImageButton,
      MaterialSwitch closeAfterRunSwitch, LinearLayoutCompat createInLayout,
      AppCompatSpinner createInSpinner, AppCompatTextView createInTitle,
      SnippetVariableBottomBinding snippetVariableBottom,
      TextView defaultHostsPicker, LinearLayout defaultHostsPickerLayout,
      TextInputEditText titleOfSnippetEdit, Guideline endGuide,
      TextView optionalDefaultsSectionLabel, LinearLayout packageEditLayout,
      TextInputEditText packageNameEdit,
      AppCompatImageView packageSelectorImageButton,
      LinearLayoutCompat packageStateLayout,
      AppCompatTextView packageStateTitle, AppCompatTextView packageStateValue,
      MaterialButton shareSnippetButton,
      TextInputLayout snippetNameInputLayout,
      TextInputEditText snippetScriptEdit,
      TextInputLayout snippetScriptEditLayout, MaterialButton submitButton, Guideline startGuide,
      Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clearDefaultsImageButton = clearDefaultsImageButton;
    this.closeAfterRunSwitch = closeAfterRunSwitch;
    this.createInLayout = createInLayout;
    this.createInSpinner = createInSpinner;
    this.createInTitle = createInTitle;
    this.snippetVariableBottom = snippetVariableBottom;
    this.defaultHostsPicker = defaultHostsPicker;
    this.defaultHostsPickerLayout = defaultHostsPickerLayout;
    this.titleOfSnippetEdit = titleOfSnippetEdit;
    this.endGuide = endGuide;
    this.optionalDefaultsSectionLabel = optionalDefaultsSectionLabel;
    this.packageEditLayout = packageEditLayout;
    this.packageNameEdit = packageNameEdit;
    this.packageSelectorImageButton = packageSelectorImageButton;
    this.packageStateLayout = packageStateLayout;
    this.packageStateTitle = packageStateTitle;
    this.packageStateValue = packageStateValue;
    this.shareSnippetButton = shareSnippetButton;
    this.snippetNameInputLayout = snippetNameInputLayout;
    this.snippetScriptEdit = snippetScriptEdit;
    this.snippetScriptEditLayout = snippetScriptEditLayout;
    this.submitButton = submitButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true, because the inflated root is then
   * added to it by hand. Inflating with attach false keeps the new root, not the parent, as the
   * value passed to bind.
   */
  public static SnippetEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The fully qualified R is the same class as the imported R, so the two spellings used in this
    // file are interchangeable.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.snippet_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a snippet_edit tree. Children are searched beneath rootView, and each
   * check below follows the same three steps: set id, look up the view, and jump out if it is
   * null.
   */
  public static SnippetEditBinding bind(View rootView) {
    int id;
    // id always holds the id just tried, so after a jump out of this block the error path knows
    // which view was missing. Because the checks run top to bottom, only the first missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.action_bar;
      // No cast is made because this container is only passed on to the nested bind and is never
      // stored as a view field.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, so anything it throws
      // surfaces ahead of a missing view later in the list.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.clear_defaults_image_button;
      AppCompatImageButton clearDefaultsImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearDefaultsImageButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.close_after_run_default;
      MaterialSwitch closeAfterRunSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (closeAfterRunSwitch == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.create_in_layout;
      LinearLayoutCompat createInLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (createInLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.create_in_spinner;
      AppCompatSpinner createInSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (createInSpinner == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.create_in_title;
      AppCompatTextView createInTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (createInTitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.create_snippet_variable_bottom_container;
      // Follows the same pattern as action_bar: the view is found as a plain View and passed
      // straight to the nested bind before the next lookup.
      View snippetVariableBottom = ViewBindings.findChildViewById(rootView, id);
      if (snippetVariableBottom == null) {
        break missingId;
      }
      SnippetVariableBottomBinding binding_snippetVariableBottom = SnippetVariableBottomBinding.bind(snippetVariableBottom);

      id = com.server.auditor.ssh.client.R.id.default_hosts_picker;
      TextView defaultHostsPicker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultHostsPicker == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.default_hosts_picker_layout;
      LinearLayout defaultHostsPickerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (defaultHostsPickerLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.editForTitleOfSnippet;
      TextInputEditText titleOfSnippetEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (titleOfSnippetEdit == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.optional_defaults_section_label;
      TextView optionalDefaultsSectionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalDefaultsSectionLabel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.package_edit_layout;
      LinearLayout packageEditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageEditLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.package_name_edit;
      TextInputEditText packageNameEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (packageNameEdit == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.package_selector_image_button;
      // The cast requires an AppCompatImageView; a view of another type with this id throws
      // ClassCastException here rather than the missing-view error.
      AppCompatImageView packageSelectorImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (packageSelectorImageButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.package_state_layout;
      LinearLayoutCompat packageStateLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (packageStateLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.package_state_title;
      AppCompatTextView packageStateTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageStateTitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.package_state_value;
      AppCompatTextView packageStateValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageStateValue == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.share_snippet_button;
      MaterialButton shareSnippetButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareSnippetButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.snippet_name_input_layout;
      TextInputLayout snippetNameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (snippetNameInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.snippet_script_edit_text;
      TextInputEditText snippetScriptEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (snippetScriptEdit == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.snippet_script_edit_text_layout;
      TextInputLayout snippetScriptEditLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (snippetScriptEditLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.submit_button;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The arguments must follow the constructor's
      // parameter order exactly. Several neighbours share a type, such as the three Guidelines,
      // the two MaterialButtons and the three TextInputEditTexts, so a swap would still compile
      // but would wire fields to the wrong views. A root that is not a ConstraintLayout fails at
      // this cast.
      return new SnippetEditBinding((ConstraintLayout) rootView, binding_actionBar,
          clearDefaultsImageButton, closeAfterRunSwitch, createInLayout, createInSpinner,
          createInTitle, binding_snippetVariableBottom, defaultHostsPicker,
          defaultHostsPickerLayout, titleOfSnippetEdit, endGuide, optionalDefaultsSectionLabel,
          packageEditLayout, packageNameEdit, packageSelectorImageButton, packageStateLayout,
          packageStateTitle, packageStateValue, shareSnippetButton, snippetNameInputLayout,
          snippetScriptEdit, snippetScriptEditLayout, submitButton, startGuide, topGuide);
    }
    // For example, if the layout lacks top_guide, every earlier check passes and id still holds
    // R.id.top_guide, so the message ends in id/top_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
