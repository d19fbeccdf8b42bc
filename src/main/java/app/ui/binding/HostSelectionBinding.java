/*
 * Binds the host selection screen, a ConstraintLayout containing a toolbar with back, search and
 * sort images, a title, a search field, an inner container and a RecyclerView of hosts. inflate
 * creates the tree and forwards it to bind. bind resolves eight required views in a fixed order
 * and throws naming the first one missing. The holder is only ever built with all eight references
 * set, so code using it can touch any field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class HostSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarBackButton;

  @NonNull
  public final AppCompatImageView actionBarSearchButton;

  @NonNull
  public final AppCompatImageView actionBarSortButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final RecyclerView hostList;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private HostSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBarBackButton,
      @NonNull AppCompatImageView actionBarSearchButton,
      @NonNull AppCompatImageView actionBarSortButton, @NonNull AppCompatTextView actionBarTitle,
      @NonNull ConstraintLayout constraintContainer, @NonNull RecyclerView hostList,
      @NonNull AppCompatEditText searchEditText, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarSearchButton = actionBarSearchButton;
    this.actionBarSortButton = actionBarSortButton;
    this.actionBarTitle = actionBarTitle;
    this.constraintContainer = constraintContainer;
    this.hostList = hostList;
    this.searchEditText = searchEditText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create fitting layout params while leaving attaching to the
    // addView below. Callers passing true must also pass a parent.
    View root = inflater.inflate(R.layout.host_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostSelectionBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView at any depth. Views nested inside toolbarLayout or
    // constraintContainer are still resolved straight from the root, not through those containers.
    // The lookups run alphabetically by ID. For example, if both the title and the host list are
    // missing, action_bar_title is reported.
    missingId: {
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_search_button;
      AppCompatImageView actionBarSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSearchButton == null) {
        break missingId;
      }

      id = R.id.action_bar_sort_button;
      AppCompatImageView actionBarSortButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSortButton == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      // The two inner containers are looked up like any other view and are required too. Removing
      // either ID from the layout makes bind throw, even if their children are present.
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.host_list;
      RecyclerView hostList = ViewBindings.findChildViewById(rootView, id);
      if (hostList == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, or it throws
      // ClassCastException. The argument order must match the private constructor.
      return new HostSelectionBinding((ConstraintLayout) rootView, actionBarBackButton,
          actionBarSearchButton, actionBarSortButton, actionBarTitle, constraintContainer, hostList,
          searchEditText, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
