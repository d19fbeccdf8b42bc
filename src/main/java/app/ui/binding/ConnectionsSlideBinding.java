/*
 * Binds the connections slide layout: a ConstraintLayout root holding five required text views,
 * four typed as AppCompatTextView and title as plain TextView. inflate builds the tree and passes
 * its root to bind. bind looks each one up by ID and returns a filled instance, or throws
 * NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ConnectionsSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView hosts;

  @NonNull
  public final AppCompatTextView keys;

  @NonNull
  public final AppCompatTextView portForwardings;

  @NonNull
  public final AppCompatTextView shellCommands;

  /**
   * Typed as TextView rather than AppCompatTextView, so the view with ID title may be any
   * TextView. The other four must be AppCompatTextView or a subclass.
   */
  @NonNull
  public final TextView title;

  /**
   * Four parameters share the type AppCompatTextView, so bind must pass them in this same order
   * for each field to get its own view.
   */
  private ConnectionsSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView hosts, @NonNull AppCompatTextView keys,
      @NonNull AppCompatTextView portForwardings, @NonNull AppCompatTextView shellCommands,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.hosts = hosts;
    this.keys = keys;
    this.portForwardings = portForwardings;
    this.shellCommands = shellCommands;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root stays the returned view; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.connections_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsSlideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hosts;
      AppCompatTextView hosts = ViewBindings.findChildViewById(rootView, id);
      if (hosts == null) {
        break missingId;
      }

      id = R.id.keys;
      AppCompatTextView keys = ViewBindings.findChildViewById(rootView, id);
      if (keys == null) {
        break missingId;
      }

      id = R.id.port_forwardings;
      AppCompatTextView portForwardings = ViewBindings.findChildViewById(rootView, id);
      if (portForwardings == null) {
        break missingId;
      }

      id = R.id.shell_commands;
      AppCompatTextView shellCommands = ViewBindings.findChildViewById(rootView, id);
      if (shellCommands == null) {
        break missingId;
      }

      // R.id.title is one app-wide constant that other layouts here also use. findChildViewById
      // searches only under this rootView, so a title view elsewhere on the screen is not picked
      // up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ConnectionsSlideBinding((ConstraintLayout) rootView, hosts, keys, portForwardings,
          shellCommands, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
