/*
 * Turns touches on a terminal view into a text selection over the session's buffer, and copies the
 * selected cells out as plain text. The first touch while nothing is selected picks the mode: copy
 * when there is text at or to the right of the touch, otherwise paste, which shows a cursor at the
 * buffer's cursor. In copy mode, later touches grab the start or end handle. Their pixel positions
 * and selection points live in the shared SelectionBounds. Dragging near the top or bottom edge
 * starts a timer that scrolls one line per tick through the callback. setTerminal and setMetrics
 * must be called before touches do anything, and several paths call the callback without a null
 * check, so setCallback must come first too.
 */
package terminal.selection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.terminal.ColorScheme;
import app.terminal.TerminalSettings;
import buffer.TerminalBuffer;
import cell.TerminalCell;
import cell.TerminalCells;
import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;
import geometry.SelectionMath;
import listener.TextSelectionListener;
import session.TerminalSession;

/**
 * As a View.OnTouchListener, onTouch consumes an event by returning true, so the view's own
 * handling runs only on the paths that return false.
 */
public class TerminalSelectionController implements View.OnTouchListener {
    private Bitmap startHandle;
    private Bitmap endHandle;
    private TextSelectionListener listener;
    private TerminalSession terminal;
    private TerminalSettings metrics;

    private HandleDrawer drawer;
    private SelectionMode mode;
    private SelectionBounds bounds;
    /**
     * Screen lines captured in setTerminal; onTouch reads this array, while copySelection and
     * selectAll fetch fresh lines from the buffer.
     */
    private TerminalCell[][] rows;
    /**
     * The handle the current drag moves; ACTION_DOWN in copy mode sets it, and ACTION_MOVE and the
     * scroll timer read it.
     */
    private Handle activeHandle = Handle.NONE;
    /**
     * Assigned only in onTouch; selectAll and ACTION_MOVE read its size, so selectAll needs at
     * least one earlier touch.
     */
    private View view;

    /**
     * Auto-scroll state: each tick reads scrollUp for its direction, and scrollScheduled keeps a
     * move from starting the timer again while it runs.
     */
    private CountDownTimer scrollTimer;
    private boolean scrollUp;
    private boolean scrollScheduled = false;

    /**
     * Distance from the finger to the grabbed handle at ACTION_DOWN, subtracted on each move so
     * the handle keeps that offset instead of jumping under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Set by the drawer's listener; moves the centre used by the start-handle hit test to the
     * other side of its x.
     */
    private boolean startFlipped;
    private SelectionCallback callback;

    private boolean selecting;
    /**
     * tapPending marks a down that hit neither handle, so the matching up clears the selection;
     * dragPending is set when a move follows such a down.
     */
    private boolean tapPending = false;
    private boolean dragPending = false;
    private boolean endFlipped;

    public TerminalSelectionController(Context context, ColorScheme colorScheme, TextSelectionListener listener) {
        init(context, colorScheme, listener);
    }

    /**
     * Scans back from the last column to the first cell that is not a space. Returns 0 both for
     * text only in column 0 and for an all-blank row, so hasText is needed to tell those two cases
     * apart.
     */
    private int lastNonBlankIndex(TerminalCell[] row) {
        int index = row.length - 1;

        while (index >= 0) {
            if (TerminalCells.toChar(row[index]) != ' ') {
                return index;
            }
            index--;
        }

        return 0;
    }

    /**
     * A row whose only text is in column 0 counts as non-blank here.
     * Returns 0 when every row is blank.
     */
    private int lastNonBlankRow(TerminalCell[][] rows) {
        int index = rows.length - 1;

        while (index >= 0) {
            if (hasText(rows[index])) {
                return index;
            }
            index--;
        }

        return 0;
    }

    /** A row has text when any cell, column 0 included, is not a space. */
    private boolean hasText(TerminalCell[] row) {
        // Example: the row "a   " gives index 0, yet column 0 holds 'a', so the second test
        // returns true.
        return lastNonBlankIndex(row) != 0 || (row.length > 0 && TerminalCells.toChar(row[0]) != ' ');
    }

