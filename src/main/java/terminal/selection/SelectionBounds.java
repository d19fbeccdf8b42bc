package terminal.selection;

import android.graphics.Point;

/**
 * Geometry of a selection: handle positions in view pixels (inside the padding), the selection ends
 * in cells (x = column, y = line index among all buffer lines, i.e. row + scroll position), the
 * cursor of paste mode, and the view/terminal sizes the pixels relate to.
 */
class SelectionBounds {
    private final Point startHandle = new Point();
    private final Point endHandle = new Point();
    private final Point selectionStart = new Point();
    private final Point selectionEnd = new Point();
    private final Point cursor = new Point();
    private int rows;
    private int columns;
    private int lineHeight = 1;
    private int charWidth = 1;
    private int viewWidth;
    private int viewHeight;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    void setTerminalSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    void setLineHeight(int lineHeight) {
        this.lineHeight = Math.max(lineHeight, 1);
    }

    int getLineHeight() {
        return lineHeight;
    }

    void setCharWidth(int charWidth) {
        this.charWidth = Math.max(charWidth, 1);
    }

    int getCharWidth() {
        return charWidth;
    }

    void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    int getViewWidth() {
        return viewWidth;
    }

    void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    int getViewHeight() {
        return viewHeight;
    }

    void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    int getOffsetX() {
        return paddingLeft;
    }

    int getOffsetY() {
        return paddingTop;
    }

    void setStartHandle(int x, int y) {
        startHandle.set(x, y);
    }

    Point getStartHandle() {
        return startHandle;
    }

    void setStartHandleY(int y) {
        startHandle.y = y;
    }

    void setEndHandle(int x, int y) {
        endHandle.set(x, y);
    }

    Point getEndHandle() {
        return endHandle;
    }

    void setEndHandleY(int y) {
        endHandle.y = y;
    }

    /** x, y in view pixels; stored as column and line index (row + scrollPosition). */
    void setSelectionStart(int x, int y, int scrollPosition) {
        selectionStart.set(Math.max(x, 0) / charWidth, Math.max(y, 0) / lineHeight + scrollPosition);
    }

    Point getSelectionStart() {
        return selectionStart;
    }

    /** Like setSelectionStart; the y of an end handle lies below its row, so the row is exclusive. */
    void setSelectionEnd(int x, int y, int scrollPosition) {
        selectionEnd.set(Math.max(x, 0) / charWidth, Math.max(y, 0) / lineHeight + scrollPosition);
    }

    Point getSelectionEnd() {
        return selectionEnd;
    }

    void setCursor(int x, int y) {
        cursor.set(x, y);
    }

    Point getCursor() {
        return cursor;
    }
}
