/*
 * Builds the NavDirections for the three exits of the trial extension request screen.
 * actionToSuccess wraps the extended-until Calendar in ActionToSuccess, which keeps the date in a
 * map and writes it into a fresh Bundle each time getArguments is called. The other two exits are
 * ActionOnlyNavDirections that carry only their action id and an empty argument bundle.
 */
package com.server.auditor.ssh.client.fragments.premium.trial;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import java.util.Calendar;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions that leave the trial extension request screen: success carries the date the trial now
 * ends; rejection and the error screen take no arguments.
 */
public class ProTrialExtensionRequestDirections {

    @NonNull
    public static ActionToSuccess actionToSuccess(@NonNull Calendar extendedUntilDate) {
        return new ActionToSuccess(extendedUntilDate);
    }

    @NonNull
    public static NavDirections actionToExtensionRejected() {
        return new ActionOnlyNavDirections(R.id.action_proTrialExtensionRequest_to_proTrialExtensionRejected);
    }

    @NonNull
    public static NavDirections actionToErrorScreen() {
        return new ActionOnlyNavDirections(R.id.action_proTrialExtensionRequest_to_endOfTrialOopsScreen);
    }

    public static class ActionToSuccess implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToSuccess(@NonNull Calendar extendedUntilDate) {
            // Rejects null at construction, so getArguments always finds the key with a non-null
            // value.
            if (extendedUntilDate == null) {
                throw new IllegalArgumentException("Argument \"extendedUntilDate\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("extendedUntilDate", extendedUntilDate);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("extendedUntilDate")) {
                Calendar extendedUntilDate = (Calendar) this.arguments.get("extendedUntilDate");
                // Calendar implements Serializable but not Parcelable. The first test therefore
                // passes only for a null value, which the constructor rules out, so the date is
                // stored with putSerializable and the exception branch is never reached for
                // Calendar.
                if (Parcelable.class.isAssignableFrom(Calendar.class) || extendedUntilDate == null) {
                    __outBundle.putParcelable("extendedUntilDate", (Parcelable) Parcelable.class.cast(extendedUntilDate));
                } else if (Serializable.class.isAssignableFrom(Calendar.class)) {
                    __outBundle.putSerializable("extendedUntilDate", (Serializable) Serializable.class.cast(extendedUntilDate));
                } else {
                    throw new UnsupportedOperationException(Calendar.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The action id selects the success destination; the Calendar travels separately in
            // the bundle from getArguments.
            return R.id.action_proTrialExtensionRequest_to_proTrialSuccessfullyExtended;
        }
    }
}
