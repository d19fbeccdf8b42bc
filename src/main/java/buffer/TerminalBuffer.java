/*
 * Emulates a terminal screen from a remote peer's output and renders it. Bytes enter through
 * append, which decodes them under the buffer's lock and feeds each character to process. process
 * runs a small state machine that hands escape, CSI and OSC sequences to their parsers, and these
 * edit one shared list of cell rows through helpers such as lineFeed, putChar and the erase and
 * insert methods. That list holds the scrollback followed by the live screen, and the cursor and
 * scroll position index into it, so the public methods that read or change them synchronize on the
 * buffer. draw does nothing and the pixel getters return 0 until setSettings supplies
 * TerminalSettings.
 */
package buffer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.terminal.ColorScheme;
import app.terminal.TerminalSettings;
import cell.TerminalCell;
import cell.TerminalCells;
import keys.MouseEncoder;

/**
 * The character grid of a terminal session: a plain VT100/xterm subset emulator. It takes the
 * peer's output bytes (UTF-8 text, CR, LF, backspace, tab, cursor moves and erases, SGR colours,
 * the title, a few private modes) and keeps the screen lines plus a scrollback of up to
 * MAX_SCROLLBACK lines. The scroll position is the index of the first shown line among all lines;
 * at getMaxScrollPosition() the live screen is shown.
 * Buffer types: 0 = primary screen, 1 = alternate screen.
 */
public class TerminalBuffer {
    /**
     * Counts lines above the live screen only; trimScrollback drops the oldest once lines.size()
     * exceeds rows plus this.
     */
    public static final int MAX_SCROLLBACK = 2000;
    public static final int BUFFER_PRIMARY = 0;
    public static final int BUFFER_ALTERNATE = 1;

    /**
     * States of the escape parser in process: STATE_ESC follows a lone ESC, STATE_CSI collects the
     * parameters after ESC [, STATE_OSC the text after ESC ], and STATE_CHARSET swallows the one
     * designator character after ESC ( or ESC ).
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_ESC = 1;
    private static final int STATE_CSI = 2;
    private static final int STATE_OSC = 3;
    private static final int STATE_CHARSET = 4;

    /**
     * Oldest scrollback line first, with the live screen as the last rows entries; every row array
     * has exactly columns cells, and resize rewrites all of them when the width changes.
     */
    private final List<TerminalCell[]> lines = new ArrayList<>();
    /**
     * Kept index for index beside lines: true marks a row whose text ran on into the next row
     * through an automatic wrap, and every insert or removal in lines is mirrored here.
     */
    private final List<Boolean> wrapped = new ArrayList<>();
    private int rows;
    private int columns;
    /**
     * Relative to the live screen (0 is its top row), not to lines; screenIndex converts it.
     */
    private int cursorRow;
    private int cursorColumn;
    /**
     * Set by ESC 7 and CSI s, and restored, clamped to the current size, by ESC 8 and CSI u.
     */
    private int savedRow;
    private int savedColumn;
    /**
     * Index into lines of the first shown row, from 0 to getMaxScrollPosition().
     */
    private int scrollPosition;

    /**
     * Pen given to each new cell by putChar: -1 means the colour scheme's default, 0 to 15 a
     * palette index set by SGR.
     */
    private int foreground = -1;
    private int background = -1;
    private boolean bold;
    private boolean underline;
    private boolean inverse;

    private boolean lineWrap = true;
    private boolean newLineMode;
    private boolean appCursorKeys;
    private int mouseMode = MouseEncoder.MODE_NONE;
    private int bufferType = BUFFER_PRIMARY;
    private String title = "";
    private boolean attached;
    /**
     * True after a character was written in the last column with wrapping on; the wrap itself
     * happens only when the next printable character arrives.
     */
    private boolean pendingWrap;

    private int state = STATE_NORMAL;
    /**
     * Collects the characters of the CSI or OSC sequence being parsed; cleared whenever a sequence
     * starts.
     */
    private final StringBuilder sequence = new StringBuilder();
    private final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    /**
     * Holds the bytes at the end of the last append that did not yet form a whole UTF-8 character.
     */
    private ByteBuffer pendingBytes = ByteBuffer.allocate(0);

    private TerminalSettings settings;
    private ColorScheme colorScheme;
    private BufferCallback callback;
    private Runnable bellListener;
    private Paint paint;

