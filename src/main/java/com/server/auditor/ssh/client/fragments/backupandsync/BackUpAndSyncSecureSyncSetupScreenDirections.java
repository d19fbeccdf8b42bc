/*
 * Builds the navigation actions that leave the secure sync setup screen in the back-up-and-sync
 * flow. Two factories return argument-free ActionOnlyNavDirections, one to the progress screen and
 * one to the desktop promo screen. The third returns an action into the end-of-trial flow that
 * carries a required source string and an isPromoMode flag, both read from a private map filled in
 * the private constructor. When the map has no isPromoMode entry, getArguments still writes the
 * flag into the Bundle with the value true.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class BackUpAndSyncSecureSyncSetupScreenDirections {
    /**
     * The source string is required; passing null makes the constructor throw
     * IllegalArgumentException.
     */
    public static ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow toEndOfTrialFlow(String avoChoosePlanSource) {
        return new ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow(avoChoosePlanSource);
    }

    public static NavDirections toBackUpAndSyncProgressScreen() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureSyncSetupScreen_to_backUpAndSyncProgressScreen);
    }

    public static NavDirections toBackUpAndSyncDesktopPromoScreen() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureSyncSetupScreen_to_backUpAndSyncDesktopPromoScreen);
    }

    /**
     * Navigates into a nested flow rather than a single screen, so the receiving side reads both
     * Bundle keys written by getArguments.
     */
    public static class ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow(String avoChoosePlanSource) {
            // Null is rejected at build time so the Bundle's string entry is never null for
            // actions made by the factory.
            if (avoChoosePlanSource == null) {
                throw new IllegalArgumentException("Argument \"avoChoosePlanSource\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("avoChoosePlanSource", avoChoosePlanSource);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle _result = new Bundle();
            // Only this key has a fallback: if no entry was stored, the Bundle gets isPromoMode =
            // true, so the receiver always finds the flag.
            if (this.arguments.containsKey("isPromoMode")) {
                boolean isPromoMode = (Boolean)this.arguments.get("isPromoMode");
                _result.putBoolean("isPromoMode", isPromoMode);
            } else {
                _result.putBoolean("isPromoMode", true);
            }

            // The constructor stores this key for every instance, so the source string is always
            // copied into the Bundle.
            if (this.arguments.containsKey("avoChoosePlanSource")) {
                String avoChoosePlanSource = (String)this.arguments.get("avoChoosePlanSource");
                _result.putString("avoChoosePlanSource", avoChoosePlanSource);
            }

            return _result;
        }

        @Override
        public int getActionId() {
            // The id must name the action leading into the end-of-trial flow from this screen in
            // the navigation graph.
            return R.id.action_backUpAndSyncSecureSyncSetupScreen_to_end_of_trial_flow;
        }

        public boolean isPromoMode() {
            return (Boolean)this.arguments.get("isPromoMode");
        }

        public String getAvoChoosePlanSource() {
            return (String)this.arguments.get("avoChoosePlanSource");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    BackUpAndSyncSecureSyncSetupScreenDirections.ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow that = (BackUpAndSyncSecureSyncSetupScreenDirections.ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow)object;
                    // Key presence is compared first, then the flag value, then the source string,
                    // and finally the action id; any mismatch returns false at that step.
                    if (this.arguments.containsKey("isPromoMode") != that.arguments.containsKey("isPromoMode")) {
                        return false;
                    } else if (this.isPromoMode() != that.isPromoMode()) {
                        return false;
                    } else if (this.arguments.containsKey("avoChoosePlanSource") != that.arguments.containsKey("avoChoosePlanSource")) {
                        return false;
                    } else {
                        // Null-safe string comparison: two nulls match, otherwise String.equals
                        // decides.
                        if (this.getAvoChoosePlanSource() != null) {
                            if (!this.getAvoChoosePlanSource().equals(that.getAvoChoosePlanSource())) {
                                return false;
                            }
                        } else if (that.getAvoChoosePlanSource() != null) {
                            return false;
                        }

                        return this.getActionId() == that.getActionId();
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each field is folded in with the multiplier 31 in the same order equals checks them:
            // flag as 1 or 0, then the string hash or 0 for null, then the action id.
            result = 31 * result + (this.isPromoMode() ? 1 : 0);
            result = 31 * result + (this.getAvoChoosePlanSource() != null ? this.getAvoChoosePlanSource().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow(actionId=" + this.getActionId() + "){isPromoMode=" + this.isPromoMode() + ", avoChoosePlanSource=" + this.getAvoChoosePlanSource() + "}";
        }
    }
}
