/*
 * Binds the needed_tools_survey layout: a ConstraintLayout root holding six CheckBoxes and two
 * MaterialButtons, continue and skip. inflate builds the tree from the layout and passes its root
 * to bind. bind can also be handed an existing root. bind looks up all eight views by ID, one
 * after another, and returns an instance with final fields only when each is present. The first
 * absent ID aborts binding with a NullPointerException that names it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class NeededToolsSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed CheckBox, as are fido2KeysButton, httpSocksButton, jumpHostsButton, serialCableButton
   * and sshCertificatesButton, so each carries a checked state. continueButton and skipButton are
   * the only MaterialButtons here.
   */
  @NonNull
  public final CheckBox agentForwardingButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final CheckBox fido2KeysButton;

  @NonNull
  public final CheckBox httpSocksButton;

  @NonNull
  public final CheckBox jumpHostsButton;

  @NonNull
  public final CheckBox serialCableButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final CheckBox sshCertificatesButton;

  private NeededToolsSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agentForwardingButton, @NonNull MaterialButton continueButton,
      @NonNull CheckBox fido2KeysButton, @NonNull CheckBox httpSocksButton,
      @NonNull CheckBox jumpHostsButton, @NonNull CheckBox serialCableButton,
      @NonNull MaterialButton skipButton, @NonNull CheckBox sshCertificatesButton) {
    this.rootView = rootView;
    this.agentForwardingButton = agentForwardingButton;
    this.continueButton = continueButton;
    this.fido2KeysButton = fido2KeysButton;
    this.httpSocksButton = httpSocksButton;
    this.jumpHostsButton = jumpHostsButton;
    this.serialCableButton = serialCableButton;
    this.skipButton = skipButton;
    this.sshCertificatesButton = sshCertificatesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeededToolsSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeededToolsSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. Attaching, when requested,
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.needed_tools_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeededToolsSurveyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. Breaking out therefore leaves the failing
    // ID for the message. For example, if only jump_hosts_button is absent, the first four lookups
    // pass, id becomes jump_hosts_button, and the remaining three are skipped.
    missingId: {
      id = R.id.agent_forwarding_button;
      // The result is cast to CheckBox on assignment. A view of another class under this ID throws
      // ClassCastException instead of the missing-view exception.
      CheckBox agentForwardingButton = ViewBindings.findChildViewById(rootView, id);
      if (agentForwardingButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fido2_keys_button;
      CheckBox fido2KeysButton = ViewBindings.findChildViewById(rootView, id);
      if (fido2KeysButton == null) {
        break missingId;
      }

      id = R.id.http_socks_button;
      CheckBox httpSocksButton = ViewBindings.findChildViewById(rootView, id);
      if (httpSocksButton == null) {
        break missingId;
      }

      id = R.id.jump_hosts_button;
      CheckBox jumpHostsButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpHostsButton == null) {
        break missingId;
      }

      id = R.id.serial_cable_button;
      CheckBox serialCableButton = ViewBindings.findChildViewById(rootView, id);
      if (serialCableButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.ssh_certificates_button;
      CheckBox sshCertificatesButton = ViewBindings.findChildViewById(rootView, id);
      if (sshCertificatesButton == null) {
        break missingId;
      }

      // Succeeds only if the root itself is a ConstraintLayout.
      return new NeededToolsSurveyBinding((ConstraintLayout) rootView, agentForwardingButton,
          continueButton, fido2KeysButton, httpSocksButton, jumpHostsButton, serialCableButton,
          skipButton, sshCertificatesButton);
    }
    // Runs only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
