/*
 * Builds the NavDirections for the two actions that leave the welcome screen. Each factory stores
 * the feature type and the two flags in a map. getArguments copies them into a new Bundle with
 * typed puts: featureType as an int and the flags as booleans. getActionId names the navigation
 * action to run. The two direction classes differ only in their action id.
 */
package com.server.auditor.ssh.client.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

/**
 * Actions from the welcome screen to the sign-in and sign-up choosers. Both carry the same three
 * values the choosers read: the feature type and the two flags.
 */
public class WelcomeScreenDirections {

    /**
     * The only way to create this direction, since its constructor is private.
     */
    @NonNull
    public static ActionWelcomeScreenToSignInChooserScreen actionWelcomeScreenToSignInChooserScreen(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
        return new ActionWelcomeScreenToSignInChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
    }

    @NonNull
    public static ActionWelcomeScreenToSignUpChooserScreen actionWelcomeScreenToSignUpChooserScreen(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
        return new ActionWelcomeScreenToSignUpChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
    }

    public static class ActionWelcomeScreenToSignInChooserScreen implements NavDirections {
        /**
         * A raw map of boxed values. Its keys must match the argument names the destination reads.
         */
        private final HashMap arguments = new HashMap();

        private ActionWelcomeScreenToSignInChooserScreen(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
            // All three keys are always put here, and nothing else writes to the map.
            this.arguments.put("featureType", featureType);
            this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle on each call, so a caller that changes it does not alter the direction.
            Bundle __outBundle = new Bundle();
            // The check is always true after the constructor. It keeps an absent key out of the
            // Bundle instead of unboxing null.
            if (this.arguments.containsKey("featureType")) {
                // The cast unboxes the stored Integer; a value of another type would throw
                // ClassCastException.
                int featureType = (int) this.arguments.get("featureType");
                __outBundle.putInt("featureType", featureType);
            }
            if (this.arguments.containsKey("needSyncKeysAndPasswords")) {
                boolean needSyncKeysAndPasswords = (boolean) this.arguments.get("needSyncKeysAndPasswords");
                __outBundle.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            }
            if (this.arguments.containsKey("needCreateTrialAccount")) {
                boolean needCreateTrialAccount = (boolean) this.arguments.get("needCreateTrialAccount");
                __outBundle.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The navigation controller resolves this action id from the current destination.
            return R.id.action_welcomeScreen_to_signInChooserScreen;
        }
    }

    /**
     * Same structure as the sign-in direction, with the sign-up action id.
     */
    public static class ActionWelcomeScreenToSignUpChooserScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionWelcomeScreenToSignUpChooserScreen(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
            this.arguments.put("featureType", featureType);
            this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Built the same way as the sign-in Bundle, with the same three keys.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("featureType")) {
                int featureType = (int) this.arguments.get("featureType");
                __outBundle.putInt("featureType", featureType);
            }
            if (this.arguments.containsKey("needSyncKeysAndPasswords")) {
                boolean needSyncKeysAndPasswords = (boolean) this.arguments.get("needSyncKeysAndPasswords");
                __outBundle.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            }
            if (this.arguments.containsKey("needCreateTrialAccount")) {
                boolean needCreateTrialAccount = (boolean) this.arguments.get("needCreateTrialAccount");
                __outBundle.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The navigation controller resolves this action id from the current destination.
            return R.id.action_welcomeScreen_to_signUpChooserScreen;
        }
    }
}
