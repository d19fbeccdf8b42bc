/*
 * Renders completion items into three fixed rows of a TableLayout, drawing the typed prefix in
 * bold colour, and routes row clicks and focus moves. bindTable() must be called first to capture
 * the table and its rows. refresh() then hides every row and rebinds one row per entry of the
 * shared item list. focusNext() and focusPrevious() move focus between rows, and clickFocused()
 * clicks the focused row, whose click listener reports that row's index to the ItemClickListener.
 */
package completion;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import java.util.List;

import app.util.ThemeHelper;
import autocomplete.MoveActionCallback;

public class CompletionTable {

    /**
     * Count of leading characters drawn bold in highlightColor; takes effect at the next
     * refresh().
     */
    private int highlightLength = 0;
    /**
     * Kept by reference, so refresh() shows whatever the caller's list holds at that moment.
     */
    private List<MoveActionCallback> items;
    private TableLayout table;
    private TextView[] rowTexts;
    private TableRow[] rows;
    private ItemClickListener listener;
    private String themeName = "Material Light";
    private int highlightColor = 0;

    public CompletionTable(List<MoveActionCallback> items) {
        this.items = items;
    }

    private void onItemClicked(int index, View v) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    private void bindRow(final int index) {
        // Highlight applies only when the text is at least highlightLength long: "ls -la" with
        // length 2 bolds "ls", while length 10 leaves it plain.
        MoveActionCallback item = getItem(index);

        SpannableStringBuilder builder = new SpannableStringBuilder(item.getDisplayText());
        if (builder.length() >= highlightLength) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
            builder.setSpan(colorSpan, 0, highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, this.highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.isSnippet()) {
            // Inserted after the spans are set; exclusive-exclusive spans do not take in text
            // inserted at their start, so the highlight moves with the item text and the prefix
            // stays plain.
            builder.insert(0, "Snippet: ");
        }
        rowTexts[index].setText(builder, TextView.BufferType.SPANNABLE);
        rows[index].setVisibility(View.VISIBLE);
        // The index captured per row makes a click report that item's position in the list.
        rows[index].setOnClickListener(v -> onItemClicked(index, v));
    }

    public void clickFocused() {
        View view = table.getFocusedChild();
        if (view != null) {
            view.performClick();
        }
    }

    public void bindTable(TableLayout table) {
        // The highlight colour is the theme's text colour, resolved from the table's context.
        highlightColor = ThemeHelper.resolveThemeColor(table.getContext(), android.R.attr.textColor);
        this.table = table;
        // Exactly three row slots exist, and their ids must match the layout.
        rows =  new TableRow[3];
        rowTexts = new TextView[3];

        rows[0] = (TableRow) this.table.findViewById(R.id.row1);
        rows[1] = (TableRow) this.table.findViewById(R.id.row2);
        rows[2] = (TableRow) this.table.findViewById(R.id.row3);

        rowTexts[0] = (TextView) this.table.findViewById(R.id.row1_text1);
        rowTexts[1] = (TextView) this.table.findViewById(R.id.row2_text1);
        rowTexts[2] = (TextView) this.table.findViewById(R.id.row3_text1);

        table.requestFocus();
    }

    public void refresh() {
        // Every row is hidden first so rows past the current item count stay gone; items.size()
        // must not exceed three, because each item indexes the row arrays.
        for (TableRow row : rows) {
            row.setVisibility(View.GONE);
        }

        for (int i = 0; i < items.size(); i++) {
            bindRow(i);
        }

        // Focus is requested again only if a row still holds focus after rebinding.
        if (table.getFocusedChild() != null) {
            table.requestFocus();
        }
    }

    public void focusNext() {
        View view = table.getFocusedChild();
        if (view == null) {
            // With no focused row, the first child takes focus; at either edge, focusSearch can
            // return null and focus stays where it is.
            view = table.getChildAt(0);
            view.requestFocus();
        } else {
            View nextFocusable = view.focusSearch(View.FOCUS_DOWN);
            if (nextFocusable != null) {
                nextFocusable.requestFocus();
            }
        }
    }

    public void focusPrevious() {
        View view = table.getFocusedChild();
        if (view == null) {
            view = table.getChildAt(0);
            view.requestFocus();
        } else {
            View previousFocusable = view.focusSearch(View.FOCUS_UP);
            if (previousFocusable != null) {
                previousFocusable.requestFocus();
            }
        }
    }

    public MoveActionCallback getItem(int index) {
        return items.get(index);
    }

    public boolean hasFocus() {
        return table.getFocusedChild() != null;
    }

    public void requestTableFocus() {
        table.requestFocus();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setHighlightLength(int length) {
        this.highlightLength = length;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
