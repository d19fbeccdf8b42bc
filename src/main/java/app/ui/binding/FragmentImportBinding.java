/*
 * Binds fragment_import, a LinearLayout form with a nested credentials section, a text input and
 * its layout for a specific bucket, and help and region buttons. Inflate builds the tree and bind
 * resolves the views in field order. One step differs from a plain lookup: the view under
 * aws_credentials_layout is handed to CredentialsFormBinding.bind. The resulting field therefore
 * holds a second binding object rather than a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class FragmentImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the view at aws_credentials_layout, not that view itself.
   */
  @NonNull
  public final CredentialsFormBinding awsCredentialsLayout;

  @NonNull
  public final TextInputEditText editForSpecificBucket;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final MaterialButton regionButton;

  @NonNull
  public final TextInputLayout specificBucketLayout;

  private FragmentImportBinding(@NonNull LinearLayout rootView,
      @NonNull CredentialsFormBinding awsCredentialsLayout,
      @NonNull TextInputEditText editForSpecificBucket, @NonNull MaterialButton helpButton,
      @NonNull MaterialButton regionButton, @NonNull TextInputLayout specificBucketLayout) {
    this.rootView = rootView;
    this.awsCredentialsLayout = awsCredentialsLayout;
    this.editForSpecificBucket = editForSpecificBucket;
    this.helpButton = helpButton;
    this.regionButton = regionButton;
    this.specificBucketLayout = specificBucketLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aws_credentials_layout;
      // Fetched as a plain View so the null check can run before the nested bind is called with
      // it.
      View awsCredentialsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (awsCredentialsLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and outside this method's missingId
      // handling. Anything it throws propagates unchanged and is reported ahead of a missing
      // edit_for_specific_bucket or later view.
      CredentialsFormBinding awsCredentialsLayout = CredentialsFormBinding.bind(awsCredentialsLayoutView);

      id = R.id.edit_for_specific_bucket;
      TextInputEditText editForSpecificBucket = ViewBindings.findChildViewById(rootView, id);
      if (editForSpecificBucket == null) {
        break missingId;
      }

      id = R.id.help_button;
      MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.region_button;
      MaterialButton regionButton = ViewBindings.findChildViewById(rootView, id);
      if (regionButton == null) {
        break missingId;
      }

      id = R.id.specific_bucket_layout;
      TextInputLayout specificBucketLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificBucketLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException after
      // the nested binding has already been built.
      return new FragmentImportBinding((LinearLayout) rootView, awsCredentialsLayout,
          editForSpecificBucket, helpButton, regionButton, specificBucketLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
