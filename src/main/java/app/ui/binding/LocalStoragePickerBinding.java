/*
 * Binds local_storage_picker, a LinearLayout holding a default-location button, three buttons
 * named for the last, second-last and third-last directory (each with a divider), a button for
 * choosing a different directory, and a toolbar. bind checks nine ids in a fixed order. The
 * toolbar is the only entry wrapped in a nested binding, ActionBarBinding3, rather than stored as
 * the raw view. Both inflate overloads end in bind, so inflating and binding fail the same way
 * when a view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class LocalStoragePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton chooseDifferentDirectoryButton;

  @NonNull
  public final MaterialButton defaultLocalButton;

  @NonNull
  public final MaterialButton lastDirectoryButton;

  /**
   * Dividers are typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View lastDirectoryDivider;

  @NonNull
  public final MaterialButton secondLastDirectoryButton;

  @NonNull
  public final View secondLastDirectoryDivider;

  @NonNull
  public final MaterialButton thirdLastDirectoryButton;

  @NonNull
  public final View thirdLastDirectoryDivider;

  /**
   * Holds the binding returned by ActionBarBinding3.bind for the view with id toolbar, not that
   * view itself.
   */
  @NonNull
  public final ActionBarBinding3 toolbar;

  private LocalStoragePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton chooseDifferentDirectoryButton,
      @NonNull MaterialButton defaultLocalButton, @NonNull MaterialButton lastDirectoryButton,
      @NonNull View lastDirectoryDivider, @NonNull MaterialButton secondLastDirectoryButton,
      @NonNull View secondLastDirectoryDivider, @NonNull MaterialButton thirdLastDirectoryButton,
      @NonNull View thirdLastDirectoryDivider, @NonNull ActionBarBinding3 toolbar) {
    this.rootView = rootView;
    this.chooseDifferentDirectoryButton = chooseDifferentDirectoryButton;
    this.defaultLocalButton = defaultLocalButton;
    this.lastDirectoryButton = lastDirectoryButton;
    this.lastDirectoryDivider = lastDirectoryDivider;
    this.secondLastDirectoryButton = secondLastDirectoryButton;
    this.secondLastDirectoryDivider = secondLastDirectoryDivider;
    this.thirdLastDirectoryButton = thirdLastDirectoryButton;
    this.thirdLastDirectoryDivider = thirdLastDirectoryDivider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoragePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoragePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_storage_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoragePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id on the view that
      // failed. If every button and divider exists but toolbar does not, the message ends in the
      // resource name for toolbar.
      id = R.id.choose_different_directory_button;
      MaterialButton chooseDifferentDirectoryButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDifferentDirectoryButton == null) {
        break missingId;
      }

      id = R.id.default_local_button;
      MaterialButton defaultLocalButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultLocalButton == null) {
        break missingId;
      }

      id = R.id.last_directory_button;
      MaterialButton lastDirectoryButton = ViewBindings.findChildViewById(rootView, id);
      if (lastDirectoryButton == null) {
        break missingId;
      }

      id = R.id.last_directory_divider;
      View lastDirectoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (lastDirectoryDivider == null) {
        break missingId;
      }

      id = R.id.second_last_directory_button;
      MaterialButton secondLastDirectoryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondLastDirectoryButton == null) {
        break missingId;
      }

      id = R.id.second_last_directory_divider;
      View secondLastDirectoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondLastDirectoryDivider == null) {
        break missingId;
      }

      id = R.id.third_last_directory_button;
      MaterialButton thirdLastDirectoryButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdLastDirectoryButton == null) {
        break missingId;
      }

      id = R.id.third_last_directory_divider;
      View thirdLastDirectoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdLastDirectoryDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is first looked up as a plain View, so if it is absent it goes through the
      // same missing-id report as the other views.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs only after the toolbar view is confirmed non-null. Anything ActionBarBinding3.bind
      // throws leaves this method directly, not through the missing-id message below.
      ActionBarBinding3 toolbar = ActionBarBinding3.bind(toolbarView);

      // The cast to LinearLayout comes after every child lookup, so a root of another class with
      // all children present throws ClassCastException here.
      return new LocalStoragePickerBinding((LinearLayout) rootView, chooseDifferentDirectoryButton,
          defaultLocalButton, lastDirectoryButton, lastDirectoryDivider, secondLastDirectoryButton,
          secondLastDirectoryDivider, thirdLastDirectoryButton, thirdLastDirectoryDivider, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
