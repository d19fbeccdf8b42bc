/*
 * Binds an error step view made of a snippet text, a message text, a footer text and one action
 * button. inflate builds R.layout.host_snippet_error_step and passes the root to bind. bind checks
 * the four views in the order action, footer, message, snippet and throws a NullPointerException
 * naming the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class HostSnippetErrorStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView footerText;

  /**
   * messageText, footerText and snippetText share the type TextView, so the constructor call must
   * keep their order or they silently swap.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView snippetText;

  private HostSnippetErrorStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView footerText,
      @NonNull TextView messageText, @NonNull TextView snippetText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.messageText = messageText;
    this.snippetText = snippetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostSnippetErrorStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostSnippetErrorStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives its root; it is added to parent only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.host_snippet_error_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostSnippetErrorStepBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves the missing view's ID here for the message.
    int id;
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.snippet_text;
      TextView snippetText = ViewBindings.findChildViewById(rootView, id);
      if (snippetText == null) {
        break missingId;
      }

      // Every field is non-null at this point because each lookup above breaks out on null.
      return new HostSnippetErrorStepBinding((ConstraintLayout) rootView, actionButton, footerText,
          messageText, snippetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
