/*
 * Declares a Loadable that builds a Typeface from a FontRequest, weight and style.
 */
package app.typeface;

import android.graphics.Typeface;

import typeface.cache.FontRequest;
import typeface.cache.Loadable;

public interface TypefaceLoader extends Loadable {
    Typeface createTypeface(FontRequest request,
                            int weight,
                            int style);
}
