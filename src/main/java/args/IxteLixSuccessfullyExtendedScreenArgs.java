/*
 * Unpacks the three required arguments of the trial extended screen from a navigation Bundle: two
 * day counts and the extendedUntilDate Calendar. Each key is checked in order, and the first
 * missing one throws IllegalArgumentException. A returned instance therefore always holds all
 * three values, and the getters never meet a missing key.
 */
package args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Calendar;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the team trial extended screen: the trial length, the days added and the new end date.
 */
public class IxteLixSuccessfullyExtendedScreenArgs implements NavArgs {
    /**
     * Values are boxed; getTrialDays and getExtendedDays unbox them with an int cast, which works
     * only because fromBundle always stores both keys.
     */
    private final HashMap arguments = new HashMap();

    private IxteLixSuccessfullyExtendedScreenArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static IxteLixSuccessfullyExtendedScreenArgs fromBundle(@NonNull Bundle bundle) {
        IxteLixSuccessfullyExtendedScreenArgs __result = new IxteLixSuccessfullyExtendedScreenArgs();
        bundle.setClassLoader(IxteLixSuccessfullyExtendedScreenArgs.class.getClassLoader());
        if (bundle.containsKey("trialDays")) {
            // Presence is checked first because getInt returns 0 for a missing key, and that could
            // not be told apart from a real count of zero.
            int trialDays = bundle.getInt("trialDays");
            __result.arguments.put("trialDays", trialDays);
        } else {
            throw new IllegalArgumentException("Required argument \"trialDays\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("extendedDays")) {
            int extendedDays = bundle.getInt("extendedDays");
            __result.arguments.put("extendedDays", extendedDays);
        } else {
            throw new IllegalArgumentException("Required argument \"extendedDays\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("extendedUntilDate")) {
            Calendar extendedUntilDate;
            // Calendar implements Serializable, so the untyped get with a cast is the path taken.
            if (Parcelable.class.isAssignableFrom(Calendar.class) || Serializable.class.isAssignableFrom(Calendar.class)) {
                extendedUntilDate = (Calendar) bundle.get("extendedUntilDate");
            } else {
                throw new UnsupportedOperationException(Calendar.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A stored null is rejected, so getExtendedUntilDate never returns null.
            if (extendedUntilDate == null) {
                throw new IllegalArgumentException("Argument \"extendedUntilDate\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("extendedUntilDate", extendedUntilDate);
        } else {
            throw new IllegalArgumentException("Required argument \"extendedUntilDate\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getTrialDays() {
        return (int) arguments.get("trialDays");
    }

    @SuppressWarnings("unchecked")
    public int getExtendedDays() {
        return (int) arguments.get("extendedDays");
    }

    @SuppressWarnings("unchecked")
    public Calendar getExtendedUntilDate() {
        return (Calendar) arguments.get("extendedUntilDate");
    }
}
