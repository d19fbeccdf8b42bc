/*
 * Inflates the snippet-packages editor layout and holds its views. These are a nested action bar
 * binding, a name input layout and its edit text, a sharing-state spinner, scope selection and
 * scope type groups with an icon and a title, a create-in title and two guidelines. inflate passes
 * the inflated root to bind, which resolves each view by id in a fixed order. It builds the
 * instance only when all of them are present, and otherwise throws with the name of the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SnippetPackagesEditorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final AppCompatTextView createInTitle;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The input layout and its edit text are bound separately: nameEditText comes from its own id
   * lookup, not from nameEditLayout.
   */
  @NonNull
  public final TextInputLayout nameEditLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final ConstraintLayout scopeSelectionLayout;

  @NonNull
  public final AppCompatImageView scopeTypeIcon;

  @NonNull
  public final ConstraintLayout scopeTypeLayout;

  @NonNull
  public final AppCompatTextView scopeTypeTitle;

  /**
   * Typed as AppCompatSpinner; a view with this id of another class fails at the assignment in
   * bind with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final AppCompatSpinner sharingStateSpinner;

  @NonNull
  public final Guideline startGuideline;

  private SnippetPackagesEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull AppCompatTextView createInTitle,
      @NonNull Guideline endGuideline, @NonNull TextInputLayout nameEditLayout,
      @NonNull TextInputEditText nameEditText, @NonNull ConstraintLayout scopeSelectionLayout,
      @NonNull AppCompatImageView scopeTypeIcon, @NonNull ConstraintLayout scopeTypeLayout,
      @NonNull AppCompatTextView scopeTypeTitle, @NonNull AppCompatSpinner sharingStateSpinner,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.createInTitle = createInTitle;
    this.endGuideline = endGuideline;
    this.nameEditLayout = nameEditLayout;
    this.nameEditText = nameEditText;
    this.scopeSelectionLayout = scopeSelectionLayout;
    this.scopeTypeIcon = scopeTypeIcon;
    this.scopeTypeLayout = scopeTypeLayout;
    this.scopeTypeTitle = scopeTypeTitle;
    this.sharingStateSpinner = sharingStateSpinner;
    this.startGuideline = startGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate entry point in this class, so callers always supply the parent and the attach
   * flag; a null parent works only with attachToParent false.
   */
  @NonNull
  public static SnippetPackagesEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // then searches. The fully qualified R is the same class as the imported one.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.snippet_packages_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves eleven members in the order below and reports only the first absent id. For example,
   * if name_edit_text and scope_type_icon are both missing, the error names name_edit_text.
   */
  @NonNull
  public static SnippetPackagesEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar's own views are resolved here, before any other lookup in this layout.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      // From here on the ids are written with the fully qualified R; since it is the same class as
      // the imported R, action_bar and these ids come from one resource set.
      id = com.server.auditor.ssh.client.R.id.create_in_title;
      AppCompatTextView createInTitle = ViewBindings.findChildViewById(rootView, id);
      if (createInTitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.name_edit_layout;
      TextInputLayout nameEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameEditLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scope_selection_layout;
      ConstraintLayout scopeSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (scopeSelectionLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scope_type_icon;
      AppCompatImageView scopeTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (scopeTypeIcon == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scope_type_layout;
      ConstraintLayout scopeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scopeTypeLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scope_type_title;
      AppCompatTextView scopeTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (scopeTypeTitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.sharing_state_spinner;
      AppCompatSpinner sharingStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sharingStateSpinner == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only once all eleven members are non-null. The cast then requires the view passed
      // to bind to be a ConstraintLayout.
      return new SnippetPackagesEditorBinding((ConstraintLayout) rootView, binding_actionBar,
          createInTitle, endGuideline, nameEditLayout, nameEditText, scopeSelectionLayout,
          scopeTypeIcon, scopeTypeLayout, scopeTypeTitle, sharingStateSpinner, startGuideline);
    }
    // getResourceName gives the failed id's full resource name, and the line below throws it as an
    // unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