    /**
     * Pixel x that columnToX gives for the row's last non-blank column; an all-blank row gives the
     * x of column 0.
     */
    private int rowEndPixel(TerminalCell[] row) {
        return SelectionMath.columnToX(lastNonBlankIndex(row), metrics.getAverageCharWidth());
    }

    private void init(final Context context, ColorScheme colorScheme, TextSelectionListener listener) {
        this.listener = listener;
        startFlipped = false;
        endFlipped = false;
        selecting = false;
        bounds = new SelectionBounds();

        final Resources resources = context.getResources();
        startHandle = BitmapFactory.decodeResource(resources, R.drawable.text_select_handle_left_mtrl_alpha);
        endHandle = BitmapFactory.decodeResource(resources, R.drawable.text_select_handle_right_mtrl_alpha);
        Bitmap middleHandle = BitmapFactory.decodeResource(resources, R.drawable.text_select_handle_middle_mtrl_alpha);

        // Ticks every 50 ms for up to 100 seconds, moving the selection one line per tick; a tick
        // cancels the timer once scrollSelectionStep reports that no further step is possible.
        scrollTimer = new CountDownTimer(100 * 1000, 50) {
            @Override
            public void onTick(long l) {
                if (!TerminalSelectionController.this.scrollSelectionStep(scrollUp)) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Runs when the full 100 seconds elapse, letting a later move start the timer
                // again.
                scrollScheduled = false;
            }
        };

        drawer = new HandleDrawer(startHandle, endHandle, middleHandle, colorScheme);
        drawer.setListener(new HandleDragListener() {
            @Override
            public void onEndHandleFlipped(boolean flipped) {
                TerminalSelectionController.this.endFlipped = flipped;
                TerminalSelectionController.this.callback.showActionMenu(!flipped);
            }

            @Override
            public void onStartHandleFlipped(boolean flipped) {
                TerminalSelectionController.this.startFlipped = flipped;
            }
        });
    }

    /**
     * Scrolling up needs a positive scroll position. Scrolling down is checked against the maximum.
     */
    private boolean canScroll(boolean upDirection) {
        if (upDirection) {
            return terminal.getBuffer().getScrollPosition() > 0;
        } else {
            return terminal.getBuffer().getScrollPosition() < terminal.getBuffer().getMaxScrollPosition();
        }
    }

    /**
     * A row ends a line when its last cell is missing, EMPTY or BLANK, or when the buffer reports
     * wrapping. lastWrapped is one flag for the whole buffer, so while it is true every full row
     * gets a newline.
     */
    private boolean isLineBreak(boolean lastWrapped, TerminalCell lastCell) {
        return (lastCell == null || lastCell.equals(TerminalCells.EMPTY) || lastCell.equals(TerminalCells.BLANK)) || lastWrapped;
    }

    private void scrollToEnd(TerminalBuffer buffer) {
        // Scrolls by the lines left between the current and maximum scroll positions, which brings
        // the view to the buffer's maximum scroll position.
        callback.scrollLines(buffer.getMaxScrollPosition() - buffer.getScrollPosition(), false);
    }

