/*
 * Rebuilds the team deactivation progress screen's single argument from a navigation Bundle.
 * fromBundle requires endOfIxteLixTargetAction to be present, of a Parcelable or Serializable type
 * and non-null, and the getter then returns it from the private map.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the team deactivation progress screen: the end-of-trial target action to carry out.
 */
public class TeamDeactivationProgressScreenArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private TeamDeactivationProgressScreenArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static TeamDeactivationProgressScreenArgs fromBundle(@NonNull Bundle bundle) {
        TeamDeactivationProgressScreenArgs __result = new TeamDeactivationProgressScreenArgs();
        // Sets the class loader before the read so the Bundle can rebuild
        // EndOfIxteLixTargetAction, an app class.
        bundle.setClassLoader(TeamDeactivationProgressScreenArgs.class.getClassLoader());
        if (bundle.containsKey("endOfIxteLixTargetAction")) {
            EndOfIxteLixTargetAction endOfIxteLixTargetAction;
            // A type that is neither Parcelable nor Serializable cannot be read from a Bundle, so
            // this fails with UnsupportedOperationException before any read.
            if (Parcelable.class.isAssignableFrom(EndOfIxteLixTargetAction.class) || Serializable.class.isAssignableFrom(EndOfIxteLixTargetAction.class)) {
                endOfIxteLixTargetAction = (EndOfIxteLixTargetAction) bundle.get("endOfIxteLixTargetAction");
            } else {
                throw new UnsupportedOperationException(EndOfIxteLixTargetAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (endOfIxteLixTargetAction == null) {
                throw new IllegalArgumentException("Argument \"endOfIxteLixTargetAction\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("endOfIxteLixTargetAction", endOfIxteLixTargetAction);
        } else {
            throw new IllegalArgumentException("Required argument \"endOfIxteLixTargetAction\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public EndOfIxteLixTargetAction getEndOfIxteLixTargetAction() {
        // Cast from the raw map; non-null for any instance made by fromBundle, the only way to get
        // one.
        return (EndOfIxteLixTargetAction) arguments.get("endOfIxteLixTargetAction");
    }
}
