/*
 * Gson-mapped record of one purchase, each field bound by @SerializedName to a JSON key of the
 * same name. With no constructor or setters, values arrive only through deserialization, and just
 * the package name, product id and purchase token have getters. equals, hashCode and toString
 * cover all eight fields.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PurchaseInfo {
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("productId")
    private String productId;
    @SerializedName("purchaseTime")
    private long purchaseTime;
    /**
     * Kept as the long read from JSON; no meaning is attached to its values here.
     */
    @SerializedName("purchaseState")
    private long purchaseState;
    @SerializedName("purchaseToken")
    private String purchaseToken;
    /**
     * Boolean fields keep their default false when the JSON lacks the key.
     */
    @SerializedName("autoRenewing")
    private boolean autoRenewing;
    @SerializedName("acknowledged")
    private boolean acknowledged;

    public final String getPackageName() {
        return packageName;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getPurchaseToken() {
        return purchaseToken;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseInfo)) {
            return false;
        }
        PurchaseInfo o = (PurchaseInfo) other;
        // String fields are compared null-safely; the long and boolean fields are compared
        // directly.
        if (!Intrinsics.areEqual(orderId, o.orderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(packageName, o.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(productId, o.productId)) {
            return false;
        }
        if (purchaseTime != o.purchaseTime) {
            return false;
        }
        if (purchaseState != o.purchaseState) {
            return false;
        }
        if (!Intrinsics.areEqual(purchaseToken, o.purchaseToken)) {
            return false;
        }
        if (autoRenewing != o.autoRenewing) {
            return false;
        }
        if (acknowledged != o.acknowledged) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        String str = orderId;
        int result = str != null ? str.hashCode() : 0;
        // packageName and purchaseToken are hashed without a null check, so hashCode needs both
        // present in the parsed JSON; the other strings tolerate null and add 0.
        result = 31 * result + packageName.hashCode();
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        // Long.hashCode folds the high and low 32 bits together; each boolean then adds 1 or 0.
        result = 31 * result + Long.hashCode(purchaseTime);
        result = 31 * result + Long.hashCode(purchaseState);
        result = 31 * result + purchaseToken.hashCode();
        result = 31 * result + (autoRenewing ? 1 : 0);
        result = 31 * result + (acknowledged ? 1 : 0);
        return result;
    }
    
    @Override
    public String toString() {
        // Prints every field in declaration order as name=value pairs, with null strings shown as
        // null.
        StringBuilder sb = new StringBuilder("PurchaseInfo(");
        sb.append("orderId=").append(orderId).append(", ");
        sb.append("packageName=").append(packageName).append(", ");
        sb.append("productId=").append(productId).append(", ");
        sb.append("purchaseTime=").append(purchaseTime).append(", ");
        sb.append("purchaseState=").append(purchaseState).append(", ");
        sb.append("purchaseToken=").append(purchaseToken).append(", ");
        sb.append("autoRenewing=").append(autoRenewing).append(", ");
        sb.append("acknowledged=").append(acknowledged);
        sb.append(")");
        return sb.toString();
    }
}
