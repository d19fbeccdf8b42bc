/*
 * Immutable pair of an integer account id and a non-null username, with value equality.
 */
package com.server.auditor.ssh.client.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageAttributes {
    private final int accountId;
    private final String username;

    /**
     * A null username throws here, so equals and hashCode can use it without null checks.
     */
    public InAppMessageAttributes(int id, String str) {
        Intrinsics.checkNotNullParameter(str, "username");
        this.accountId = id;
        this.username = str;
    }

    public final int getId() {
        return this.accountId;
    }

    public final String getUsername() {
        return this.username;
    }

    public int hashCode() {
        // Example: id 2 and username "a" gives 97 + 2 * 31 = 159.
        return this.username.hashCode() + (Integer.hashCode(this.accountId) * 31);
    }

    public String toString() {
        return "InAppMessageAttributes(id=" + this.accountId + ", username=" + this.username + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppMessageAttributes)) {
            return false;
        }
        InAppMessageAttributes inAppMessageAttributes = (InAppMessageAttributes) obj;
        // Equal only when both the id and the username match.
        return this.accountId == inAppMessageAttributes.accountId && Intrinsics.areEqual(this.username, inAppMessageAttributes.username);
    }
}
