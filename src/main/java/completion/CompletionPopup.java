/*
 * Shows a transparent popup holding the completion table next to the terminal cursor, and keeps it
 * placed while the terminal lays itself out again. show() works out the popup's x from the cursor
 * column and its height from the item count, stores the terminal, then calls updatePosition().
 * updatePosition() picks a y below or above the cursor line and either shows or moves the window.
 * The first showing also focuses the table and registers a global layout listener on the terminal,
 * whose callbacks rerun updatePosition() while the popup is visible. hide() unregisters that
 * listener and dismisses the window, and show() must run first because it is what sets the
 * terminal field.
 */
package completion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import buffer.TerminalBuffer;
import geometry.SelectionMath;
import app.terminal.TerminalSettings;

/**
 * Popup that shows completion suggestions next to the terminal cursor.
 */
public class CompletionPopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private CompletionTable completionTable;
    /**
     * Pixels per dp, read once in the constructor; it scales the bottom margin in updatePosition()
     * and the per-item extra in show().
     */
    private float density;
    private TerminalView terminal;
    /**
     * Estimated pixel height set by show(); it decides whether the popup fits below the cursor
     * line.
     */
    private int popupHeight;
    /**
     * Pixel x of the cursor column including the terminal's left padding, set by show().
     */
    private int popupX;
    /**
     * Last y given to the window, so a visible popup is moved only when its line changes.
     */
    private int lastY;

    /**
     * Created on first registration and reset to null by hide(), so each show after a hide builds
     * a fresh listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    public CompletionPopup(Activity activity, CompletionTable completionTable) {
        this.activity = activity;
        this.completionTable = completionTable;
        completionTable.setThemeName(AppStorage.getInstance().getPreferences().getString("terminal_style_setting", "Material Light"));

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.completion_popup_layout, null);
        LinearLayout completionTabs = (LinearLayout) rootLayout.findViewById(R.id.completion_window_root);
        LinearLayout fixedParent = new LinearLayout(this.activity);
        fixedParent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The width of 1 given here is replaced at once by WRAP_CONTENT, so the window sizes to
        // its content.
        popupWindow = new PopupWindow(fixedParent, 1, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        updateDensity(activity);

        fixedParent.addView(rootLayout);

        TableLayout completionTableLayout = (TableLayout) completionTabs.findViewById(R.id.completion_table);
        // Hands the table view to CompletionTable, which looks up its rows; this must precede any
        // refresh or focus call on the table.
        completionTable.bindTable(completionTableLayout);
    }

    private void updateDensity(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = metrics.density;
    }

    /**
     * Runs on every global layout of the terminal; does nothing once the popup is hidden.
     */
    private void onLayoutChanged() {
        if (popupWindow != null && popupWindow.isShowing()) {
            updatePosition();
        }
    }

    /**
     * Any earlier registration of the same listener is removed before adding, so repeated shows
     * never stack duplicate callbacks on the observer.
     */
    private void registerLayoutListener() {
        if (layoutListener == null) {
            layoutListener = () -> onLayoutChanged();
        } else {
            terminal.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        terminal.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void updatePosition() {
        Rect rect = new Rect();
        terminal.getGlobalVisibleRect(rect);

        int top = rect.top + terminal.getPaddingTop();
        int scroll = terminal.getTerminalSession().getBuffer().getScrollOffset();
        int cursorLine = top + terminal.getTerminalSession().getBuffer().getCursorY();
        int y = scroll + cursorLine;

        // Example: density 2 gives a 76 px margin; with rect.bottom 1000, y 900 and popupHeight
        // 150, 1050 > 924, so y becomes cursorLine - 150 (without the scroll offset) and the popup
        // sits above the cursor.
        if (y + popupHeight > rect.bottom - density * 38) {
            // Not enough room below, show the popup above the cursor line
            y = cursorLine - popupHeight;
        }

        int dx = (int) activity.getResources().getDimension(R.dimen.popup_table_layout_margin);

        // Only a visible popup whose line changed is moved. A visible popup on the same line is
        // left alone; only a hidden popup is shown, focused and registered.
        if (popupWindow.isShowing() && lastY != y) {
            // -1 keeps the current width and height
            popupWindow.update(popupX - dx, y, -1, -1);
        } else if (!popupWindow.isShowing()) {
            // Focus and listener registration happen only on the change from hidden to shown;
            // later moves keep the current focus.
            popupWindow.showAtLocation(terminal, Gravity.NO_GRAVITY, popupX - dx, y);
            completionTable.requestTableFocus();
            registerLayoutListener();
        }

        // Stored on every call, so the next layout callback compares against the current line.
        lastY = y;
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // The listener is removed and nulled before dismissing; if the popup is not showing,
            // nothing is touched, including the listener.
            terminal.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(int itemCount, TerminalView terminal) {
        TerminalBuffer emulator = terminal.getTerminalSession().getBuffer();
        TerminalSettings style = emulator.getSettings();
        // The cursor column is converted to pixels with the average character width, then shifted
        // by the terminal's left padding.
        popupX = SelectionMath.columnToX(emulator.getCursorPosition().x, style.getAverageCharWidth());
        popupX += terminal.getPaddingLeft();

        // Item height dimension, truncated to int, times itemCount, plus one density unit per
        // item: 48 px items, 3 items, density 2 give 144 + 6 = 150.
        popupHeight = (int) ((int) activity.getResources().getDimension(R.dimen.completion_list_item_height) * itemCount + itemCount*density);

        // Set before updatePosition(), which reads this terminal's rect, buffer and observer.
        this.terminal = terminal;
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        updatePosition();
    }
}
