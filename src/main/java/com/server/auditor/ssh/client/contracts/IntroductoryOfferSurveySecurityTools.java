/*
 * Models two survey options, FIDO2 keys and SSH certificates, as data-free singleton subclasses of
 * one abstract Parcelable base. Each writes a single int 1 to the parcel. Its creator reads that
 * int back and returns the class's INSTANCE, so no new objects are made and identity is kept
 * across a parcel round trip.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveySecurityTools implements Parcelable {
    public static final int $stable = 0;

    /**
     * The real, empty constructor; the public marker overload below only delegates here.
     */
    private IntroductoryOfferSurveySecurityTools() {
    }

    public IntroductoryOfferSurveySecurityTools(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class FIDO2Keys extends IntroductoryOfferSurveySecurityTools {
        public static final int $stable;
        public static final FIDO2Keys INSTANCE = new FIDO2Keys();
        public static final Parcelable.Creator<FIDO2Keys> CREATOR = new FIDO2KeysCreator();

        public static final class FIDO2KeysCreator implements Parcelable.Creator<FIDO2Keys> {
            @Override // android.os.Parcelable.Creator
            public final FIDO2Keys createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // One int was written, so one is read before returning the singleton; otherwise
                // later reads from the same parcel would be misaligned.
                return FIDO2Keys.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final FIDO2Keys[] newArray(int i) {
                return new FIDO2Keys[i];
            }
        }

        private FIDO2Keys() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes the constant 1 and ignores the flags argument; the creator discards this
            // value.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            // Both steps OR 8 with 8, so $stable is 8.
            $stable = i2 | i2;
        }
    }

    public static final class SshCertificates extends IntroductoryOfferSurveySecurityTools {
        public static final int $stable;
        public static final SshCertificates INSTANCE = new SshCertificates();
        public static final Parcelable.Creator<SshCertificates> CREATOR = new SshCertificatesCreator();

        public static final class SshCertificatesCreator implements Parcelable.Creator<SshCertificates> {
            @Override // android.os.Parcelable.Creator
            public final SshCertificates createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns the existing SshCertificates object instead of building one, so ==
                // against INSTANCE is true after unparceling.
                return SshCertificates.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final SshCertificates[] newArray(int i) {
                return new SshCertificates[i];
            }
        }

        private SshCertificates() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The only content written for this value is this single int, which matches the single
            // readInt in the creator.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }
}
