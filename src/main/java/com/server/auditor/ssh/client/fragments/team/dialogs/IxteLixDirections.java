/*
 * builder() starts an action with no flags set, and each setter records one flag and returns the
 * same object for chaining. getArguments always puts both flags into the Bundle, using true for
 * any flag that was never set. Calling a setter again overwrites the earlier value.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

/**
 * The global action to the invite colleagues screen of the team trial graph. Both flags default to
 * true, so the screen shows its intro and success steps unless the caller turns them off.
 */
public class IxteLixDirections {
    @NonNull
    public static ActionGlobalToInviteColleaguesScreen builder() {
        return new ActionGlobalToInviteColleaguesScreen();
    }

    public static class ActionGlobalToInviteColleaguesScreen implements NavDirections {
        /**
         * Holds only the flags set explicitly; a missing key means the default.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so builder() is the only way to get an instance.
         */
        private ActionGlobalToInviteColleaguesScreen() {
        }

        @NonNull
        public ActionGlobalToInviteColleaguesScreen setIsNeedShowIntroScreen(boolean isNeedShowIntroScreen) {
            this.arguments.put("isNeedShowIntroScreen", isNeedShowIntroScreen);
            return this;
        }

        @NonNull
        public ActionGlobalToInviteColleaguesScreen setIsNeedShowSuccessScreen(boolean isNeedShowSuccessScreen) {
            this.arguments.put("isNeedShowSuccessScreen", isNeedShowSuccessScreen);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // For example, builder().setIsNeedShowIntroScreen(false) gives a Bundle with the intro
            // flag false and the success flag true.
            if (this.arguments.containsKey("isNeedShowIntroScreen")) {
                __outBundle.putBoolean("isNeedShowIntroScreen", (boolean) this.arguments.get("isNeedShowIntroScreen"));
            } else {
                __outBundle.putBoolean("isNeedShowIntroScreen", true);
            }
            if (this.arguments.containsKey("isNeedShowSuccessScreen")) {
                __outBundle.putBoolean("isNeedShowSuccessScreen", (boolean) this.arguments.get("isNeedShowSuccessScreen"));
            } else {
                __outBundle.putBoolean("isNeedShowSuccessScreen", true);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // A global action, so it can be used from any destination in the graph.
            return R.id.action_global_to_inviteColleaguesScreen;
        }
    }
}
