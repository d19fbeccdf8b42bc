/*
 * Binds a snippet sharing list item: a ConstraintLayout with a nested icon layout, a script text
 * and a title text. inflate creates the tree and hands it to bind. bind first finds the icon's
 * container view and binds it through SnippetIconBinding.bind, then finds the two texts. It
 * constructs the holder only when all three are present, and otherwise throws naming the first
 * missing ID.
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

public final class ItemSnippetSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds another binding object, not a view, so the icon's own children are reached
   * through this nested holder.
   */
  @NonNull
  public final SnippetIconBinding snippetIcon;

  @NonNull
  public final TextView snippetScript;

  @NonNull
  public final TextView snippetTitle;

  private ItemSnippetSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SnippetIconBinding snippetIcon, @NonNull TextView snippetScript,
      @NonNull TextView snippetTitle) {
    this.rootView = rootView;
    this.snippetIcon = snippetIcon;
    this.snippetScript = snippetScript;
    this.snippetTitle = snippetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnippetSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnippetSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and the addView below performs the attach. Passing
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_snippet_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnippetSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snippet_icon;
      // The included icon is first found as a plain View so its absence goes through the shared
      // missing-ID path. Only then is it passed to SnippetIconBinding.bind.
      View snippetIconView = ViewBindings.findChildViewById(rootView, id);
      if (snippetIconView == null) {
        break missingId;
      }
      // Any exception from this call propagates out of bind unchanged, before the script and title
      // lookups run.
      SnippetIconBinding snippetIcon = SnippetIconBinding.bind(snippetIconView);

      id = R.id.snippet_script;
      TextView snippetScript = ViewBindings.findChildViewById(rootView, id);
      if (snippetScript == null) {
        break missingId;
      }

      id = R.id.snippet_title;
      TextView snippetTitle = ViewBindings.findChildViewById(rootView, id);
      if (snippetTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException. The nested
      // binding is stored as built above.
      return new ItemSnippetSharingBinding((ConstraintLayout) rootView, snippetIcon, snippetScript,
          snippetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
