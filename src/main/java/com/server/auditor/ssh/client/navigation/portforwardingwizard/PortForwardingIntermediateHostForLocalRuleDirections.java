/*
 * Offers two navigation actions from the local-rule intermediate host step of the port forwarding
 * wizard. One opens the intermediate host selector with no arguments. The other moves on to the
 * local-rule destination host step and carries the wizard data. The data-carrying action keeps its
 * value in a map under "wizardData" and hands it to the NavController as a Bundle from
 * getArguments, together with the target from getActionId. Its equals and hashCode cover only that
 * data and the action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class PortForwardingIntermediateHostForLocalRuleDirections {

  @NonNull
  public static NavDirections actionIntermediateHostForLocalRuleToIntermediateHostSelector() {
    return new ActionOnlyNavDirections(R.id.action_intermediateHostForLocalRule_to_intermediateHostSelector);
  }

  @NonNull
  public static ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule actionIntermediateHostForLocalRuleToDestinationHostForLocalRule(@NonNull PortForwardingWizardData wizardData) {
    return new ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(wizardData);
  }

  public static class ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule implements NavDirections {
    /**
     * This raw map is the only state, with one entry under "wizardData". Unchecked warnings are
     * suppressed wherever it is written or cast.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(@NonNull PortForwardingWizardData wizardData) {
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
        // The type test looks at PortForwardingWizardData.class, not at the instance. A Parcelable
        // type is stored with putParcelable, otherwise a Serializable one with putSerializable,
        // and any other type throws on every call.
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
      return R.id.action_intermediateHostForLocalRule_to_destinationHostForLocalRule;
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
      ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule that = (ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule) object;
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
      // Worked example: a data hash of 3 and an action id of 7 give 31 * (31 + 3) + 7 = 1061.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
