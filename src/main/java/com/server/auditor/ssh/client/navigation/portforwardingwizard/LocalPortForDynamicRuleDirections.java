/*
 * Wraps the single forward move from the dynamic-rule local-port step to its intermediate-host
 * step, carrying the wizard state. The static factory checks the PortForwardingWizardData and
 * stores it. The Navigation component later calls getActionId to pick the graph action and
 * getArguments to get the Bundle the next screen reads under the key "wizardData".
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class LocalPortForDynamicRuleDirections {
  @NonNull
  public static ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule toIntermediateHostForDynamicRule(
      @NonNull PortForwardingWizardData wizardData) {
    // This factory is the only public way to build the action, because the constructor is private.
    return new ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(wizardData);
  }

  public static class ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(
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
      // A fresh Bundle is built on every call. Because the map keeps a reference to the wizard
      // data, changes made to that object after construction show up in later calls.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("wizardData")) {
        PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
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
      return R.id.action_localPortForDynamicRule_to_intermediateHostForDynamicRule;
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
      ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule that = (ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule) object;
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      // Compares the wizard data null-safely through its own equals, so two actions built from
      // equal but distinct data objects compare equal.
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
      // Uses the standard 31-multiplier hash over the wizard data and the action id. With a data
      // hash of 2 it yields 31*(31+2) + actionId = 1023 + actionId, and int overflow wraps
      // silently.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The debug text embeds wizardData's own toString, so its content depends on that class.
      return "ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
