/*
 * An immutable display value for a multi-key entry, holding a database id, a name, a username and
 * a type. Factory.create builds one from a database model. It uses the given team name as the
 * name, the model's username or an empty string as the username, and the fixed type ECDSA. equals
 * and hashCode both cover all four fields, so they stay consistent.
 */
package keymanager;

import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SshMultiKeyItem {
    @NotNull
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker)null);
    private final long itemId;
    @NotNull
    private final String name;
    @NotNull
    private final String username;
    @NotNull
    private final String type;

    public final long getItemId() {
        return this.itemId;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @NotNull
    public final String getUsername() {
        return this.username;
    }

    public SshMultiKeyItem(long itemId, @NotNull String name, @NotNull String username, @NotNull String type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(type, "type");
        this.itemId = itemId;
        this.name = name;
        this.username = username;
        this.type = type;
    }

    @NotNull
    public String toString() {
        return "SshMultiKeyItem(id=" + this.itemId + ", name=" + this.name + ", username=" + this.username + ", type=" + this.type + ")";
    }

    public int hashCode() {
        // Combines id, name, username and type in that order with the multiplier 31. Reordering
        // the fields changes the hash values.
        return ((Long.hashCode(this.itemId) * 31 + this.name.hashCode()) * 31 + this.username.hashCode()) * 31 + this.type.hashCode();
    }

    public boolean equals(@Nullable Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof SshMultiKeyItem)) {
            return false;
        } else {
            SshMultiKeyItem other = (SshMultiKeyItem)o;
            // The id is compared first, then each string field in turn; the first difference
            // returns false.
            if(this.itemId != other.itemId) {
                return false;
            } else if(!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else if(!Intrinsics.areEqual(this.username, other.username)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.type, other.type);
            }
        }
    }

    public static final class Factory {
        @NotNull
        public final SshMultiKeyItem create(@NotNull MultiKeyDBModel dbModel, @NotNull String teamName) {
            String username;
            Intrinsics.checkNotNullParameter(dbModel, "dbModel");
            Intrinsics.checkNotNullParameter(teamName, "teamName");
            String modelUsername = dbModel.getUsername();
            // A null username becomes an empty string, so the constructor's non-null check passes.
            if (modelUsername != null) {
                username = modelUsername;
            } else {
                username = "";
            }
            return new SshMultiKeyItem(dbModel.getIdInDatabase(), teamName, username, "ECDSA");
        }

        private Factory() {
        }

        /**
         * The marker value is ignored; this constructor only delegates to the private one.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
