package app.util;

import com.server.auditor.ssh.client.app.TermiusStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountState {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isSignedIn() {
            return TermiusStorage.getInstance().isSignedIn();
        }

        public final boolean isLicensed() {
            return TermiusStorage.getInstance().isLicensed();
        }

        public final boolean isSubscribed() {
            return TermiusStorage.getInstance().isSubscribed();
        }

        /**
         * A paid account counts only while signed in.
         */
        public final boolean isPaidAccountActive() {
            return TermiusStorage.getInstance().isSignedIn() && TermiusStorage.getInstance().isPaidAccount();
        }

        /**
         * Free means licensed but neither subscribed nor signed in.
         */
        public final boolean isFreeAccount() {
            return isLicensed() && !isSubscribed() && !isSignedIn();
        }

        /**
         * True for a subscription alone, or for a paid account while signed in.
         */
        public final boolean hasPaidOrSubscription() {
            return isSubscribed() || isPaidAccountActive();
        }
    }
}
