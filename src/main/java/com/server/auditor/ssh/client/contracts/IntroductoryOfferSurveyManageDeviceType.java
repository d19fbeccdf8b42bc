/*
 * Models the device-type answers cloud infrastructure, hardware, IoT devices, network devices,
 * on-premise servers and other as six data-free singletons under one abstract Parcelable base.
 * Every subclass follows the same pattern. writeToParcel stores one int 1, and its creator reads
 * that int and returns the class's INSTANCE, so parceling keeps identity and == comparisons work
 * afterwards. Each subclass fixes its $stable to 8 when it loads, while the base keeps 0.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields, so the subclasses differ only by class, not by any stored data.
 */
public abstract class IntroductoryOfferSurveyManageDeviceType implements Parcelable {
    public static final int $stable = 0;

    private IntroductoryOfferSurveyManageDeviceType() {
    }

    /**
     * The marker is never read; it only gives subclasses a constructor they can call with null.
     */
    public IntroductoryOfferSurveyManageDeviceType(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class CloudInfrastructure extends IntroductoryOfferSurveyManageDeviceType {
        public static final int $stable;
        /**
         * Built during class initialisation through the private constructor, and the same object
         * is handed out by CREATOR.
         */
        public static final CloudInfrastructure INSTANCE = new CloudInfrastructure();
        public static final Parcelable.Creator<CloudInfrastructure> CREATOR = new CloudInfrastructureCreator();

        public static final class CloudInfrastructureCreator implements Parcelable.Creator<CloudInfrastructure> {
            @Override // android.os.Parcelable.Creator
            public final CloudInfrastructure createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Always returns the same object whatever int was read, so two unparceled
                // CloudInfrastructure values are ==.
                return CloudInfrastructure.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final CloudInfrastructure[] newArray(int i) {
                // Creates i null slots; nothing is unparceled here.
                return new CloudInfrastructure[i];
            }
        }

        private CloudInfrastructure() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            // No file descriptors or other special objects are written, so 0.
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // One int keeps the parcel layout the same across all six subclasses; the matching
            // creator reads exactly this one int back.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class Hardware extends IntroductoryOfferSurveyManageDeviceType {
        public static final int $stable;
        /**
         * The only Hardware object, since the constructor below is private.
         */
        public static final Hardware INSTANCE = new Hardware();
        public static final Parcelable.Creator<Hardware> CREATOR = new HardwareCreator();

        public static final class HardwareCreator implements Parcelable.Creator<Hardware> {
            @Override // android.os.Parcelable.Creator
            public final Hardware createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // The int read just before this line is only there to advance the parcel past the
                // value writeToParcel stored.
                return Hardware.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Hardware[] newArray(int i) {
                return new Hardware[i];
            }
        }

        private Hardware() {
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
            // Worked through: 8 | 8 = 8, and 8 | 8 = 8 again, so $stable is 8.
            $stable = i2 | i2;
        }
    }

    public static final class IoTDevices extends IntroductoryOfferSurveyManageDeviceType {
        public static final int $stable;
        public static final IoTDevices INSTANCE = new IoTDevices();
        public static final Parcelable.Creator<IoTDevices> CREATOR = new IoTDevicesCreator();

        public static final class IoTDevicesCreator implements Parcelable.Creator<IoTDevices> {
            @Override // android.os.Parcelable.Creator
            public final IoTDevices createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns IoTDevices.INSTANCE after consuming one int; if writeToParcel ever
                // writes more, this method must read the same amount.
                return IoTDevices.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final IoTDevices[] newArray(int i) {
                return new IoTDevices[i];
            }
        }

        private IoTDevices() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Throws if out is null; otherwise it always writes the constant 1, whatever the flags
            // are.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }

    public static final class NetworkDevices extends IntroductoryOfferSurveyManageDeviceType {
        public static final int $stable;
        public static final NetworkDevices INSTANCE = new NetworkDevices();
        public static final Parcelable.Creator<NetworkDevices> CREATOR = new NetworkDevicesCreator();

        public static final class NetworkDevicesCreator implements Parcelable.Creator<NetworkDevices> {
            @Override // android.os.Parcelable.Creator
            public final NetworkDevices createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Reference equality holds after unparceling because this returns the shared
                // instance rather than a copy.
                return NetworkDevices.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final NetworkDevices[] newArray(int i) {
                return new NetworkDevices[i];
            }
        }

        private NetworkDevices() {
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

    public static final class OnPremiseServers extends IntroductoryOfferSurveyManageDeviceType {
        public static final int $stable;
        public static final OnPremiseServers INSTANCE = new OnPremiseServers();
        public static final Parcelable.Creator<OnPremiseServers> CREATOR = new OnPremiseServersCreator();

        public static final class OnPremiseServersCreator implements Parcelable.Creator<OnPremiseServers> {
            @Override // android.os.Parcelable.Creator
            public final OnPremiseServers createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return OnPremiseServers.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final OnPremiseServers[] newArray(int i) {
                return new OnPremiseServers[i];
            }
        }

        private OnPremiseServers() {
            // super(null) resolves to the base's one-argument constructor, which just runs the
            // private no-argument one.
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

    public static final class Other extends IntroductoryOfferSurveyManageDeviceType {
        public static final int $stable;
        public static final Other INSTANCE = new Other();
        public static final Parcelable.Creator<Other> CREATOR = new OtherCreator();

        public static final class OtherCreator implements Parcelable.Creator<Other> {
            @Override // android.os.Parcelable.Creator
            public final Other createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Reads one int so the parcel position matches the single write, then returns the
                // one Other object.
                return Other.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final Other[] newArray(int i) {
                return new Other[i];
            }
        }

        private Other() {
            super(null);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int i) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The written value is not checked on read; only its size of one int matters to the
            // creator.
            out.writeInt(1);
        }

        static {
            int i = 8;
            int i2 = i | 8;
            $stable = i2 | i2;
        }
    }
}
