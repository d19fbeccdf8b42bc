/*
 * Carries the one required argument, "email", between a navigation Bundle and a typed object.
 * fromBundle reads it on the receiving side, the Builder makes one in code, and toBundle writes it
 * back under the same key, so an object made either way gives the same value back after a round
 * trip through a Bundle.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Start arguments of the master password flow: the e-mail to fill in.
 */
public class MasterPasswordEnterEmailScreenArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; fromBundle and the Builder both put "email" in it before the
     * object is handed out.
     */
    private final HashMap arguments = new HashMap();

    private MasterPasswordEnterEmailScreenArgs() {
    }

    @SuppressWarnings("unchecked")
    private MasterPasswordEnterEmailScreenArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static MasterPasswordEnterEmailScreenArgs fromBundle(@NonNull Bundle bundle) {
        MasterPasswordEnterEmailScreenArgs __result = new MasterPasswordEnterEmailScreenArgs();
        // Set before any read so that values in the Bundle are unpacked with this app's class
        // loader.
        bundle.setClassLoader(MasterPasswordEnterEmailScreenArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException, so getEmail
        // returns a non-null string for every object that fromBundle produces.
        if (bundle.containsKey("email")) {
            String email = bundle.getString("email");
            if (email == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("email", email);
        } else {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getEmail() {
        return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("email")) {
            String email = (String) arguments.get("email");
            __result.putString("email", email);
        }
        return __result;
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull String email) {
            if (email == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("email", email);
        }

        @NonNull
        public MasterPasswordEnterEmailScreenArgs build() {
            return new MasterPasswordEnterEmailScreenArgs(arguments);
        }
    }
}
