/*
 * Answers account-status questions by reading the AppStorage singleton on every call, so results
 * always follow the current stored flags. The raw checks pass straight through. The derived ones
 * combine them: a paid account counts only while signed in, and hasPaidOrSubscription reuses the
 * subscription and paid checks.
 */
package app.util;

import com.server.auditor.ssh.client.app.AppStorage;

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
            return AppStorage.getInstance().isSignedIn();
        }

        public final boolean isLicensed() {
            return AppStorage.getInstance().isLicensed();
        }

        public final boolean isSubscribed() {
            return AppStorage.getInstance().isSubscribed();
        }

        public final boolean isPaidAccountActive() {
            return AppStorage.getInstance().isSignedIn() && AppStorage.getInstance().isPaidAccount();
        }

        /**
         * True only when licensed, not subscribed and not signed in. For example, licensed=true,
         * subscribed=false, signedIn=false gives true, and signing in turns it false.
         */
        public final boolean isFreeAccount() {
            return isLicensed() && !isSubscribed() && !isSignedIn();
        }

        public final boolean hasPaidOrSubscription() {
            return isSubscribed() || isPaidAccountActive();
        }
    }
}
