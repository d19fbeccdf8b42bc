/*
 * Reads the three arguments of the team trial creation screen out of a navigation Bundle into a
 * private map, failing fast when any of them is missing, and hands them out through typed getters.
 * The constructor is private, so fromBundle is the only way to get an instance, and every getter
 * therefore finds its key present.
 */
package args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation;

import java.util.HashMap;

/**
 * Arguments of the team trial creation progress screen: the invitations to send, whether a team
 * is created, and whether the granted-until date is shown afterwards.
 */
public class CreateTeamTrialArgs implements NavArgs {
    /**
     * The map is raw and keyed by argument name, and its values are boxed. The boolean getters
     * unbox with a cast, which would throw on a missing key; fromBundle rules that out.
     */
    private final HashMap arguments = new HashMap();

    private CreateTeamTrialArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CreateTeamTrialArgs fromBundle(@NonNull Bundle bundle) {
        CreateTeamTrialArgs __result = new CreateTeamTrialArgs();
        // Setting the class loader first lets the Bundle unparcel TeamMemberInvitation objects
        // from the app's own classes.
        bundle.setClassLoader(CreateTeamTrialArgs.class.getClassLoader());
        if (bundle.containsKey("invites")) {
            TeamMemberInvitation[] invites = null;
            // getParcelableArray returns a Parcelable[], which cannot be cast to
            // TeamMemberInvitation[]. arraycopy moves the elements into a typed array of the same
            // length, so 2 invitations give a 2-element array. An element of any other type makes
            // arraycopy throw ArrayStoreException.
            Parcelable[] __array = bundle.getParcelableArray("invites");
            if (__array != null) {
                invites = new TeamMemberInvitation[__array.length];
                System.arraycopy(__array, 0, invites, 0, __array.length);
            }
            if (invites == null) {
                throw new IllegalArgumentException("Argument \"invites\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("invites", invites);
        } else {
            throw new IllegalArgumentException("Required argument \"invites\" is missing and does not have an android:defaultValue");
        }
        // The boolean flags are required too: a bundle without the key throws instead of
        // defaulting to false.
        if (bundle.containsKey("isCreatingTeam")) {
            boolean isCreatingTeam = bundle.getBoolean("isCreatingTeam");
            __result.arguments.put("isCreatingTeam", isCreatingTeam);
        } else {
            throw new IllegalArgumentException("Required argument \"isCreatingTeam\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isGrantedUntilShown")) {
            boolean isGrantedUntilShown = bundle.getBoolean("isGrantedUntilShown");
            __result.arguments.put("isGrantedUntilShown", isGrantedUntilShown);
        } else {
            throw new IllegalArgumentException("Required argument \"isGrantedUntilShown\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public TeamMemberInvitation[] getInvites() {
        return (TeamMemberInvitation[]) arguments.get("invites");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCreatingTeam() {
        return (boolean) arguments.get("isCreatingTeam");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsGrantedUntilShown() {
        return (boolean) arguments.get("isGrantedUntilShown");
    }
}
