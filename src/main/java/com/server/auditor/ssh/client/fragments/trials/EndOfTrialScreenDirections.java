/*
 * Builds the typed directions out of the end-of-trial screen. Each factory returns its own
 * NavDirections class, which keeps its arguments in a map filled only by the constructor. The
 * constructor rejects a null object argument with IllegalArgumentException, and getArguments
 * builds a new Bundle on every call. An object argument goes in with putParcelable when its
 * declared class implements Parcelable, and with putSerializable otherwise. The fixed action id
 * ties each class to one navigation graph action.
 */
package com.server.auditor.ssh.client.fragments.trials;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions that leave the end-of-trial screen. The target action the user picked travels on to
 * the extension, member removal and deactivation screens; a purchase goes to its processing
 * screen with the subscription to acknowledge.
 */
public class EndOfTrialScreenDirections {

    /**
     * The flag is a primitive and needs no check; IxteLixPromoExtensionScreen reads it back with
     * getBoolean and reads the action with getSerializable.
     */
    @NonNull
    public static ActionEndOfTrialScreenToIxteLixPromoExtensionScreen actionEndOfTrialScreenToIxteLixPromoExtensionScreen(boolean isTrialExtended, @NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
        return new ActionEndOfTrialScreenToIxteLixPromoExtensionScreen(isTrialExtended, endOfIxteLixTargetAction);
    }

    /**
     * Fails at once on a null purchase info, since the constructor checks it.
     */
    @NonNull
    public static ActionEndOfTrialScreenToProcessingPurchaseScreen actionEndOfTrialScreenToProcessingPurchaseScreen(@NonNull AcknowledgeSubscriptionInfo purchasedSubscriptionInfo) {
        return new ActionEndOfTrialScreenToProcessingPurchaseScreen(purchasedSubscriptionInfo);
    }

    @NonNull
    public static ActionEndOfTrialScreenToRemoveTeamMembersConfirmationScreen actionEndOfTrialScreenToRemoveTeamMembersConfirmationScreen(@NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
        return new ActionEndOfTrialScreenToRemoveTeamMembersConfirmationScreen(endOfIxteLixTargetAction);
    }

    @NonNull
    public static ActionEndOfTrialScreenToTeamDeactivationProgressScreen actionEndOfTrialScreenToTeamDeactivationProgressScreen(@NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
        return new ActionEndOfTrialScreenToTeamDeactivationProgressScreen(endOfIxteLixTargetAction);
    }

    /**
     * Carries both the trial flag and the target action to the confirmation screen.
     */
    public static class ActionEndOfTrialScreenToIxteLixPromoExtensionScreen implements NavDirections {
        /**
         * Raw map from argument name to boxed value; nothing but the constructor writes it, so
         * every key below is present.
         */
        private final HashMap arguments = new HashMap();

