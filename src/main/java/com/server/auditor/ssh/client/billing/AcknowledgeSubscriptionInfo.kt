package com.server.auditor.ssh.client.billing

import android.os.Parcel
import android.os.Parcelable

/**
 * A store purchase that still has to be acknowledged: which product was bought and the store's
 * token for that purchase. Passed to the processing screen as a navigation argument.
 */
data class AcknowledgeSubscriptionInfo(
    val productId: String,
    val purchaseToken: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeString(purchaseToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcknowledgeSubscriptionInfo> = object : Parcelable.Creator<AcknowledgeSubscriptionInfo> {
            override fun createFromParcel(parcel: Parcel) =
                AcknowledgeSubscriptionInfo(parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<AcknowledgeSubscriptionInfo?> = arrayOfNulls(size)
        }
    }
}
