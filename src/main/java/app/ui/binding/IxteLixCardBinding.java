/*
 * Wraps the views of the team_trial_via_sharing_onboarding_card_layout layout as typed final
 * fields. inflate creates the tree and delegates to bind, which looks up five required children by
 * id. bind throws on the first one that is absent; otherwise it builds the binding through the
 * private constructor. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class IxteLixCardBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView cardMessage;

  public final ConstraintLayout cardNestedLayout;

  public final AppCompatTextView cardTitle;

  public final CardView cardView;

  /**
   * Bound to the view whose id is image, not to an id named after this field.
   */
  public final SimpleDraweeView cardImage;

  private IxteLixCardBinding(ConstraintLayout rootView,
      AppCompatTextView cardMessage, ConstraintLayout cardNestedLayout,
      AppCompatTextView cardTitle, CardView cardView,
      SimpleDraweeView cardImage) {
    this.rootView = rootView;
    this.cardMessage = cardMessage;
    this.cardNestedLayout = cardNestedLayout;
    this.cardTitle = cardTitle;
    this.cardView = cardView;
    this.cardImage = cardImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class offers only this three-argument inflate. parent must be non-null whenever
   * attachToParent is true, because the new root is then added to it after inflating with attach
   * false.
   */
  public static IxteLixCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_trial_via_sharing_onboarding_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IxteLixCardBinding bind(View rootView) {
    int id;
    // id keeps the last id tried, so the shared error path below reports the first missing child.
    // The checks run in this order: message, nested layout, title, card view, image.
    missingId: {
      id = R.id.card_message;
      AppCompatTextView cardMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.card_nested_layout;
      ConstraintLayout cardNestedLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardNestedLayout == null) {
        break missingId;
      }

      id = R.id.card_title;
      AppCompatTextView cardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // This is the same R class imported at the top, written out in full.
      id = com.server.auditor.ssh.client.R.id.image;
      SimpleDraweeView cardImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with a
      // ClassCastException, even though all five children were found.
      return new IxteLixCardBinding((ConstraintLayout) rootView, cardMessage, cardNestedLayout,
          cardTitle, cardView, cardImage);
    }
    // For example, if the layout lacks card_title, the first two checks pass and id still holds
    // R.id.card_title when the jump happens, so the message ends in id/card_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
