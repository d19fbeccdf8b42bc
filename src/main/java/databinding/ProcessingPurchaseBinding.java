/*
 * Wraps a view tree so callers reach its single progress view through a typed field instead of
 * repeating lookups. Both inflate overloads end in bind, which checks that the child is present
 * before constructing, so every instance holds a non-null root and progress view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.CompletionProgressView;

public final class ProcessingPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompletionProgressView progressView;

  private ProcessingPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompletionProgressView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessingPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is fixed to false, so the inflater uses the parent only for
    // layout parameters. When attaching is requested, addView does it below.
    View root = inflater.inflate(R.layout.processing_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_view;
      CompletionProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      // A missing child breaks out of the labeled block to the error path, with id still set to
      // the lookup that failed.
      if (progressView == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose top element is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ProcessingPurchaseBinding((ConstraintLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
