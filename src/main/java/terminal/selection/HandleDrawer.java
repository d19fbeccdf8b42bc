package terminal.selection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.terminal.ColorScheme;

/**
 * Draws the selection highlight with its two handles, or the paste cursor handle. A handle that
 * would leave the view is drawn mirrored on the other side of its point, and the listener is told.
 */
class HandleDrawer {
    private final Bitmap startHandle;
    private final Bitmap endHandle;
    private final Bitmap middleHandle;
    private final Paint highlight = new Paint();
    private HandleDragListener listener;
    private boolean startFlipped;
    private boolean endFlipped;

    HandleDrawer(Bitmap startHandle, Bitmap endHandle, Bitmap middleHandle, ColorScheme colorScheme) {
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.middleHandle = middleHandle;
        int color = colorScheme != null ? colorScheme.getSelectionColor() : Color.YELLOW;
        highlight.setColor(color);
        highlight.setAlpha(110);
    }

    void setListener(HandleDragListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights from the start handle to the end of its row, the full rows between, and the last
     * row up to the end handle; then draws both handles below the selection's ends.
     */
    void drawSelection(Canvas canvas, SelectionBounds bounds) {
        int ox = bounds.getOffsetX();
        int oy = bounds.getOffsetY();
        int lh = bounds.getLineHeight();
        int sx = bounds.getStartHandle().x;
        int sy = bounds.getStartHandle().y;
        int ex = bounds.getEndHandle().x;
        int ey = bounds.getEndHandle().y;
        int width = bounds.getViewWidth();
        if (ey - sy <= lh) {
            canvas.drawRect(ox + Math.min(sx, ex), oy + sy, ox + Math.max(sx, ex), oy + sy + lh, highlight);
        } else {
            canvas.drawRect(ox + sx, oy + sy, ox + width, oy + sy + lh, highlight);
            canvas.drawRect(ox, oy + sy + lh, ox + width, oy + ey - lh, highlight);
            canvas.drawRect(ox, oy + ey - lh, ox + ex, oy + ey, highlight);
        }
        if (startHandle != null) {
            boolean flip = sx - startHandle.getWidth() < 0;
            if (flip != startFlipped) {
                startFlipped = flip;
                if (listener != null) listener.onStartHandleFlipped(flip);
            }
            Bitmap bitmap = flip ? endHandle : startHandle;
            float left = flip ? ox + sx : ox + sx - startHandle.getWidth();
            canvas.drawBitmap(bitmap, left, oy + sy + lh, null);
        }
        if (endHandle != null) {
            boolean flip = ex + endHandle.getWidth() > width;
            if (flip != endFlipped) {
                endFlipped = flip;
                if (listener != null) listener.onEndHandleFlipped(flip);
            }
            Bitmap bitmap = flip ? startHandle : endHandle;
            float left = flip ? ox + ex - endHandle.getWidth() : ox + ex;
            canvas.drawBitmap(bitmap, left, oy + ey, null);
        }
    }

    /** The paste cursor handle, centred under the cursor point. */
    void drawCursor(Canvas canvas, SelectionBounds bounds) {
        if (middleHandle == null) {
            return;
        }
        float left = bounds.getOffsetX() + bounds.getCursor().x - middleHandle.getWidth() / 2f;
        float top = bounds.getOffsetY() + bounds.getCursor().y;
        canvas.drawBitmap(middleHandle, left, top, null);
    }
}
