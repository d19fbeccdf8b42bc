/*
 * Offers the four routes out of the rule-type selection screen, each passing the same
 * PortForwardingWizardData onward. The routes lead to the create-rule screen, the local-rule
 * port-and-address step, the remote-rule remote-host step and the dynamic-rule local-port step.
 * Each route is its own NavDirections class that checks the data at construction, stores it in a
 * per-instance map and writes it into a Bundle under "wizardData" when the Navigation component
 * asks for arguments. The caller picks the factory that matches the chosen rule type. The four
 * classes differ only in name and action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class TypeSelectionScreenDirections {
  /**
   * Each factory below is the only way to create its action, because the constructors are private.
   * All four reject null data.
   */
  @NonNull
  public static ActionTypeSelectionScreenToCreateRule toCreateRule(
      @NonNull PortForwardingWizardData wizardData) {
    // The concrete action type is returned rather than NavDirections, so callers can read
    // getWizardData back.
    return new ActionTypeSelectionScreenToCreateRule(wizardData);
  }

  @NonNull
  public static ActionTypeSelectionScreenToPortAndAddressForLocalRule toPortAndAddressForLocalRule(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionTypeSelectionScreenToPortAndAddressForLocalRule(wizardData);
  }

  @NonNull
  public static ActionTypeSelectionScreenToRemoteHostForRemoteRule toRemoteHostForRemoteRule(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionTypeSelectionScreenToRemoteHostForRemoteRule(wizardData);
  }

  @NonNull
  public static ActionTypeSelectionScreenToLocalPortForDynamicRule toLocalPortForDynamicRule(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionTypeSelectionScreenToLocalPortForDynamicRule(wizardData);
  }

  /**
   * Action to the create-rule screen. Its equality, hash and Bundle are built from the wizard data
   * plus R.id.action_typeSelectionScreen_to_createRule.
   */
  public static class ActionTypeSelectionScreenToCreateRule implements NavDirections {
    /**
     * The value is stored under the literal key "wizardData", and getArguments uses the same
     * string. Renaming one without the other leaves the Bundle empty.
     */
    private final HashMap arguments = new HashMap();

    private ActionTypeSelectionScreenToCreateRule(@NonNull PortForwardingWizardData wizardData) {
      // Guards against callers that ignore the NonNull annotation. The message names the argument,
      // so the failing call is easy to find.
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
        // The encoding is chosen by the declared type of PortForwardingWizardData: Parcelable
        // first, otherwise Serializable, otherwise an UnsupportedOperationException on each call.
        if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
          __outArguments.putParcelable("wizardData", Parcelable.class.cast(wizardData));
        } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
          __outArguments.putSerializable("wizardData", Serializable.class.cast(wizardData));
        } else {
          // Thrown at navigation time when the data class supports neither encoding. Construction
          // itself still succeeds.
          throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_typeSelectionScreen_to_createRule;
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
      // This cast cannot fail, because the getClass test above has already matched the runtime
      // type.
      ActionTypeSelectionScreenToCreateRule that = (ActionTypeSelectionScreenToCreateRule) object;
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
      // Example with a data hash of 7: 31 + 7 = 38, then 38*31 = 1178, plus the action id on the
      // next line.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTypeSelectionScreenToCreateRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }

  /**
   * Action into the local-rule branch. It differs from its sibling classes only in its action id
   * and class name.
   */
  public static class ActionTypeSelectionScreenToPortAndAddressForLocalRule implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTypeSelectionScreenToPortAndAddressForLocalRule(
        @NonNull PortForwardingWizardData wizardData) {
      if (wizardData == null) {
        throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
      }
      // The map stores a reference to the caller's object, so edits to that object before
      // navigation are reflected in the Bundle built later.
      this.arguments.put("wizardData", wizardData);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("wizardData")) {
        PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
        // A null wizardData would be sent through putParcelable, which accepts null values.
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
      // The NavController looks up this action id from the type selection destination. If the
      // graph lacks it, navigate throws.
      return R.id.action_typeSelectionScreen_to_portAndAddressForLocalRule;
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
      ActionTypeSelectionScreenToPortAndAddressForLocalRule that = (ActionTypeSelectionScreenToPortAndAddressForLocalRule) object;
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      // Two instances are equal when their wizard data objects are equal by
      // PortForwardingWizardData.equals, not only when they share one object.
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
      return "ActionTypeSelectionScreenToPortAndAddressForLocalRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }

  /**
   * Action into the remote-rule branch, starting at its remote-host step.
   */
  public static class ActionTypeSelectionScreenToRemoteHostForRemoteRule implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTypeSelectionScreenToRemoteHostForRemoteRule(
        @NonNull PortForwardingWizardData wizardData) {
      if (wizardData == null) {
        throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
      }
      // This is the only write to the map, so "wizardData" stays present and non-null for the life
      // of the instance.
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
          // The Serializable branch is taken only when the declared data class is Serializable and
          // not Parcelable.
          __outArguments.putSerializable("wizardData", Serializable.class.cast(wizardData));
        } else {
          throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_typeSelectionScreen_to_remoteHostForRemoteRule;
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
      // The cast comes after the class check. Equality then rests on the wizard data and the
      // action id.
      ActionTypeSelectionScreenToRemoteHostForRemoteRule that = (ActionTypeSelectionScreenToRemoteHostForRemoteRule) object;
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
      // The action id is folded in last, so for equal data the hashes of two different routes
      // differ by exactly the difference of their ids.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTypeSelectionScreenToRemoteHostForRemoteRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }

  /**
   * Action into the dynamic-rule branch, starting at its local-port step.
   */
  public static class ActionTypeSelectionScreenToLocalPortForDynamicRule implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTypeSelectionScreenToLocalPortForDynamicRule(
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
      // This runs on each call, so getArguments can be called repeatedly and yields a new Bundle
      // every time.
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
      return R.id.action_typeSelectionScreen_to_localPortForDynamicRule;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortForwardingWizardData getWizardData() {
      // The cast from the raw map holds because the constructor only ever stores a
      // PortForwardingWizardData.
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
      ActionTypeSelectionScreenToLocalPortForDynamicRule that = (ActionTypeSelectionScreenToLocalPortForDynamicRule) object;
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
      // Text form for logs: the class name, the numeric action id and the wizard data's own
      // toString.
      return "ActionTypeSelectionScreenToLocalPortForDynamicRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
