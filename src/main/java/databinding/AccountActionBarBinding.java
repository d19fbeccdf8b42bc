/*
 * Typed handles to the account_action_bar layout. inflate builds the view tree and passes its root
 * to bind, which finds each required child by id and fails at once if one is absent. bind then
 * returns an instance whose fields hold the views. AccountStartScreenBinding calls this bind on
 * the view it finds under action_bar.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class AccountActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarCustomRightButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView firstLetter;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  private AccountActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBarCustomRightButton,
      @NonNull AppCompatTextView actionBarTitle, @NonNull SimpleDraweeView avatarImage,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView firstLetter,
      @NonNull AppCompatTextView subtitleLabel) {
    this.rootView = rootView;
    this.actionBarCustomRightButton = actionBarCustomRightButton;
    this.actionBarTitle = actionBarTitle;
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.firstLetter = firstLetter;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters; attaching is done
    // by hand, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.account_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it wanted, so the
    // error names the first missing view in lookup order.
    missingId: {
      id = R.id.action_bar_custom_right_button;
      AppCompatImageView actionBarCustomRightButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCustomRightButton == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.first_letter;
      AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type throws ClassCastException
      // here.
      return new AccountActionBarBinding((ConstraintLayout) rootView, actionBarCustomRightButton,
          actionBarTitle, avatarImage, backButton, firstLetter, subtitleLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
