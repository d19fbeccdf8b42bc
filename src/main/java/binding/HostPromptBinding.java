/*
 * Binds the host_prompt layout: its ConstraintLayout root, two MaterialButtons, an output TextView
 * and a ScrollView. inflate builds the tree and passes its root to bind. bind can also take a root
 * inflated elsewhere. bind finds each view by ID in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException that names that ID. Otherwise it returns an
 * instance whose final fields hold the found views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class HostPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton editHostButton;

  @NonNull
  public final TextView outputText;

  @NonNull
  public final ScrollView scrollView;

  private HostPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton editHostButton,
      @NonNull TextView outputText, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.editHostButton = editHostButton;
    this.outputText = outputText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. When attachToParent is true, the
    // root is added to parent below, and a null parent then throws.
    View root = inflater.inflate(R.layout.host_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      // The assignment casts the found view to MaterialButton. If the view under action_button has
      // some other class, bind fails with ClassCastException here, not with the missing-view
      // exception.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.edit_host_button;
      MaterialButton editHostButton = ViewBindings.findChildViewById(rootView, id);
      if (editHostButton == null) {
        break missingId;
      }

      id = R.id.output_text;
      TextView outputText = ViewBindings.findChildViewById(rootView, id);
      if (outputText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A tree from another layout fails this cast even when
      // all four IDs were found.
      return new HostPromptBinding((ConstraintLayout) rootView, actionButton, editHostButton,
          outputText, scrollView);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
