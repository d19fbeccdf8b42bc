/*
 * Collects the two exits from the remote-host step of the remote-rule flow. One goes forward to
 * the port-and-address step with the current PortForwardingWizardData. The other goes over to the
 * intermediate host selector with no arguments. The data-carrying route is an action object whose
 * getArguments packs the wizard data into a Bundle on demand. The selector route is a plain
 * ActionOnlyNavDirections that holds only the action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class RemoteHostForRemoteRuleDirections {
  @NonNull
  public static ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule toPortAndAddressForRemoteRule(
      @NonNull PortForwardingWizardData wizardData) {
    // Fails fast with IllegalArgumentException on null data, before any navigation happens.
    return new ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(wizardData);
  }

  @NonNull
  public static NavDirections toIntermediateHostSelector() {
    // No wizard data travels on this route, because ActionOnlyNavDirections supplies an empty
    // argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_remoteHostForRemoteRule_to_intermediateHostSelector);
  }

  public static class ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule implements NavDirections {
    /**
     * Holds the arguments by name. The map is untyped, so getWizardData has to cast on read.
     */
    private final HashMap arguments = new HashMap();

    private ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(
        @NonNull PortForwardingWizardData wizardData) {
      if (wizardData == null) {
        throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wizardData", wizardData);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("wizardData")) {
        PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
        // The branch depends only on the declared type of PortForwardingWizardData, so a given
        // class always uses the same encoding. A null value would go through putParcelable.
        if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
          __outArguments.putParcelable("wizardData", Parcelable.class.cast(wizardData));
        } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
          __outArguments.putSerializable("wizardData", Serializable.class.cast(wizardData));
        } else {
          throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_remoteHostForRemoteRule_to_portAndAddressForRemoteRule;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortForwardingWizardData getWizardData() {
      return (PortForwardingWizardData) arguments.get("wizardData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Requiring an exact class match keeps equals symmetric and keeps this action apart from
      // other actions that wrap the same data.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule that = (ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule) object;
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      if (getWizardData() != null ? !getWizardData().equals(that.getWizardData()) : that.getWizardData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example with a data hash of 5: 31*1 + 5 = 36, then 36*31 + actionId = 1116 + actionId. Int
      // overflow wraps without error.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
