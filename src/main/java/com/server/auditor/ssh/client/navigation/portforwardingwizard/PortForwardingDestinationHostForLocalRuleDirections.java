/*
 * Builds the navigation action that leads from the local-rule destination host step to the label
 * step of the port forwarding wizard, and passes the wizard data along. The static factory creates
 * the action object, which keeps the data in a map under the key "wizardData". When a
 * NavController navigates with it, it reads getActionId for the target and getArguments for a
 * Bundle holding that same data. equals, hashCode and toString read only the map and the action
 * id, so two actions with equal data compare equal.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class PortForwardingDestinationHostForLocalRuleDirections {

  @NonNull
  public static ActionDestinationHostForLocalRuleToLabelForRule actionDestinationHostForLocalRuleToLabelForRule(@NonNull PortForwardingWizardData wizardData) {
    return new ActionDestinationHostForLocalRuleToLabelForRule(wizardData);
  }

  public static class ActionDestinationHostForLocalRuleToLabelForRule implements NavDirections {
    /**
     * Holds the single argument under "wizardData". Because the map is raw, the constructor and
     * getters suppress unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionDestinationHostForLocalRuleToLabelForRule(@NonNull PortForwardingWizardData wizardData) {
      if (wizardData == null) {
        throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wizardData", wizardData);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("wizardData")) {
        PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
        // The storage method is chosen by the declared class, not by the runtime value. A
        // Parcelable type goes in with putParcelable and a Serializable type with putSerializable.
        // A type that is neither makes every call throw.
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
    @IdRes
    public int getActionId() {
      return R.id.action_destinationHostForLocalRule_to_labelForRule;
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
      ActionDestinationHostForLocalRuleToLabelForRule that = (ActionDestinationHostForLocalRuleToLabelForRule) object;
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      if (getWizardData() != null ? !getWizardData().equals(that.getWizardData()) : that.getWizardData() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: with a data hash of 2 and an action id of 5, the result is 31 * (31 * 1 +
      // 2) + 5 = 1028.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDestinationHostForLocalRuleToLabelForRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
