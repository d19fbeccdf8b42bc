/*
 * Collects the login flow's start arguments in Builder and turns them into a Bundle for
 * navigation. Builder takes the three required values in its constructor and the three optional
 * ones through chained setters. build copies its map into a new LoginFlowArgs, and toBundle writes
 * each value under its own key, filling in a default for each optional one that was never set.
 */
package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Start arguments of the login and registration flows: the feature type that asked for them, whether
 * keys and passwords are synced, whether a trial account is created, and the optional extras.
 */
public class LoginFlowArgs implements NavArgs {
    /**
     * Raw map from argument name to boxed value; toBundle unboxes each value with a cast as it
     * reads it.
     */
    private final HashMap arguments = new HashMap();

    private LoginFlowArgs() {
    }

    @SuppressWarnings("unchecked")
    private LoginFlowArgs(HashMap argumentsMap) {
        // putAll copies the builder's entries into this instance's own map, so setters called on
        // the builder after build leave this instance unchanged.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The three required values are written only when present; a builder always puts
        // featureType and both flags, so every built instance has these keys.
        if (arguments.containsKey("featureType")) {
            int featureType = (int) arguments.get("featureType");
            __result.putInt("featureType", featureType);
        }
        if (arguments.containsKey("needSyncKeysAndPasswords")) {
            boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
            __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
        }
        if (arguments.containsKey("needCreateTrialAccount")) {
            boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
            __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
        }
        // Unset optional values get their defaults here. Example: new Builder(3, true,
        // false).build().toBundle() holds featureType 3, needSyncKeysAndPasswords true,
        // needCreateTrialAccount false, addToBackStack true, requestFeature 0 and fromSettings
        // false.
        if (arguments.containsKey("addToBackStack")) {
            boolean addToBackStack = (boolean) arguments.get("addToBackStack");
            __result.putBoolean("addToBackStack", addToBackStack);
        } else {
            __result.putBoolean("addToBackStack", true);
        }
        if (arguments.containsKey("requestFeature")) {
            int requestFeature = (int) arguments.get("requestFeature");
            __result.putInt("requestFeature", requestFeature);
        } else {
            __result.putInt("requestFeature", 0);
        }
        if (arguments.containsKey("fromSettings")) {
            boolean fromSettings = (boolean) arguments.get("fromSettings");
            __result.putBoolean("fromSettings", fromSettings);
        } else {
            __result.putBoolean("fromSettings", false);
        }
        return __result;
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
            this.arguments.put("featureType", featureType);
            this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
        }

        @NonNull
        public Builder setAddToBackStack(boolean addToBackStack) {
            this.arguments.put("addToBackStack", addToBackStack);
            return this;
        }

        @NonNull
        public Builder setRequestFeature(int requestFeature) {
            this.arguments.put("requestFeature", requestFeature);
            return this;
        }

        @NonNull
        public Builder setFromSettings(boolean fromSettings) {
            this.arguments.put("fromSettings", fromSettings);
            return this;
        }

        @NonNull
        public LoginFlowArgs build() {
            return new LoginFlowArgs(arguments);
        }
    }
}
