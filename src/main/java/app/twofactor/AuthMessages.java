/*
 * Supplies user-facing texts for account and two-factor events, plus small values derived from an
 * ApiKey, using the Context given at construction. The message getters resolve string resources
 * through that context. The ApiKey helpers handle a null key or username by returning empty text,
 * and colorIndex turns an optional number into a bounded index.
 */
package app.twofactor;

import android.content.Context;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class AuthMessages {

    public static final Companion Companion;
    public static final int SIZE;
    private final Context context;

    static {
        Companion = new Companion(null);

        SIZE = 8;
    }

    public AuthMessages(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * When bit 1 of mask is set, the passed context is ignored and the application context is used
     * instead.
     */
    public AuthMessages(Context context, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? TermiusApplication.getTermiusAppContext() : context);
    }

    /**
     * For a nonzero count, returns an index from 0 to count - 1. The remainder keeps the sign of
     * num, so -7 with count 3 gives -1 and then 1. Null gives 0, and a count of 0 throws
     * ArithmeticException.
     */
    public final int colorIndex(Integer num, int count) {
        return num != null ? Math.abs(num.intValue() % count) : 0;
    }

    public final String getEmailChangedMessage() {
        String string = context.getString(R.string.email_changed_successfully);

        // Throws if getString returns null; the other message getters below follow the same
        // pattern.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        return string;
    }

    public final String getEmailNotVerifiedMessage() {
        String string = context.getString(R.string.email_not_verified);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        return string;
    }

    public final String getPasswordChangedMessage() {
        String string = context.getString(R.string.password_changed_successfully);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        return string;
    }

    public final String getTwoAuthDisabledMessage() {
        String string = context.getString(R.string.two_auth_disabled);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        return string;
    }

    public final String getTwoAuthEnabledMessage() {
        String string = context.getString(R.string.two_auth_enabled);

        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        return string;
    }

    /**
     * Only codes 611834 and 611835 have messages; any other code returns an empty string.
     */
    public final String getTwoFactorMessage(int code) {
        String string;
        switch (code) {

            case 611834:
                string = context.getString(R.string.two_factor_auth_disabled_successfully);

                Intrinsics.checkNotNull(string);

                break;
            case 611835:
                string = context.getString(R.string.two_factor_auth_enabled_successfully);

                Intrinsics.checkNotNull(string);

                break;
            default:
                string = "";
        }

        return string;
    }

    public final String getUsernameInitial(ApiKey apiKey) {
        String str;
        String username = (apiKey != null) ? apiKey.getUsername() : null;
        if(username == null) {
            username = "";
        }

        str = "";
        if(!StringsKt.isBlank(username)) {
            // Locale.ROOT keeps the uppercase mapping the same whatever the device locale is; for
            // example, "ivan" gives "I" even under a Turkish locale.
            String upperCase = username.toUpperCase(Locale.ROOT);

            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

            // Blank names never reach this line, so the string has at least one character and
            // first() cannot throw.
            char initial = StringsKt.first(upperCase);

            str = String.valueOf(initial);
        }

        return str;
    }

    public final String getUsernameOrEmpty(ApiKey apiKey) {
        String str;
        String username = (apiKey != null) ? apiKey.getUsername() : null;
        str = "";
        // A null key and a null username both give the empty string.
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
