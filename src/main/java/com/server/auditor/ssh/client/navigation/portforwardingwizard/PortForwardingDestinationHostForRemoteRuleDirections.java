/*
 * Builds the navigation action that leads from the remote-rule destination host step to the label
 * step of the port forwarding wizard, carrying the wizard data forward. The static factory wraps
 * the data in an action object that stores it under "wizardData". A NavController then takes the
 * target from getActionId and the data from the Bundle that getArguments returns. Equality,
 * hashing and the text form all depend on the stored data and the action id alone.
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

public class PortForwardingDestinationHostForRemoteRuleDirections {

  @NonNull
  public static ActionDestinationHostForRemoteRuleToLabelForRule actionDestinationHostForRemoteRuleToLabelForRule(@NonNull PortForwardingWizardData wizardData) {
    return new ActionDestinationHostForRemoteRuleToLabelForRule(wizardData);
  }

  public static class ActionDestinationHostForRemoteRuleToLabelForRule implements NavDirections {
    /**
     * This raw map holds one entry, keyed "wizardData". The same key is read back by getArguments,
     * getWizardData and equals.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionDestinationHostForRemoteRuleToLabelForRule(@NonNull PortForwardingWizardData wizardData) {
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
        // The branch depends on what PortForwardingWizardData implements, so it is the same on
        // every call. The Parcelable form wins, the Serializable form is the fallback, and a type
        // with neither throws UnsupportedOperationException.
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
      return R.id.action_destinationHostForRemoteRule_to_labelForRule;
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
      ActionDestinationHostForRemoteRuleToLabelForRule that = (ActionDestinationHostForRemoteRuleToLabelForRule) object;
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
      // The data hash is folded in first and the action id second, both with multiplier 31. For
      // data hash 4 and id 1 this gives 31 * 35 + 1 = 1086.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDestinationHostForRemoteRuleToLabelForRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
