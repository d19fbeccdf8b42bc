/*
 * Supplies terminal font choices and loads the one the user picked. Font display names and values
 * come from two parallel string-array resources paired by position. The selected value is read
 * from a key-value repository under "fontTerminal" and matched against those values. The matching
 * font is then loaded from the app assets. Any failure along the way gives null rather than an
 * exception.
 */
package app.repositories;

import android.content.Context;
import android.graphics.Typeface;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.util.Iterator;
import java.util.List;

import app.tags.FontSettingsFragment;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class FontProvider {
    private final Context context;
    private final KeyValueRepository insensitiveKeyValueRepository;

    public FontProvider(Context context, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyValueRepository, "insensitiveKeyValueRepository");
        this.context = context;
        this.insensitiveKeyValueRepository = keyValueRepository;
    }

    public final List<Pair<String, String>> getFontOptions() {
        String[] stringArray = this.context.getResources().getStringArray(R.array.FontArray);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        String[] stringArray2 = this.context.getResources().getStringArray(R.array.FontValues);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        // Kotlin zip pairs the arrays by index and stops at the shorter one, so an extra entry in
        // either resource array is silently dropped.
        return ArraysKt.zip(stringArray, stringArray2);
    }

    public final Typeface getSelectedTypeface() {
        // When nothing is stored, or the repository returns null, the bundled medium Source Code
        // Pro path is used as the value to look up.
        String string = this.insensitiveKeyValueRepository.getString("fontTerminal", "fonts/SourceCodePro-Medium.ttf");
        if (string == null) {
            string = "fonts/SourceCodePro-Medium.ttf";
        }
        Iterator<Pair<String, String>> it = getFontOptions().iterator();
        Pair<String, String> pair = null;
        while (it.hasNext()) {
            Pair<String, String> next = it.next();
            // Only the value half of each pair is compared, and the first match wins. A stored
            // value missing from the resources makes the method return null.
            if (Intrinsics.areEqual(next.getSecond(), string)) {
                pair = next;
                break;
            }
        }
        if (pair == null) {
            return null;
        }
        FontSettingsFragment.FontEntry fontEntry = new FontSettingsFragment.FontEntry(pair.getFirst(), pair.getSecond());
        // Typeface.createFromAsset throws a RuntimeException for a missing or unreadable asset.
        // That is turned into null so the caller can fall back to a default typeface.
        try {
            return Typeface.createFromAsset(this.context.getAssets(), fontEntry.path);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
