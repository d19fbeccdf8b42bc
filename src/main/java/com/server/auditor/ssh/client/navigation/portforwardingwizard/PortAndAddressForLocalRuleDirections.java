/*
 * Describes the step from the local-rule port-and-address screen to the intermediate-host screen
 * for local rules, passing the accumulated PortForwardingWizardData along. The one factory method
 * wraps the data in an action object. The Navigation component resolves the destination through
 * getActionId and delivers getArguments as the target screen's argument Bundle. Equality and
 * hashing combine the data with the action id, so identical requests compare equal.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class PortAndAddressForLocalRuleDirections {
  @NonNull
  public static ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule toIntermediateHostForLocalRule(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(wizardData);
  }

  public static class ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The constructor is private, so every instance passes through the factory above and this null
     * check.
     */
    private ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(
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
      // The key is present whenever an instance exists, because the constructor stores it. The
      // Bundle therefore gets a "wizardData" entry that the receiving screen reads by that name.
      if (arguments.containsKey("wizardData")) {
        PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
        if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
          __outArguments.putParcelable("wizardData", Parcelable.class.cast(wizardData));
        } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
          __outArguments.putSerializable("wizardData", Serializable.class.cast(wizardData));
        } else {
          // Reached only if PortForwardingWizardData implements neither Parcelable nor
          // Serializable. The exception fires at navigation time, not at construction.
          throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_portAndAddressForLocalRule_to_intermediateHostForLocalRule;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortForwardingWizardData getWizardData() {
      // Returns the very object stored at construction, so mutating it changes what this action
      // puts into later Bundles.
      return (PortForwardingWizardData) arguments.get("wizardData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses a getClass comparison rather than instanceof, so actions of different classes are
      // never equal even when they carry the same data.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule that = (ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule) object;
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
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
