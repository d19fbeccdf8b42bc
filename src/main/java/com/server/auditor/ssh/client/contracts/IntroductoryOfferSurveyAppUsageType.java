/*
 * Models the app-usage answers education, personal and work as three data-free singletons under
 * one abstract Parcelable base. Each writes one int 1 to a parcel. Its creator reads that int and
 * returns the existing INSTANCE, so unparceling never makes new objects and == checks still hold
 * after a round trip. The base constructor that takes a marker only forwards to the private
 * no-argument one.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyAppUsageType implements Parcelable {
    public static final int $stable = 0;

    /**
     * Private, so any other subclass has to go through the public marker overload, as the nested
     * classes do with super(null).
     */
    private IntroductoryOfferSurveyAppUsageType() {
    }

    public IntroductoryOfferSurveyAppUsageType(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Education extends IntroductoryOfferSurveyAppUsageType {
        public static final int $stable;
        public static final Education INSTANCE = new Education();
        public static final Parcelable.Creator<Education> CREATOR = new EducationCreator();

        public static final class EducationCreator implements Parcelable.Creator<Education> {
            @Override // android.os.Parcelable.Creator
            public final Education createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Takes the int written by writeToParcel without checking it, so any int at this
                // position still gives Education.
                parcel.readInt();
                return Education.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Education[] newArray(int i) {
                // The slots start as null for the caller to fill.
                return new Education[i];
            }
        }

        private Education() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // This value does not identify the subclass, because every subclass here writes the
            // same 1; only the creator that is used decides which singleton comes back.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class Personal extends IntroductoryOfferSurveyAppUsageType {
        public static final int $stable;
        public static final Personal INSTANCE = new Personal();
        public static final Parcelable.Creator<Personal> CREATOR = new PersonalCreator();

        public static final class PersonalCreator implements Parcelable.Creator<Personal> {
            @Override // android.os.Parcelable.Creator
            public final Personal createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return Personal.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Personal[] newArray(int i) {
                return new Personal[i];
            }
        }

        /**
         * Private, so INSTANCE is the only Personal; super(null) picks the base's one-argument
         * constructor.
         */
        private Personal() {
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
            // Comes to 8, since 8 | 8 is 8 at each step.
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class Work extends IntroductoryOfferSurveyAppUsageType {
        public static final int $stable;
        public static final Work INSTANCE = new Work();
        public static final Parcelable.Creator<Work> CREATOR = new WorkCreator();

        public static final class WorkCreator implements Parcelable.Creator<Work> {
            @Override // android.os.Parcelable.Creator
            public final Work createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return Work.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Work[] newArray(int i) {
                return new Work[i];
            }
        }

        private Work() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The flags are ignored; the same single int is written whatever is passed.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }
}
