/*
 * Wraps a single nullable Boolean flag for a desktop device, and derives equality, hashing and
 * text from that one value; null is a legal state throughout.
 */
package app.account2;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionsResponse {
    private final Boolean hasDesktopDevice;

    public PromotionsResponse(Boolean hasDesktopDevice) {
        this.hasDesktopDevice = hasDesktopDevice;
    }

    public final Boolean getHasDesktopDevice() {
        return this.hasDesktopDevice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromotionsResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hasDesktopDevice, ((PromotionsResponse) other).hasDesktopDevice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean hasDesktopDevice = this.hasDesktopDevice;
        // Null hashes to 0, which cannot clash with Boolean's fixed hashes for true and false.
        if (hasDesktopDevice == null) {
            return 0;
        }
        return hasDesktopDevice.hashCode();
    }

    @Override
    public String toString() {
        return "PromotionsResponseGrpc(hasDesktopDevice=" + this.hasDesktopDevice + ")";
    }
}