    /**
     * Sizes below 1 become 1 so screenIndex and the clamps always have a row and a column to work
     * on; the buffer starts with exactly rows blank lines and no scrollback.
     */
    public TerminalBuffer(int columns, int rows) {
        this.columns = Math.max(columns, 1);
        this.rows = Math.max(rows, 1);
        for (int i = 0; i < this.rows; i++) {
            addLine();
        }
        // Built here so draw has colours before setColorScheme is called; setColorScheme ignores
        // null, so colorScheme is never null.
        colorScheme = new ColorScheme("Default", Color.BLACK, Color.YELLOW, Color.WHITE,
                0xFF000000, 0xFF555555, 0xFFCD0000, 0xFFFF5555, 0xFF00CD00, 0xFF55FF55,
                0xFFCDCD00, 0xFFFFFF55, 0xFF0000EE, 0xFF5C5CFF, 0xFFCD00CD, 0xFFFF55FF,
                0xFF00CDCD, 0xFF55FFFF, 0xFFE5E5E5, 0xFFFFFFFF, Color.GREEN, Color.BLACK);
    }

    // ---- input from the peer ----

    /**
     * Decodes the bytes as UTF-8 (a character split across calls is completed by the next call)
     * and runs them through the emulator; then asks the view to redraw.
     */
    public void append(byte[] data, int offset, int length) {
        CharBuffer chars;
        synchronized (this) {
            // Joins the held-back bytes with the new chunk, so a character whose first byte ended
            // the last chunk is completed by the first byte of this one.
            ByteBuffer in = ByteBuffer.allocate(pendingBytes.remaining() + length);
            in.put(pendingBytes).put(data, offset, length).flip();
            // Decoding UTF-8 never yields more chars than bytes, so this capacity is enough for a
            // single decode pass.
            CharBuffer out = CharBuffer.allocate(in.remaining() + 1);
            // endOfInput is false, so an incomplete sequence at the end stays in the input instead
            // of becoming a replacement character; malformed bytes elsewhere are still replaced.
            decoder.decode(in, out, false);
            // slice keeps only the undecoded tail for the next call.
            pendingBytes = in.slice();
            out.flip();
            chars = out;
            // Taken before the new lines arrive. A view following the live screen keeps following
            // it, while a reader scrolled back stays on the same lines, with trimScrollback moving
            // the position by any lines it drops.
            boolean scrolledToBottom = isScrolledToBottom();
            while (chars.hasRemaining()) {
                process(chars.get());
            }
            if (scrolledToBottom) {
                scrollPosition = getMaxScrollPosition();
            }
        }
        // Called after the synchronized block ends, on the appending thread.
        BufferCallback cb = callback;
        if (cb != null) {
            cb.redraw();
        }
    }

    public void append(String text) {
        // Goes through the byte path so the text meets the same decoder and parser state as peer
        // output.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        append(bytes, 0, bytes.length);
    }

    /**
     * Outside an escape sequence, control characters act at once, characters from 32 up are placed
     * by putChar, and other controls below 32 are dropped.
     */
    private void process(char c) {
        switch (state) {
            case STATE_ESC:
                processEscape(c);
                return;
            case STATE_CSI:
                // Bytes 0x40 to 0x7e end a CSI sequence; everything before them, including '?' and
                // intermediates, was collected as its parameter string.
                if (c >= 0x40 && c <= 0x7e) {
                    processCsi(sequence.toString(), c);
                    state = STATE_NORMAL;
                } else {
                    sequence.append(c);
                }
                return;
            case STATE_OSC:
                // BEL ends the OSC text. ESC is not stored, so the two-character terminator ESC \
                // ends it on the backslash.
                if (c == 7 || c == '\\') {
                    processOsc(sequence.toString());
                    state = STATE_NORMAL;
                } else if (c != 0x1b) {
                    sequence.append(c);
                }
                return;
            case STATE_CHARSET:
                // The designated character set is not tracked; the designator is only consumed.
                state = STATE_NORMAL;
                return;
            default:
                break;
        }
        switch (c) {
            case 0x1b:
                state = STATE_ESC;
                sequence.setLength(0);
                break;
            // CR and backspace cancel a pending wrap so the next character lands where the cursor
            // now is.
            case '\r':
                cursorColumn = 0;
                pendingWrap = false;
                break;
            case '\n':
            case 0x0b:
            case 0x0c:
                lineFeed();
                // In new-line mode (mode 20), LF, VT and FF also return to column 0.
                if (newLineMode) {
                    cursorColumn = 0;
                }
                break;
            case '\b':
                pendingWrap = false;
                if (cursorColumn > 0) {
                    cursorColumn--;
                }
                break;
            case '\t':
                // Moves to the next multiple of 8, e.g. from column 13 or 8 to 16, but never past
                // the last column; no cells are written.
                cursorColumn = Math.min(((cursorColumn / 8) + 1) * 8, columns - 1);
                break;
            // The listener runs inside the append lock, on the appending thread.
            case 7: {
                Runnable bell = bellListener;
                if (bell != null) {
                    bell.run();
                }
                break;
            }
            case 0:
            case 0x0e:
            case 0x0f:
                break;
            default:
                if (c >= 32) {
                    putChar(c);
                }
                break;
        }
    }

