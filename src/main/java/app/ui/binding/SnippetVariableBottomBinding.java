/*
 * Binds snippet_variable_bottom, a ConstraintLayout holding an add button, close and clear image
 * buttons, a RecyclerView and a text input. Callers get an instance from either inflate overload
 * or from bind on an existing tree, and every path ends in bind. bind resolves the five children
 * in declaration order and constructs the binding only once all are present. The binding only
 * holds the views; it sets no listeners, adapter or text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.server.auditor.ssh.client.R;

public final class SnippetVariableBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addSnippetVariableButton;

  @NonNull
  public final AppCompatImageView closeVariableInputButton;

  @NonNull
  public final RecyclerView snippetVariablesRecycler;

  @NonNull
  public final AppCompatImageView variableClearButton;

  @NonNull
  public final TextInputEditText variableInput;

  private SnippetVariableBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addSnippetVariableButton,
      @NonNull AppCompatImageView closeVariableInputButton,
      @NonNull RecyclerView snippetVariablesRecycler,
      @NonNull AppCompatImageView variableClearButton, @NonNull TextInputEditText variableInput) {
    this.rootView = rootView;
    this.addSnippetVariableButton = addSnippetVariableButton;
    this.closeVariableInputButton = closeVariableInputButton;
    this.snippetVariablesRecycler = snippetVariablesRecycler;
    this.variableClearButton = variableClearButton;
    this.variableInput = variableInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetVariableBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetVariableBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root instead of parent.
    // Attaching is then done by addView only when asked, and with a null parent that throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.snippet_variable_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetVariableBottomBinding bind(@NonNull View rootView) {
    // Five lookups run in order, and on the first null, break skips the constructor with id naming
    // that view. For example, a missing snippet_variables_recycler is reported even if
    // variable_input is also absent.
    int id;
    missingId: {
      id = R.id.add_snippet_variable_button;
      MaterialButton addSnippetVariableButton = ViewBindings.findChildViewById(rootView, id);
      if (addSnippetVariableButton == null) {
        break missingId;
      }

      id = R.id.close_variable_input_button;
      AppCompatImageView closeVariableInputButton = ViewBindings.findChildViewById(rootView, id);
      if (closeVariableInputButton == null) {
        break missingId;
      }

      id = R.id.snippet_variables_recycler;
      RecyclerView snippetVariablesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (snippetVariablesRecycler == null) {
        break missingId;
      }

      id = R.id.variable_clear_button;
      AppCompatImageView variableClearButton = ViewBindings.findChildViewById(rootView, id);
      if (variableClearButton == null) {
        break missingId;
      }

      id = R.id.variable_input;
      TextInputEditText variableInput = ViewBindings.findChildViewById(rootView, id);
      if (variableInput == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what lets the constructor
      // accept them without checks.
      return new SnippetVariableBottomBinding((ConstraintLayout) rootView, addSnippetVariableButton,
          closeVariableInputButton, snippetVariablesRecycler, variableClearButton, variableInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