        private ActionEndOfTrialScreenToIxteLixPromoExtensionScreen(boolean isTrialExtended, @NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
            // The flag is stored before the action is checked, but a null action throws from the
            // constructor, so no half-filled action ever exists.
            this.arguments.put("isTrialExtended", isTrialExtended);
            if (endOfIxteLixTargetAction == null) {
                throw new IllegalArgumentException("Argument \"endOfIxteLixTargetAction\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("endOfIxteLixTargetAction", endOfIxteLixTargetAction);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle on each call, so a caller that changes it leaves the stored arguments
            // as they were.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("isTrialExtended")) {
                // Unboxes the stored Boolean; the key is always present because the constructor
                // puts it unconditionally.
                boolean isTrialExtended = (boolean) this.arguments.get("isTrialExtended");
                __outBundle.putBoolean("isTrialExtended", isTrialExtended);
            }
            if (this.arguments.containsKey("endOfIxteLixTargetAction")) {
                EndOfIxteLixTargetAction endOfIxteLixTargetAction = (EndOfIxteLixTargetAction) this.arguments.get("endOfIxteLixTargetAction");
                // The choice is made from the declared class, not the value. Since the constructor
                // rejects null, the null test never picks this branch, and the class's own
                // interfaces decide between Parcelable and Serializable.
                if (Parcelable.class.isAssignableFrom(EndOfIxteLixTargetAction.class) || endOfIxteLixTargetAction == null) {
                    __outBundle.putParcelable("endOfIxteLixTargetAction", (Parcelable) Parcelable.class.cast(endOfIxteLixTargetAction));
                } else if (Serializable.class.isAssignableFrom(EndOfIxteLixTargetAction.class)) {
                    // Taken when the target action class is Serializable but not Parcelable, which
                    // matches the getSerializable read on the confirmation screen.
                    __outBundle.putSerializable("endOfIxteLixTargetAction", (Serializable) Serializable.class.cast(endOfIxteLixTargetAction));
                } else {
                    // Thrown only when the Bundle is built, not when the action is created, if the
                    // class implements neither interface.
                    throw new UnsupportedOperationException(EndOfIxteLixTargetAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // Fixed action of the navigation graph; NavController uses this id together with the
            // Bundle above.
            return R.id.action_endOfTrialScreen_to_ixteLixPromoExtensionScreen;
        }
    }

    /**
     * Takes the purchase info to the processing screen under "purchasedSubscriptionInfo".
     */
    public static class ActionEndOfTrialScreenToProcessingPurchaseScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionEndOfTrialScreenToProcessingPurchaseScreen(@NonNull AcknowledgeSubscriptionInfo purchasedSubscriptionInfo) {
            // A null purchase info fails here, before any navigation is attempted.
            if (purchasedSubscriptionInfo == null) {
                throw new IllegalArgumentException("Argument \"purchasedSubscriptionInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purchasedSubscriptionInfo", purchasedSubscriptionInfo);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("purchasedSubscriptionInfo")) {
                AcknowledgeSubscriptionInfo purchasedSubscriptionInfo = (AcknowledgeSubscriptionInfo) this.arguments.get("purchasedSubscriptionInfo");
                // Same rule as for the target action: the declared class of the purchase info
                // picks putParcelable or putSerializable.
                if (Parcelable.class.isAssignableFrom(AcknowledgeSubscriptionInfo.class) || purchasedSubscriptionInfo == null) {
                    __outBundle.putParcelable("purchasedSubscriptionInfo", (Parcelable) Parcelable.class.cast(purchasedSubscriptionInfo));
                } else if (Serializable.class.isAssignableFrom(AcknowledgeSubscriptionInfo.class)) {
                    __outBundle.putSerializable("purchasedSubscriptionInfo", (Serializable) Serializable.class.cast(purchasedSubscriptionInfo));
                } else {
                    throw new UnsupportedOperationException(AcknowledgeSubscriptionInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // Fixed action leading to the processing screen.
            return R.id.action_endOfTrialScreen_to_processingPurchaseScreen;
        }
    }

    /**
     * Hands the target action to the screen that confirms removing team members.
     */
    public static class ActionEndOfTrialScreenToRemoveTeamMembersConfirmationScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionEndOfTrialScreenToRemoveTeamMembersConfirmationScreen(@NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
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
                // Same class-based choice, so for one target action class this direction stores
                // the action in the same way as the confirmation and deactivation directions.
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
            // All three target-action directions use the key "endOfIxteLixTargetAction", so a
            // destination reads the action the same way from any of them.
            return R.id.action_endOfTrialScreen_to_removeTeamMembersConfirmationScreen;
        }
    }

    /**
     * Hands the target action to the team deactivation progress screen; it carries only the
     * action, not the trial flag.
     */
    public static class ActionEndOfTrialScreenToTeamDeactivationProgressScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionEndOfTrialScreenToTeamDeactivationProgressScreen(@NonNull EndOfIxteLixTargetAction endOfIxteLixTargetAction) {
            // A null action fails here, as in the other two target-action directions.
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
                // The same declared-class rule once more; the null branch does not arise, since
                // the constructor rejects null.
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
            // Fixed action leading to the deactivation progress screen.
            return R.id.action_endOfTrialScreen_to_teamDeactivationProgressScreen;
        }
    }
}