    /**
     * Appends the selected cells to writer row by row and returns how many rows the selection
     * spans. An unset session or buffer appends nothing and returns 0.
     */
    private int copySelection(StringBuilder writer) {
        if (terminal == null) {
            return 0;
        }

        TerminalBuffer buffer = terminal.getBuffer();
        if (buffer == null) {
            return 0;
        }

        TerminalCell[][] rows = buffer.getAllLines();
        int topRow = bounds.getSelectionStart().y;
        int bottomRow = bounds.getSelectionEnd().y;
        int startCell = bounds.getSelectionStart().x;
        int endCell = bounds.getSelectionEnd().x;

        // Read once for the whole copy; when true, empty cells are written as spaces instead of
        // being dropped.
        boolean lastWrapped = buffer.isLineWrapped();

        // Orders the rows top to bottom. Columns are swapped only when startCell exceeds endCell,
        // and only if the rows were reversed or both points share one row.
        if (topRow > bottomRow) {
            if (startCell > endCell) {
                int tmp = endCell;
                endCell = startCell;
                startCell = tmp;
            }

            int tmp = bottomRow;
            bottomRow = topRow;
            topRow = tmp;
        } else if (topRow == bottomRow) {
            if (startCell > endCell) {
                int tmp = endCell;
                endCell = startCell;
                startCell = tmp;
            }
        }

        // The loop treats bottomRow as exclusive, so equal rows copy nothing and return 0; a new
        // copy selection sets its end one line height below its start. Example: start (2,5) and
        // end (4,7) copy row 5 from column 2 to its end, then columns 0 to 3 of row 6, and return
        // 2.
        for (int index = topRow; index < bottomRow; index++) {
            TerminalCell[] row = rows[index];

            if (index == topRow) {
                if (index == bottomRow - 1) {
                    // Only row of the selection: copies columns startCell to endCell - 1 and skips
                    // any column past the row's length.
                    for (int cellIndex = startCell; cellIndex < endCell; cellIndex++) {
                        if (cellIndex < row.length) {
                            writer.append(TerminalCells.toChar(row[cellIndex]));
                        }
                    }
                } else {
                    // First of several rows: copies from startCell to the row's end, then after
                    // the last column adds a newline when isLineBreak holds.
                    for (int cellIndex = startCell; cellIndex < row.length; cellIndex++) {
                        TerminalCell lastCell = row[cellIndex];
                        if (lastCell == null || lastCell.equals(TerminalCells.EMPTY)) {
                            if (lastWrapped) {
                                writer.append(TerminalCells.BLANK.getChar());
                            }
                        }else {
                            writer.append(TerminalCells.toChar(lastCell));
                        }

                        if (cellIndex == row.length - 1 && isLineBreak(lastWrapped, lastCell)) {
                            // The trim drops the row's trailing spaces before the newline. Because
                            // it also removes earlier newlines, a run of blank rows collapses into
                            // a single newline.
                            trimTrailingWhitespace(writer);
                            writer.append('\n');
                        }
                    }
                }
            } else {
                if (index == bottomRow - 1) {
                    // Last of several rows: copies columns 0 to endCell - 1 and adds no newline.
                    for (int cellIndex = 0; cellIndex < endCell; cellIndex++) {
                        TerminalCell lastCell = row[cellIndex];
                        if (lastCell == null || lastCell.equals(TerminalCells.EMPTY)) {
                            if (lastWrapped) {
                                writer.append(TerminalCells.BLANK.getChar());
                            }
                        }else {
                            writer.append(TerminalCells.toChar(lastCell));
                        }
                    }
                } else {
                    // Middle rows are copied whole, with the same line-break handling as the first
                    // row.
                    for (int cellIndex = 0; cellIndex < row.length; cellIndex++) {
                        TerminalCell lastCell = row[cellIndex];
                        if (lastCell == null || lastCell.equals(TerminalCells.EMPTY)) {
                            if (lastWrapped) {
                                writer.append(TerminalCells.BLANK.getChar());
                            }
                        }else {
                            writer.append(TerminalCells.toChar(lastCell));
                        }

                        if (cellIndex == row.length - 1 && isLineBreak(lastWrapped, lastCell)) {
                            trimTrailingWhitespace(writer);
                            writer.append('\n');
                        }
                    }
                }
            }
        }

        // A leading newline appears when the copied part of the first row was blank. The loop
        // below strips trailing spaces and newlines, so the text ends at its last visible
        // character.
        if (!TextUtils.isEmpty(writer) && writer.charAt(0) == '\n') {
            writer.deleteCharAt(0);
        }

        while (writer.length() > 0 && (writer.charAt(writer.length() - 1) == ' ' ||  writer.charAt(writer.length() - 1) == '\n')) {
            writer.delete(writer.length() - 1, writer.length());
        }

        // A row count, not a character count.
        return bottomRow - topRow;
    }

    /**
     * Removes every whitespace char at the end of sb, newlines included. deleteStart stays
     * Integer.MAX_VALUE when the last char is not whitespace or sb is empty, so the guard skips
     * the delete. Example: "ab  " leaves the loop with deleteStart 2 and becomes "ab".
     */
    private void trimTrailingWhitespace(StringBuilder sb) {
        int length = sb.length() - 1;
        int deleteStart = Integer.MAX_VALUE;
        while (length >= 0 && Character.isWhitespace(sb.charAt(length))) {
            deleteStart = length;
            length--;
        }
        if (deleteStart <= sb.length() - 1) sb.delete(deleteStart, sb.length());
    }

