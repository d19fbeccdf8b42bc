/*
 * Provides typed access to a header layout, a ConstraintLayout with a back button image and a
 * title text. inflate creates the view tree and calls bind. bind resolves both children in turn
 * and builds the holder only if both exist. Otherwise it reports the missing ID through a
 * NullPointerException.
 */
package app.ui.binding;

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

public final class HeaderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  private HeaderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params without attaching. A caller asking
    // to attach must provide a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns a generic type, so if a view with this ID exists but is not an
    // AppCompatImageView, the assignment throws ClassCastException rather than taking the
    // missing-view path.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new HeaderTitleBinding((ConstraintLayout) rootView, backButton, tvHeaderTitle);
    }
    // This is reached only through a break, when id holds the ID whose lookup returned null.
    // getResourceName turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
