/*
 * Binds a ConstraintLayout root to typed references for its descendant views; the view with the
 * action_bar id is itself wrapped in a nested ActionBarBinding3. inflate builds the layout
 * resource and passes the root to bind. bind looks up every view in a fixed order, binds the
 * nested part as soon as its container is found, and throws with the name of the first absent id.
 * Only a complete set of views reaches the private constructor, so all 13 fields stay non-null for
 * the life of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.textview.RoundedBgTextView;

import androidx.viewbinding.ViewBindings;

public final class SnippetVariableSetupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view, so callers reach the included views through its
   * own fields.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final TextView actionButton;

  /**
   * Backed by the id bottom_container_top_divider, whose name does not match the field's, and
   * typed as plain View, so any view class is accepted at that id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Looked up under edit_snippet_variable_layout; it is a descendant ConstraintLayout and separate
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout editVariableLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView runButton;

  /**
   * Bound as RoundedBgTextView, so the layout must use that class at this id or the cast in bind
   * fails.
   */
  @NonNull
  public final RoundedBgTextView snippetScript;

  @NonNull
  public final CardView snippetScriptPreviewLayout;

  @NonNull
  public final TextInputEditText snippetVariableEditText;

  @NonNull
  public final TextInputLayout snippetVariableEditTextLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private SnippetVariableSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull TextView actionButton,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout editVariableLayout, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView runButton, @NonNull RoundedBgTextView snippetScript,
      @NonNull CardView snippetScriptPreviewLayout,
      @NonNull TextInputEditText snippetVariableEditText,
      @NonNull TextInputLayout snippetVariableEditTextLayout, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionButton = actionButton;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.editVariableLayout = editVariableLayout;
    this.endGuide = endGuide;
    this.runButton = runButton;
    this.snippetScript = snippetScript;
    this.snippetScriptPreviewLayout = snippetScriptPreviewLayout;
    this.snippetVariableEditText = snippetVariableEditText;
    this.snippetVariableEditTextLayout = snippetVariableEditTextLayout;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout parameters, then attaches by
   * hand when asked; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static SnippetVariableSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_variable_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so a break leaves id at the first absent view and the
   * rest are skipped. For example, if action_bar and action_button are present but
   * bottom_container_top_divider is absent, the message names bottom_container_top_divider, even
   * though the field is called bottomDivider.
   */
  @NonNull
  public static SnippetVariableSetupBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if that view is missing
    int id;
    missingId: {
      // The fully qualified R here is the same class as the imported R.
      id = com.server.auditor.ssh.client.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup, so a problem inside the included part
      // surfaces as that binding's own exception before the remaining views of this layout are
      // checked.
      ActionBarBinding3 binding3Actionbar3 = ActionBarBinding3.bind(actionBar);

      id = R.id.action_button;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottom_container_top_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_container_top_divider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.edit_snippet_variable_layout;
      ConstraintLayout editVariableLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.edit_snippet_variable_layout);
      if (editVariableLayout == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.run_button;
      AppCompatTextView runButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.run_button);
      if (runButton == null) {
        break missingId;
      }

      id = R.id.snippet_script;
      RoundedBgTextView snippetScript = (RoundedBgTextView) ViewBindings.findChildViewById(rootView, R.id.snippet_script);
      if (snippetScript == null) {
        break missingId;
      }

      id = R.id.snippet_script_preview_layout;
      CardView snippetScriptPreviewLayout = (CardView) ViewBindings.findChildViewById(rootView, R.id.snippet_script_preview_layout);
      if (snippetScriptPreviewLayout == null) {
        break missingId;
      }

      id = R.id.snippet_variable_edit_text;
      TextInputEditText snippetVariableEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.snippet_variable_edit_text);
      if (snippetVariableEditText == null) {
        break missingId;
      }

      id = R.id.snippet_variable_edit_text_layout;
      TextInputLayout snippetVariableEditTextLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.snippet_variable_edit_text_layout);
      if (snippetVariableEditTextLayout == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup, so a missing child is
      // reported ahead of a wrong root type.
      return new SnippetVariableSetupBinding((ConstraintLayout) rootView, binding3Actionbar3,
          actionButton, bottomDivider, bottomGuide, editVariableLayout, endGuide, runButton,
          snippetScript, snippetScriptPreviewLayout, snippetVariableEditText,
          snippetVariableEditTextLayout, startGuide, topGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
