/*
 * Binds a survey screen with six checkboxes plus continue and skip buttons. inflate builds
 * R.layout.manage_devices_survey_screen and hands the root to bind, which looks up all eight
 * children in ID order and builds an instance holding them. The first child not found stops bind
 * with a NullPointerException naming its ID. Checkbox states are not read here; callers use the
 * public fields.
 */
package databinding;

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

public final class ManageDevicesSurveyScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The options are CheckBox views, so any number of them can be checked at once, unlike radio
   * buttons.
   */
  @NonNull
  public final CheckBox cloudInfrastructureButton;

  /**
   * continueButton and skipButton are the two MaterialButtons; the remaining six choices are plain
   * CheckBoxes.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final CheckBox hardwareButton;

  @NonNull
  public final CheckBox ioTDevicesButton;

  @NonNull
  public final CheckBox networkDevicesButton;

  @NonNull
  public final CheckBox onPremiseServersButton;

  @NonNull
  public final CheckBox otherButton;

  @NonNull
  public final MaterialButton skipButton;

  /**
   * Six CheckBox parameters sit among two MaterialButtons; swapping two CheckBox arguments still
   * compiles, so keep the order in bind's call aligned with this list.
   */
  private ManageDevicesSurveyScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cloudInfrastructureButton, @NonNull MaterialButton continueButton,
      @NonNull CheckBox hardwareButton, @NonNull CheckBox ioTDevicesButton,
      @NonNull CheckBox networkDevicesButton, @NonNull CheckBox onPremiseServersButton,
      @NonNull CheckBox otherButton, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.cloudInfrastructureButton = cloudInfrastructureButton;
    this.continueButton = continueButton;
    this.hardwareButton = hardwareButton;
    this.ioTDevicesButton = ioTDevicesButton;
    this.networkDevicesButton = networkDevicesButton;
    this.onPremiseServersButton = onPremiseServersButton;
    this.otherButton = otherButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageDevicesSurveyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from XML are not applied until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageDevicesSurveyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_devices_survey_screen, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageDevicesSurveyScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow ID name order, cloud_infrastructure_button through skip_button; e.g. if
      // other_button and skip_button are both missing, other_button is reported.
      id = R.id.cloud_infrastructure_button;
      CheckBox cloudInfrastructureButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudInfrastructureButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.hardware_button;
      CheckBox hardwareButton = ViewBindings.findChildViewById(rootView, id);
      if (hardwareButton == null) {
        break missingId;
      }

      id = R.id.io_tdevices_button;
      CheckBox ioTDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (ioTDevicesButton == null) {
        break missingId;
      }

      id = R.id.network_devices_button;
      CheckBox networkDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (networkDevicesButton == null) {
        break missingId;
      }

      id = R.id.on_premise_servers_button;
      CheckBox onPremiseServersButton = ViewBindings.findChildViewById(rootView, id);
      if (onPremiseServersButton == null) {
        break missingId;
      }

      id = R.id.other_button;
      CheckBox otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups found their views.
      return new ManageDevicesSurveyScreenBinding((ConstraintLayout) rootView,
          cloudInfrastructureButton, continueButton, hardwareButton, ioTDevicesButton,
          networkDevicesButton, onPremiseServersButton, otherButton, skipButton);
    }
    // The failing ID becomes a name such as package:id/skip_button for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
