/*
 * Holds named int constants for code to use in place of literal numbers. Each is a static final
 * primitive with a constant initializer, so the Java compiler copies its value into every class
 * that reads it. A changed value only takes effect once those classes are recompiled. The
 * constants can also serve as switch case labels.
 */
package app.resource;

public final class AttrIds {

    public static final int alpha = 2130968646;

    public static final int fastScrollEnabled = 2130969137;

    public static final int fastScrollHorizontalThumbDrawable = 2130969138;

    public static final int fastScrollHorizontalTrackDrawable = 2130969139;

    public static final int fastScrollVerticalThumbDrawable = 2130969140;

    public static final int fastScrollVerticalTrackDrawable = 2130969141;

    public static final int font = 2130969182;

    /**
     * The font-related values are not contiguous: fontProviderQuery is 2130969189 but fontStyle is
     * 2130969191. No field can be reached from another by adding an offset, so each one must be
     * read by name.
     */
    public static final int fontProviderAuthority = 2130969184;

    public static final int fontProviderCerts = 2130969185;

    public static final int fontProviderFetchStrategy = 2130969186;

    public static final int fontProviderFetchTimeout = 2130969187;

    public static final int fontProviderPackage = 2130969188;

    public static final int fontProviderQuery = 2130969189;

    public static final int fontStyle = 2130969191;

    public static final int fontVariationSettings = 2130969192;

    public static final int fontWeight = 2130969193;

    public static final int layoutManager = 2130969322;

    public static final int recyclerViewStyle = 2130969727;

    public static final int reverseLayout = 2130969739;

    public static final int spanCount = 2130969859;

    public static final int stackFromEnd = 2130969874;

    public static final int ttcIndex = 2130970139;
}
