/*
 * Binds the aws_connect_layout layout, exposing a checkbox and a RelativeLayout from under its
 * ConstraintLayout root. AwsEnterCredentialsBinding also binds it on its connect_layout child, so
 * a missing view here surfaces as an error from that outer bind too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class AwsConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final RelativeLayout rlConnect;

  private AwsConnectLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbRemember,
      @NonNull RelativeLayout rlConnect) {
    this.rootView = rootView;
    this.cbRemember = cbRemember;
    this.rlConnect = rlConnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsConnectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsConnectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aws_connect_layout, parent, false);
    // A true attachToParent with a null parent would call addView on null, so a non-null parent
    // must be given whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsConnectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // cb_remember is checked before rl_connect, so when both are absent the message names
    // cb_remember.
    missingId: {
      id = R.id.cb_remember;
      CheckBox cbRemember = ViewBindings.findChildViewById(rootView, id);
      if (cbRemember == null) {
        break missingId;
      }

      id = R.id.rl_connect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      // Both lookups must succeed before this point, so the binding is never built with a null
      // field.
      return new AwsConnectLayoutBinding((ConstraintLayout) rootView, cbRemember, rlConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
