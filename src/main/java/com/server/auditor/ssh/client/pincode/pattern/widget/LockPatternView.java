/*
 * Draws a square grid of dots and turns a touch gesture into an ordered list of Cell instances.
 * onTouchEvent hit-tests each touch point with cellAt. addCell appends the cell, plus any middle
 * dot jumped over, to pattern and marks it in drawn. onDraw paints the segments between
 * consecutive cells, a line to the finger while a gesture is live, and every dot in the colour set
 * by displayMode. The listener hears of clears, starts, each added cell and the finished pattern,
 * and always receives copies of the list. setPattern and clearPattern replace or wipe the same
 * shared state from code.
 */
package com.server.auditor.ssh.client.pincode.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A touch drawn across the dots records a pattern, reported through
 * OnPatternListener.
 */
public class LockPatternView extends View {

    /**
     * Dots per side; the cell table, the drawn array and the list capacity of nine all derive from
     * it.
     */
    public static final int SIZE = 3;

    /**
     * One dot of the grid. The 9 instances are shared, so cells compare by identity.
     */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * No new Cell is ever made here, and a row or column outside 0 to SIZE - 1 throws
         * ArrayIndexOutOfBoundsException from the array lookup.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * 0 to 8, row by row.
         */
        public int getIndex() {
            // For example row 1, column 2 gives 1 * 3 + 2 = 5; PatternUtils hashes these values.
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",column=" + column + ")";
        }
    }

    /**
     * Correct draws the pattern normally, Wrong draws it in the error colour, Animate is used while
     * a pattern is being shown to the user.
     */
    public enum DisplayMode {
        /**
         * Only Wrong changes the colour in onDraw; Correct and Animate both draw grey.
         */
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cells in drawing order; addCell skips cells already set in drawn, so a gesture holds each
     * cell at most once.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(SIZE * SIZE);
    /**
     * Mirrors membership in pattern, so addCell and onDraw can test a cell without scanning the
     * list.
     */
    private final boolean[][] drawn = new boolean[SIZE][SIZE];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True from the first hit cell of a gesture until up or cancel; it gates the line to the
     * finger in onDraw and whether up reports the pattern.
     */
    private boolean patternInProgress;
    /**
     * Last touch position, used as the loose end of the line to the finger; -1 until the first
     * handled touch event.
     */
    private float touchX = -1;
    private float touchY = -1;
    private OnPatternListener onPatternListener;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins make the segments meet smoothly at each dot.
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * A copy of the cells drawn so far, in drawing order.
     */
    public List<Cell> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void setPattern(DisplayMode displayMode, List<Cell> cells) {
        // The input is copied before resetPattern clears the state, and setDisplayMode at the end
        // triggers the redraw.
        ArrayList<Cell> copy = new ArrayList<>(cells);
        resetPattern();
        for (Cell cell : copy) {
            pattern.add(cell);
            drawn[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    public void clearPattern() {
        resetPattern();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /**
     * Wipes state without redrawing or notifying; callers invalidate and fire listener callbacks
     * themselves.
     */
    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        patternInProgress = false;
    }

    private float cellWidth() {
        // Zero before layout, when every centre collapses onto the padding corner and the hit
        // radius in cellAt shrinks to a point.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The cell whose hit circle (a third of the cell) holds the point, or null.
     */
    private Cell cellAt(float x, float y) {
        // Example: a 300 by 300 view without padding gives cells of 100, centres at 50, 150 and
        // 250, and a radius of 33.3. A touch at (80, 50) is 30 from the (0, 0) centre and hits it.
        // A touch at (100, 50) is 50 away and hits nothing. The radius is under half a cell, so
        // circles never overlap.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Re-entering a cell already in the pattern does nothing, which also keeps the jump check
        // below from seeing a zero move.
        if (drawn[cell.getRow()][cell.getColumn()]) {
            return;
        }
        // A straight jump over the middle dot of a row, column or diagonal takes that dot too.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int rowDelta = cell.getRow() - last.getRow();
            int columnDelta = cell.getColumn() - last.getColumn();
            // Both deltas are 0 or ±2, and not both 0. From (0,0) to (2,2) the middle is (1,1),
            // and from (0,0) to (0,2) it is (0,1). A move such as (0,0) to (1,2) takes no middle.
            if ((Math.abs(rowDelta) == 2 || rowDelta == 0) && (Math.abs(columnDelta) == 2 || columnDelta == 0)) {
                Cell middle = Cell.of(last.getRow() + rowDelta / 2, last.getColumn() + columnDelta / 2);
                if (!drawn[middle.getRow()][middle.getColumn()]) {
                    drawn[middle.getRow()][middle.getColumn()] = true;
                    // The middle dot joins without its own haptic pulse or callback; the callback
                    // below sees it in the list.
                    pattern.add(middle);
                }
            }
        }
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            onPatternListener.onPatternCellAdded(getPattern());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled the gesture is left unconsumed.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every press starts fresh and reports a clear, even when it lands between dots.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                Cell first = cellAt(x, y);
                if (first != null) {
                    patternInProgress = true;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternStart();
                    }
                    addCell(first);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Cell hit = cellAt(x, y);
                if (hit != null) {
                    // A gesture that began between dots starts once a move first reaches a cell.
                    if (!patternInProgress) {
                        patternInProgress = true;
                        if (onPatternListener != null) {
                            onPatternListener.onPatternStart();
                        }
                    }
                    addCell(hit);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never touched a cell reports nothing on release.
                if (patternInProgress && !pattern.isEmpty()) {
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(getPattern());
                    }
                }
                patternInProgress = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards its cells; after a completed release
                // patternInProgress is false, so the finished pattern stays.
                if (patternInProgress) {
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and cause no redraw.
                return false;
        }
        touchX = x;
        touchY = y;
        invalidate();
        // Consuming ACTION_DOWN makes Android deliver the rest of the gesture to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.GRAY;
        // With 100-pixel cells the dots have radius 10, drawn ones 15, and the path is 10 pixels
        // wide.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 10f;
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(dotRadius);
        // Segments are drawn before the dots, so the dots sit on top of the line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
        }
        if (patternInProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                dotPaint.setColor(drawn[row][column] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), drawn[row][column] ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
