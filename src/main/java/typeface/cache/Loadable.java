package typeface.cache;

/**
 * Marks a font loader (app.typeface.TypefaceLoader); it declares no members of its own.
 */
public interface Loadable {
}
