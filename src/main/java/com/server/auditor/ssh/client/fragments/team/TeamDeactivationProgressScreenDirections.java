/*
 * Offers two actions: one to the oops screen with no arguments, and one to the success screen
 * carrying the target action. The success action keeps the action in a map from construction.
 * getArguments puts it into the Bundle as a Parcelable or a Serializable, chosen by checking the
 * class at run time. getActionId names the navigation action for each.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions that leave the team deactivation progress screen. The success screen gets the same
 * target action this screen was opened with.
 */
public class TeamDeactivationProgressScreenDirections {

    /**
     * No arguments, so the action id alone is enough.
     */
    @NonNull
    public static NavDirections actionTeamDeactivationProgressScreenToEndOfTrialOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_teamDeactivationProgressScreen_to_endOfTrialOopsScreen);
    }

    @NonNull
    public static ActionTeamDeactivationProgressScreenToSuccessfullyDeactivatedScreen actionTeamDeactivationProgressScreenToSuccessfullyDeactivatedScreen(@NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
        return new ActionTeamDeactivationProgressScreenToSuccessfullyDeactivatedScreen(endOfIxteLixTargetAction);
    }

    public static class ActionTeamDeactivationProgressScreenToSuccessfullyDeactivatedScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionTeamDeactivationProgressScreenToSuccessfullyDeactivatedScreen(@NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
            // Null is rejected here, so getArguments never sees a null value from this
            // constructor.
            if (endOfIxteLixTargetAction == null) {
                throw new IllegalArgumentException("Argument \"endOfIxteLixTargetAction\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("endOfIxteLixTargetAction", endOfIxteLixTargetAction);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("endOfIxteLixTargetAction")) {
                EndOfIxteLixTargetAction endOfIxteLixTargetAction = (EndOfIxteLixTargetAction) this.arguments.get("endOfIxteLixTargetAction");
                // The test is on the class, not the instance. A Parcelable type goes in as a
                // Parcelable, otherwise a Serializable one (every enum is Serializable) as a
                // Serializable. Any other type throws when the arguments are built, not when the
                // action is constructed.
                if (Parcelable.class.isAssignableFrom(EndOfIxteLixTargetAction.class) || endOfIxteLixTargetAction == null) {
                    __outBundle.putParcelable("endOfIxteLixTargetAction", (Parcelable) Parcelable.class.cast(endOfIxteLixTargetAction));
                } else if (Serializable.class.isAssignableFrom(EndOfIxteLixTargetAction.class)) {
                    __outBundle.putSerializable("endOfIxteLixTargetAction", (Serializable) Serializable.class.cast(endOfIxteLixTargetAction));
                } else {
                    throw new UnsupportedOperationException(EndOfIxteLixTargetAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The navigation action id that leads to the success screen.
            return R.id.action_teamDeactivationProgressScreen_to_successfullyDeactivatedScreen;
        }
    }
}
