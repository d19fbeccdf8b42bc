/*
 * Reads two required arguments, a boolean "is_need_invite_members" and a long
 * "days_until_expires", from a Bundle into a private map. fromBundle is the only way to build an
 * instance, and it throws IllegalArgumentException on the first missing key. The boolean is
 * checked first, so it is the one reported when both keys are missing. The getters unbox the map
 * values, and equals, hashCode and toString all use them.
 */
package team.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class IxteLixExpiresShareGroupFragmentArgs implements NavArgs {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    private IxteLixExpiresShareGroupFragmentArgs() {
    }

    public static IxteLixExpiresShareGroupFragmentArgs fromBundle(Bundle bundle) {
        IxteLixExpiresShareGroupFragmentArgs __result = new IxteLixExpiresShareGroupFragmentArgs();
        bundle.setClassLoader(IxteLixExpiresShareGroupFragmentArgs.class.getClassLoader());
        // This key is snake_case, unlike the camelCase "isNeedInviteMembers" in
        // GroupsSuccessfullySharedArgs, so bundles built for one class cannot be read by the
        // other.
        if (bundle.containsKey("is_need_invite_members")) {
            boolean isNeedInviteMembers;
            isNeedInviteMembers = bundle.getBoolean("is_need_invite_members");
            __result.arguments.put("is_need_invite_members", isNeedInviteMembers);
        } else {
            throw new IllegalArgumentException("Required argument \"is_need_invite_members\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("days_until_expires")) {
            long daysUntilExpires;
            // No range check on the day count; any long, including zero or a negative value, is
            // accepted.
            daysUntilExpires = bundle.getLong("days_until_expires");
            __result.arguments.put("days_until_expires", daysUntilExpires);
        } else {
            throw new IllegalArgumentException("Required argument \"days_until_expires\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean isNeedInviteMembers() {
        return (boolean) arguments.get("is_need_invite_members");
    }

    public long getDaysUntilExpires() {
        return (long) arguments.get("days_until_expires");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IxteLixExpiresShareGroupFragmentArgs that = (IxteLixExpiresShareGroupFragmentArgs) object;
        // Checks key presence before comparing values. For any instance built by fromBundle both
        // keys are present, so the value comparisons below decide the result.
        if (arguments.containsKey("is_need_invite_members") != that.arguments.containsKey("is_need_invite_members")) {
            return false;
        }
        if (isNeedInviteMembers() != that.isNeedInviteMembers()) {
            return false;
        }
        if (arguments.containsKey("days_until_expires") != that.arguments.containsKey("days_until_expires")) {
            return false;
        }
        if (getDaysUntilExpires() != that.getDaysUntilExpires()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (isNeedInviteMembers() ? 1 : 0);
        // For true and 3 days this gives 31*(31*1+1)+3 = 995; the long is folded to an int the
        // same way Long.hashCode does it.
        result = 31 * result + (int) (getDaysUntilExpires() ^ (getDaysUntilExpires() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "IxteLixExpiresShareGroupFragmentArgs{"
                + "isNeedInviteMembers=" + isNeedInviteMembers()
                + ", daysUntilExpires=" + getDaysUntilExpires()
                + "}";
    }
}
