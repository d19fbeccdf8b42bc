/*
 * Holds three required navigation arguments in a string-keyed map, a group name, a host count and
 * a group id, and converts them to and from an Android Bundle. fromBundle throws
 * IllegalArgumentException when any of the three is missing, and the Builder constructor takes all
 * three, so an instance made either way holds every key. The getters unbox without a fallback and
 * depend on that. toBundle therefore writes all three, with no defaults.
 */
package navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CredentialsSharingArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private CredentialsSharingArgs() {
  }

  @SuppressWarnings("unchecked")
  private CredentialsSharingArgs(HashMap _args) {
    this.values.putAll(_args);
  }

  @SuppressWarnings("unchecked")
  public static CredentialsSharingArgs fromBundle(Bundle bundle) {
    CredentialsSharingArgs __result = new CredentialsSharingArgs();
    bundle.setClassLoader(CredentialsSharingArgs.class.getClassLoader());
    String groupName;
    // Arguments are checked in order, so when several are missing the error names the first of
    // groupName, hostsCount and groupId.
    if (bundle.containsKey("groupName")) {
      groupName = bundle.getString("groupName");
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("groupName", groupName);
    } else {
      throw new IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue");
    }
    int hostsCount;
    if (bundle.containsKey("hostsCount")) {
      // Bundle.getInt returns 0 if the stored value is not an int, so a wrong-typed value becomes
      // a count of 0 instead of failing.
      hostsCount = bundle.getInt("hostsCount");
      __result.values.put("hostsCount", hostsCount);
    } else {
      throw new IllegalArgumentException("Required argument \"hostsCount\" is missing and does not have an android:defaultValue");
    }
    long groupId;
    if (bundle.containsKey("groupId")) {
      groupId = bundle.getLong("groupId");
      __result.values.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getGroupName() {
    return (String) this.values.get("groupName");
  }

  @SuppressWarnings("unchecked")
  public int getHostsCount() {
    // Unboxing a missing entry would throw NullPointerException; neither construction path leaves
    // this key unset.
    return (int) this.values.get("hostsCount");
  }

  @SuppressWarnings("unchecked")
  public long getGroupId() {
    return (long) this.values.get("groupId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if present; since every instance holds all three, the resulting
    // bundle passes fromBundle's required checks.
    if (this.values.containsKey("groupName")) {
      String groupName = (String) this.values.get("groupName");
      __result.putString("groupName", groupName);
    }
    if (this.values.containsKey("hostsCount")) {
      int hostsCount = (int) this.values.get("hostsCount");
      __result.putInt("hostsCount", hostsCount);
    }
    if (this.values.containsKey("groupId")) {
      long groupId = (long) this.values.get("groupId");
      __result.putLong("groupId", groupId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    CredentialsSharingArgs that = (CredentialsSharingArgs) object;
    if (this.values.containsKey("groupName") != that.values.containsKey("groupName")) {
      return false;
    }
    if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
      return false;
    }
    if (this.values.containsKey("hostsCount") != that.values.containsKey("hostsCount")) {
      return false;
    }
    // Compared as primitives, so two instances with the same counts match without any null
    // handling.
    if (getHostsCount() != that.getHostsCount()) {
      return false;
    }
    if (this.values.containsKey("groupId") != that.values.containsKey("groupId")) {
      return false;
    }
    if (getGroupId() != that.getGroupId()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
    // The count is added as is, while the id folds its high and low halves. For example, name
    // null, count 2 and id 5 give ((31 + 0) * 31 + 2) * 31 + 5 = 29856.
    result = 31 * result + getHostsCount();
    result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "CredentialsSharingArgs{"
        + "groupName=" + getGroupName()
        + ", hostsCount=" + getHostsCount()
        + ", groupId=" + getGroupId()
        + "}";
  }

  public static final class Builder {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(String groupName, int hostsCount, long groupId) {
      // Only groupName needs a null check; the count and id are primitives and are stored boxed.
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
      }
      this.values.put("groupName", groupName);
      this.values.put("hostsCount", hostsCount);
      this.values.put("groupId", groupId);
    }

    @SuppressWarnings("unchecked")
    public CredentialsSharingArgs build() {
      // The new instance copies this map, so the builder can be reused without affecting it.
      CredentialsSharingArgs __result = new CredentialsSharingArgs(this.values);
      return __result;
    }
  }
}
