/*
 * Navigation arguments for a screen showing a granted introductory offer. fromBundle reads the
 * single required introductory_offer_granted value from a Bundle into an internal map, and the
 * getter reads it back. Instances come only from fromBundle, which throws IllegalArgumentException
 * when the key is absent or holds null, so a built instance holds a non-null value. equals,
 * hashCode and toString depend only on that value.
 */
package app.zentevel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

public class IntroductoryOfferCongratulationsArgs implements NavArgs {
    /**
     * Raw map from argument name to value; holds at most the one key.
     */
    private final HashMap arguments = new HashMap();

    private IntroductoryOfferCongratulationsArgs() {
    }

    public static IntroductoryOfferCongratulationsArgs fromBundle(Bundle bundle) {
        IntroductoryOfferCongratulationsArgs introductoryOfferCongratulationsArgs = new IntroductoryOfferCongratulationsArgs();
        // Sets the class loader so Parcelable or Serializable values of app classes can be read
        // back from the bundle.
        bundle.setClassLoader(IntroductoryOfferCongratulationsArgs.class.getClassLoader());
        if (bundle.containsKey("introductory_offer_granted")) {
            // Checked at run time before reading; throws UnsupportedOperationException when the
            // type is neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                if (!Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                    throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // bundle.get returns Object; the cast throws ClassCastException if another type was
            // stored under the key.
            IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted) bundle.get("introductory_offer_granted");
            if (introductoryOfferGranted == null) {
                throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
            }
            introductoryOfferCongratulationsArgs.arguments.put("introductory_offer_granted", introductoryOfferGranted);
        } else {
            throw new IllegalArgumentException("Required argument \"introductory_offer_granted\" is missing and does not have an android:defaultValue");
        }
        return introductoryOfferCongratulationsArgs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntroductoryOfferCongratulationsArgs introductoryOfferCongratulationsArgs = (IntroductoryOfferCongratulationsArgs) obj;
        // Key presence is compared first; instances built by fromBundle always have the key.
        if (this.arguments.containsKey("introductory_offer_granted") != introductoryOfferCongratulationsArgs.arguments.containsKey("introductory_offer_granted")) {
            return false;
        }
        if (getIntroductoryOfferGranted() == null ? introductoryOfferCongratulationsArgs.getIntroductoryOfferGranted() != null : !getIntroductoryOfferGranted().equals(introductoryOfferCongratulationsArgs.getIntroductoryOfferGranted())) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "IntroductoryOfferCongratulationsScreenArgs{introductoryOfferGranted=" + getIntroductoryOfferGranted() + "}";
    }

    public IntroductoryOfferGranted getIntroductoryOfferGranted() {
        return (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
    }

    public int hashCode() {
        // A null value contributes 0, giving 31.
        return 31 + (getIntroductoryOfferGranted() != null ? getIntroductoryOfferGranted().hashCode() : 0);
    }
}
