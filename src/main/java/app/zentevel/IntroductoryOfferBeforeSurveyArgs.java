/*
 * Holds the single required navigation argument, allowBackNavigation, read from a Bundle; only
 * fromBundle creates instances, and it throws IllegalArgumentException when the key is absent.
 */
package app.zentevel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class IntroductoryOfferBeforeSurveyArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private IntroductoryOfferBeforeSurveyArgs() {
    }

    @NonNull
    public static IntroductoryOfferBeforeSurveyArgs fromBundle(@NonNull Bundle bundle) {
        IntroductoryOfferBeforeSurveyArgs __result = new IntroductoryOfferBeforeSurveyArgs();
        // Set before reading, so the bundle unpacks its values with this class's loader.
        bundle.setClassLoader(IntroductoryOfferBeforeSurveyArgs.class.getClassLoader());
        if (bundle.containsKey("allowBackNavigation")) {
            boolean allowBackNavigation = bundle.getBoolean("allowBackNavigation");
            __result.arguments.put("allowBackNavigation", allowBackNavigation);
        } else {
            throw new IllegalArgumentException("Required argument \"allowBackNavigation\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getAllowBackNavigation() {
        // Unboxes the stored Boolean; every instance made by fromBundle holds the key.
        return (boolean) arguments.get("allowBackNavigation");
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Gives 32 for true and 31 for false, from 31 * 1 plus 1 or 0.
        __result = 31 * __result + (getAllowBackNavigation() ? 1 : 0);
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IntroductoryOfferBeforeSurveyArgs that = (IntroductoryOfferBeforeSurveyArgs) object;
        // Compares key presence first, then the flag value.
        if (arguments.containsKey("allowBackNavigation") != that.arguments.containsKey("allowBackNavigation")) {
            return false;
        }
        if (getAllowBackNavigation() != that.getAllowBackNavigation()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "IntroductoryOfferBeforeSurveyScreenArgs{"
                + "allowBackNavigation=" + getAllowBackNavigation()
                + "}";
    }
}
