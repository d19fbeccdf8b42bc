/*
 * Colors case-insensitive literal occurrences of search terms in text with foreground spans, and
 * can first join several pieces with a separator. highlightMatches copies the input into a new
 * builder, then, for each non-empty term, finds every match in the original text and spans the
 * same indices on the copy. joinAndHighlight joins first, then highlights with a color chosen by
 * the caller; the one-color public overload uses the palette green.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    public static SpannableStringBuilder highlightMatches(String[] patterns, CharSequence charSequence) {
        return highlightMatches(patterns, charSequence,
                ContextCompat.getColor(TermiusApplication.getAppContext(), R.color.palette_green));
    }

    private static SpannableStringBuilder highlightMatches(String[] patterns, CharSequence charSequence, @ColorInt int color) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);

        // A null patterns array returns an unstyled copy of the text.
        if (patterns != null) {
            for (String pattern : patterns) {

                if (!TextUtils.isEmpty(pattern)) {
                    // LITERAL makes regex metacharacters match as plain text, so "a.b" finds only
                    // "a.b", not "axb". CASE_INSENSITIVE lets "ssh" match "SSH".
                    Matcher patternMatcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(charSequence);
                    int start;
                    int end;

                    // Spans are not merged: if two terms cover the same characters, each adds its
                    // own span there.
                    while (patternMatcher.find()) {
                        start = patternMatcher.start();
                        end = patternMatcher.end();
                        stringBuilder.setSpan(new ForegroundColorSpan(color),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return stringBuilder;
    }

    private static CharSequence joinWithSeparator(String separator, CharSequence... charSequences) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        for (CharSequence charSequence : charSequences) {
            // A separator goes before each later piece once any text exists, so a leading empty
            // piece adds nothing, but an empty piece in the middle still adds one. For example,
            // ("a", "", "b") with ", " gives "a, , b". Null pieces count as empty.
            if (result.length() != 0) {
                result.append(separator);
            }

            if (!TextUtils.isEmpty(charSequence)) {
                result.append(charSequence);
            }
        }

        return result;
    }

    public static SpannableStringBuilder joinAndHighlight(String[] patterns, String separator, @ColorInt int color, CharSequence... strings) {
        return highlightMatches(patterns, joinWithSeparator(separator, strings), color);
    }
}
