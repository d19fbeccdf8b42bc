/*
 * Applies one or more character styles to the first occurrence of a target string in a
 * SpannableStringBuilder, matching case-sensitively. It returns the same builder so calls can be
 * chained. The outer static method forwards to the Companion, which does the search and sets the
 * spans.
 */
package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SpanUtils {
    public static final Companion Companion = new Companion(null);

    /**
     * Static form of Companion.setSpanOnFirstMatch, the way Kotlin callers reach it.
     */
    public static SpannableStringBuilder setSpanOnFirstMatch(SpannableStringBuilder spannableStringBuilder, String target, CharacterStyle... styles) {
        return Companion.setSpanOnFirstMatch(spannableStringBuilder, target, styles);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SpannableStringBuilder setSpanOnFirstMatch(SpannableStringBuilder spannableStringBuilder, String target, CharacterStyle... styles) {
            Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
            Intrinsics.checkNotNullParameter(target, "target");
            Intrinsics.checkNotNullParameter(styles, "what");
            // The search starts at index 0 with ignoreCase false. A miss returns -1 and leaves the
            // builder unchanged.
            int index = StringsKt.indexOf(spannableStringBuilder, target, 0, false);
            // The end index is exclusive. For example, target "ab" found at index 3 gives the
            // range 3 to 5.
            int length = target.length() + index;
            if (index > -1) {
                // Every style gets the same range. The target must not be empty: an empty string
                // matches at 0, giving a zero-length range, which SpannableStringBuilder rejects
                // for the exclusive-exclusive flag.
                for (CharacterStyle characterStyle : styles) {
                    // Exclusive at both ends, so text typed at either edge stays unstyled.
                    spannableStringBuilder.setSpan(characterStyle, index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableStringBuilder;
        }
    }
}
