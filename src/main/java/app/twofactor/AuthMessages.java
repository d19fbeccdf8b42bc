package app.twofactor;

import android.content.Context;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import io.DefaultConstructorMarker;
import io.Intrinsics;

import java.util.Locale;

import ro.StringsKt;

public final class AuthMessages {

    public static final Companion Companion;
    public static final int SIZE;
    private final Context context;

    static {
        Companion = new Companion(null);

        SIZE = 8;
    }

    public AuthMessages(Context context) {
        Intrinsics.f(context, "context");
        this.context = context;
    }

    /**
     * When bit 0 of mask is set, the given context is ignored and the application context is used.
     */
    public AuthMessages(Context context, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? TermiusApplication.getTermiusAppContext() : context);
    }

    /**
     * Null gives 0. For a positive count the result is in 0..count-1, e.g. -7 with count 5 gives
     * abs(-2) = 2. A count of 0 throws ArithmeticException.
     */
    public final int colorIndex(Integer num, int count) {
        return num != null ? Math.abs(num.intValue() % count) : 0;
    }

    public final String getEmailChangedMessage() {
        String string = context.getString(R.string.email_changed_successfully);

        Intrinsics.e(string, "getString(...)");

        return string;
    }

    public final String getEmailNotVerifiedMessage() {
        String string = context.getString(R.string.email_not_verified);

        Intrinsics.e(string, "getString(...)");

        return string;
    }

    public final String getPasswordChangedMessage() {
        String string = context.getString(R.string.password_changed_successfully);

        Intrinsics.e(string, "getString(...)");

        return string;
    }

    public final String getTwoAuthDisabledMessage() {
        String string = context.getString(R.string.two_auth_disabled);

        Intrinsics.e(string, "getString(...)");

        return string;
    }

    public final String getTwoAuthEnabledMessage() {
        String string = context.getString(R.string.two_auth_enabled);

        Intrinsics.e(string, "getString(...)");

        return string;
    }

    /**
     * Only the two listed codes have messages; any other code gives an empty string, never null.
     */
    public final String getTwoFactorMessage(int code) {
        String string;
        switch (code) {

            case 611834:
                string = context.getString(R.string.two_factor_auth_disabled_successfully);

                Intrinsics.c(string);

                break;
            case 611835:
                string = context.getString(R.string.two_factor_auth_enabled_successfully);

                Intrinsics.c(string);

                break;
            default:
                string = "";
        }

        return string;
    }

    /**
     * A null key or null username is treated as empty text.
     */
    public final String getUsernameInitial(ApiKey apiKey) {
        String str;
        String username = (apiKey != null) ? apiKey.getUsername() : null;
        if(username == null) {
            username = "";
        }

        str = "";
        if(!StringsKt.v(username)) {
            // Locale.ROOT keeps the result the same whatever the device locale.
            String upperCase = username.toUpperCase(Locale.ROOT);

            Intrinsics.e(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

            char initial = StringsKt.Q0(upperCase);

            str = String.valueOf(initial);
        }

        return str;
    }

    /**
     * Returns an empty string, never null, when the key or its username is null.
     */
    public final String getUsernameOrEmpty(ApiKey apiKey) {
        String str;
        String username = (apiKey != null) ? apiKey.getUsername() : null;
        str = "";
        if(username != null) {
            str = username;
        }

        return str;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
