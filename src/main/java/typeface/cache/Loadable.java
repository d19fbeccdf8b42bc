package typeface.cache;

/**
 * Marks a font loader (app.typeface.TypefaceLoader); AsyncTypefaceCache keys its results by
 * font and loaderKey.
 */
public interface Loadable {

    Object getLoaderKey();
}
