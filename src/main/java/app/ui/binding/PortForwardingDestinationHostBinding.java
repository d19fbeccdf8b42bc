/*
 * Holds the views of the port_forwarding_destination_host screen: an action bar nested binding,
 * the address and port fields, the port input layout and a continue button. Unlike the ViewBinding
 * classes, it has only the three-argument inflate and does not implement ViewBinding, though its
 * lookup logic is the same. inflate passes the tree to bind, which finds the five child IDs in
 * order under a ConstraintLayout root. It returns the holder only if none of them is null, and
 * otherwise throws a NullPointerException with the first missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the port_forwarding_destination_host layout.
 */
public final class PortForwardingDestinationHostBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final TextInputEditText destinationAddressEditText;

  @NonNull
  public final TextInputEditText destinationPortEditText;

  @NonNull
  public final TextInputLayout destinationPortLayout;

  @NonNull
  public final MaterialButton continueButton;

  private PortForwardingDestinationHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull TextInputEditText destinationAddressEditText,
      @NonNull TextInputEditText destinationPortEditText,
      @NonNull TextInputLayout destinationPortLayout, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.destinationAddressEditText = destinationAddressEditText;
    this.destinationPortEditText = destinationPortEditText;
    this.destinationPortLayout = destinationPortLayout;
    this.continueButton = continueButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingDestinationHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The actual attach is done by addView, so passing
    // true for attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.port_forwarding_destination_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingDestinationHostBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up at that moment, so breaking out of this block reports
    // exactly the view that came back null.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view is checked for null first, then wrapped by ActionBarBinding3.bind, and
      // that nested binding is what the field stores.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = R.id.destination_address_edit_text;
      TextInputEditText destinationAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressEditText == null) {
        break missingId;
      }

      id = R.id.destination_port_edit_text;
      TextInputEditText destinationPortEditText = ViewBindings.findChildViewById(rootView, id);
      if (destinationPortEditText == null) {
        break missingId;
      }

      id = R.id.destination_port_layout;
      TextInputLayout destinationPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationPortLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Only reached once all five lookups succeed. A root that is not a ConstraintLayout makes
      // this cast throw.
      return new PortForwardingDestinationHostBinding((ConstraintLayout) rootView, binding_actionBar,
          destinationAddressEditText, destinationPortEditText, destinationPortLayout, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
