/*
 * Defines one survey option, a serial cable, as a data-free singleton behind an abstract
 * Parcelable base. Writing it puts one int 1 into the parcel, and reading returns
 * SerialCable.INSTANCE, so the object keeps its identity.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyHardwareTools implements Parcelable {
    public static final int $stable = 0;

    private IntroductoryOfferSurveyHardwareTools() {
    }

    public IntroductoryOfferSurveyHardwareTools(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class SerialCable extends IntroductoryOfferSurveyHardwareTools {
        public static final int $stable;
        public static final SerialCable INSTANCE = new SerialCable();
        public static final Parcelable.Creator<SerialCable> CREATOR = new SerialCableCreator();

        public static final class SerialCableCreator implements Parcelable.Creator<SerialCable> {
            @Override // android.os.Parcelable.Creator
            public final SerialCable createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Skipping this read would leave the 4 bytes in place and shift every later read
                // from the same parcel.
                parcel.readInt();
                return SerialCable.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final SerialCable[] newArray(int i) {
                return new SerialCable[i];
            }
        }

        private SerialCable() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        static {
            // $stable ends as 8 (8 | 8 = 8).
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }
}