    public void setTerminal(TerminalSession session) {
        terminal = session;
        // The screen-line array returned now is kept in rows and reused by onTouch.
        rows = session.getBuffer().getScreenLines();
        bounds.setTerminalSize(terminal.getBuffer().getRows(), terminal.getBuffer().getColumns());
    }

    public void setMetrics(TerminalSettings metrics) {
        this.metrics = metrics;
        // Bounds convert between pixels and cells with these two sizes, so they must match the
        // metrics used for drawing.
        bounds.setLineHeight(metrics.getLineHeight());
        bounds.setCharWidth(this.metrics.getAverageCharWidth());
    }

    /**
     * Notifies the callback only; the selecting flag is left as it is. clearSelection does both.
     */
    public void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Ends the selection without telling the callback (a key was typed).
     */
    public void stop() {
        setSelecting(false);
    }

    public boolean hasSelection() {
        return selecting;
    }

    /**
     * Moves the selection handles with the terminal when it scrolls by rowNo rows.
     */
    public void scrollBy(int rowNo, boolean down) {
        // The sign of rowNo is dropped; the direction comes only from down, and down maps to
        // upDirection false.
        scrollSelection(Math.abs(rowNo), !down);
    }

    /**
     * Copies first, then ends the selection without notifying the callback; returns
     * copySelection's row count.
     */
    public int copySelectedText(StringBuilder sb) {
        int selected = copySelection(sb);
        setSelecting(false);
        return selected;
    }

