/*
 * Binds the views of the back_up_and_sync_secure_sync_item_holder layout, whose root is a
 * CardView, to typed fields so callers need no repeated lookups. inflate builds the view tree and
 * passes it to bind. bind resolves each child by ID and either returns a fully populated instance
 * or throws, naming the first required ID it could not find. The barrier is the one child allowed
 * to be absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class BackUpAndSyncSecureSyncItemHolderBinding {
  @NonNull
  private final CardView rootView;

  /**
   * May hold null because bind stores whatever the lookup returns for this ID without checking it;
   * every other field is non-null once construction succeeds.
   */
  @Nullable
  public final Barrier barrier;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private BackUpAndSyncSecureSyncItemHolderBinding(@NonNull CardView rootView,
      @Nullable Barrier barrier, @NonNull Guideline bottomGuide, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView icon, @NonNull Guideline startGuide,
      @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomGuide = bottomGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.icon = icon;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncSecureSyncItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params, and attaching is then done
    // explicitly below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.back_up_and_sync_secure_sync_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncSecureSyncItemHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup writes its ID into id before searching, so a break out of this block
    // leaves id naming the view that was not found.
    missingId: {
      // Optional view: not checked for null.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.icon;
      SimpleDraweeView icon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root itself is cast to CardView; a root of any other type makes this throw
      // ClassCastException instead of the missing-view exception.
      return new BackUpAndSyncSecureSyncItemHolderBinding((CardView) rootView, barrier, bottomGuide,
          description, endGuide, icon, startGuide, title, topGuide);
    }
    // Reached only through a break. For example, if description is absent, id still holds
    // R.id.description and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
