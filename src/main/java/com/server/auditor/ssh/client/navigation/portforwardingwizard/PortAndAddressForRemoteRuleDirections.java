/*
 * Provides the navigation request that moves the remote-rule flow from its port-and-address step
 * to the destination-host step, keeping PortForwardingWizardData attached. Calling code obtains
 * the action from the static factory and passes it to a NavController. The controller asks
 * getActionId to look up the graph action and getArguments for the Bundle the destination reads.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class PortAndAddressForRemoteRuleDirections {
  @NonNull
  public static ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule toDestinationHostForRemoteRule(
      @NonNull PortForwardingWizardData wizardData) {
    // Throws IllegalArgumentException through the constructor below when wizardData is null,
    // before any navigation takes place.
    return new ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(wizardData);
  }

  public static class ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(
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
        if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
          __outArguments.putParcelable("wizardData", Parcelable.class.cast(wizardData));
        } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
          // Fallback for when the data class is Serializable but not Parcelable. The Bundle still
          // stores the value under the same "wizardData" key.
          __outArguments.putSerializable("wizardData", Serializable.class.cast(wizardData));
        } else {
          throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Resource id of the graph action. It must be reachable from the current destination in the
      // navigation graph, or the NavController rejects the navigation.
      return R.id.action_portAndAddressForRemoteRule_to_destinationHostForRemoteRule;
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
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule that = (ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule) object;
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
      // The data hash goes in first, then the action id, each folded with 31. For a data hash of 0
      // this gives 31*31 + actionId = 961 + actionId.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces the form ClassName(actionId=N){wizardData=...}.
      return "ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
