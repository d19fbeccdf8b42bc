/*
 * Builds the navigation actions that leave the introductory offer screen, each pairing a fixed
 * action id with the arguments the target screen reads. A caller gets an action from one of the
 * two static factories and passes it on as a NavDirections, the type NavController.navigate
 * accepts; navigation then reads getActionId and getArguments. Each action keeps its arguments in
 * a private map keyed by the same names later written into the Bundle, so the getters, equals,
 * hashCode and toString all read from that single map. Only the private constructors write to the
 * map, so an action's contents are fixed once it is built.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factories are the only way to get these actions because both constructors are private.
 */
public class IntroductoryOfferScreenDirections {
    /**
     * A null argument is rejected by the constructor with IllegalArgumentException, so any
     * returned action holds a non-null offer.
     */
    public static ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen toIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
        return new ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen(introductoryOfferGranted);
    }

    /**
     * The flag is a primitive, so it cannot be null and needs no check; it is stored boxed as a
     * Boolean in the map.
     */
    public static ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen toIntroductoryOfferBeforeSurveyScreen(boolean allowBackNavigation) {
        return new ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen(allowBackNavigation);
    }

    public static class ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen implements NavDirections {
        /**
         * Raw map from argument name to value; every read casts back to the expected type, so each
         * key must only ever hold one type.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
            // Failing here, at build time, stops a missing offer from reaching the target screen
            // as a null argument.
            if (introductoryOfferGranted == null) {
                throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("introductory_offer_granted", introductoryOfferGranted);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle _result = new Bundle();
            // The constructor always stores this key, so this branch runs for every action built
            // through the factory.
            if (this.arguments.containsKey("introductory_offer_granted")) {
                IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted)this.arguments.get("introductory_offer_granted");
                // The Parcelable test is on the declared class, not on the instance, so the branch
                // is fixed for the type; a null value would also go this way and be stored as a
                // null Parcelable.
                if (Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class) || introductoryOfferGranted == null) {
                    _result.putParcelable("introductory_offer_granted", (Parcelable)Parcelable.class.cast(introductoryOfferGranted));
                } else {
                    // A type that is neither Parcelable nor Serializable cannot go into a Bundle,
                    // so building the arguments fails with UnsupportedOperationException at
                    // navigation time rather than at construction.
                    if (!Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                        throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    _result.putSerializable("introductory_offer_granted", (Serializable)Serializable.class.cast(introductoryOfferGranted));
                }
            }

            return _result;
        }

        @Override
        public int getActionId() {
            // The id comes from the generated resource class and must name an action in the
            // navigation graph whose source is the current destination.
            return R.id.action_introductoryOfferScreen_to_introductoryOfferCongratulationsScreen;
        }

        public IntroductoryOfferGranted getIntroductoryOfferGranted() {
            return (IntroductoryOfferGranted)this.arguments.get("introductory_offer_granted");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                // Comparing getClass rather than using instanceof means a subclass instance never
                // equals an instance of this class.
                if (object != null && this.getClass() == object.getClass()) {
                    IntroductoryOfferScreenDirections.ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen that = (IntroductoryOfferScreenDirections.ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen)object;
                    // Presence of the key is compared before the value so that a stored null and a
                    // missing key are treated as different.
                    if (this.arguments.containsKey("introductory_offer_granted") != that.arguments.containsKey("introductory_offer_granted")) {
                        return false;
                    } else {
                        // Null-safe value comparison: two nulls match, one null and one value do
                        // not.
                        if (this.getIntroductoryOfferGranted() != null) {
                            if (!this.getIntroductoryOfferGranted().equals(that.getIntroductoryOfferGranted())) {
                                return false;
                            }
                        } else if (that.getIntroductoryOfferGranted() != null) {
                            return false;
                        }

                        // The action id is compared last; for two instances of this class it is
                        // the same constant, so equality is decided by the offer.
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
            // Standard 31-multiplier combine; with offer hash h and action id a the result is 31 *
            // (31 + h) + a, so a null offer (h = 0) gives 961 + a.
            result = 31 * result + (this.getIntroductoryOfferGranted() != null ? this.getIntroductoryOfferGranted().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen(actionId=" + this.getActionId() + "){introductoryOfferGranted=" + this.getIntroductoryOfferGranted() + "}";
        }
    }

    public static class ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen(boolean allowBackNavigation) {
            // Unlike the offer action, this key is written without any check, so it is present in
            // every instance.
            this.arguments.put("allowBackNavigation", allowBackNavigation);
        }

        @Override
        public Bundle getArguments() {
            Bundle _result = new Bundle();
            if (this.arguments.containsKey("allowBackNavigation")) {
                // Unboxing the stored Boolean; it is never null here because the constructor
                // stored a primitive value.
                boolean allowBackNavigation = (Boolean)this.arguments.get("allowBackNavigation");
                _result.putBoolean("allowBackNavigation", allowBackNavigation);
            }

            return _result;
        }

        @Override
        public int getActionId() {
            return R.id.action_introductoryOfferScreen_to_introductoryOfferBeforeSurveyScreen;
        }

        public boolean getAllowBackNavigation() {
            return (Boolean)this.arguments.get("allowBackNavigation");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    IntroductoryOfferScreenDirections.ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen that = (IntroductoryOfferScreenDirections.ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen)object;
                    if (this.arguments.containsKey("allowBackNavigation") != that.arguments.containsKey("allowBackNavigation")) {
                        return false;
                    } else if (this.getAllowBackNavigation() != that.getAllowBackNavigation()) {
                        return false;
                    } else {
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
            // True contributes 1 and false 0, so with action id a the result is 31 * 32 + a = 992
            // + a when back navigation is allowed and 961 + a when it is not.
            result = 31 * result + (this.getAllowBackNavigation() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen(actionId=" + this.getActionId() + "){allowBackNavigation=" + this.getAllowBackNavigation() + "}";
        }
    }
}
