/*
 * Builds the drag shadow for list items: the shadow is the dragged view at full size, plus a red
 * badge with the number of dragged items when there is more than one. Badge size, badge offsets
 * and the touch-point shift come from dimension resources read once in the constructor.
 */
package app.ui.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.server.auditor.ssh.client.R;

public final class CounterShadowBuilder extends View.DragShadowBuilder {

    private final Paint circlePaint;
    private final Paint textPaint;
    private final Point touchPoint;
    private final float touchShiftY;
    private final float counterShiftX;
    private final float counterShiftY;
    private final float counterRadius;
    private int count;

    public CounterShadowBuilder(View view, int count, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
        this.circlePaint = new Paint();
        this.textPaint = new Paint();
        this.touchShiftY = getView().getContext().getResources()
                .getDimension(R.dimen.touch_point_shift_y);
        this.counterShiftX = getView().getContext().getResources()
                .getDimension(R.dimen.counter_circle_shift_x);
        this.counterShiftY = getView().getContext().getResources()
                .getDimension(R.dimen.counter_circle_shift_y);
        this.counterRadius = getView().getContext().getResources()
                .getDimension(R.dimen.counter_circle_radius);
        // A count of one or less leaves count at 0, which onDrawShadow treats as no badge.
        if (count > 1) {
            this.count = count;
        }
        this.circlePaint.setColor(Color.RED);
        this.circlePaint.setAntiAlias(true);
        this.textPaint.setTextSize(getView().getContext().getResources()
                .getDimension(R.dimen.counter_text_size));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        super.onDrawShadow(canvas);
        // Draw a badge with the number of dragged items when more than one is dragged.
        if (count > 1) {
            String counterText = String.valueOf(count);
            Rect bounds = new Rect();
            textPaint.getTextBounds(counterText, 0, counterText.length(), bounds);
            int width = bounds.width();
            int height = bounds.height();
            // The badge centre sits counterShiftX in from the right edge and counterShiftY down;
            // for a 200 px wide view with a 20 px shift its x is 180.
            canvas.drawCircle(getView().getWidth() - counterShiftX, counterShiftY, counterRadius,
                    circlePaint);
            // Text is centred on the badge by moving left half its width (integer division) and
            // down half its height; a 10 px wide digit starts at x 175.
            canvas.drawText(counterText, getView().getWidth() - counterShiftX - width / 2,
                    counterShiftY + height / 2F, textPaint);
        }
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        super.onProvideShadowMetrics(size, touch);
        size.set(getView().getWidth(), getView().getHeight());
        // The touch point is moved down by touchShiftY and truncated, so y 40 with a 12.5 px shift
        // becomes 52.
        touch.set(touchPoint.x, (int) (touchPoint.y + touchShiftY));
    }
}
