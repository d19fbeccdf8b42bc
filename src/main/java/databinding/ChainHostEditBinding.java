/*
 * Binds the chain_host_edit layout, which holds four buttons, a LinearLayout container, a
 * RecyclerView, and several text and image views under a ConstraintLayout root. inflate builds the
 * tree and delegates to bind. bind looks up ten IDs in a fixed order and builds the binding only
 * when every one is found, so callers can use each field without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class ChainHostEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addHostButton;

  @NonNull
  public final LinearLayout addHostContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatImageView finalHostIconView;

  @NonNull
  public final AppCompatTextView finalHostNameView;

  @NonNull
  public final AppCompatTextView headerTitle;

  /**
   * Only the RecyclerView widget is bound; this class sets neither an adapter nor a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton selectHostButton;

  /**
   * Found by title_view, an ID also used in EndOfTrialCreateTeamTrialProgressBinding. Each lookup
   * is scoped to its own root, so the shared name causes no clash.
   */
  @NonNull
  public final AppCompatTextView titleView;

  private ChainHostEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addHostButton, @NonNull LinearLayout addHostContainer,
      @NonNull MaterialButton cancelButton, @NonNull AppCompatImageView finalHostIconView,
      @NonNull AppCompatTextView finalHostNameView, @NonNull AppCompatTextView headerTitle,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton selectHostButton, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.addHostButton = addHostButton;
    this.addHostContainer = addHostContainer;
    this.cancelButton = cancelButton;
    this.finalHostIconView = finalHostIconView;
    this.finalHostNameView = finalHostNameView;
    this.headerTitle = headerTitle;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.selectHostButton = selectHostButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainHostEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainHostEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params at this point. Attaching is a
    // separate step below, so the returned view stays the layout root.
    View root = inflater.inflate(R.layout.chain_host_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainHostEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read which ID
    // failed.
    int id;
    missingId: {
      id = R.id.add_host_button;
      // Each step sets id before its lookup, so a break reports the correct name. Moving an
      // assignment below its lookup would make the message name the previous ID.
      MaterialButton addHostButton = ViewBindings.findChildViewById(rootView, id);
      if (addHostButton == null) {
        break missingId;
      }

      id = R.id.add_host_container;
      LinearLayout addHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (addHostContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.final_host_icon_view;
      AppCompatImageView finalHostIconView = ViewBindings.findChildViewById(rootView, id);
      if (finalHostIconView == null) {
        break missingId;
      }

      id = R.id.final_host_name_view;
      AppCompatTextView finalHostNameView = ViewBindings.findChildViewById(rootView, id);
      if (finalHostNameView == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // A view found under this ID but of another class fails the generic assignment with
      // ClassCastException rather than with the missing-view error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_host_button;
      MaterialButton selectHostButton = ViewBindings.findChildViewById(rootView, id);
      if (selectHostButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast is checked only once all ten lookups pass.
      return new ChainHostEditBinding((ConstraintLayout) rootView, addHostButton, addHostContainer,
          cancelButton, finalHostIconView, finalHostNameView, headerTitle, recyclerView, saveButton,
          selectHostButton, titleView);
    }
    // Reached only through a break. The successful path returns above, so this line never runs
    // after a binding is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
