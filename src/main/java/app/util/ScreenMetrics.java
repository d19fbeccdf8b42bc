package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Metrics for a device's screen.
 */
public class ScreenMetrics {

    /**
     * The screen scaling factor.
     */
    private float density;

    /**
     * The screen scaling factor used for fonts.
     */
    private float scaledDensity;

    /**
     * The device screen width in pixels.
     */
    private int screenWidth;

    /**
     * The device screen height in pixels.
     */
    private int screenHeight;

    /**
     * Values are read once here from the activity's default display and are never refreshed, for
     * example after rotation.
     */
    public ScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        this.density = displayMetrics.density;
        this.scaledDensity = displayMetrics.scaledDensity;
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Converts dp to pixels.
     *
     * @param dp The value in dp.
     * @return A int value to represent dp equivalent to px value.
     */
    public static int dpToPx(int dp) {
        // Uses the system density, not the activity's. Adding 0.5 rounds to nearest for
        // non-negative dp: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public float getScaledDensity() {
        return scaledDensity;
    }
}
