/*
 * An immutable value that pairs a syncing flag and a dot type with a list of in-app messages, with
 * equality, hash and text form over all three fields. The constructor rejects a null dot type or
 * list, so hashCode can call their hashCode directly.
 */
package com.server.auditor.ssh.client.navigation;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InAppMessageContainer {
    private final String dotType;
    private final List<InAppMessageModel> inAppMessages;
    private final boolean isSyncing;

    public InAppMessageContainer(boolean isSyncing, String dotType, List<InAppMessageModel> inAppMessages) {
        Intrinsics.checkNotNullParameter(dotType, "dotType");
        Intrinsics.checkNotNullParameter(inAppMessages, "inAppMessages");
        this.isSyncing = isSyncing;
        this.dotType = dotType;
        this.inAppMessages = inAppMessages;
    }

    public final String getDotType() {
        return this.dotType;
    }

    public final List<InAppMessageModel> getInAppMessages() {
        return this.inAppMessages;
    }

    public final boolean isSyncing() {
        return this.isSyncing;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppMessageContainer)) {
            return false;
        }
        InAppMessageContainer inAppMessageContainer = (InAppMessageContainer) obj;
        // List equality is element by element, so two containers whose messages are equal and in
        // the same order are equal.
        return this.isSyncing == inAppMessageContainer.isSyncing && Intrinsics.areEqual(this.dotType, inAppMessageContainer.dotType)
                && Intrinsics.areEqual(this.inAppMessages, inAppMessageContainer.inAppMessages);
    }

    @Override
    public int hashCode() {
        // Folds the fields with 31 as the multiplier. For example, syncing true, dot type hash 5
        // and list hash 7 give ((1 * 31) + 5) * 31 + 7 = 1123.
        return (((((this.isSyncing ? 1 : 0) * 31) + this.dotType.hashCode()) * 31) + this.inAppMessages.hashCode());
    }

    @Override
    public String toString() {
        return "InAppMessageContainer(isSyncing=" + this.isSyncing + ", dotType=" + this.dotType + ", inAppMessages="
                + this.inAppMessages + ")";
    }
}
