/*
 * View binding for the aws_buckets_list layout: a ConstraintLayout root with a RecyclerView and an
 * included toolbar title. bind finds the list, then finds the include's root and binds it with
 * ToolbarTitleBinding. A missing view throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class AwsBucketsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarTitleBinding toolbarTitle;

  private AwsBucketsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarTitleBinding toolbarTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsBucketsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsBucketsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only when attachToParent is true;
    // a null parent with true throws.
    View root = inflater.inflate(R.layout.aws_buckets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsBucketsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // The view with id toolbar_title is the root of an included layout, so it is fetched as a
      // plain View before it is bound.
      View toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }
      // This nested bind checks the included layout's own children and can throw its own
      // missing-view error.
      ToolbarTitleBinding toolbarTitle = ToolbarTitleBinding.bind(toolbarTitleView);

      return new AwsBucketsListBinding((ConstraintLayout) rootView, recyclerView, toolbarTitle);
    }
    // This is reached only when recycler_view or toolbar_title itself is absent, and the message
    // names whichever of them was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
