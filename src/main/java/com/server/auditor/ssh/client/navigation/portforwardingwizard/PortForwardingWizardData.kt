/*
 * Holds everything the port forwarding wizard collects, as one mutable object that is parcelled
 * into each step's navigation arguments. writeToParcel and the CREATOR below must write and read
 * the same ten fields in the same order. Because this is a data class with var properties, equals
 * and hashCode follow the current field values.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Parcel
import android.os.Parcelable

/**
 * What the port forwarding wizard has collected so far; handed from step to step as a navigation
 * argument. Type 0 is local, 1 remote, 2 dynamic (the type selector's tab positions). -1 (or an
 * empty string) means "not entered yet".
 */
data class PortForwardingWizardData(
    var portForwardingType: Int = -1,
    var idOfExistRule: Long = -1L,
    var ruleLabel: String = "",
    var localPortNumber: Int = -1,
    var bindAddress: String = "",
    var intermediateHostId: Long = -1L,
    var destinationAddress: String = "",
    var destinationPortNumber: Int = -1,
    var isOpenToEditExistRule: Boolean = false,
    var ruleCreatedByWizard: Boolean = true,
) : Parcelable {

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match createFromParcel exactly. Any mismatch shifts every read that
        // follows it.
        out.writeInt(portForwardingType)
        out.writeLong(idOfExistRule)
        out.writeString(ruleLabel)
        out.writeInt(localPortNumber)
        out.writeString(bindAddress)
        out.writeLong(intermediateHostId)
        out.writeString(destinationAddress)
        out.writeInt(destinationPortNumber)
        // The booleans are written as 1 or 0 ints and read back as "not zero".
        out.writeInt(if (isOpenToEditExistRule) 1 else 0)
        out.writeInt(if (ruleCreatedByWizard) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PortForwardingWizardData> = object : Parcelable.Creator<PortForwardingWizardData> {
            // A null string read back becomes "", the same as the "not entered" default.
            override fun createFromParcel(parcel: Parcel) = PortForwardingWizardData(
                portForwardingType = parcel.readInt(),
                idOfExistRule = parcel.readLong(),
                ruleLabel = parcel.readString() ?: "",
                localPortNumber = parcel.readInt(),
                bindAddress = parcel.readString() ?: "",
                intermediateHostId = parcel.readLong(),
                destinationAddress = parcel.readString() ?: "",
                destinationPortNumber = parcel.readInt(),
                isOpenToEditExistRule = parcel.readInt() != 0,
                ruleCreatedByWizard = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<PortForwardingWizardData?> = arrayOfNulls(size)
        }
    }
}
