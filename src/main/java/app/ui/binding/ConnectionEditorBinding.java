/*
 * Binds the connection editor layout, a LinearLayout root holding 26 required children: 12
 * LinearLayouts and 14 TextViews. Most come in pairs named xLayout and xText, while aliasText,
 * moshCommandText and statusText stand alone. inflate builds the tree and passes its root to bind.
 * bind finds each child by ID in alphabetical order, stops at the first miss with a
 * NullPointerException naming that ID, and otherwise passes all 26 to the private constructor.
 * Fields are final, so an instance keeps pointing at the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ConnectionEditorBinding implements ViewBinding {
  /**
   * The root is itself a LinearLayout, the same type as the twelve row layouts below, but it is
   * reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has no matching layout field, unlike most text fields here.
   */
  @NonNull
  public final TextView aliasText;

  @NonNull
  public final LinearLayout connectionTimeLayout;

  @NonNull
  public final TextView connectionTimeText;

  @NonNull
  public final LinearLayout environmentLayout;

  @NonNull
  public final TextView environmentText;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout hostLayout;

  @NonNull
  public final TextView hostText;

  @NonNull
  public final LinearLayout localPathLayout;

  @NonNull
  public final TextView localPathText;

  /**
   * Comes before moshLayout because fields, lookups and arguments all follow alphabetical ID
   * order, and mosh_command_text sorts ahead of mosh_layout.
   */
  @NonNull
  public final TextView moshCommandText;

  @NonNull
  public final LinearLayout moshLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final LinearLayout portLayout;

  @NonNull
  public final TextView portText;

  @NonNull
  public final LinearLayout protocolLayout;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final LinearLayout proxyLayout;

  @NonNull
  public final TextView proxyText;

  @NonNull
  public final LinearLayout relativeDateLayout;

  @NonNull
  public final TextView relativeDateText;

  /**
   * Like aliasText, has no matching layout field.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userText;

  /**
   * Takes 27 arguments of only two types, LinearLayout and TextView, so the compiler cannot catch
   * two same-typed arguments passed in swapped positions. The call in bind must keep the exact
   * order of this list.
   */
  private ConnectionEditorBinding(@NonNull LinearLayout rootView, @NonNull TextView aliasText,
      @NonNull LinearLayout connectionTimeLayout, @NonNull TextView connectionTimeText,
      @NonNull LinearLayout environmentLayout, @NonNull TextView environmentText,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText,
      @NonNull LinearLayout hostLayout, @NonNull TextView hostText,
      @NonNull LinearLayout localPathLayout, @NonNull TextView localPathText,
      @NonNull TextView moshCommandText, @NonNull LinearLayout moshLayout,
      @NonNull LinearLayout passwordLayout, @NonNull TextView passwordText,
      @NonNull LinearLayout portLayout, @NonNull TextView portText,
      @NonNull LinearLayout protocolLayout, @NonNull TextView protocolText,
      @NonNull LinearLayout proxyLayout, @NonNull TextView proxyText,
      @NonNull LinearLayout relativeDateLayout, @NonNull TextView relativeDateText,
      @NonNull TextView statusText, @NonNull LinearLayout userLayout, @NonNull TextView userText) {
    this.rootView = rootView;
    this.aliasText = aliasText;
    this.connectionTimeLayout = connectionTimeLayout;
    this.connectionTimeText = connectionTimeText;
    this.environmentLayout = environmentLayout;
    this.environmentText = environmentText;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.hostLayout = hostLayout;
    this.hostText = hostText;
    this.localPathLayout = localPathLayout;
    this.localPathText = localPathText;
    this.moshCommandText = moshCommandText;
    this.moshLayout = moshLayout;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.portLayout = portLayout;
    this.portText = portText;
    this.protocolLayout = protocolLayout;
    this.protocolText = protocolText;
    this.proxyLayout = proxyLayout;
    this.proxyText = proxyText;
    this.relativeDateLayout = relativeDateLayout;
    this.relativeDateText = relativeDateText;
    this.statusText = statusText;
    this.userLayout = userLayout;
    this.userText = userText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, the ancestor of every child field.
    return rootView;
  }

  @NonNull
  public static ConnectionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root has no parent to take layout
    // params from until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root is returned rather than parent. When
    // attachToParent is true, the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.connection_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionEditorBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is set before each findChildViewById call, so the
    // failure path after the block can report exactly which view was absent.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw. The
    // only normal exit is the constructor call at its end.
    missingId: {
      id = R.id.alias_text;
      // The declared type of each lookup sets the expected class. If a view with this ID exists
      // but is not a TextView, the assignment throws ClassCastException instead of the
      // missing-view error.
      TextView aliasText = ViewBindings.findChildViewById(rootView, id);
      if (aliasText == null) {
        break missingId;
      }

      // Layout and text lookups alternate for each pair, for example connection_time_layout then
      // connection_time_text, because IDs are checked in alphabetical order.
      id = R.id.connection_time_layout;
      LinearLayout connectionTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionTimeLayout == null) {
        break missingId;
      }

      id = R.id.connection_time_text;
      TextView connectionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (connectionTimeText == null) {
        break missingId;
      }

      id = R.id.environment_layout;
      LinearLayout environmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (environmentLayout == null) {
        break missingId;
      }

      id = R.id.environment_text;
      TextView environmentText = ViewBindings.findChildViewById(rootView, id);
      if (environmentText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.host_layout;
      LinearLayout hostLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostLayout == null) {
        break missingId;
      }

      id = R.id.host_text;
      TextView hostText = ViewBindings.findChildViewById(rootView, id);
      if (hostText == null) {
        break missingId;
      }

      id = R.id.local_path_layout;
      LinearLayout localPathLayout = ViewBindings.findChildViewById(rootView, id);
      if (localPathLayout == null) {
        break missingId;
      }

      id = R.id.local_path_text;
      TextView localPathText = ViewBindings.findChildViewById(rootView, id);
      if (localPathText == null) {
        break missingId;
      }

      id = R.id.mosh_command_text;
      TextView moshCommandText = ViewBindings.findChildViewById(rootView, id);
      if (moshCommandText == null) {
        break missingId;
      }

      id = R.id.mosh_layout;
      LinearLayout moshLayout = ViewBindings.findChildViewById(rootView, id);
      if (moshLayout == null) {
        break missingId;
      }

      // Example: if the layout drops password_layout, the first 13 lookups succeed and this one
      // returns null. The exception then names password_layout, and password_text and later IDs
      // are never checked.
      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.port_layout;
      LinearLayout portLayout = ViewBindings.findChildViewById(rootView, id);
      if (portLayout == null) {
        break missingId;
      }

      id = R.id.port_text;
      TextView portText = ViewBindings.findChildViewById(rootView, id);
      if (portText == null) {
        break missingId;
      }

      id = R.id.protocol_layout;
      LinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.proxy_layout;
      LinearLayout proxyLayout = ViewBindings.findChildViewById(rootView, id);
      if (proxyLayout == null) {
        break missingId;
      }

      id = R.id.proxy_text;
      TextView proxyText = ViewBindings.findChildViewById(rootView, id);
      if (proxyText == null) {
        break missingId;
      }

      id = R.id.relative_date_layout;
      LinearLayout relativeDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeDateLayout == null) {
        break missingId;
      }

      id = R.id.relative_date_text;
      TextView relativeDateText = ViewBindings.findChildViewById(rootView, id);
      if (relativeDateText == null) {
        break missingId;
      }

      // status_text sorts between relative_date_text and user_layout, so its lookup sits between
      // those pairs.
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_text;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException after every child was found.
      return new ConnectionEditorBinding((LinearLayout) rootView, aliasText, connectionTimeLayout,
          connectionTimeText, environmentLayout, environmentText, errorLayout, errorText,
          hostLayout, hostText, localPathLayout, localPathText, moshCommandText, moshLayout,
          passwordLayout, passwordText, portLayout, portText, protocolLayout, protocolText,
          proxyLayout, proxyText, relativeDateLayout, relativeDateText, statusText, userLayout,
          userText);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in
    // id/user_text when the last lookup fails, so the message points to the layout entry that must
    // be restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
