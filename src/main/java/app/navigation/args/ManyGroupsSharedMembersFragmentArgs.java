/*
 * Reads two required arguments from a Bundle into a private map and returns them through typed
 * getters: a non-null long array of shared group ids and a non-null TeamMemberItemList. The
 * constructor is private, so fromBundle is the only factory. It checks the keys in order, so a
 * bundle missing both reports sharedGroupIds first. equals compares the ids element by element and
 * the member list through its own equals, and hashCode mixes the same two values so equal
 * instances hash alike.
 */
package app.navigation.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.teams.TeamMemberItemList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unchecked") public class ManyGroupsSharedMembersFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ManyGroupsSharedMembersFragmentArgs() {

  }

  public static ManyGroupsSharedMembersFragmentArgs fromBundle(Bundle bundle) {
    ManyGroupsSharedMembersFragmentArgs __result = new ManyGroupsSharedMembersFragmentArgs();
    // Must come before bundle.get reads teamMembers, so the stored list can be rebuilt from this
    // app's classes when the bundle unpacks it.
    bundle.setClassLoader(ManyGroupsSharedMembersFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("sharedGroupIds")) {
      long[] sharedGroupIds;
      sharedGroupIds = bundle.getLongArray("sharedGroupIds");
      // An empty array passes; only null or a missing key throws.
      if (sharedGroupIds == null) {
        throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("sharedGroupIds", sharedGroupIds);
    }
    else {
      throw new IllegalArgumentException("Required argument \"sharedGroupIds\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("teamMembers")) {
      TeamMemberItemList teamMembers;
      // The check depends only on the class, so it gives the same outcome on every call. When it
      // passes, the raw value is cast, and a value of another type stored under this key ends in
      // ClassCastException.
      if (Parcelable.class.isAssignableFrom(TeamMemberItemList.class) || Serializable.class.isAssignableFrom(TeamMemberItemList.class)) {
        teamMembers = (TeamMemberItemList) bundle.get("teamMembers");
      }
      else {
        throw new UnsupportedOperationException(TeamMemberItemList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A missing key and an explicit null are both rejected, so getTeamMembers never returns null
      // for an instance built here.
      if (teamMembers == null) {
        throw new IllegalArgumentException("Argument \"teamMembers\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("teamMembers", teamMembers);
    }
    else {
      throw new IllegalArgumentException("Required argument \"teamMembers\" is missing and does not have an android:defaultValue");
    }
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
    ManyGroupsSharedMembersFragmentArgs that = (ManyGroupsSharedMembersFragmentArgs) object;
    if (arguments.containsKey("sharedGroupIds") != that.arguments.containsKey("sharedGroupIds")) {
      return false;
    }
    if (!Arrays.equals(getSharedGroupIds(), that.getSharedGroupIds())) {
      return false;
    }
    if (arguments.containsKey("teamMembers") != that.arguments.containsKey("teamMembers")) {
      return false;
    }
    // The null branch keeps equals from throwing if a list is absent; two absent lists count as
    // equal.
    if (getTeamMembers() != null ? !getTeamMembers().equals(that.getTeamMembers()) : that.getTeamMembers() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + Arrays.hashCode(getSharedGroupIds());
    // An absent list adds 0, matching the null handling in equals.
    result = 31 * result + (getTeamMembers() != null ? getTeamMembers().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ManyGroupsSharedMembersFragmentArgs{"
        + "sharedGroupIds=" + getSharedGroupIds()
        + ", teamMembers=" + getTeamMembers()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public long[] getSharedGroupIds() {
    return (long[]) arguments.get("sharedGroupIds");
  }

  @SuppressWarnings("unchecked")
  public TeamMemberItemList getTeamMembers() {
    return (TeamMemberItemList) arguments.get("teamMembers");
  }
}
