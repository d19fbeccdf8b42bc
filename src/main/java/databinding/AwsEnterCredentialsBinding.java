/*
 * Binds the aws_enter_credentials screen, combining its own input fields, bucket picker and
 * loading overlay with two nested bindings. bind resolves each ID in turn. For action_bar and
 * connect_layout it finds the included view and hands it to that layout's own bind, so a single
 * call yields references into all three layouts. A failure at any level stops the whole call, and
 * no partly filled binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class AwsEnterCredentialsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the action_bar subtree; its root is that subtree, not this screen's root.
   */
  @NonNull
  public final AwsActionBarBinding actionBar;

  @NonNull
  public final AwsConnectLayoutBinding connectLayout;

  @NonNull
  public final TextInputEditText etSpecificBucket;

  @NonNull
  public final TextInputEditText etvAccessKey;

  @NonNull
  public final TextInputEditText etvRegion;

  @NonNull
  public final TextInputEditText etvSecretToken;

  @NonNull
  public final LinearLayout llBucketPicker;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextInputLayout tilAccessKey;

  @NonNull
  public final TextInputLayout tilSecretToken;

  private AwsEnterCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AwsActionBarBinding actionBar, @NonNull AwsConnectLayoutBinding connectLayout,
      @NonNull TextInputEditText etSpecificBucket, @NonNull TextInputEditText etvAccessKey,
      @NonNull TextInputEditText etvRegion, @NonNull TextInputEditText etvSecretToken,
      @NonNull LinearLayout llBucketPicker, @NonNull FrameLayout loadingLayout,
      @NonNull TextInputLayout tilAccessKey, @NonNull TextInputLayout tilSecretToken) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectLayout = connectLayout;
    this.etSpecificBucket = etSpecificBucket;
    this.etvAccessKey = etvAccessKey;
    this.etvRegion = etvRegion;
    this.etvSecretToken = etvSecretToken;
    this.llBucketPicker = llBucketPicker;
    this.loadingLayout = loadingLayout;
    this.tilAccessKey = tilAccessKey;
    this.tilSecretToken = tilSecretToken;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsEnterCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsEnterCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate adds the view to parent. The root handed to bind is always
    // the inflated layout's root, which must be a ConstraintLayout.
    View root = inflater.inflate(R.layout.aws_enter_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsEnterCredentialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // Taken as a plain View because only its presence is checked here; the typing and the checks
      // on its children are left to AwsActionBarBinding.bind.
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }
      // If the nested bind finds a child missing, it throws with that inner ID, e.g. tv_title,
      // before any later ID of this screen is checked. The message can therefore name a view from
      // the included layout.
      AwsActionBarBinding actionBar = AwsActionBarBinding.bind(actionBarView);

      id = R.id.connect_layout;
      // Same two-step pattern as action_bar: the included view must exist here and must itself
      // contain cb_remember and rl_connect.
      View connectLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (connectLayoutView == null) {
        break missingId;
      }
      AwsConnectLayoutBinding connectLayout = AwsConnectLayoutBinding.bind(connectLayoutView);

      id = R.id.et_specific_bucket;
      TextInputEditText etSpecificBucket = ViewBindings.findChildViewById(rootView, id);
      if (etSpecificBucket == null) {
        break missingId;
      }

      id = R.id.etv_access_key;
      TextInputEditText etvAccessKey = ViewBindings.findChildViewById(rootView, id);
      if (etvAccessKey == null) {
        break missingId;
      }

      id = R.id.etv_region;
      TextInputEditText etvRegion = ViewBindings.findChildViewById(rootView, id);
      if (etvRegion == null) {
        break missingId;
      }

      id = R.id.etv_secret_token;
      TextInputEditText etvSecretToken = ViewBindings.findChildViewById(rootView, id);
      if (etvSecretToken == null) {
        break missingId;
      }

      id = R.id.ll_bucket_picker;
      LinearLayout llBucketPicker = ViewBindings.findChildViewById(rootView, id);
      if (llBucketPicker == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.til_access_key;
      TextInputLayout tilAccessKey = ViewBindings.findChildViewById(rootView, id);
      if (tilAccessKey == null) {
        break missingId;
      }

      id = R.id.til_secret_token;
      TextInputLayout tilSecretToken = ViewBindings.findChildViewById(rootView, id);
      if (tilSecretToken == null) {
        break missingId;
      }

      // The cast happens last, so a wrong root type is detected only after all ten lookups,
      // including both nested binds, have succeeded.
      return new AwsEnterCredentialsBinding((ConstraintLayout) rootView, actionBar, connectLayout,
          etSpecificBucket, etvAccessKey, etvRegion, etvSecretToken, llBucketPicker, loadingLayout,
          tilAccessKey, tilSecretToken);
    }
    // id still holds the last outer ID assigned, so only outer lookups reach this message.
    // Failures inside the nested binds throw from those classes instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
