/*
 * Binds the views of one onboarding feature row. inflate creates the row and passes its root to
 * bind, which looks up the container, the two texts and the two icons by id. It either returns a
 * binding that holds all of them or throws, naming the first id it could not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class OnboardingFeatureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView featureIcon;

  @NonNull
  public final TextView featureTitle;

  @NonNull
  public final AppCompatImageView rightArrowIcon;

  private OnboardingFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull AppCompatImageView featureIcon, @NonNull TextView featureTitle,
      @NonNull AppCompatImageView rightArrowIcon) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.featureIcon = featureIcon;
    this.featureTitle = featureTitle;
    this.rightArrowIcon = rightArrowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from the parent here. The row is added to the parent below, and
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.onboarding_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // A break after any failed lookup leaves the block with id set to that view's id, for use in
    // the message below.
    missingId: {
      id = R.id.container;
      // The container is looked up beneath the root, so it is a separate view from the row's root
      // even though both are ConstraintLayouts.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.feature_icon;
      AppCompatImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.feature_title;
      TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.right_arrow_icon;
      AppCompatImageView rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new OnboardingFeatureItemBinding((ConstraintLayout) rootView, container, description,
          featureIcon, featureTitle, rightArrowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the failure, so a layout without one of these ids stops
    // binding at once instead of leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
