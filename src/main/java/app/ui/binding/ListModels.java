/*
 * Binds the create_shortcut_dialog layout: four KeyTextView fields, a RecyclerView and a save
 * button, all under a LinearLayout root. There is no one-argument inflate, so callers pass a
 * parent or null explicitly. bind resolves the six children in declaration order and stops at the
 * first one that is missing, reporting its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

public final class ListModels implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * keyEdit1 to keyEdit4 map in order to key_edit_1 to key_edit_4, and the number is the only link
   * between each field and its view.
   */
  @NonNull
  public final KeyTextView keyEdit1;

  @NonNull
  public final KeyTextView keyEdit2;

  @NonNull
  public final KeyTextView keyEdit3;

  @NonNull
  public final KeyTextView keyEdit4;

  @NonNull
  public final RecyclerView keysRecyclerView;

  @NonNull
  public final Button saveButton;

  private ListModels(@NonNull LinearLayout rootView, @NonNull KeyTextView keyEdit1,
      @NonNull KeyTextView keyEdit2, @NonNull KeyTextView keyEdit3, @NonNull KeyTextView keyEdit4,
      @NonNull RecyclerView keysRecyclerView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.keyEdit1 = keyEdit1;
    this.keyEdit2 = keyEdit2;
    this.keyEdit3 = keyEdit3;
    this.keyEdit4 = keyEdit4;
    this.keysRecyclerView = keysRecyclerView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListModels inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from the parent
    // while the branch below does the add.
    View root = inflater.inflate(R.layout.create_shortcut_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListModels bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.key_edit_1;
      // findChildViewById is generic, so the cast to KeyTextView happens at this assignment. A
      // view with this id but of another class throws ClassCastException before it reaches the
      // null check.
      KeyTextView keyEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit1 == null) {
        break missingId;
      }

      id = R.id.key_edit_2;
      KeyTextView keyEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit2 == null) {
        break missingId;
      }

      id = R.id.key_edit_3;
      KeyTextView keyEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit3 == null) {
        break missingId;
      }

      id = R.id.key_edit_4;
      KeyTextView keyEdit4 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit4 == null) {
        break missingId;
      }

      id = R.id.keys_recycler_view;
      RecyclerView keysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keysRecyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast is the last check.
      return new ListModels((LinearLayout) rootView, keyEdit1, keyEdit2, keyEdit3, keyEdit4,
          keysRecyclerView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
