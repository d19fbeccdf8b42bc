package typeface.cache;

/**
 * The font a TypefaceLoader is asked to build; its callers read no fields of it yet.
 */
public final class FontRequest {
}
