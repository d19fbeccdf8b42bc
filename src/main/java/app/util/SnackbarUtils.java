/*
 * Creates Material Snackbars styled by purpose: info, error, primary and success. Each factory
 * calls Snackbar.make on the given view, sets white message text, then picks an action color and
 * background tint. Info uses a colorPrimary action on the info background; error and success use
 * white actions on red and green; primary uses a white action on colorPrimary. The FromRes
 * variants load text by resource id and delegate to the matching CharSequence factory. No method
 * calls show(), so callers must.
 */
package app.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarUtils {
    /**
     * The single instance that every static forwarder on the outer class calls into.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static forms of the Companion methods, for callers that call them on the class itself.
     */
    public static Snackbar makeInfoSnackbarFromRes(Context context, View view, @StringRes int textResId, int duration) {
        return Companion.makeInfoSnackbarFromRes(context, view, textResId, duration);
    }

    public static Snackbar makeInfoSnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.makeInfoSnackbar(context, view, text, duration);
    }

    public static Snackbar makeErrorSnackbarFromRes(Context context, View view, @StringRes int textResId, int duration) {
        return Companion.makeErrorSnackbarFromRes(context, view, textResId, duration);
    }

    public static Snackbar makeErrorSnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.makeErrorSnackbar(context, view, text, duration);
    }

    public static Snackbar makePrimarySnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.makePrimarySnackbar(context, view, text, duration);
    }

    public static Snackbar makeSuccessSnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.makeSuccessSnackbar(context, view, text, duration);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one so the
         * Companion field can be created with null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Snackbar makeInfoSnackbarFromRes(Context context, View view, @StringRes int textResId, int duration) {
            // checkNotNullParameter throws at once with the parameter name when context or view is
            // null, so Java callers fail here instead of deep inside Snackbar.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            // getText keeps any styling spans defined in the string resource, which getString
            // would drop.
            CharSequence text = context.getText(textResId);
            // Checks that the loaded text is not null before passing it on, where
            // checkNotNullParameter would otherwise reject it.
            Intrinsics.checkNotNullExpressionValue(text, "context.getText(textResId)");
            return makeInfoSnackbar(context, view, text, duration);
        }

        public final Snackbar makeInfoSnackbar(Context context, View view, CharSequence text, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");
            // Snackbar.make walks up from view to find a suitable parent, so view only needs to be
            // attached. duration is passed through unchanged: LENGTH_SHORT, LENGTH_LONG,
            // LENGTH_INDEFINITE or a millisecond count.
            Snackbar snackbar = Snackbar.make(view, text, duration);
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, duration)");
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.palette_white));
            // The action color comes from the colorPrimary theme attribute of context, so it
            // follows the active theme, while message and background use fixed color resources.
            snackbar.setActionTextColor(ViewUtilsKt.getMaterialColor(context, R.attr.colorPrimary));
            snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.colorInfoSnackbarBackground));
            return snackbar;
        }

        public final Snackbar makeErrorSnackbarFromRes(Context context, View view, @StringRes int textResId, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            // Same loading and null check as the info variant, then delegates to the error
            // factory.
            CharSequence text = context.getText(textResId);
            Intrinsics.checkNotNullExpressionValue(text, "context.getText(textResId)");
            return makeErrorSnackbar(context, view, text, duration);
        }

        public final Snackbar makeErrorSnackbar(Context context, View view, CharSequence text, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");
            Snackbar snackbar = Snackbar.make(view, text, duration);
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, duration)");
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.palette_white));
            // Unlike the info style, the action text here is white, the same as the message.
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.palette_white));
            // The red tint is what distinguishes error bars from the other styles.
            snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.palette_red_light));
            return snackbar;
        }

        public final Snackbar makePrimarySnackbar(Context context, View view, CharSequence text, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");
            Snackbar snackbar = Snackbar.make(view, text, duration);
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, duration)");
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.palette_white));
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.palette_white));
            // The background comes from the colorPrimary theme attribute, so the tint changes with
            // the active theme rather than a fixed palette entry.
            snackbar.setBackgroundTint(ViewUtilsKt.getMaterialColor(context, R.attr.colorPrimary));
            return snackbar;
        }

        public final Snackbar makeSuccessSnackbar(Context context, View view, CharSequence text, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");
            Snackbar snackbar = Snackbar.make(view, text, duration);
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, duration)");
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.palette_white));
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.palette_white));
            // Differs from the error style only in its green background tint.
            snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.palette_green));
            return snackbar;
        }
    }
}
