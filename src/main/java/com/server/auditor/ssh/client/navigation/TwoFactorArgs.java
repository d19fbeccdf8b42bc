/*
 * Carries the two-factor flow's single start argument in a keyed map. Builder checks the value and
 * stores it, build copies that map into a new instance, and toBundle writes the value back out
 * under the same key.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Start arguments of the two-factor flow: the destination, which is also the intent action.
 */
public class TwoFactorArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; the only key ever put is "destination", and its value is
     * always a String.
     */
    private final HashMap arguments = new HashMap();

    private TwoFactorArgs() {
    }

    @SuppressWarnings("unchecked")
    private TwoFactorArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so later puts on the Builder's map
        // don't change an instance that is already built.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // An instance made with the no-argument constructor has no entry, so its Bundle comes out
        // empty.
        if (arguments.containsKey("destination")) {
            String destination = (String) arguments.get("destination");
            __result.putString("destination", destination);
        }
        return __result;
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull String destination) {
            if (destination == null) {
                throw new IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("destination", destination);
        }

        @NonNull
        public TwoFactorArgs build() {
            return new TwoFactorArgs(arguments);
        }
    }
}