    public void clearSelection() {
        setSelecting(false);
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void draw(Canvas canvas) {
        // Any mode other than copy, including a mode not set yet, draws the cursor.
        if (mode == SelectionMode.copy) {
            drawer.drawSelection(canvas, bounds);
        } else {
            drawer.drawCursor(canvas, bounds);
        }
    }

    public int getHandleHeight() {
        return endHandle.getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Ignores the touch, without consuming it, unless the view is a TerminalView and a
        // session, metrics and buffer are all set.
        if (!(v instanceof TerminalView)) {
            return false;
        }

        TerminalView terminalView = (TerminalView) v;
        TerminalSession terminal = this.terminal;
        TerminalSettings metrics = this.metrics;
        if (terminalView == null || terminal == null || metrics == null) {
            return false;
        }

        TerminalBuffer buffer = terminal.getBuffer();
        if (buffer == null) {
            return false;
        }

        // Bounds take the view's size and padding on every event, so they follow layout changes.
        view = v;
        bounds.setViewWidth(terminalView.getTerminalWidth());
        bounds.setViewHeight(terminalView.getTerminalHeight());
        bounds.setPaddingTop(terminalView.getPaddingTop());
        bounds.setPaddingBottom(terminalView.getPaddingBottom());
        bounds.setPaddingLeft(terminalView.getPaddingLeft());
        bounds.setPaddingRight(terminalView.getPaddingRight());

        int viewWidth = terminalView.getTerminalWidth();
        int viewHeight = terminalView.getTerminalHeight();
        int paddingTop = terminalView.getPaddingTop();
        int paddingLeft = terminalView.getPaddingLeft();

        // Touch coordinates are made relative to the padded text area.
        float currentY = event.getY() - paddingTop;
        float currentX = event.getX() - paddingLeft;

        // With no selection, any action, not only ACTION_DOWN, starts one.
        if (!selecting) {
            int x = SelectionMath.snapX((int) currentX, viewWidth, buffer.getColumns(), metrics.getAverageCharWidth());
            int y = SelectionMath.snapY((int) currentY, viewHeight, buffer.getRows(), metrics.getLineHeight(), metrics.getDescent());

            int row = SelectionMath.yToRow(y, buffer.getRows(), metrics.getLineHeight());
            int cell = SelectionMath.xToColumn(x, buffer.getColumns(), metrics.getAverageCharWidth());

            // Clamps the row to the cached rows in case snapping lands outside them.
            if (row >= rows.length) {
                row = rows.length - 1;
            } else if (row < 0) {
                row = 0;
            }

            TerminalCell[] currentRow = rows[row];
            boolean isEmptyLine = true;
            // Scans from the touched column to the row's end for a cell that is non-null, not
            // EMPTY and not blank.
            while (cell < currentRow.length) {
                TerminalCell currentCell = currentRow[cell];
                if (TerminalCells.toChar(currentCell) != TerminalCells.BLANK.getChar()
                        && currentCell != null && !currentCell.equals(TerminalCells.EMPTY)) {
                    isEmptyLine = false;
                    break;
                }
                cell++;
            }

            // Text at or after the touch point starts a copy selection, otherwise the cursor is placed for pasting
            if (!isEmptyLine) {
                // The first selection spans three character widths on each side of the touch, with
                // its end one line lower. Example: with 10-pixel characters and a touch snapped to
                // x 50, the start x is 20 and the end x is 80.
                bounds.setStartHandle(x - (metrics.getAverageCharWidth() * 3), y);
                bounds.setSelectionStart(x - (metrics.getAverageCharWidth() * 3), y, buffer.getScrollPosition());
                bounds.setEndHandle(x + (metrics.getAverageCharWidth() * 3), y + metrics.getLineHeight());
                bounds.setSelectionEnd(x + (metrics.getAverageCharWidth() * 3), y + metrics.getLineHeight(), buffer.getScrollPosition());

                setSelecting(true);
                mode = SelectionMode.copy;
                if (listener != null) {
                    listener.onCopyModeStarted(terminalView);
                }

                // Consumes the event that started copy mode.
                return true;
            } else {
                final int cursorColumn = buffer.getCursorColumn();
                final int cursorRow = buffer.getCursorRow();

                int cursorX = SelectionMath.columnToX(cursorColumn, metrics.getAverageCharWidth());
                int cursorY = SelectionMath.rowToY(cursorRow + 1, metrics.getLineHeight(), metrics.getDescent());

                setSelecting(true);
                bounds.setCursor(cursorX, cursorY);

                mode = SelectionMode.paste;

                // Posted to run after this event is handled; scrolls the buffer to its maximum
                // scroll position.
                terminalView.post(() -> scrollToEnd(buffer));

                if (listener != null) {
                    listener.onPasteModeStarted(terminalView);
                }
            }

            // Paste mode leaves the starting event unconsumed.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                tapPending = false;
                dragPending = false;

                if (mode == SelectionMode.copy) {
                    // Start-handle hit test. The handle's centre lies half its width left of its
                    // x, or right when flipped, and a touch within one handle width of that centre
                    // passes horizontally.
                    int offsetX = startFlipped ? startHandle.getWidth() / 2 : -startHandle.getWidth() / 2;

                    if (Math.abs(currentX - (bounds.getStartHandle().x + offsetX)) < startHandle.getWidth()) {
                        // Vertical distance from the bottom of the start handle's line. Example:
                        // with a 40-pixel-high handle, distances from -19 to 59 grab it.
                        int boundDiff = (int) (currentY - bounds.getStartHandle().y - bounds.getLineHeight());
                        if ((boundDiff <= 0 && boundDiff > -startHandle.getHeight() / 2) ||
                                (boundDiff >= 0 && boundDiff < (startHandle.getHeight() * 3 / 2))) {
                            touchOffsetX = currentX - bounds.getStartHandle().x;
                            touchOffsetY = currentY - bounds.getStartHandle().y - bounds.getLineHeight();

                            activeHandle = Handle.START;
                            callback.showActionMenu(false);

                            // The grab itself is not consumed.
                            return false;
                        }
                    }

                    // The same test for the end handle with a mirrored centre. Its y is compared
                    // directly, with no added line height.
                    offsetX = endFlipped ? -endHandle.getWidth() / 2 : endHandle.getWidth() / 2;
                    if (Math.abs(currentX - (bounds.getEndHandle().x + offsetX)) < endHandle.getWidth()) {
                        int boundDiff = (int) (currentY - bounds.getEndHandle().y);
                        if ((boundDiff <= 0 && boundDiff > -endHandle.getHeight() / 2) ||
                                (boundDiff >= 0 && boundDiff < (endHandle.getHeight() * 3 / 2))) {
                            touchOffsetX = currentX - bounds.getEndHandle().x;
                            touchOffsetY = currentY - bounds.getEndHandle().y;

                            activeHandle = Handle.END;
                            callback.showActionMenu(false);
                            return false;
                        }
                    }

                    // A down away from both handles is consumed; ACTION_UP then treats it as a tap
                    // unless a move came first.
                    activeHandle = Handle.NONE;
                    tapPending = true;
                    return true;
                }

                // In paste mode any new down ends the selection.
                callback.onCancel();
                setSelecting(false);
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!selecting) {
                    return false;
                }

                // Lifting or cancelling the touch stops auto-scroll.
                if (scrollScheduled) {
                    scrollTimer.cancel();
                    scrollScheduled = false;
                }

                // A down off the handles followed by an up with no move between cancels the
                // selection; otherwise the listener hears the final position.
                if (tapPending) {
                    tapPending = false;
                    dragPending = false;
                    callback.onCancel();
                    setSelecting(false);
                } else {
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }

                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activeHandle == Handle.NONE) {
                    return false;
                }


                // A move after a pending tap turns it into a pending drag, so the next ACTION_UP
                // no longer cancels; this move itself does not move a handle.
                if (tapPending || dragPending) {
                    tapPending = false;
                    dragPending = true;
                    return false;
                }


                // Removes the grab offset, then snaps to the character grid using the view's full
                // width and height.
                int x = SelectionMath.snapX((int) (currentX - touchOffsetX), view.getWidth(), buffer.getColumns(), metrics.getAverageCharWidth());
                int y = SelectionMath.snapY((int) (currentY - touchOffsetY), view.getHeight(), buffer.getRows(), metrics.getLineHeight(), metrics.getDescent());

                // Keeps the start handle at least one line above the end handle, and the end at
                // least one line below the start.
                if (activeHandle == Handle.START && y >= bounds.getEndHandle().y) {
                    y = bounds.getEndHandle().y - metrics.getLineHeight();
                } else if (activeHandle == Handle.END && y <= bounds.getStartHandle().y) {
                    y = bounds.getStartHandle().y + metrics.getLineHeight();
                }

                int row = SelectionMath.yToRow(y, buffer.getRows(), metrics.getLineHeight());
                // The end handle sits one line below the line it ends, so its row is one less. An
                // end that maps to row 0 is ignored.
                if (activeHandle == Handle.END) {
                    if (row == 0) {
                        return false;
                    }

                    row--;
                }

                // At row 0, with room to scroll up, the start handle starts scrolling up. The end
                // handle does so only when the start y is more than two below the end y. The
                // bottom case mirrors this for the last three rows, for example rows 21 to 23 of
                // 24. Anywhere else, a running scroll stops.
                if (row == 0) {
                    if (buffer.getScrollPosition() != 0) {
                        if (activeHandle == Handle.START) {
                            if (!scrollScheduled) {
                                scrollUp = true;
                                scrollTimer.start();
                                scrollScheduled = true;
                            }
                        } else if (bounds.getSelectionStart().y < bounds.getSelectionEnd().y - 2 && !scrollScheduled) {
                            scrollUp = true;
                            scrollTimer.start();
                            scrollScheduled = true;
                        }
                    }
                } else if (row >= buffer.getRows() - 3) {
                    if (buffer.getScrollPosition() != buffer.getMaxScrollPosition()) {
                        if (activeHandle == Handle.END) {
                            if (!scrollScheduled) {
                                scrollUp = false;
                                scrollTimer.start();
                                scrollScheduled = true;
                            }
                        } else if (bounds.getSelectionStart().y < bounds.getSelectionEnd().y - 2 && !scrollScheduled) {
                            scrollUp = false;
                            scrollTimer.start();
                            scrollScheduled = true;
                        }
                    }
                } else if (scrollScheduled) {
                    scrollTimer.cancel();
                    scrollScheduled = false;
                }

                int maxX;
                boolean rowHasText;
                // A row outside rows is treated as blank, with maxX 0.
                try {
                    maxX = rowEndPixel(rows[row]);
                    rowHasText = hasText(rows[row]);
                } catch (IndexOutOfBoundsException e) {
                    maxX = 0;
                    rowHasText = false;
                    e.printStackTrace();
                }

                if (activeHandle == Handle.START) {
                    // Ignores a start move that would pass the end handle on the same line.
                    if (y + metrics.getLineHeight() == bounds.getEndHandle().y && x + metrics.getAverageCharWidth() > bounds.getEndHandle().x) {
                        return true;
                    }
                    // Clamps x to one character past the row's last text. On a row with no text,
                    // the handle goes to column 0.
                    if (x <= maxX + (metrics.getAverageCharWidth())) {
                        bounds.setStartHandle(x, y);
                        bounds.setSelectionStart(x, y, buffer.getScrollPosition());
                    } else {
                        if (rowHasText) {
                            bounds.setStartHandle(maxX + (metrics.getAverageCharWidth()), y);
                            bounds.setSelectionStart(maxX + (metrics.getAverageCharWidth()), y, buffer.getScrollPosition());
                        } else {
                            bounds.setStartHandle(maxX, y);
                            bounds.setSelectionStart(maxX, y, buffer.getScrollPosition());
                        }
                    }
                } else if (activeHandle == Handle.END) {
                    // Mirror of the start check: ignores an end move that would pass the start
                    // handle on the same line.
                    if (y - metrics.getLineHeight() == bounds.getStartHandle().y && x - metrics.getAverageCharWidth() < bounds.getStartHandle().x) {
                        return true;
                    }
                    if (x <= maxX + (metrics.getAverageCharWidth())) {
                        bounds.setEndHandle(x, y);
                        bounds.setSelectionEnd(x, y, buffer.getScrollPosition());
                    } else {
                        if (rowHasText) {
                            bounds.setEndHandle(maxX + (metrics.getAverageCharWidth()), y);
                            bounds.setSelectionEnd(maxX + (metrics.getAverageCharWidth()), y, buffer.getScrollPosition());
                        } else {
                            bounds.setEndHandle(maxX, y);
                            bounds.setSelectionEnd(maxX, y, buffer.getScrollPosition());
                        }
                    }
                }

                if (listener != null) {
                    listener.onSelectionMoved();
                }
            }
        }
        return false;
    }

    /**
     * In selection form, the rect runs from the start handle to the end handle. Otherwise it has
     * zero width at the cursor x and spans half a line above and below the cursor y. Either way it
     * is shifted by the bounds' offsets.
     */
    public Rect getSelectionRect(boolean forSelection) {
        int left;
        int right;
        int top;
        int bottom;

        if (forSelection) {
            left = bounds.getStartHandle().x;
            right = bounds.getEndHandle().x;
            top = bounds.getStartHandle().y;
            bottom = bounds.getEndHandle().y;
        } else {
            left = bounds.getCursor().x;
            right = bounds.getCursor().x;
            top = bounds.getCursor().y - bounds.getLineHeight() / 2;
            bottom = bounds.getCursor().y + bounds.getLineHeight() / 2;
        }

        Rect rect = new Rect(left, top, right, bottom);
        rect.offset(bounds.getOffsetX(), bounds.getOffsetY());
        return rect;
    }

    /**
     * Shifts the handles to follow a scroll of step lines. It does nothing without a session or
     * metrics, or when the buffer cannot scroll that way. A paste-mode selection is ended and
     * cancelled instead of being kept.
     */
    public void scrollSelection(int step, boolean upDirection) {
        TerminalSession terminal = this.terminal;
        TerminalSettings metrics = this.metrics;
        if (terminal == null || metrics == null) {
            return;
        }

        if (!canScroll(upDirection)) {
            return;
        }

        TerminalBuffer buffer = terminal.getBuffer();
        if (mode == SelectionMode.paste) {
            setSelecting(false);
            if (callback != null) {
                callback.onCancel();
            }
        }

        // Pixel shift, clamped to the scroll range left in that direction. Example: at scroll
        // position 2 with 20-pixel lines, a 5-line step up shifts by 40.
        int top;
        if (upDirection) {
            if (step > buffer.getScrollPosition()) {
                top = buffer.getScrollPosition() * metrics.getLineHeight();
            } else {
                top = step * metrics.getLineHeight();
            }
        } else {
            if (step > buffer.getMaxScrollPosition() - buffer.getScrollPosition()) {
                top = (buffer.getMaxScrollPosition() - buffer.getScrollPosition()) * metrics.getLineHeight();
            } else {
                top = step * metrics.getLineHeight();
            }
        }

        // Scrolling up moves the content down, so the handles' y grows; only the handle y values
        // change here.
        if (upDirection) {
            bounds.setStartHandleY(bounds.getStartHandle().y + top);
            bounds.setEndHandleY(bounds.getEndHandle().y + top);
        } else {
            bounds.setStartHandleY(bounds.getStartHandle().y - top);
            bounds.setEndHandleY(bounds.getEndHandle().y - top);
        }
    }

    /**
     * Select all text in buffer (from top to down)
     */
    public void selectAll() {
        final TerminalSession terminal = this.terminal;
        final TerminalSettings metrics = this.metrics;
        if (terminal == null || metrics == null) {
            return;
        }

        final TerminalBuffer buffer = terminal.getBuffer();
        // Needs callback and view to be set, since both are used without null checks.
        callback.scrollLines(buffer.getMaxScrollPosition() - buffer.getScrollPosition(), false);

        // Ends the selection after the last non-blank column of the last non-blank screen row, two
        // rows down in rowToY terms and snapped into the view.
        final int row = lastNonBlankRow(buffer.getScreenLines());
        final int cell = lastNonBlankIndex(buffer.getScreenLines()[row]);
        final int right = SelectionMath.columnToX(cell + 1, metrics.getAverageCharWidth());
        final int bottom = SelectionMath.snapY(
                SelectionMath.rowToY(row + 2, metrics.getLineHeight(), metrics.getDescent()),
                view.getHeight(),
                buffer.getRows(),
                metrics.getLineHeight(),
                metrics.getDescent()
        );

        // The start handle goes to rowToY of minus the scroll position, that many rows above the
        // top of the screen.
        int top = SelectionMath.rowToY(-buffer.getScrollPosition(), metrics.getLineHeight(), metrics.getDescent());
        bounds.setStartHandle(0, top);
        bounds.setEndHandle(right, bottom);

        top = SelectionMath.rowToY(row + 2, metrics.getLineHeight(), metrics.getDescent());
        // Selection start is column 0 of row 0 at scroll position 0; the end uses the same row + 2
        // y without snapping.
        bounds.setSelectionStart(0, 0, 0);
        bounds.setSelectionEnd(right, top, buffer.getScrollPosition());

        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public boolean isSelecting() {
        return selecting;
    }

    private void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public void setCallback(SelectionCallback callback) {
        // Null is ignored, so once set the callback cannot be cleared.
        if (callback != null) {
            this.callback = callback;
        }
    }

    public void setListener(TextSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * One timer tick: the handle that is not being dragged moves one line, since the dragged one
     * follows the finger. With no active handle, the start handle moves. Then the callback scrolls
     * one line, -1 up or +1 down. Returning false stops the timer.
     */
    private boolean scrollSelectionStep(boolean upDirection) {
        TerminalSettings metrics = this.metrics;
        if (metrics == null) {
            return false;
        }

        if (!canScroll(upDirection)) {
            return false;
        }

        if (activeHandle == Handle.START) {
            if (upDirection) {
                bounds.setEndHandleY(bounds.getEndHandle().y + metrics.getLineHeight());
            } else {
                bounds.setEndHandleY(bounds.getEndHandle().y - metrics.getLineHeight());
            }
        } else {
            if (upDirection) {
                bounds.setStartHandleY(bounds.getStartHandle().y + metrics.getLineHeight());
            } else {
                bounds.setStartHandleY(bounds.getStartHandle().y - metrics.getLineHeight());
            }
        }

        int scrolledLines = upDirection ? -1 : 1;
        callback.scrollLines(scrolledLines, upDirection);

        return true;
    }

    /**
     * NONE means no handle is being dragged, and ACTION_MOVE then does nothing.
     */
    private enum Handle {
        NONE,
        START,
        END
    }

}
