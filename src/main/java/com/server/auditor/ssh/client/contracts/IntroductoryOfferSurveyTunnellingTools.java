/*
 * Defines a closed set of three stateless options, each a singleton that can be passed through an
 * Android Parcel. Each subclass writes one int, and its creator reads that int back and returns
 * the shared INSTANCE, so a parcelled option is the same object after the round trip and can be
 * compared by identity. The base constructors are not public, so the nested subclasses are the
 * only options.
 */
package com.server.auditor.ssh.client.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IntroductoryOfferSurveyTunnellingTools implements Parcelable {
    public static final int $stable = 0;

    public static final class AgentForwarding extends IntroductoryOfferSurveyTunnellingTools {
        public static final int $stable;
        /**
         * The only instance: the constructor is private, and createFromParcel hands this same
         * object back.
         */
        public static final AgentForwarding INSTANCE = new AgentForwarding();
        /**
         * Android looks up a public static field named CREATOR to rebuild parcelled objects of
         * this class.
         */
        public static final Parcelable.Creator<AgentForwarding> CREATOR = new AgentForwardingCreator();

        static {
            $stable = 8;
        }

        public static final class AgentForwardingCreator implements Parcelable.Creator<AgentForwarding> {
            @Override // android.os.Parcelable.Creator
            public final AgentForwarding createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the int written by writeToParcel so the parcel's read position stays
                // aligned with whatever follows; its value is not checked.
                parcel.readInt();
                return AgentForwarding.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final AgentForwarding[] newArray(int size) {
                // The array slots start as null; callers fill them.
                return new AgentForwarding[size];
            }
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        private AgentForwarding() {
            // Passes null for the marker argument, which the base constructor ignores.
            super(null);
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Stateless singleton: only a marker value is written
            out.writeInt(1);
        }
    }

    private IntroductoryOfferSurveyTunnellingTools() {
    }

    /**
     * Delegates to the private constructor; the marker argument is ignored, so each subclass
     * passes null.
     */
    public IntroductoryOfferSurveyTunnellingTools(DefaultConstructorMarker marker) {
        this();
    }

    public static final class HttpSocksProxy extends IntroductoryOfferSurveyTunnellingTools {
        public static final int $stable;
        public static final HttpSocksProxy INSTANCE = new HttpSocksProxy();
        public static final Parcelable.Creator<HttpSocksProxy> CREATOR = new HttpSocksProxyCreator();

        static {
            $stable = 8;
        }

        public static final class HttpSocksProxyCreator implements Parcelable.Creator<HttpSocksProxy> {
            @Override // android.os.Parcelable.Creator
            public final HttpSocksProxy createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // As in AgentForwarding, the int is read only to keep the parcel aligned, and the
                // shared instance is returned.
                parcel.readInt();
                return HttpSocksProxy.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final HttpSocksProxy[] newArray(int size) {
                return new HttpSocksProxy[size];
            }
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        private HttpSocksProxy() {
            super(null);
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Must stay paired with the single readInt in HttpSocksProxyCreator; writing more
            // would leave unread data for the next reader.
            out.writeInt(1);
        }
    }

    public static final class JumpHosts extends IntroductoryOfferSurveyTunnellingTools {
        public static final int $stable;
        public static final JumpHosts INSTANCE = new JumpHosts();
        public static final Parcelable.Creator<JumpHosts> CREATOR = new JumpHostsCreator();

        static {
            $stable = 8;
        }

        public static final class JumpHostsCreator implements Parcelable.Creator<JumpHosts> {
            @Override // android.os.Parcelable.Creator
            public final JumpHosts createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returning INSTANCE keeps the three options comparable by identity after a round
                // trip through a parcel.
                return JumpHosts.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final JumpHosts[] newArray(int size) {
                return new JumpHosts[size];
            }
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        private JumpHosts() {
            super(null);
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Same one-int layout as the other two options; each creator reads exactly this one
            // value.
            out.writeInt(1);
        }
    }
}
