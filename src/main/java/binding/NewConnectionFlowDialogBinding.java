/*
 * Binds the new_connection_flow_dialog layout: a ConstraintLayout root with three Buttons, a
 * ListView, an EditText, two TextViews, a LinearLayout, a FrameLayout and the app's
 * ConnectionProgressView. Here the only inflate takes a parent and an attach flag, and it hands
 * the inflated root to bind. bind finds the ten views by ID in a fixed order. If all are present,
 * it returns an instance whose final fields hold them. The first ID with no view stops binding
 * with a NullPointerException naming that ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ConnectionProgressView;

public final class NewConnectionFlowDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button alternativeButton;

  @NonNull
  public final ListView choices;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView message;

  /**
   * The view under R.id.progress must be a ConnectionProgressView or a subclass. Any other class
   * fails the cast in bind with ClassCastException.
   */
  @NonNull
  public final ConnectionProgressView progress;

  @NonNull
  public final LinearLayout prompt;

  @NonNull
  public final Button secondaryButton;

  /**
   * Bound as a FrameLayout, so the view under step_container must be one for bind to succeed.
   */
  @NonNull
  public final FrameLayout stepContainer;

  @NonNull
  public final TextView title;

  private NewConnectionFlowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton,
      @NonNull Button alternativeButton,
      @NonNull ListView choices,
      @NonNull EditText input,
      @NonNull TextView message,
      @NonNull ConnectionProgressView progress,
      @NonNull LinearLayout prompt,
      @NonNull Button secondaryButton,
      @NonNull FrameLayout stepContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.alternativeButton = alternativeButton;
    this.choices = choices;
    this.input = input;
    this.message = message;
    this.progress = progress;
    this.prompt = prompt;
    this.secondaryButton = secondaryButton;
    this.stepContainer = stepContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewConnectionFlowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, since the inflater uses it only for layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.new_connection_flow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewConnectionFlowDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup and left unchanged on break, which is how the exception knows
    // which view was missing. If message and title are both absent, message is reported, because
    // it is looked up first.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.alternative_button;
      Button alternativeButton = ViewBindings.findChildViewById(rootView, id);
      if (alternativeButton == null) {
        break missingId;
      }

      id = R.id.choices;
      ListView choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ConnectionProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.prompt;
      LinearLayout prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.step_container;
      FrameLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root of the inflated tree to be a ConstraintLayout; any other root fails here
      // after all ten lookups succeed.
      return new NewConnectionFlowDialogBinding((ConstraintLayout) rootView, actionButton, alternativeButton, choices, input, message, progress, prompt, secondaryButton, stepContainer, title);
    }
    // The numeric ID is converted to its package:id/entry name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
