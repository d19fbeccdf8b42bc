/*
 * Binds the views of an unsynced personal data screen, rooted in a ConstraintLayout, to typed
 * public fields. inflate inflates the layout and calls bind; bind can also take a root inflated
 * elsewhere. All twelve child views are required: bind looks them up by id in field order, and the
 * first missing one ends the search with a NullPointerException naming its resource. As a result,
 * an instance exists only when every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class UnsyncedPersonalDataScreenBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton addDataToTeamAccount;

  public final Guideline bottomGuide;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; this field is a
   * handle to that helper, not a container holding the buttons as children.
   */
  public final Flow buttonsFlow;

  public final Guideline contentGuide;

  public final ConstraintLayout contentLayout;

  public final MaterialButton deletePersonalData;

  public final TextView description;

  public final Guideline endGuide;

  public final AppCompatImageView image;

  public final MaterialButton logoutButton;

  public final Guideline startGuide;

  public final TextView title;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private UnsyncedPersonalDataScreenBinding(ConstraintLayout rootView,
      MaterialButton addDataToTeamAccount, Guideline bottomGuide, Flow buttonsFlow,
      Guideline contentGuide, ConstraintLayout contentLayout, MaterialButton deletePersonalData,
      TextView description, Guideline endGuide, AppCompatImageView image,
      MaterialButton logoutButton, Guideline startGuide, TextView title) {
    this.rootView = rootView;
    this.addDataToTeamAccount = addDataToTeamAccount;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.deletePersonalData = deletePersonalData;
    this.description = description;
    this.endGuide = endGuide;
    this.image = image;
    this.logoutButton = logoutButton;
    this.startGuide = startGuide;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root already inflated from this layout. Each lookup assigns id before searching, so a
   * break leaves id on the view that failed. For example, if description and title are both
   * absent, description is checked first and is the only one named. The final cast requires a
   * ConstraintLayout root and throws ClassCastException for any other type.
   */
  public static UnsyncedPersonalDataScreenBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the return and falls through to the throw after it.
    missingId: {
      MaterialButton add_data_to_team_account;
      id = R.id.add_data_to_team_account;
      add_data_to_team_account = ViewBindings.findChildViewById(rootView, id);
      if (add_data_to_team_account == null) {
        break missingId;
      }

      Guideline bottom_guide;
      id = R.id.bottom_guide;
      bottom_guide = ViewBindings.findChildViewById(rootView, id);
      if (bottom_guide == null) {
        break missingId;
      }

      Flow buttons_flow;
      id = R.id.buttons_flow;
      buttons_flow = ViewBindings.findChildViewById(rootView, id);
      if (buttons_flow == null) {
        break missingId;
      }

      Guideline content_guide;
      id = R.id.content_guide;
      content_guide = ViewBindings.findChildViewById(rootView, id);
      if (content_guide == null) {
        break missingId;
      }

      ConstraintLayout content_layout;
      id = R.id.content_layout;
      content_layout = ViewBindings.findChildViewById(rootView, id);
      if (content_layout == null) {
        break missingId;
      }

      MaterialButton delete_personal_data;
      id = R.id.delete_personal_data;
      delete_personal_data = ViewBindings.findChildViewById(rootView, id);
      if (delete_personal_data == null) {
        break missingId;
      }

      TextView description;
      id = R.id.description;
      description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      Guideline end_guide;
      id = R.id.end_guide;
      end_guide = ViewBindings.findChildViewById(rootView, id);
      if (end_guide == null) {
        break missingId;
      }

      AppCompatImageView image;
      id = com.server.auditor.ssh.client.R.id.image;
      image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      MaterialButton logout_button;
      id = R.id.logout_button;
      logout_button = ViewBindings.findChildViewById(rootView, id);
      if (logout_button == null) {
        break missingId;
      }

      Guideline start_guide;
      id = R.id.start_guide;
      start_guide = ViewBindings.findChildViewById(rootView, id);
      if (start_guide == null) {
        break missingId;
      }

      TextView title;
      id = com.server.auditor.ssh.client.R.id.title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views, so no field of the new instance is
      // null.
      return new UnsyncedPersonalDataScreenBinding((ConstraintLayout) rootView,
          add_data_to_team_account, bottom_guide, buttons_flow, content_guide, content_layout,
          delete_personal_data, description, end_guide, image, logout_button, start_guide, title);
    }
    // getResourceName converts the failed id into a package:type/name string for the message; it
    // throws Resources.NotFoundException instead if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UnsyncedPersonalDataScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters without
    // attaching the root yet.
    View root = inflater.inflate(R.layout.unsynced_personal_data_screen, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind only searches inside root, so attaching first does not change what it finds.
    return bind(root);
  }
}
