/*
 * Builds the navigation requests that leave the intermediate-host step of the dynamic-rule flow.
 * One request carries the shared PortForwardingWizardData on to the label step. The other jumps to
 * the intermediate host selector with no arguments. A caller gets a NavDirections from a static
 * factory and hands it to the Navigation component, which reads getActionId to find the graph
 * action and getArguments for the Bundle given to the target screen. The wizard data is held by
 * reference inside the action and is packed into a Bundle only when getArguments is called.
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

public class IntermediateHostForDynamicRuleDirections {
  @NonNull
  public static ActionIntermediateHostForDynamicRuleToLabelForRule toLabelForRule(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionIntermediateHostForDynamicRuleToLabelForRule(wizardData);
  }

  @NonNull
  public static NavDirections toIntermediateHostSelector() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so the selector screen receives
    // no wizard data on this route.
    return new ActionOnlyNavDirections(R.id.action_intermediateHostForDynamicRule_to_intermediateHostSelector);
  }

  public static class ActionIntermediateHostForDynamicRuleToLabelForRule implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor is its only writer, so it always holds one
     * non-null entry under "wizardData".
     */
    private final HashMap arguments = new HashMap();

    private ActionIntermediateHostForDynamicRuleToLabelForRule(
        @NonNull PortForwardingWizardData wizardData) {
      // The NonNull annotation is not enforced at runtime. This check turns a null from a Java
      // caller into an immediate IllegalArgumentException instead of a failure later, when the
      // Bundle is built.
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
        // The encoding is chosen from the declared class, not the runtime object. Parcelable wins
        // and Serializable is the fallback. A class that is neither makes every call throw, and a
        // null value would also take the Parcelable branch.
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
      return R.id.action_intermediateHostForDynamicRule_to_labelForRule;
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
      ActionIntermediateHostForDynamicRuleToLabelForRule that = (ActionIntermediateHostForDynamicRuleToLabelForRule) object;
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
      return "ActionIntermediateHostForDynamicRuleToLabelForRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
