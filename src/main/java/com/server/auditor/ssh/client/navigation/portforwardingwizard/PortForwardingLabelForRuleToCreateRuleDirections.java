/*
 * Builds the navigation action that leads from the label step of the port forwarding wizard to the
 * step that creates the rule, carrying the collected wizard data. The static factory checks the
 * data and wraps it in an action object that stores it under "wizardData". A NavController takes
 * the target from getActionId and the data from the Bundle that getArguments builds. equals and
 * hashCode depend only on that data and the action id.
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

public class PortForwardingLabelForRuleToCreateRuleDirections {

  @NonNull
  public static ActionLabelForRuleToCreateRule actionLabelForRuleToCreateRule(@NonNull PortForwardingWizardData wizardData) {
    return new ActionLabelForRuleToCreateRule(wizardData);
  }

  public static class ActionLabelForRuleToCreateRule implements NavDirections {
    /**
     * The raw map holds the one argument under "wizardData", which is why the accessors carry
     * unchecked-warning suppressions.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLabelForRuleToCreateRule(@NonNull PortForwardingWizardData wizardData) {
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
        // The Bundle form is decided by the declared data class. Parcelable takes precedence,
        // Serializable is next, and a type implementing neither causes
        // UnsupportedOperationException each time.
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
      return R.id.action_labelForRule_to_createRule;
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
      ActionLabelForRuleToCreateRule that = (ActionLabelForRuleToCreateRule) object;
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
      // The data hash is added first and the action id last. With data hash 1 and id 2 the result
      // is 31 * 32 + 2 = 994.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLabelForRuleToCreateRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
