/*
 * Collects the views of the port_forwarding_create_rule form into one holder: the address, port
 * and label text fields, the destination rows, the tab layout, three buttons, the text views and a
 * nested header binding. Both inflate overloads end in bind, which looks up 19 child IDs one after
 * another below the root ConstraintLayout. The object is built only when every lookup succeeds.
 * Otherwise bind stops at the first miss and throws a NullPointerException naming that ID. The
 * header entry is the one lookup turned into another binding rather than stored as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class PortForwardingCreateRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText bindAddressEditText;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final LinearLayout descriptionImages;

  @NonNull
  public final TextInputEditText destinationAddressEditText;

  @NonNull
  public final TextInputEditText destinationPortEditText;

  @NonNull
  public final TextInputEditText edHost;

  @NonNull
  public final TextInputLayout edPort;

  /**
   * This holds a nested binding rather than a view. bind creates it from the view found under the
   * header ID through HeaderTitleBinding.bind.
   */
  @NonNull
  public final HeaderTitleBinding header;

  @NonNull
  public final TextView hostHint;

  @NonNull
  public final TextInputEditText labelEditText;

  @NonNull
  public final LinearLayout llDestinationHost;

  @NonNull
  public final LinearLayout llDestinationPort;

  @NonNull
  public final TextInputEditText localPortEditText;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TabLayout typeTabLayout;

  private PortForwardingCreateRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText bindAddressEditText, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnRetry, @NonNull MaterialButton btnSave,
      @NonNull LinearLayout descriptionImages,
      @NonNull TextInputEditText destinationAddressEditText,
      @NonNull TextInputEditText destinationPortEditText, @NonNull TextInputEditText edHost,
      @NonNull TextInputLayout edPort, @NonNull HeaderTitleBinding header,
      @NonNull TextView hostHint, @NonNull TextInputEditText labelEditText,
      @NonNull LinearLayout llDestinationHost, @NonNull LinearLayout llDestinationPort,
      @NonNull TextInputEditText localPortEditText, @NonNull NestedScrollView nsv,
      @NonNull TextView tvDesc, @NonNull TextView tvResult, @NonNull TabLayout typeTabLayout) {
    this.rootView = rootView;
    this.bindAddressEditText = bindAddressEditText;
    this.btnConfirm = btnConfirm;
    this.btnRetry = btnRetry;
    this.btnSave = btnSave;
    this.descriptionImages = descriptionImages;
    this.destinationAddressEditText = destinationAddressEditText;
    this.destinationPortEditText = destinationPortEditText;
    this.edHost = edHost;
    this.edPort = edPort;
    this.header = header;
    this.hostHint = hostHint;
    this.labelEditText = labelEditText;
    this.llDestinationHost = llDestinationHost;
    this.llDestinationPort = llDestinationPort;
    this.localPortEditText = localPortEditText;
    this.nsv = nsv;
    this.tvDesc = tvDesc;
    this.tvResult = tvResult;
    this.typeTabLayout = typeTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params from any container, and
   * nothing is attached.
   */
  @NonNull
  public static PortForwardingCreateRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortForwardingCreateRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When a parent is given, it only supplies layout
    // params, and the real attach happens through addView below. That call needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.port_forwarding_create_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingCreateRuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one first stores its ID in id. Any null leaves the
    // labeled block with id pointing at that view, so later lookups are skipped and only one
    // missing ID is ever reported.
    missingId: {
      id = R.id.bind_address_edit_text;
      TextInputEditText bindAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      // For example, if bind_address_edit_text and btn_confirm are found but btn_retry is not, the
      // block exits here with id equal to R.id.btn_retry, and the exception message names
      // btn_retry.
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.description_images;
      LinearLayout descriptionImages = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImages == null) {
        break missingId;
      }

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

      id = R.id.ed_host;
      TextInputEditText edHost = ViewBindings.findChildViewById(rootView, id);
      if (edHost == null) {
        break missingId;
      }

      id = R.id.ed_port;
      // The generic lookup is typed as a TextInputLayout here, not a TextInputEditText. A view of
      // another class under ed_port would fail that type conversion.
      TextInputLayout edPort = ViewBindings.findChildViewById(rootView, id);
      if (edPort == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View because it is not used directly. It is passed to
      // HeaderTitleBinding.bind, and that nested binding is stored instead.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderTitleBinding header = HeaderTitleBinding.bind(headerView);

      id = R.id.host_hint;
      TextView hostHint = ViewBindings.findChildViewById(rootView, id);
      if (hostHint == null) {
        break missingId;
      }

      id = R.id.label_edit_text;
      TextInputEditText labelEditText = ViewBindings.findChildViewById(rootView, id);
      if (labelEditText == null) {
        break missingId;
      }

      id = R.id.ll_destination_host;
      LinearLayout llDestinationHost = ViewBindings.findChildViewById(rootView, id);
      if (llDestinationHost == null) {
        break missingId;
      }

      id = R.id.ll_destination_port;
      LinearLayout llDestinationPort = ViewBindings.findChildViewById(rootView, id);
      if (llDestinationPort == null) {
        break missingId;
      }

      id = R.id.local_port_edit_text;
      TextInputEditText localPortEditText = ViewBindings.findChildViewById(rootView, id);
      if (localPortEditText == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.type_tab_layout;
      TabLayout typeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTabLayout == null) {
        break missingId;
      }

      // Reached only after all 19 lookups returned non-null. The root must also be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new PortForwardingCreateRuleBinding((ConstraintLayout) rootView, bindAddressEditText,
          btnConfirm, btnRetry, btnSave, descriptionImages, destinationAddressEditText,
          destinationPortEditText, edHost, edPort, header, hostHint, labelEditText,
          llDestinationHost, llDestinationPort, localPortEditText, nsv, tvDesc, tvResult,
          typeTabLayout);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
