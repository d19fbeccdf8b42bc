/*
 * Binds the team_online_widget layout, a ConstraintLayout root, to typed fields for a counter text
 * and three image views each paired with a letter text. inflate creates the tree and passes it to
 * bind. bind looks up all seven children in order, then either builds the instance or throws,
 * naming the first absent ID. The root is kept only in a private field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class TeamOnlineWidgetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final SimpleDraweeView firstImage;

  @NonNull
  public final AppCompatTextView firstLetter;

  @NonNull
  public final SimpleDraweeView secondImage;

  @NonNull
  public final AppCompatTextView secondLetter;

  @NonNull
  public final SimpleDraweeView thirdImage;

  @NonNull
  public final AppCompatTextView thirdLetter;

  private TeamOnlineWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView counter, @NonNull SimpleDraweeView firstImage,
      @NonNull AppCompatTextView firstLetter, @NonNull SimpleDraweeView secondImage,
      @NonNull AppCompatTextView secondLetter, @NonNull SimpleDraweeView thirdImage,
      @NonNull AppCompatTextView thirdLetter) {
    this.rootView = rootView;
    this.counter = counter;
    this.firstImage = firstImage;
    this.firstLetter = firstLetter;
    this.secondImage = secondImage;
    this.secondLetter = secondLetter;
    this.thirdImage = thirdImage;
    this.thirdLetter = thirdLetter;
  }

  @NonNull
  public static TeamOnlineWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true. In that case parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.team_online_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamOnlineWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so leaving this block early carries the ID of the missing
    // child to the error path.
    missingId: {
      id = R.id.counter;
      AppCompatTextView counter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.first_image;
      SimpleDraweeView firstImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_letter;
      AppCompatTextView firstLetter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.second_image;
      SimpleDraweeView secondImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_letter;
      AppCompatTextView secondLetter =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLetter == null) {
        break missingId;
      }

      id = R.id.third_image;
      SimpleDraweeView thirdImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.third_letter;
      AppCompatTextView thirdLetter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLetter == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast to ConstraintLayout throws
      // ClassCastException if the layout root has another type.
      return new TeamOnlineWidgetBinding((ConstraintLayout) rootView, counter, firstImage,
          firstLetter, secondImage, secondLetter, thirdImage, thirdLetter);
    }
    // Example: if second_image is absent, counter, first_image and first_letter have already
    // passed. id holds R.id.second_image, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
