/*
 * Represents the four subscription choices (annual, annual free trial, monthly, monthly free
 * trial) as data-free singleton subclasses of one abstract Parcelable base, so each choice can be
 * put into a parcel. Each subclass writes a single int 1 in writeToParcel. Its creator reads that
 * int back, discards it and returns the shared INSTANCE, so a round trip gives back the same
 * object and == comparisons still hold. Each subclass's $stable is fixed when the class loads.
 */
package com.server.auditor.ssh.client.billing;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields, so in every subclass the single int written by writeToParcel is the whole parcel
 * content for that value.
 */
public abstract class ProSubscriptionType implements Parcelable {
    /**
     * Fixed at 0 for the base, while each subclass computes 8 in its own static block.
     */
    public static final int $stable = 0;

    private ProSubscriptionType() {
    }

    /**
     * The marker argument is ignored, so the null passed by every subclass here is fine; the call
     * only runs the empty private constructor.
     */
    public ProSubscriptionType(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Annual extends ProSubscriptionType {
        public static final int $stable;
        /**
         * The constructor is private, so code outside the class gets an Annual only through this
         * field or through CREATOR, which returns this same object.
         */
        public static final Annual INSTANCE = new Annual();
        /**
         * Parcelable needs a public static field with exactly this name; Android reads it by
         * reflection when it rebuilds the object from a parcel.
         */
        public static final Parcelable.Creator<Annual> CREATOR = new AnnualCreator();

        public static final class AnnualCreator implements Parcelable.Creator<Annual> {
            @Override // android.os.Parcelable.Creator
            public final Annual createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is read and thrown away to keep the parcel position in step with the 4
                // bytes writeToParcel wrote. Without this read, the next value taken from the same
                // parcel would start at the wrong offset.
                parcel.readInt();
                return Annual.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Annual[] newArray(int i) {
                // Returns an array of i null slots, as the Creator contract requires; a negative i
                // throws NegativeArraySizeException.
                return new Annual[i];
            }
        }

        private Annual() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The flags argument i is not used. The 1 is never checked on read, so any int written
            // here would still come back as INSTANCE.
            out.writeInt(1);
        }

        static {
            // Traced: i = 8, i2 = 8 | 8 = 8, $stable = 8 | 8 = 8.
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class AnnualFreeTrial extends ProSubscriptionType {
        public static final int $stable;
        public static final AnnualFreeTrial INSTANCE = new AnnualFreeTrial();
        public static final Parcelable.Creator<AnnualFreeTrial> CREATOR = new AnnualFreeTrialCreator();

        public static final class AnnualFreeTrialCreator implements Parcelable.Creator<AnnualFreeTrial> {
            @Override // android.os.Parcelable.Creator
            public final AnnualFreeTrial createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns the existing singleton rather than a new object, so an unparceled value
                // is == to AnnualFreeTrial.INSTANCE.
                return AnnualFreeTrial.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final AnnualFreeTrial[] newArray(int i) {
                return new AnnualFreeTrial[i];
            }
        }

        private AnnualFreeTrial() {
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
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class Monthly extends ProSubscriptionType {
        public static final int $stable;
        public static final Monthly INSTANCE = new Monthly();
        public static final Parcelable.Creator<Monthly> CREATOR = new MonthlyCreator();

        public static final class MonthlyCreator implements Parcelable.Creator<Monthly> {
            @Override // android.os.Parcelable.Creator
            public final Monthly createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads exactly one int to match the single writeInt(1) below; the read and the
                // write must change together.
                parcel.readInt();
                return Monthly.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Monthly[] newArray(int i) {
                return new Monthly[i];
            }
        }

        private Monthly() {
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
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class MonthlyFreeTrial extends ProSubscriptionType {
        public static final int $stable;
        public static final MonthlyFreeTrial INSTANCE = new MonthlyFreeTrial();
        public static final Parcelable.Creator<MonthlyFreeTrial> CREATOR = new MonthlyFreeTrialCreator();

        public static final class MonthlyFreeTrialCreator implements Parcelable.Creator<MonthlyFreeTrial> {
            @Override // android.os.Parcelable.Creator
            public final MonthlyFreeTrial createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return MonthlyFreeTrial.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final MonthlyFreeTrial[] newArray(int i) {
                return new MonthlyFreeTrial[i];
            }
        }

        private MonthlyFreeTrial() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            // Throws if out is null, before anything is written.
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }
}