    private void processEscape(char c) {
        // Set first so that any character not handled below ends the escape, dropping unknown ESC
        // sequences after one character.
        state = STATE_NORMAL;
        switch (c) {
            case '[':
                state = STATE_CSI;
                sequence.setLength(0);
                break;
            case ']':
                state = STATE_OSC;
                sequence.setLength(0);
                break;
            case '(':
            case ')':
                state = STATE_CHARSET;
                break;
            case '7':
                savedRow = cursorRow;
                savedColumn = cursorColumn;
                break;
            case '8':
                // Restored positions are clamped because a resize may have shrunk the grid since
                // they were saved.
                cursorRow = clamp(savedRow, 0, rows - 1);
                cursorColumn = clamp(savedColumn, 0, columns - 1);
                break;
            case 'D':
                lineFeed();
                break;
            case 'E':
                lineFeed();
                cursorColumn = 0;
                break;
            case 'M':
                reverseIndex();
                break;
            case 'c':
                reset();
                break;
            default:
                break;
        }
    }

    private void processOsc(String text) {
        // Only OSC 0 and 2 are handled, both setting the title to everything after the first
        // semicolon; text with nothing before its first semicolon is ignored.
        int separator = text.indexOf(';');
        if (separator > 0) {
            String code = text.substring(0, separator);
            if ("0".equals(code) || "2".equals(code)) {
                title = text.substring(separator + 1);
                BufferCallback cb = callback;
                if (cb != null) {
                    cb.statusChanged();
                }
            }
        }
    }

    private void processCsi(String params, char command) {
        // A leading '?' selects DEC private modes for h and l; for other commands it is stripped
        // and has no effect.
        boolean privateMode = params.startsWith("?");
        if (privateMode) {
            params = params.substring(1);
        }
        int[] args = parseArgs(params);
        // Count for the movement, insert and delete commands: a missing or zero first argument
        // means 1, so CSI A and CSI 0A both move up one row.
        int n = args.length > 0 && args[0] > 0 ? args[0] : 1;
        switch (command) {
            case 'A':
                cursorRow = Math.max(cursorRow - n, 0);
                break;
            case 'B':
                cursorRow = Math.min(cursorRow + n, rows - 1);
                break;
            case 'C':
                cursorColumn = Math.min(cursorColumn + n, columns - 1);
                break;
            case 'D':
                cursorColumn = Math.max(cursorColumn - n, 0);
                break;
            case 'E':
                cursorRow = Math.min(cursorRow + n, rows - 1);
                cursorColumn = 0;
                break;
            case 'F':
                cursorRow = Math.max(cursorRow - n, 0);
                cursorColumn = 0;
                break;
            case 'G':
            case '`':
                cursorColumn = clamp(n - 1, 0, columns - 1);
                break;
            case 'd':
                cursorRow = clamp(n - 1, 0, rows - 1);
                break;
            case 'H':
            case 'f':
                // Arguments are 1-based row;column, e.g. CSI 3;10H puts the cursor at row 2,
                // column 9 counting from 0. Missing or zero parts mean 1, and values beyond the
                // screen are clamped.
                cursorRow = clamp((args.length > 0 && args[0] > 0 ? args[0] : 1) - 1, 0, rows - 1);
                cursorColumn = clamp((args.length > 1 && args[1] > 0 ? args[1] : 1) - 1, 0, columns - 1);
                break;
            case 'J':
                // A missing argument means 0, erasing from the cursor onward.
                eraseDisplay(args.length > 0 ? args[0] : 0);
                break;
            case 'K':
                eraseLine(args.length > 0 ? args[0] : 0);
                break;
            case 'P':
                deleteChars(n);
                break;
            case '@':
                insertChars(n);
                break;
            case 'X':
                // Overwrites up to n cells from the cursor without shifting, stopping at the line
                // end.
                for (int i = 0; i < n && cursorColumn + i < columns; i++) {
                    screenLine(cursorRow)[cursorColumn + i] = TerminalCells.BLANK;
                }
                break;
            case 'L':
                // Repeated single-line inserts and deletes at the cursor row shift the rows below
                // it: the bottom row is lost on insert, and a blank one appears on delete.
                for (int i = 0; i < n; i++) {
                    insertLine(cursorRow);
                }
                break;
            case 'M':
                for (int i = 0; i < n; i++) {
                    deleteLine(cursorRow);
                }
                break;
            case 'S':
                // Deletes the top screen row n times; those rows are discarded, not moved into the
                // scrollback.
                for (int i = 0; i < n; i++) {
                    deleteLine(0);
                }
                break;
            case 'T':
                for (int i = 0; i < n; i++) {
                    insertLine(0);
                }
                break;
            case 'm':
                selectGraphicRendition(args);
                break;
            case 'h':
            case 'l':
                setMode(privateMode, args, command == 'h');
                break;
            case 's':
                savedRow = cursorRow;
                savedColumn = cursorColumn;
                break;
            case 'u':
                cursorRow = clamp(savedRow, 0, rows - 1);
                cursorColumn = clamp(savedColumn, 0, columns - 1);
                break;
            default:
                break;
        }
        // Any CSI command, known or not, cancels a pending wrap.
        pendingWrap = false;
    }

