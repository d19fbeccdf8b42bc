package com.server.auditor.ssh.client.contracts

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * What the introductory offer ended with; passed to the congratulations screen as a navigation
 * argument, so it is Parcelable. FreeTrial and Education carry nothing; Purchased carries the date
 * of the first payment charge.
 */
sealed class IntroductoryOfferGranted : Parcelable {

    object FreeTrial : IntroductoryOfferGranted() {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeTrial> = object : Parcelable.Creator<FreeTrial> {
            override fun createFromParcel(parcel: Parcel): FreeTrial = FreeTrial
            override fun newArray(size: Int): Array<FreeTrial?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = Unit
    }

    object Education : IntroductoryOfferGranted() {
        @JvmField
        val CREATOR: Parcelable.Creator<Education> = object : Parcelable.Creator<Education> {
            override fun createFromParcel(parcel: Parcel): Education = Education
            override fun newArray(size: Int): Array<Education?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = Unit
    }

    data class Purchased(val firstPaymentChargeDate: Calendar) : IntroductoryOfferGranted() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Purchased> = object : Parcelable.Creator<Purchased> {
                override fun createFromParcel(parcel: Parcel): Purchased {
                    val date = Calendar.getInstance()
                    date.timeInMillis = parcel.readLong()
                    return Purchased(date)
                }

                override fun newArray(size: Int): Array<Purchased?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        // Only the instant is kept; the date is read back in the default time zone.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(firstPaymentChargeDate.timeInMillis)
        }
    }
}
