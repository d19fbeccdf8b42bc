/*
 * FrameLayout that paints a filled tab shape behind its children, with rounded top corners and,
 * when selected, bottom corners that flare out into side insets. Bounds are recomputed in
 * onSizeChanged and the path is rebuilt on every draw. Color, corner radius and stroke width come
 * from XML attributes in the main constructor. Children get extra side margins so their content
 * sits inside the shape.
 */
package com.server.auditor.ssh.client.widget;

import com.server.auditor.ssh.client.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenMetrics;

import kotlin.jvm.internal.DefaultConstructorMarker;


public final class TerminalTabLayout extends FrameLayout {

    public static final TerminalTabLayoutCompanion COMPANION = new TerminalTabLayoutCompanion(null);
    public static final int STABLE = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Drawing area, inset by strokeWidth on the left and right and spanning the full height, which
     * stays zero-sized until the first onSizeChanged.
     */
    private final RectF rect = new RectF();

    private int cornerRadius = ScreenMetrics.dpToPx(12);
    private int strokeWidth = ScreenMetrics.dpToPx(2);

    private void updateBounds(int w, int h) {
        // A 100 by 40 px view with a 4 px stroke gives left 4, right 96, top 0 and bottom 40,
        // which leaves a 4 px strip on each side for the bottom flares.
        rect.left = strokeWidth;
        rect.top = 0;
        rect.right = w - strokeWidth;
        rect.bottom = h;
    }

    // Top corners are rounded; a selected tab gets concave bottom corners.
    private void drawTab(Canvas canvas) {
        path.reset();

        path.arcTo(
                rect.left,
                rect.top,
                rect.left + cornerRadius * 2,
                rect.top + cornerRadius * 2,
                180f,
                90f,
                false
        );

        // arcTo with forceMoveTo false first draws a line from the current point to the arc start,
        // here along the top edge between the two corners.
        path.arcTo(
                rect.right - cornerRadius * 2,
                rect.top,
                rect.right,
                rect.top + cornerRadius * 2,
                270f,
                90f,
                false
        );

        if (isSelected()) {

            // Runs from (right, bottom - strokeWidth) counter-clockwise to (right + strokeWidth,
            // bottom). The left arc mirrors it, so the selected tab's base spans the full view
            // width.
            path.arcTo(
                    rect.right,
                    rect.bottom - strokeWidth * 2,
                    rect.right + strokeWidth * 2,
                    rect.bottom,
                    180f,
                    -90f,
                    false
            );
            path.arcTo(
                    rect.left - strokeWidth * 2,
                    rect.bottom - strokeWidth * 2,
                    rect.left,
                    rect.bottom,
                    90f,
                    -90f,
                    false
            );
        } else {
            path.lineTo(rect.right, rect.bottom);
            path.lineTo(rect.left, rect.bottom);
        }

        // Closing draws the left edge from the last point back up to the start of the top-left
        // arc.
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The tab is painted before super.onDraw, so the layout's own drawing lands on top of it.
        drawTab(canvas);
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        updateBounds(w, h);
    }

    public void setTabColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @NonNull
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        final FrameLayout.LayoutParams params = super.generateLayoutParams(attrs);
        // Children inflated from XML get strokeWidth added to their side margins so they stay
        // inside the inset rect. Params created in code do not pass through this overload.
        final int extraMargin = strokeWidth;
        params.setMargins(
                params.leftMargin + extraMargin,
                params.topMargin,
                params.rightMargin + extraMargin,
                params.bottomMargin
        );
        return params;
    }

    public TerminalTabLayout(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Without this, a ViewGroup skips onDraw and the tab is never painted.
        setWillNotDraw(false);

        final TypedArray styledAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.TerminalTabLayout,
                0,
                0
        );

        // Colour, corner radius and stroke width are read from
        // R.styleable.TerminalTabLayout. The defaults are dark grey, 12 dp and 2 dp.
        int tabColor = styledAttrs.getColor(
                R.styleable.TerminalTabLayout_terminalTabColor,
                Color.DKGRAY
        );
        cornerRadius = styledAttrs.getDimensionPixelSize(
                R.styleable.TerminalTabLayout_terminalTabCornerRadius,
                cornerRadius
        );
        strokeWidth = styledAttrs.getDimensionPixelSize(
                R.styleable.TerminalTabLayout_terminalTabStrokeWidth,
                strokeWidth
        );

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(tabColor);

        styledAttrs.recycle();
    }

    public TerminalTabLayout(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TerminalTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public TerminalTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static final class TerminalTabLayoutCompanion {
        private TerminalTabLayoutCompanion() {}

        public TerminalTabLayoutCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
