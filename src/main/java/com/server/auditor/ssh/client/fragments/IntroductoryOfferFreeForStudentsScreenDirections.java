/*
 * Builds the NavDirections for the three navigation actions that leave the free-for-students
 * screen. The two error actions carry only an action id, through ActionOnlyNavDirections. The
 * congratulations action wraps the granted offer in its own NavDirections class, which keeps the
 * offer in a map and packs it into a Bundle when navigation asks for the arguments.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions that leave the free-for-students screen: on to the congratulations screen with the granted
 * offer, or to one of the two error screens, which take no arguments.
 */
public class IntroductoryOfferFreeForStudentsScreenDirections {

    @NonNull
    public static ActionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferCongratulationsScreen actionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferCongratulationsScreen(@NonNull IntroductoryOfferGranted introductoryOfferGranted) {
        // Fails at once with IllegalArgumentException when given null, because the action's
        // constructor checks for it.
        return new ActionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferCongratulationsScreen(introductoryOfferGranted);
    }

    @NonNull
    public static NavDirections actionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferNetworkErrorScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferFreeForStudentsScreen_to_introductoryOfferNetworkErrorScreen);
    }

    @NonNull
    public static NavDirections actionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferServiceUnavailableScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferFreeForStudentsScreen_to_introductoryOfferServiceUnavailableScreen);
    }

    public static class ActionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferCongratulationsScreen implements NavDirections {
        /**
         * A raw map keyed by argument name. The constructor always puts the one key, so
         * getArguments always finds it.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferCongratulationsScreen(@NonNull IntroductoryOfferGranted introductoryOfferGranted) {
            // @NonNull is only an annotation, so this check is what enforces it at runtime.
            if (introductoryOfferGranted == null) {
                throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("introductory_offer_granted", introductoryOfferGranted);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("introductory_offer_granted")) {
                IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
                // The branch depends on the declared type IntroductoryOfferGranted, not on the
                // stored object. If that type is Parcelable, the value goes in with putParcelable;
                // otherwise, if it is Serializable, it goes in with putSerializable; otherwise
                // this throws UnsupportedOperationException when the arguments are requested. A
                // null value takes the Parcelable branch whatever the type.
                if (Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class) || introductoryOfferGranted == null) {
                    __outBundle.putParcelable("introductory_offer_granted", (Parcelable) Parcelable.class.cast(introductoryOfferGranted));
                } else if (Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                    __outBundle.putSerializable("introductory_offer_granted", (Serializable) Serializable.class.cast(introductoryOfferGranted));
                } else {
                    throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_introductoryOfferFreeForStudentsScreen_to_introductoryOfferCongratulationsScreen;
        }
    }
}
