/*
 * Immutable value holder for the OS version, app version, device brand and device model that
 * identify the running install. The no-argument constructor fills every field from
 * android.os.Build and a fixed version string by passing a full bit mask to the masked
 * constructor, which then delegates to the plain four-argument one. Equality, hashing and the text
 * form all cover the same four fields, so two instances built on one device compare equal.
 */
package helpdesk;

import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationInfo {

    private final String osVersion;
    private final String appVersion;
    private final String deviceBrand;
    private final String deviceModel;

    public ApplicationInfo(String osVersion, String appVersion, String deviceBrand, String deviceModel) {
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
    }

    // Each bit set in mask replaces the matching argument with the running device's or app's value
    public /* synthetic */ ApplicationInfo(String osVersion, String appVersion, String deviceBrand, String deviceModel, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? Build.VERSION.RELEASE : osVersion, (mask & 2) != 0 ? "5.10.10" : appVersion, (mask & 4) != 0 ? Build.BRAND : deviceBrand, (mask & 8) != 0 ? Build.MODEL : deviceModel);
    }

    public ApplicationInfo() {
        // Mask 15 is binary 1111, so bits 1, 2, 4 and 8 are all set and the four null arguments
        // are ignored in favour of the device and app values.
        this(null, null, null, null, 15, null);
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getDeviceBrand() {
        return this.deviceBrand;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationInfo)) {
            return false;
        }
        ApplicationInfo applicationInfo = (ApplicationInfo) other;
        // Fields are compared with a null-aware check, so two null brands count as equal rather
        // than throwing.
        return Intrinsics.areEqual(this.osVersion, applicationInfo.osVersion) && Intrinsics.areEqual(this.appVersion, applicationInfo.appVersion) && Intrinsics.areEqual(this.deviceBrand, applicationInfo.deviceBrand) && Intrinsics.areEqual(this.deviceModel, applicationInfo.deviceModel);
    }

    @Override
    public int hashCode() {
        String osVersion = this.osVersion;
        // Each field's hash, or 0 when null, is added to the running total, which is then
        // multiplied by 31 before the next field; with all four fields null the result is 0.
        int osHash = (osVersion == null ? 0 : osVersion.hashCode()) * 31;
        String appVersion = this.appVersion;
        int appHash = (osHash + (appVersion == null ? 0 : appVersion.hashCode())) * 31;
        String deviceBrand = this.deviceBrand;
        int brandHash = (appHash + (deviceBrand == null ? 0 : deviceBrand.hashCode())) * 31;
        String deviceModel = this.deviceModel;
        return brandHash + (deviceModel != null ? deviceModel.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ApplicationInfo(osVersion=" + this.osVersion + ", appVersion=" + this.appVersion + ", deviceBrand=" + this.deviceBrand + ", deviceModel=" + this.deviceModel + ")";
    }
}
