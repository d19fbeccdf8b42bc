/*
 * Binds fragment_snippet_sharing, a ConstraintLayout screen with a title, two subtitles, a
 * RecyclerView of snippets, and cancel and share buttons. Inflate builds the tree and passes it to
 * bind. bind resolves the six views in field order and returns a binding only when all exist,
 * otherwise it throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class FragmentSnippetSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView firstSubtitle;

  @NonNull
  public final TextView secondSubtitle;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final RecyclerView snippetsList;

  /**
   * Resolved from the bare ID title. The lookup searches only under this root, so same-named IDs
   * elsewhere do not interfere.
   */
  @NonNull
  public final TextView title;

  private FragmentSnippetSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView firstSubtitle,
      @NonNull TextView secondSubtitle, @NonNull MaterialButton shareButton,
      @NonNull RecyclerView snippetsList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstSubtitle = firstSubtitle;
    this.secondSubtitle = secondSubtitle;
    this.shareButton = shareButton;
    this.snippetsList = snippetsList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnippetSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnippetSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. Attaching is a separate addView call that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_snippet_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnippetSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Worked case: with second_subtitle missing, cancel_button and first_subtitle are found. id
      // is R.id.second_subtitle at the break, the last three views are skipped, and the exception
      // names second_subtitle.
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.first_subtitle;
      TextView firstSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (firstSubtitle == null) {
        break missingId;
      }

      id = R.id.second_subtitle;
      TextView secondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSubtitle == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.snippets_list;
      RecyclerView snippetsList = ViewBindings.findChildViewById(rootView, id);
      if (snippetsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // after all six lookups succeed.
      return new FragmentSnippetSharingBinding((ConstraintLayout) rootView, cancelButton,
          firstSubtitle, secondSubtitle, shareButton, snippetsList, title);
    }
    // Turns the remaining int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
