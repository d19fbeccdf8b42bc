/*
 * Binds the quick_import_container layout to its root and four typed children. inflate creates the
 * tree unattached, optionally adds it to the parent, and calls bind. bind looks up each child in
 * order and also stores the root itself as container. It returns an instance only when all four
 * lookups succeed; otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

public final class QuickImportContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline beginGuideline;

  /**
   * Same object as the root, because bind casts rootView for this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatImageView icon;

  private QuickImportContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginGuideline, @NonNull ConstraintLayout container,
      @NonNull Guideline endGuideline, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.beginGuideline = beginGuideline;
    this.container = container;
    this.endGuideline = endGuideline;
    this.headerText = headerText;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickImportContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. When attachToParent is true, parent.addView is called, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.quick_import_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block before the return, and the lines below report the id that was last
    // assigned.
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      // The root is cast after the first lookup. A root that is not a ConstraintLayout throws
      // ClassCastException once begin_guideline has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The fully qualified R equals the imported R.
      id = com.server.auditor.ssh.client.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new QuickImportContainerBinding((ConstraintLayout) rootView, beginGuideline, container,
          endGuideline, headerText, icon);
    }
    // Example: if begin_guideline and end_guideline are found but header_text is not, id equals
    // R.id.header_text. The message names header_text, and icon is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
