/*
 * Defines survey step states that can be passed through Android Parcels, with one sealed subtype
 * per step, each holding the user's selections and a completion flag. Each subtype's writeToParcel
 * writes its fields in a fixed order, and its nested Creator reads them back in that same order,
 * so the two must always change together. Each set is written as a count followed by that many
 * parcelables. The completion flag is written as the int 1 or 0.
 */
package com.server.auditor.ssh.client.contracts

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, the three nested subtypes are the only possible states, so a `when` over this type
 * can be exhaustive.
 */
sealed class IntroductoryOfferSurvey : Parcelable {
    data class AppUsageType(
        var selectedType: IntroductoryOfferSurveyAppUsageType? = null,
        var isCompleted: Boolean = false,
    ) : IntroductoryOfferSurvey() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AppUsageType> = AppUsageTypeCreator()
        }

        /**
         * Zero means the parcelled contents hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // selectedType may be null; writeParcelable records a null marker, and readParcelable
            // then returns null, so an unselected type survives the round trip.
            out.writeParcelable(selectedType, flags)
            // The flag goes in as an int; the creator reads any nonzero value back as true.
            out.writeInt(if (isCompleted) 1 else 0)
        }

        class AppUsageTypeCreator : Parcelable.Creator<AppUsageType> {
            override fun createFromParcel(parcel: Parcel): AppUsageType {
                // Positional arguments are evaluated left to right, so the type is read before the
                // flag, matching the write order.
                return AppUsageType(
                    parcel.readParcelable(AppUsageType::class.java.classLoader),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<AppUsageType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ManageDevices(
        val selectedTypes: HashSet<IntroductoryOfferSurveyManageDeviceType> = hashSetOf(),
        var isCompleted: Boolean = false,
    ) : IntroductoryOfferSurvey() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ManageDevices> = ManageDevicesCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            selectedTypes.apply {
                // The size goes first so the reader knows how many elements follow; an empty set
                // writes only 0.
                out.writeInt(size)
                forEach { type -> out.writeParcelable(type, flags) }
            }

            // The flag is written after the set, so the reader must consume every element before
            // reading it.
            out.writeInt(if (isCompleted) 1 else 0)
        }

        class ManageDevicesCreator : Parcelable.Creator<ManageDevices> {
            override fun createFromParcel(parcel: Parcel): ManageDevices {
                return ManageDevices(
                    selectedTypes = parcel.readInt().let { count ->
                        HashSet<IntroductoryOfferSurveyManageDeviceType>(count).apply {
                            for (i in 0 until count) {
                                // The !! fails if a null element comes back, but the set's element
                                // type is non-null, so the write side never stores one.
                                add(
                                    parcel.readParcelable<IntroductoryOfferSurveyManageDeviceType>(
                                        ManageDevices::class.java.classLoader
                                    )!!
                                )
                            }
                        }
                    },
                    isCompleted = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ManageDevices?> = arrayOfNulls(size)
        }
    }

    data class NeededTools(
        val selectedTunnellingTools: HashSet<IntroductoryOfferSurveyTunnellingTools> =
            hashSetOf(),
        val selectedHardwareTools: HashSet<IntroductoryOfferSurveyHardwareTools> =
            hashSetOf(),
        val selectedSecurityTools: HashSet<IntroductoryOfferSurveySecurityTools> =
            hashSetOf(),
        var isCompleted: Boolean = false,
    ) : IntroductoryOfferSurvey() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NeededTools> = NeededToolsCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * The write order is tunnelling, hardware, security, then the flag; each set is written as
         * its size followed by its elements.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            selectedTunnellingTools.apply {
                out.writeInt(size)
                forEach { selectedTool -> out.writeParcelable(selectedTool, flags) }
            }
            selectedHardwareTools.apply {
                out.writeInt(size)
                forEach { selectedTool -> out.writeParcelable(selectedTool, flags) }
            }
            selectedSecurityTools.apply {
                out.writeInt(size)
                forEach { selectedTool -> out.writeParcelable(selectedTool, flags) }
            }

            out.writeInt(if (isCompleted) 1 else 0)
        }

        class NeededToolsCreator : Parcelable.Creator<NeededTools> {
            override fun createFromParcel(parcel: Parcel): NeededTools {
                // Named arguments are still evaluated in the order written at the call site, so
                // these blocks read the three sets and the flag in the same order writeToParcel
                // wrote them; reordering them would mix up the sets.
                return NeededTools(
                    selectedTunnellingTools = parcel.readInt().let { count ->
                        HashSet<IntroductoryOfferSurveyTunnellingTools>(count).apply {
                            for (i in 0 until count) {
                                add(
                                    parcel.readParcelable<IntroductoryOfferSurveyTunnellingTools>(
                                        NeededTools::class.java.classLoader
                                    )!!
                                )
                            }
                        }
                    },
                    selectedHardwareTools = parcel.readInt().let { count ->
                        HashSet<IntroductoryOfferSurveyHardwareTools>(count).apply {
                            for (i in 0 until count) {
                                add(
                                    parcel.readParcelable<IntroductoryOfferSurveyHardwareTools>(
                                        NeededTools::class.java.classLoader
                                    )!!
                                )
                            }
                        }
                    },
                    selectedSecurityTools = parcel.readInt().let { count ->
                        HashSet<IntroductoryOfferSurveySecurityTools>(count).apply {
                            for (i in 0 until count) {
                                add(
                                    parcel.readParcelable<IntroductoryOfferSurveySecurityTools>(
                                        NeededTools::class.java.classLoader
                                    )!!
                                )
                            }
                        }
                    },
                    isCompleted = parcel.readInt() != 0,
                )
            }

            /**
             * Android calls newArray when it needs an array of this type; every slot starts as
             * null until filled.
             */
            override fun newArray(size: Int): Array<NeededTools?> = arrayOfNulls(size)
        }
    }
}
