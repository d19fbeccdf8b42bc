package geometry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Pixel / cell conversions of the terminal grid. x and y are pixels inside the view's padding;
 * rows and columns are 0-based. A row's y is its text baseline's bottom edge: (row * lineHeight) - descent.
 */
public final class SelectionMath {
    private SelectionMath() {
    }

    public static int columnToX(int column, int charWidth) {
        return column * charWidth;
    }

    public static int rowToY(int row, int lineHeight, int descent) {
        return row * lineHeight - descent;
    }

    public static int xToColumn(int x, int columns, int charWidth) {
        if (charWidth <= 0) {
            return 0;
        }
        return clamp(x / charWidth, 0, Math.max(columns - 1, 0));
    }

    public static int yToRow(int y, int rows, int lineHeight) {
        if (lineHeight <= 0) {
            return 0;
        }
        return clamp(y / lineHeight, 0, Math.max(rows - 1, 0));
    }

    /** Same as xToColumn; the name the view uses for taps. */
    public static int toColumn(int x, int columns, int charWidth) {
        return xToColumn(x, columns, charWidth);
    }

    /** Same as yToRow; the name the view uses for taps. */
    public static int toRow(int y, int rows, int lineHeight) {
        return yToRow(y, rows, lineHeight);
    }

    /**
     * Snaps x to the left edge of its column, kept inside the view and the grid.
     */
    public static int snapX(int x, int viewWidth, int columns, int charWidth) {
        int clamped = clamp(x, 0, Math.max(viewWidth, 0));
        return columnToX(xToColumn(clamped, columns, charWidth), charWidth);
    }

    /**
     * Snaps y to the top edge of its row, kept inside the view and the grid.
     */
    public static int snapY(int y, int viewHeight, int rows, int lineHeight, int descent) {
        int clamped = clamp(y, 0, Math.max(viewHeight, 0));
        return yToRow(clamped, rows, lineHeight) * lineHeight;
    }

    /** The whole screen in pixels. */
    public static Rect getScreenBounds(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * The part of the window not covered by system bars or the soft keyboard, or null when the
     * context is not an activity's.
     */
    public static Rect getVisibleBounds(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