    private void setMode(boolean privateMode, int[] args, boolean on) {
        for (int mode : args) {
            // The only non-private mode handled is 20, new-line mode.
            if (!privateMode) {
                if (mode == 20) {
                    newLineMode = on;
                }
                continue;
            }
            switch (mode) {
                case 1:
                    appCursorKeys = on;
                    break;
                case 7:
                    lineWrap = on;
                    break;
                case 1000:
                case 1002:
                case 1003:
                    // Tracking and the SGR encoding are set by separate modes, so their order does
                    // not matter: ?1000;1006h gives X10 then SGR, and ?1006;1000h stays SGR.
                    // Turning tracking off gives none, while turning 1006 off falls back to X10
                    // only if tracking is on.
                    mouseMode = on ? (mouseMode == MouseEncoder.MODE_SGR ? MouseEncoder.MODE_SGR : MouseEncoder.MODE_X10) : MouseEncoder.MODE_NONE;
                    break;
                case 1006:
                    mouseMode = on ? MouseEncoder.MODE_SGR : (mouseMode == MouseEncoder.MODE_NONE ? MouseEncoder.MODE_NONE : MouseEncoder.MODE_X10);
                    break;
                case 47:
                case 1047:
                case 1049:
                    // Acts only when the requested screen differs from the current one. Both
                    // screens share the same lines, so switching clears the live screen, and
                    // returning to the primary also moves the cursor to column 0.
                    if (on != (bufferType == BUFFER_ALTERNATE)) {
                        bufferType = on ? BUFFER_ALTERNATE : BUFFER_PRIMARY;
                        eraseDisplay(2);
                        if (!on) {
                            cursorColumn = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The view is told on every h or l, whether or not a mode changed.
        BufferCallback cb = callback;
        if (cb != null) {
            cb.statusChanged();
        }
    }

    private void selectGraphicRendition(int[] args) {
        // CSI m with no arguments acts as 0, resetting every attribute.
        if (args.length == 0) {
            args = new int[]{0};
        }
        for (int i = 0; i < args.length; i++) {
            int a = args[i];
            if (a == 0) {
                foreground = -1;
                background = -1;
                bold = false;
                underline = false;
                inverse = false;
            } else if (a == 1) {
                bold = true;
            } else if (a == 4) {
                underline = true;
            } else if (a == 7) {
                inverse = true;
            } else if (a == 22) {
                bold = false;
            } else if (a == 24) {
                underline = false;
            } else if (a == 27) {
                inverse = false;
            } else if (a >= 30 && a <= 37) {
                // 30 to 37 and 40 to 47 give palette 0 to 7, and 90 to 97 and 100 to 107 give 8 to
                // 15; for example 91 sets foreground 9.
                foreground = a - 30;
            } else if (a == 39) {
                foreground = -1;
            } else if (a >= 40 && a <= 47) {
                background = a - 40;
            } else if (a == 49) {
                background = -1;
            } else if (a >= 90 && a <= 97) {
                foreground = a - 90 + 8;
            } else if (a >= 100 && a <= 107) {
                background = a - 100 + 8;
            } else if ((a == 38 || a == 48) && i + 2 < args.length && args[i + 1] == 5) {
                // 256-colour index: only the 16 palette entries are kept.
                int index = args[i + 2] < 16 ? args[i + 2] : -1;
                // For example, 38;5;3 sets foreground 3 and 48;5;200 resets the background to
                // default; i then skips the two consumed arguments.
                if (a == 38) foreground = index; else background = index;
                i += 2;
            }
        }
    }

    private static int[] parseArgs(String params) {
        if (params.isEmpty()) {
            return new int[0];
        }
        // The limit -1 keeps empty fields, so "1;;5" gives 1, 0, 5. Non-digit characters inside a
        // field are removed before parsing, and a field that still fails, such as an empty one or
        // one too large for an int, becomes 0.
        String[] parts = params.split(";", -1);
        int[] args = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                args[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                args[i] = 0;
            }
        }
        return args;
    }

    private void putChar(char c) {
        // The deferred wrap: the filled row is marked wrapped, and the cursor moves to column 0 of
        // the next row before this character is placed. With 80 columns, the 80th character sets
        // pendingWrap and the 81st lands at column 0 of the next row.
        if (pendingWrap) {
            pendingWrap = false;
            wrapped.set(screenIndex(cursorRow), true);
            cursorColumn = 0;
            lineFeed();
        }
        screenLine(cursorRow)[cursorColumn] = new TerminalCell(c, foreground, background, bold, underline, inverse);
        if (cursorColumn < columns - 1) {
            cursorColumn++;
        } else if (lineWrap) {
            pendingWrap = true;
        }
    }

    private void lineFeed() {
        pendingWrap = false;
        // On the bottom row, a blank line is appended instead. Because the screen is always the
        // last rows entries, this shifts the screen down one line, and its old top row becomes
        // scrollback.
        if (cursorRow < rows - 1) {
            cursorRow++;
        } else {
            addLine();
            // On the alternate screen, the row that just left the screen is removed, so
            // full-screen programs add nothing to the scrollback.
            if (bufferType == BUFFER_ALTERNATE) {
                lines.remove(lines.size() - rows - 1);
                wrapped.remove(wrapped.size() - rows - 1);
            }
            trimScrollback();
        }
    }

    private void reverseIndex() {
        if (cursorRow > 0) {
            cursorRow--;
        } else {
            insertLine(0);
        }
    }

    private void insertLine(int row) {
        // index is computed before adding, so the blank line goes in at the given screen row;
        // removing the last entry then drops the bottom screen row and keeps the screen at rows
        // lines.
        int index = screenIndex(row);
        lines.add(index, blankLine());
        wrapped.add(index, false);
        lines.remove(lines.size() - 1);
        wrapped.remove(wrapped.size() - 1);
    }

    private void deleteLine(int row) {
        int index = screenIndex(row);
        // Removing the row and then appending a blank keeps the screen height, with the rows below
        // moving up one.
        lines.remove(index);
        wrapped.remove(index);
        lines.add(blankLine());
        wrapped.add(false);
    }

    private void eraseDisplay(int mode) {
        if (mode == 0) {
            // Mode 0 clears from the cursor to the end of the screen, mode 1 from the start
            // through the cursor, and any other value, such as 2, the whole screen; scrollback is
            // never touched.
            eraseLine(0);
            for (int r = cursorRow + 1; r < rows; r++) {
                Arrays.fill(screenLine(r), TerminalCells.EMPTY);
            }
        } else if (mode == 1) {
            eraseLine(1);
            for (int r = 0; r < cursorRow; r++) {
                Arrays.fill(screenLine(r), TerminalCells.EMPTY);
            }
        } else {
            for (int r = 0; r < rows; r++) {
                Arrays.fill(screenLine(r), TerminalCells.EMPTY);
            }
        }
    }

    private void eraseLine(int mode) {
        TerminalCell[] line = screenLine(cursorRow);
        if (mode == 0) {
            // The cell under the cursor is cleared in both mode 0 and mode 1.
            Arrays.fill(line, Math.min(cursorColumn, columns), columns, TerminalCells.EMPTY);
        } else if (mode == 1) {
            Arrays.fill(line, 0, Math.min(cursorColumn + 1, columns), TerminalCells.EMPTY);
        } else {
            Arrays.fill(line, TerminalCells.EMPTY);
        }
    }

    private void deleteChars(int n) {
        TerminalCell[] line = screenLine(cursorRow);
        // n is limited to the cells from the cursor to the end: with 10 columns, the cursor at 7
        // and n 5, only 3 cells go and nothing is shifted.
        n = Math.min(n, columns - cursorColumn);
        // Cells right of the deleted range move left, and the freed cells at the end are cleared.
        System.arraycopy(line, cursorColumn + n, line, cursorColumn, columns - cursorColumn - n);
        Arrays.fill(line, columns - n, columns, TerminalCells.EMPTY);
    }

    private void insertChars(int n) {
        TerminalCell[] line = screenLine(cursorRow);
        n = Math.min(n, columns - cursorColumn);
        // Cells shift right by n; those pushed past the last column are lost.
        System.arraycopy(line, cursorColumn, line, cursorColumn + n, columns - cursorColumn - n);
        Arrays.fill(line, cursorColumn, cursorColumn + n, TerminalCells.EMPTY);
    }

    /**
     * Resets the pen, the modes and the screen, and homes the cursor; the title, the saved cursor
     * position and the scrollback are left as they are.
     */
    private void reset() {
        foreground = -1;
        background = -1;
        bold = underline = inverse = false;
        lineWrap = true;
        newLineMode = false;
        appCursorKeys = false;
        mouseMode = MouseEncoder.MODE_NONE;
        bufferType = BUFFER_PRIMARY;
        eraseDisplay(2);
        cursorRow = 0;
        cursorColumn = 0;
    }

    private TerminalCell[] blankLine() {
        TerminalCell[] line = new TerminalCell[columns];
        Arrays.fill(line, TerminalCells.EMPTY);
        return line;
    }

    private void addLine() {
        lines.add(blankLine());
        wrapped.add(false);
    }

    private void trimScrollback() {
        // Each dropped line moves the content under a fixed scroll position up one, so
        // scrollPosition is lowered to keep the same lines in view.
        while (lines.size() - rows > MAX_SCROLLBACK) {
            lines.remove(0);
            wrapped.remove(0);
            if (scrollPosition > 0) {
                scrollPosition--;
            }
        }
    }

    private int screenIndex(int row) {
        // For example, with 30 lines and 24 rows, screen row 0 is lines index 6.
        return lines.size() - rows + row;
    }

    private TerminalCell[] screenLine(int row) {
        return lines.get(screenIndex(row));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    // ---- size ----

    /**
     * Changes the grid size. Lines are cut or padded on the right; when rows shrink, the top lines
     * go to the scrollback, so the cursor line stays on screen. Returns false when the size is the
     * same.
     */
    public synchronized boolean resize(int newColumns, int newRows) {
        // Sizes are floored at 1, as in the constructor.
        newColumns = Math.max(newColumns, 1);
        newRows = Math.max(newRows, 1);
        if (newColumns == columns && newRows == rows) {
            return false;
        }
        boolean atBottom = isScrolledToBottom();
        // The wrapped flags are left as they are; text is not reflowed to the new width.
        if (newColumns != columns) {
            for (int i = 0; i < lines.size(); i++) {
                TerminalCell[] old = lines.get(i);
                TerminalCell[] line = Arrays.copyOf(old, newColumns);
                if (newColumns > old.length) {
                    Arrays.fill(line, old.length, newColumns, TerminalCells.EMPTY);
                }
                lines.set(i, line);
            }
            columns = newColumns;
        }
        if (newRows > rows) {
            // Lines come back from the scrollback first, then blank lines are added at the bottom.
            int extra = newRows - rows;
            // Scrollback lines become screen lines simply by rows growing, and cursorRow rises by
            // the same amount to stay on its line. Growing from 24 to 30 rows with 4 scrollback
            // lines pulls back all 4, moves the cursor down 4 and appends 2 blank lines.
            int fromScrollback = Math.min(extra, lines.size() - rows);
            cursorRow += fromScrollback;
            for (int i = fromScrollback; i < extra; i++) {
                addLine();
            }
        } else if (newRows < rows) {
            // Blank lines below the cursor are dropped first.
            int surplus = rows - newRows;
            // Rows strictly below the cursor are removed from the bottom first. Any surplus left
            // moves the cursor up and, once rows is lowered, pushes that many top rows into the
            // scrollback. Going from 24 to 20 rows with the cursor on row 21 removes rows 23 and
            // 22 and leaves the cursor on row 19.
            for (int r = rows - 1; r > cursorRow && surplus > 0; r--, surplus--) {
                lines.remove(lines.size() - 1);
                wrapped.remove(wrapped.size() - 1);
            }
            cursorRow -= surplus;
        }
        rows = newRows;
        cursorRow = clamp(cursorRow, 0, rows - 1);
        cursorColumn = clamp(cursorColumn, 0, columns - 1);
        pendingWrap = false;
        // Trimming comes after the row change because shrinking rows can push the scrollback over
        // MAX_SCROLLBACK.
        trimScrollback();
        // A view that was following the live screen keeps following it; otherwise the position is
        // only clamped into the new range.
        scrollPosition = atBottom ? getMaxScrollPosition() : clamp(scrollPosition, 0, getMaxScrollPosition());
        return true;
    }

    public synchronized int getRows() {
        return rows;
    }

    public synchronized int getColumns() {
        return columns;
    }

    public synchronized int getCursorRow() {
        return cursorRow;
    }

    public synchronized int getCursorColumn() {
        return cursorColumn;
    }

    /** The cursor's column (x) and row (y) on the live screen. */
    public synchronized Point getCursorPosition() {
        return new Point(cursorColumn, cursorRow);
    }

    /** The pixel y of the cursor line's bottom edge on the live screen (0 without settings). */
    public synchronized int getCursorY() {
        // Rows count from the top of the live screen, so a cursor on row 0 gives one line height.
        return settings == null ? 0 : (cursorRow + 1) * settings.getLineHeight();
    }

    /** The pixels by which the live screen sits lower while older lines are shown. */
    public synchronized int getScrollOffset() {
        // Zero while the live screen is shown; for example, three lines scrolled back with 20 px
        // lines gives 60.
        return settings == null ? 0 : (getMaxScrollPosition() - scrollPosition) * settings.getLineHeight();
    }

    // ---- scrolling ----

    public synchronized int getScrollPosition() {
        return scrollPosition;
    }

    public synchronized int getMaxScrollPosition() {
        // Equals the number of scrollback lines, since the screen is always the last rows entries.
        return lines.size() - rows;
    }

    public synchronized boolean isScrolledToBottom() {
        return scrollPosition >= getMaxScrollPosition();
    }

    public synchronized void scrollToBottom() {
        scrollPosition = getMaxScrollPosition();
    }

    /** Shows older lines; the sign of rows is ignored. */
    public synchronized void scrollUp(int rowCount) {
        scrollPosition = clamp(scrollPosition - Math.abs(rowCount), 0, getMaxScrollPosition());
    }

    /** Shows newer lines; the sign of rows is ignored. */
    public synchronized void scrollDown(int rowCount) {
        scrollPosition = clamp(scrollPosition + Math.abs(rowCount), 0, getMaxScrollPosition());
    }

    // ---- content ----

    /** Copies of the lines shown at the current scroll position. */
    public synchronized TerminalCell[][] getScreenLines() {
        // Each row array is cloned, so a later write into the grid is not seen in the result; the
        // TerminalCell objects themselves are shared.
        TerminalCell[][] result = new TerminalCell[rows][];
        for (int r = 0; r < rows; r++) {
            result[r] = lines.get(scrollPosition + r).clone();
        }
        return result;
    }

    /** Copies of all lines, scrollback first. */
    public synchronized TerminalCell[][] getAllLines() {
        TerminalCell[][] result = new TerminalCell[lines.size()][];
        for (int i = 0; i < lines.size(); i++) {
            result[i] = lines.get(i).clone();
        }
        return result;
    }

    /** The text of a shown row (0-based), trailing blanks removed. */
    public synchronized String getScreenLineText(int row) {
        // Out-of-range rows give an empty string instead of throwing.
        if (row < 0 || row >= rows) {
            return "";
        }
        // Reads the row shown at the current scroll position, while getScreenText reads the live
        // screen whatever the scroll position.
        TerminalCell[] line = lines.get(scrollPosition + row);
        StringBuilder sb = new StringBuilder(line.length);
        for (TerminalCell cell : line) {
            sb.append(TerminalCells.toChar(cell));
        }
        int end = sb.length();
        while (end > 0 && sb.charAt(end - 1) == ' ') {
            end--;
        }
        return sb.substring(0, end);
    }

    /** All text of the screen, one line per row. */
    public synchronized String getScreenText() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < rows; r++) {
            if (r > 0) sb.append('\n');
            TerminalCell[] line = screenLine(r);
            int end = line.length;
            while (end > 0 && TerminalCells.toChar(line[end - 1]) == ' ') end--;
            for (int c = 0; c < end; c++) sb.append(TerminalCells.toChar(line[c]));
        }
        return sb.toString();
    }

    // ---- modes and state ----

    public synchronized boolean isLineWrapped() {
        return lineWrap;
    }

    public synchronized void setLineWrap(boolean on) {
        lineWrap = on;
    }

    public synchronized boolean isNewLineMode() {
        return newLineMode;
    }

    public synchronized boolean isAppCursorKeys() {
        return appCursorKeys;
    }

    public synchronized int getMouseMode() {
        return mouseMode;
    }

    public synchronized int getBufferType() {
        return bufferType;
    }

    public synchronized String getTitle() {
        return title;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setSettings(TerminalSettings settings) {
        this.settings = settings;
    }

    public TerminalSettings getSettings() {
        return settings;
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        // A null scheme is ignored so draw always has one.
        if (colorScheme != null) {
            this.colorScheme = colorScheme;
            BufferCallback cb = callback;
            if (cb != null) {
                cb.redraw();
            }
        }
    }

    /** Runs on the bell character (BEL) of the output, on the thread that appends it. */
    public void setBellListener(Runnable bellListener) {
        this.bellListener = bellListener;
    }

    public void setCallback(BufferCallback callback) {
        this.callback = callback;
    }

    // ---- drawing ----

    /**
     * Draws the shown lines with the settings' font metrics, starting at (left, top), and the
     * cursor when the live screen is shown. Without settings nothing is drawn.
     */
    public synchronized void draw(Canvas canvas, int top, int left) {
        TerminalSettings s = settings;
        if (s == null) {
            return;
        }
        // Created on the first draw and reused; typeface, size and colours are set again on every
        // call.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        // Metrics are floored at 1 so cells never collapse to zero size.
        int charWidth = Math.max(s.getAverageCharWidth(), 1);
        int lineHeight = Math.max(s.getLineHeight(), 1);
        Typeface typeface = s.getTypeface();
        paint.setTypeface(typeface);
        paint.setTextSize(s.getFontSize());
        // The canvas is first filled with the default background, so below only cells with another
        // background, or the cursor cell, need a rectangle.
        canvas.drawColor(colorScheme.getBackgroundColor(-1));
        char[] one = new char[1];
        // The cursor is drawn only while the live screen is shown; then scrollPosition + r is
        // screen row r, so comparing r with cursorRow is enough.
        boolean showCursor = isScrolledToBottom();
        for (int r = 0; r < rows; r++) {
            TerminalCell[] line = lines.get(scrollPosition + r);
            int y = top + r * lineHeight;
            int baseline = y - s.getAscent();
            for (int c = 0; c < line.length; c++) {
                TerminalCell cell = line[c];
                boolean cursorHere = showCursor && r == cursorRow && c == cursorColumn;
                // Bold goes to the scheme with the colour index, so the scheme picks the bold
                // colour; inverse swaps after that, and the cursor cell's colours replace both.
                int fg = colorScheme.getForegroundColor(cell.getForeground(), cell.isBold());
                int bg = colorScheme.getBackgroundColor(cell.getBackground());
                if (cell.isInverse()) {
                    int t = fg;
                    fg = bg;
                    bg = t;
                }
                if (cursorHere) {
                    bg = colorScheme.getCursorColor();
                    fg = colorScheme.getCursorTextColor();
                }
                int x = left + c * charWidth;
                if (bg != colorScheme.getBackgroundColor(-1) || cursorHere) {
                    paint.setColor(bg);
                    canvas.drawRect(x, y, x + charWidth, y + lineHeight, paint);
                }
                char ch = TerminalCells.toChar(cell);
                // Spaces are skipped, since only their background needed drawing.
                if (ch != ' ') {
                    one[0] = ch;
                    paint.setColor(fg);
                    paint.setUnderlineText(cell.isUnderline());
                    paint.setFakeBoldText(cell.isBold());
                    canvas.drawText(one, 0, 1, x, baseline, paint);
                }
            }
        }
        // Clears the per-cell text styles so the reused Paint holds none of them between draws.
        paint.setUnderlineText(false);
        paint.setFakeBoldText(false);
    }
}
