/*
 * Holds one team's data in final fields set once in the constructor and exposes them through
 * getters, with value equality built field by field. The constructor rejects null for the
 * reference fields, which lets equals, hashCode and toString use them without null checks. equals
 * and hashCode cover the same fields in the same order, so the class can serve as a key in
 * hash-based collections as long as the permissions list is not changed afterward.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Immutable team snapshot. All eleven fields take part in equals and hashCode, encryptionSchema
 * included, so two teams that differ only there are not equal.
 */
public final class TeamResponseGrpc {

    /**
     * The int and boolean fields take any value; only the reference fields are checked for null.
     */
    private final int id;
    private final String owner;
    private final String ownerName;
    private final int ownerId;
    private final boolean isOwner;
    private final int membersCount;
    private final int slotsCount;
    private final String name;
    private final boolean twoFactorAuth;
    private final List<String> teamPermissions;
    private final String encryptionSchema;

    /**
     * The list is kept by reference, so later changes to its contents show up in equals, hashCode
     * and toString.
     */
    public TeamResponseGrpc(int id,
                         String owner,
                         String ownerName,
                         int ownerId,
                         boolean isOwner,
                         int membersCount,
                         int slotsCount,
                         String name,
                         boolean twoFactorAuth,
                         List<String> teamPermissions,
                         String encryptionSchema) {
        // Each check throws during construction when its argument is null, and names the
        // parameter. The numeric fields are not checked, so ids and counts such as a negative
        // slotsCount pass through.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(teamPermissions, "teamPermissions");
        Intrinsics.checkNotNullParameter(encryptionSchema, "encryptionSchema");
        this.id = id;
        this.owner = owner;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.isOwner = isOwner;
        this.membersCount = membersCount;
        this.slotsCount = slotsCount;
        this.name = name;
        this.twoFactorAuth = twoFactorAuth;
        this.teamPermissions = teamPermissions;
        this.encryptionSchema = encryptionSchema;
    }

    public int getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public int getSlotsCount() {
        return slotsCount;
    }

    public String getName() {
        return name;
    }

    public boolean isTwoFactorAuth() {
        return twoFactorAuth;
    }

    /**
     * Returns the same list reference the constructor received.
     */
    public List<String> getTeamPermissions() {
        return teamPermissions;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once, without comparing fields.
        boolean retval = this == obj;
        if (retval) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make the comparison one-sided.
        boolean validate = obj instanceof TeamResponseGrpc;
        if (!validate) {
            return false;
        }
        TeamResponseGrpc that = (TeamResponseGrpc) obj;
        if (this.id != that.id) {
            return false;
        }
        // areEqual compares strings by content. The constructor checks keep both sides non-null
        // here.
        if (!Intrinsics.areEqual(this.owner, that.owner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerName, that.ownerName)) {
            return false;
        }
        if (this.ownerId != that.ownerId) {
            return false;
        }
        if (this.isOwner != that.isOwner) {
            return false;
        }
        if (this.membersCount != that.membersCount) {
            return false;
        }
        if (this.slotsCount != that.slotsCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (this.twoFactorAuth != that.twoFactorAuth) {
            return false;
        }
        // List equality goes by element and order. Permissions [read, write] and [write, read]
        // make two teams unequal, while two different List types with the same elements in the
        // same order match.
        if (!Intrinsics.areEqual(this.teamPermissions, that.teamPermissions)) {
            return false;
        }
        return Intrinsics.areEqual(this.encryptionSchema, that.encryptionSchema);
    }

    /**
     * Integer.hashCode returns the value itself, so id=7 starts the sum at 7, and the next step is
     * 31*7 plus the hash of owner. List.hashCode depends on element order, so the same permissions
     * in another order usually hash differently. Keep the field order and set in step with equals.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // Strings are hashed directly, which relies on the constructor's null checks.
        result = 31 * result + owner.hashCode();
        result = 31 * result + ownerName.hashCode();
        result = 31 * result + Integer.hashCode(this.ownerId);
        // A boolean adds 1 for true and 0 for false before the next multiply by 31.
        result = 31 * result + (this.isOwner ? 1 : 0);
        result = 31 * result + Integer.hashCode(this.membersCount);
        result = 31 * result + Integer.hashCode(this.slotsCount);
        result = 31 * result + name.hashCode();
        result = 31 * result + (this.twoFactorAuth ? 1 : 0);
        result = 31 * result + teamPermissions.hashCode();
        result = 31 * result + encryptionSchema.hashCode();
        // The arithmetic wraps on int overflow, so a large sum turns negative without error.
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output reads TeamResponseGrpc(id=7, owner=..., ...), with strings unquoted and the
        // permissions list printed through its own toString.
        sb.append("TeamResponseGrpc(");
        sb.append("id=").append(this.id);
        sb.append(", owner=").append(this.owner);
        sb.append(", ownerName=").append(this.ownerName);
        sb.append(", ownerId=").append(this.ownerId);
        sb.append(", isOwner=").append(this.isOwner);
        sb.append(", membersCount=").append(this.membersCount);
        sb.append(", slotsCount=").append(this.slotsCount);
        sb.append(", name=").append(this.name);
        sb.append(", twoFactorAuth=").append(this.twoFactorAuth);
        sb.append(", teamPermissions=").append(this.teamPermissions);
        sb.append(", encryptionSchema=").append(this.encryptionSchema);
        return sb.append(")").toString();
    }
}
