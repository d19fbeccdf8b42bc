/*
 * One int constant, set in a static initializer and read at run time.
 */
package nordpol.android;

public final class LayoutResources {
    public static final int nfc_guide_view;

    static {
        nfc_guide_view = 2131558788;
    }
}
