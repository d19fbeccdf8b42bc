/*
 * Binds snippet_item, a ConstraintLayout with footer and title TextViews and an icon that is bound
 * as a nested SnippetIconBinding. bind looks up footer_text, icon and title in that order, stops
 * at the first ID it cannot find and reports it by resource name. The icon field therefore gives
 * access to the nested binding, and through its getRoot to the image view, rather than to the raw
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SnippetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerText;

  /**
   * A nested binding rather than a view; its getRoot returns the AppCompatImageView found under
   * the icon ID.
   */
  @NonNull
  public final SnippetIconBinding icon;

  @NonNull
  public final TextView title;

  private SnippetItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerText,
      @NonNull SnippetIconBinding icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.icon;
      // Looked up as a plain View because the typed check is left to SnippetIconBinding.bind,
      // which casts it. A non-null view of another class therefore shows up as ClassCastException,
      // not as a missing ID, and the null check inside that bind cannot fire from here.
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      SnippetIconBinding icon = SnippetIconBinding.bind(iconView);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SnippetItemBinding((ConstraintLayout) rootView, footerText, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
