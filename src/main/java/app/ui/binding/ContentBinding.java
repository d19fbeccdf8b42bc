/*
 * Binds the content layout: a FrameLayout with ID empty_view_container, a RecyclerView and a
 * MultiSwipeRefreshLayout, all under a FrameLayout root. inflate builds the tree and passes the
 * root to bind. bind finds all three by ID and returns an instance, or throws NullPointerException
 * naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;

public final class ContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from the root even though both are FrameLayouts: this one is found by ID beneath the
   * root.
   */
  @NonNull
  public final FrameLayout emptyViewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Must be a MultiSwipeRefreshLayout or a subclass; any other view class with this ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MultiSwipeRefreshLayout swipeRefreshLayout;

  private ContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout emptyViewContainer,
      @NonNull RecyclerView recyclerView, @NonNull MultiSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go empty_view_container, recycler_view, swipe_refresh_layout and stop at the first
    // null, whose ID is then reported.
    missingId: {
      id = R.id.empty_view_container;
      FrameLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      MultiSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ContentBinding((FrameLayout) rootView, emptyViewContainer, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
