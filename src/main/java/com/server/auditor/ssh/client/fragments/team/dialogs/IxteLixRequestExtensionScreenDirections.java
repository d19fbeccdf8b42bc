/*
 * Builds the navigation directions for leaving the extension request screen. The error screen
 * takes no arguments. The success and rejected screens get their values packed into a new Bundle,
 * which ActionWithArguments carries together with the action id.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Calendar;

/**
 * Actions from the team trial extension request screen to the error, success and rejected screens.
 */
public class IxteLixRequestExtensionScreenDirections {

    @NonNull
    public static NavDirections actionIxteLixRequestExtensionScreenToEndOfTrialOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_ixteLixRequestExtensionScreen_to_endOfTrialOopsScreen);
    }

    @NonNull
    public static NavDirections actionIxteLixRequestExtensionScreenToIxteLixSuccessfullyExtendedScreen(
            int trialDays, int extendedDays, @NonNull Calendar extendedUntilDate) {
        Bundle arguments = new Bundle();
        arguments.putInt("trialDays", trialDays);
        arguments.putInt("extendedDays", extendedDays);
        // Calendar is Serializable, not Parcelable, so the end date goes in with putSerializable.
        arguments.putSerializable("extendedUntilDate", extendedUntilDate);
        return new ActionWithArguments(R.id.action_ixteLixRequestExtensionScreen_to_ixteLixSuccessfullyExtendedScreen, arguments);
    }

    @NonNull
    public static NavDirections actionIxteLixRequestExtensionScreenToIxteLixExtensionRejectedScreen(int joinedMembersCount) {
        Bundle arguments = new Bundle();
        // The rejected screen receives only the number of members who joined the team.
        arguments.putInt("joinedMembersCount", joinedMembersCount);
        return new ActionWithArguments(R.id.action_ixteLixRequestExtensionScreen_to_ixteLixExtensionRejectedScreen, arguments);
    }

    /**
     * Returns the Bundle it was built with on every getArguments call, not a copy, so a change one
     * caller makes to that Bundle shows in later calls.
     */
    private static final class ActionWithArguments implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        private ActionWithArguments(int actionId, @NonNull Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            return arguments;
        }
    }
}
