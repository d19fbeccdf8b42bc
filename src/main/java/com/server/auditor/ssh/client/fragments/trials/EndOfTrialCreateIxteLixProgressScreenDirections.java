/*
 * Builds the directions out of the team trial creation progress screen. The started-screen action
 * keeps its date in a map filled once at construction and turns it into a new Bundle on each
 * getArguments call. The error action is a plain ActionOnlyNavDirections with no arguments.
 */
package com.server.auditor.ssh.client.fragments.trials;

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
 * Actions that leave the team trial creation progress screen: the started screen shows the date
 * the trial is granted until; the error screen takes no arguments.
 */
public class EndOfTrialCreateIxteLixProgressScreenDirections {

    @NonNull
    public static ActionToTrialStartedScreen actionToTrialStartedScreen(@NonNull Calendar grantedUntilDate) {
        return new ActionToTrialStartedScreen(grantedUntilDate);
    }

    @NonNull
    public static NavDirections actionToOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_endOfTrialCreateIxteLixProgressScreen_to_endOfTrialOopsScreen);
    }

    public static class ActionToTrialStartedScreen implements NavDirections {
        /**
         * Raw map from argument name to value, written only by the constructor.
         */
        private final HashMap arguments = new HashMap();

        private ActionToTrialStartedScreen(@NonNull Calendar grantedUntilDate) {
            // A null date is rejected here, when the action is built, rather than later when the
            // Bundle is made.
            if (grantedUntilDate == null) {
                throw new IllegalArgumentException("Argument \"grantedUntilDate\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("grantedUntilDate", grantedUntilDate);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle per call, so a caller that changes it does not change the action.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("grantedUntilDate")) {
                Calendar grantedUntilDate = (Calendar) this.arguments.get("grantedUntilDate");
                // Calendar does not implement Parcelable and the constructor rejects null, so the
                // date is always stored with putSerializable in the next branch.
                if (Parcelable.class.isAssignableFrom(Calendar.class) || grantedUntilDate == null) {
                    __outBundle.putParcelable("grantedUntilDate", (Parcelable) Parcelable.class.cast(grantedUntilDate));
                } else if (Serializable.class.isAssignableFrom(Calendar.class)) {
                    __outBundle.putSerializable("grantedUntilDate", (Serializable) Serializable.class.cast(grantedUntilDate));
                } else {
                    throw new UnsupportedOperationException(Calendar.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_endOfTrialCreateIxteLixProgressScreen_to_endOfTrialIxteLixStartedScreen;
        }
    }
}
