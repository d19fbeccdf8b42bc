/*
 * Keeps the tokens in a list and rebuilds the whole text from it on every change: each object
 * becomes its text plus a comma, covered by a span that draws the object's view, followed by a
 * space. Only the text after the last span counts as typed input, and filtering and completion
 * both read it through currentCompletionText. When a suggestion is picked,
 * convertSelectionToString stores the raw item and replaceText then turns it into a token.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A text field that turns entries into tokens ("chips"). Each object is shown by the view that
 * getViewForObject builds for it; the text typed after the last token is completed into an object
 * by picking a suggestion or by performCompletion (the IME action does the same), which falls back
 * to defaultObject for free text. With TokenClickStyle.Delete a tap on a token removes it.
 */
public abstract class TokenCompleteTextView<T> extends AppCompatAutoCompleteTextView {

    public enum TokenClickStyle {
        None,
        Delete
    }

    /**
     * The tokens themselves; the text is only a rendering of this list, rebuilt by rebuildText.
     */
    private final List<T> objects = new ArrayList<>();
    private boolean allowDuplicates = true;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    /**
     * The raw item last picked, held from convertSelectionToString until replaceText uses it.
     */
    private Object selectedSuggestion;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setThreshold(1);
        // The tokens live in objects, not in the saved text: a restored text would hide them.
        setSaveEnabled(false);
        setOnEditorActionListener((view, actionId, event) -> {
            // Only the key-down of Enter counts, so one press completes once; other editor actions
            // fall through to the default handling.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                performCompletion();
                return true;
            }
            return false;
        });
    }

    protected abstract View getViewForObject(T object);

    protected abstract T defaultObject(String completionText);

    public void allowDuplicates(boolean allow) {
        this.allowDuplicates = allow;
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        this.tokenClickStyle = style;
    }

    public List<T> getObjects() {
        // A copy: later adds and removes do not show in the returned list, and callers cannot
        // change it.
        return Collections.unmodifiableList(new ArrayList<>(objects));
    }

    public void addObject(T object) {
        if (object == null || (!allowDuplicates && objects.contains(object))) {
            return;
        }
        objects.add(object);
        // Any typed text after the tokens is dropped, which clears the text a completion has just
        // used.
        rebuildText("");
    }

    public void removeObject(T object) {
        // Removes the first equal object only; typed text after the tokens is kept.
        if (objects.remove(object)) {
            rebuildText(currentCompletionText());
        }
    }

    /**
     * Turns the text typed after the tokens into an object: the highlighted suggestion when the
     * drop-down shows one, otherwise defaultObject of the text. Blank text adds nothing.
     */
    @Override
    public void performCompletion() {
        T object = null;
        ListAdapter adapter = getAdapter();
        int position = getListSelection();
        // A suggestion is used only while the drop-down shows and a row is highlighted with an
        // index inside the adapter.
        if (isPopupShowing() && adapter != null && position >= 0 && position < adapter.getCount()) {
            object = asObject(adapter.getItem(position));
        }
        // Typed text "  web " after the tokens gives "web" for defaultObject.
        String text = currentCompletionText().trim();
        if (object == null && text.length() > 0) {
            object = defaultObject(text);
        }
        dismissDropDown();
        if (object != null) {
            addObject(object);
        }
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // The base class hands replaceText only the string form, so the item itself is kept here.
        selectedSuggestion = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    /**
     * Called when a suggestion is picked from the drop-down: the picked item becomes a token.
     */
    @Override
    protected void replaceText(CharSequence text) {
        T object = asObject(selectedSuggestion);
        // Cleared so a later call does not reuse this pick.
        selectedSuggestion = null;
        if (object == null) {
            // Without a stored item, the converted string, untrimmed, becomes the token.
            object = defaultObject(text.toString());
        }
        addObject(object);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Filters on the typed tail alone so token text never reaches the adapter's filter.
        super.performFiltering(currentCompletionText(), keyCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tokenClickStyle == TokenClickStyle.Delete && event.getAction() == MotionEvent.ACTION_UP
                && isEnabled()) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            if (text != null && offset >= 0) {
                // A zero-length range also returns spans that end exactly at offset; the check
                // below skips those, so a tap just after a chip leaves it in place.
                TokenSpan[] spans = text.getSpans(offset, offset, TokenSpan.class);
                for (TokenSpan span : spans) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    if (offset >= start && offset < end) {
                        removeObject(span.object);
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private String currentCompletionText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        // The end of the last span marks where typed text begins; with no spans the whole text is
        // returned.
        int tokensEnd = 0;
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            tokensEnd = Math.max(tokensEnd, text.getSpanEnd(span));
        }
        // Skips the one space rebuildText writes after each token: in "a, b, xy" spans end at 2
        // and 5, the space at 5 is skipped and "xy" is returned.
        if (tokensEnd > 0 && tokensEnd < text.length() && text.charAt(tokensEnd) == ' ') {
            tokensEnd++;
        }
        return text.subSequence(tokensEnd, text.length()).toString();
    }

    private void rebuildText(String completionText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (T object : objects) {
            int start = builder.length();
            builder.append(String.valueOf(object)).append(',');
            // A new view is built for every object on each rebuild; exclusive-exclusive keeps text
            // typed at either edge out of the span.
            builder.setSpan(new TokenSpan(object, getViewForObject(object)), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        builder.append(completionText);
        setText(builder);
        setSelection(builder.length());
    }

    /**
     * A null item stays null, which lets callers fall back to defaultObject.
     */
    @SuppressWarnings("unchecked")
    private T asObject(Object item) {
        // The adapter holds the same kind of objects as the tokens.
        return (T) item;
    }

    /**
     * Draws a token's view in place of the token's text.
     */
    private final class TokenSpan extends ReplacementSpan {
        final T object;
        private final View view;

        TokenSpan(T object, View view) {
            this.object = object;
            this.view = view;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        private void measure() {
            // Bounds the view by the field's inner width so a chip never overflows a line; before
            // the field has a width, the view takes its natural size.
            int maxWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
            int widthSpec = maxWidth > 0
                    ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laid out at the origin so draw can render it at the translation it sets.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            measure();
            if (fm != null) {
                int height = view.getMeasuredHeight();
                int textHeight = fm.descent - fm.ascent;
                if (height > textHeight) {
                    // The extra height is split between ascent and descent, the odd pixel going
                    // below: text height 40 and a chip of 51 give extra 11, ascent up 5 and
                    // descent down 6.
                    int extra = height - textHeight;
                    fm.ascent -= extra / 2;
                    fm.top = fm.ascent;
                    fm.descent += extra - extra / 2;
                    fm.bottom = fm.descent;
                }
            }
            // The span is as wide as the view, whatever the length of the token text.
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            canvas.save();
            // Centres the view in the line: top 0, bottom 60 and a view of 50 give an offset of 5,
            // while a taller view starts at top.
            canvas.translate(x, top + Math.max(0, (bottom - top - view.getMeasuredHeight()) / 2));
            view.draw(canvas);
            canvas.restore();
        }
    }
}
