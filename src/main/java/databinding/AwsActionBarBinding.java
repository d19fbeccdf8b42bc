/*
 * Binds the aws_action_bar layout, a ConstraintLayout holding two image views and a title text
 * view. It can be used on its own through inflate. AwsEnterCredentialsBinding also calls its bind
 * on the action_bar child, so the lookups then run against that embedded subtree rather than a
 * whole screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class AwsActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarCustomRightButton;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AwsActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBarCustomRightButton, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actionBarCustomRightButton = actionBarCustomRightButton;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout root as the return value, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.aws_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_custom_right_button;
      // findChildViewById is generic, so the type comes from the variable. A view with this ID but
      // of another class fails with ClassCastException instead of being reported as missing.
      AppCompatImageView actionBarCustomRightButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCustomRightButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AwsActionBarBinding((ConstraintLayout) rootView, actionBarCustomRightButton,
          ivBack, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. An
    // absent tv_title, for example, is reported by its resource name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
