/*
 * Shared singleton that wraps a Typeface in a TypefaceSpan. A null argument makes
 * checkNotNullParameter throw before any span is built.
 */
package app.typeface;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

final class TypefaceSpans {

    public static final TypefaceSpans INSTANCE;

    static {
        INSTANCE = new TypefaceSpans();
    }

    private TypefaceSpans() {
    }

    public final TypefaceSpan createSpan(Typeface typeface) {
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        return new TypefaceSpan(typeface);
    }
}
