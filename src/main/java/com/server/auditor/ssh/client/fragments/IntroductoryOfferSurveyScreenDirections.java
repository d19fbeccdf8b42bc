/*
 * Builds the navigation actions that leave the introductory offer survey screen. Three of the four
 * factories return an ActionOnlyNavDirections that carries just an action id and an empty argument
 * Bundle. The fourth returns a nested action that carries the granted offer to the congratulations
 * screen, storing it in a private map that getArguments, the getter, equals, hashCode and toString
 * all read. That offer is required: the private constructor rejects null, so every instance holds
 * a value.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

public class IntroductoryOfferSurveyScreenDirections {
    /**
     * No arguments travel with this action; the target screen receives an empty Bundle.
     */
    public static NavDirections toIntroductoryOfferNetworkErrorScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferNetworkErrorScreen);
    }

    public static NavDirections toIntroductoryOfferServiceUnavailableScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferServiceUnavailableScreen);
    }

    /**
     * Same contract as the matching action on the offer screen, but with its own action id, so the
     * two are never equal.
     */
    public static ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen toIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
        return new ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(introductoryOfferGranted);
    }

    public static class ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
            // Rejecting null here keeps the getter and the Bundle from ever carrying a missing
            // offer.
            if (introductoryOfferGranted == null) {
                throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("introductory_offer_granted", introductoryOfferGranted);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle _result = new Bundle();
            if (this.arguments.containsKey("introductory_offer_granted")) {
                IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted)this.arguments.get("introductory_offer_granted");
                // The branch depends on the offer's declared class, not the instance; Parcelable
                // types take this path and the instance-null test only matters if the map held
                // null.
                if (Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class) || introductoryOfferGranted == null) {
                    _result.putParcelable("introductory_offer_granted", (Parcelable)Parcelable.class.cast(introductoryOfferGranted));
                } else {
                    if (!Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                        // Reached only when the offer type implements neither interface, so
                        // building the Bundle fails at navigation time.
                        throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    _result.putSerializable("introductory_offer_granted", (Serializable)Serializable.class.cast(introductoryOfferGranted));
                }
            }

            return _result;
        }

        @Override
        public int getActionId() {
            // The id must match an action declared for the survey screen in the navigation graph,
            // or navigation fails at runtime.
            return R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferCongratulationsScreen;
        }

        public IntroductoryOfferGranted getIntroductoryOfferGranted() {
            return (IntroductoryOfferGranted)this.arguments.get("introductory_offer_granted");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    IntroductoryOfferSurveyScreenDirections.ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen that = (IntroductoryOfferSurveyScreenDirections.ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen)object;
                    // A stored null and a missing key are told apart by checking key presence
                    // before comparing values.
                    if (this.arguments.containsKey("introductory_offer_granted") != that.arguments.containsKey("introductory_offer_granted")) {
                        return false;
                    } else {
                        if (this.getIntroductoryOfferGranted() != null) {
                            if (!this.getIntroductoryOfferGranted().equals(that.getIntroductoryOfferGranted())) {
                                return false;
                            }
                        } else if (that.getIntroductoryOfferGranted() != null) {
                            return false;
                        }

                        // Both sides share the same constant id, so this final check only fails
                        // between different action types, which getClass already excludes.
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
            // With offer hash h and action id a this yields 31 * (31 + h) + a; equal offers give
            // equal hashes, keeping hashCode consistent with equals.
            result = 31 * result + (this.getIntroductoryOfferGranted() != null ? this.getIntroductoryOfferGranted().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(actionId=" + this.getActionId() + "){introductoryOfferGranted=" + this.getIntroductoryOfferGranted() + "}";
        }
    }

    /**
     * Another argument-free action; the free-for-students screen gets an empty Bundle.
     */
    public static NavDirections toIntroductoryOfferFreeForStudentsScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferFreeForStudentsScreen);
    }
}
