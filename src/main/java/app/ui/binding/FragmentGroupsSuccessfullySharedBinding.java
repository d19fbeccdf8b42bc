/*
 * Binds fragment_groups_successfully_shared, a ConstraintLayout screen with title, description and
 * add-hosts texts, a RecyclerView of groups, and primary and neutral buttons. Inflate builds the
 * tree and passes it to bind. bind looks up all six views in field order and either constructs the
 * binding or throws with the first missing ID. No field is ever null once an instance exists.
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

public final class FragmentGroupsSuccessfullySharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addHostsText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView groupsList;

  /**
   * Two distinct buttons, each resolved under its own ID. Swapping the IDs in the layout would
   * swap which field refers to which button without any error.
   */
  @NonNull
  public final MaterialButton neutralButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView titleText;

  private FragmentGroupsSuccessfullySharedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addHostsText, @NonNull TextView descriptionText,
      @NonNull RecyclerView groupsList, @NonNull MaterialButton neutralButton,
      @NonNull MaterialButton primaryButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addHostsText = addHostsText;
    this.descriptionText = descriptionText;
    this.groupsList = groupsList;
    this.neutralButton = neutralButton;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsSuccessfullySharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsSuccessfullySharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params for the root. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_groups_successfully_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsSuccessfullySharedBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if neutral_button is missing, add_hosts_text, description_text and groups_list
    // are found. id is R.id.neutral_button at the break, primary_button and title_text are never
    // searched, and the exception names neutral_button.
    missingId: {
      id = R.id.add_hosts_text;
      TextView addHostsText = ViewBindings.findChildViewById(rootView, id);
      if (addHostsText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.groups_list;
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      MaterialButton neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Another type throws
      // ClassCastException after all six lookups succeeded.
      return new FragmentGroupsSuccessfullySharedBinding((ConstraintLayout) rootView, addHostsText,
          descriptionText, groupsList, neutralButton, primaryButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
