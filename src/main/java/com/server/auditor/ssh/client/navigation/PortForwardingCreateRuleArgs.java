/*
 * Reads the rule-creation step's one required argument, "wizardData", out of a navigation Bundle
 * into a typed holder. fromBundle is the only way to build one, and it throws if the key is
 * missing or maps to null, so getWizardData returns non-null data for every instance.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the rule creation step: the wizard data collected so far.
 */
public class PortForwardingCreateRuleArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private PortForwardingCreateRuleArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static PortForwardingCreateRuleArgs fromBundle(@NonNull Bundle bundle) {
        PortForwardingCreateRuleArgs __result = new PortForwardingCreateRuleArgs();
        // Set first so that Parcelable or Serializable wizard data in the Bundle is unpacked with
        // this app's class loader.
        bundle.setClassLoader(PortForwardingCreateRuleArgs.class.getClassLoader());
        if (bundle.containsKey("wizardData")) {
            PortForwardingWizardData wizardData;
            // This check decides whether the value from bundle.get can be cast to the wizard data
            // type; a type that is neither Parcelable nor Serializable throws
            // UnsupportedOperationException even when the key is present.
            if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                wizardData = (PortForwardingWizardData) bundle.get("wizardData");
            } else {
                throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("wizardData", wizardData);
        } else {
            throw new IllegalArgumentException("Required argument \"wizardData\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public PortForwardingWizardData getWizardData() {
        return (PortForwardingWizardData) arguments.get("wizardData");
    }
}
