/*
 * Static factory returning a new FontLoader on every call.
 */
package app.typeface;

public final class FontLoaders {

    public static final FontLoader newFontLoader() {
        return new FontLoader();
    }
}
