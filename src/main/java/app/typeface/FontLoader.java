package app.typeface;

/**
 * The monitor that AsyncTypefaceCache synchronizes its two result maps on. It holds no state.
 */
public final class FontLoader {
}
