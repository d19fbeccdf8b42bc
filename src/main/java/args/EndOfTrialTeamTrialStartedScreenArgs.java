/*
 * Unpacks the single required argument of the team trial started screen, a Calendar, from a
 * navigation Bundle and returns it through a getter. fromBundle throws IllegalArgumentException
 * when the key is absent or holds null.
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
 * Arguments of the team trial started screen: the date the trial is granted until.
 */
public class EndOfTrialTeamTrialStartedScreenArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private EndOfTrialTeamTrialStartedScreenArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static EndOfTrialTeamTrialStartedScreenArgs fromBundle(@NonNull Bundle bundle) {
        EndOfTrialTeamTrialStartedScreenArgs __result = new EndOfTrialTeamTrialStartedScreenArgs();
        bundle.setClassLoader(EndOfTrialTeamTrialStartedScreenArgs.class.getClassLoader());
        if (bundle.containsKey("grantedUntilDate")) {
            Calendar grantedUntilDate;
            // Calendar implements Serializable, so this check passes. The value is then read with
            // the untyped get and a cast rather than reaching the throwing branch.
            if (Parcelable.class.isAssignableFrom(Calendar.class) || Serializable.class.isAssignableFrom(Calendar.class)) {
                grantedUntilDate = (Calendar) bundle.get("grantedUntilDate");
            } else {
                throw new UnsupportedOperationException(Calendar.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that holds null is rejected just like a missing key, so getGrantedUntilDate
            // never returns null.
            if (grantedUntilDate == null) {
                throw new IllegalArgumentException("Argument \"grantedUntilDate\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("grantedUntilDate", grantedUntilDate);
        } else {
            throw new IllegalArgumentException("Required argument \"grantedUntilDate\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Calendar getGrantedUntilDate() {
        return (Calendar) arguments.get("grantedUntilDate");
    }
}
