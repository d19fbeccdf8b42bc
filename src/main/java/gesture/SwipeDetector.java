/*
 * Every touch event goes first to the ScaleGestureDetector, whose begin callback sets scaling and
 * whose scale callback passes the factor to zoom. onTouch then follows one touch from ACTION_DOWN,
 * which resets all per-touch fields, to ACTION_UP. A move either scrolls by rows, when scrolling
 * is on and gesture mode is off, or only marks the touch as moved. On release, gesture mode turns
 * the net displacement into one key call through sendSwipe. isLongPressGranted reads these same
 * per-touch fields, so it reflects the latest touch.
 */
package gesture;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import listener.TextSelectionListener;

/**
 * Touch listener of the terminal view. A vertical drag scrolls by whole rows (scrollStep pixels a
 * row); a pinch zooms. In gesture mode a one-finger swipe sends a cursor key instead (two fingers:
 * Home/End and Page Up/Down). A long press counts only when granted and the finger stayed put for
 * the timer tick.
 */
public class SwipeDetector implements View.OnTouchListener {
    /**
     * Also caps timerTick in isLongPressGranted, so a long press never needs more than this many
     * milliseconds.
     */
    private static final int DEFAULT_TIMER_TICK = 500;

    private final SwipeCallback callback;
    private final ScaleGestureDetector scaleDetector;
    private final float density;
    private final float scrollStep;
    private TextSelectionListener listener;
    private boolean gestureEnabled = false;
    private boolean scrollEnabled = true;
    private boolean longPressGranted = true;
    private int timerTick = DEFAULT_TIMER_TICK;

    private float startX;
    private float startY;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into whole rows, carried between move events. It is
     * positive when the finger has moved up.
     */
    private float scrollRemainder;
    private long downTime;
    private boolean moved;
    private boolean scaling;
    private boolean multiTouch;

    public SwipeDetector(SwipeCallback callback, Context context, TextSelectionListener listener,
                         float density, float scrollStep) {
        this.callback = callback;
        this.listener = listener;
        this.density = density;
        // A non-positive step falls back to 16 dp; for example, density 2 with scrollStep 0 gives
        // 32 px per row.
        this.scrollStep = scrollStep > 0 ? scrollStep : 16 * density;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // scaling stays true until the next ACTION_DOWN, so the rest of a pinch neither
                // scrolls nor sends a swipe, even after one finger lifts.
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                SwipeDetector.this.callback.zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees each event before the switch, so onScaleBegin can set scaling
        // before the MOVE branch checks it.
        scaleDetector.onTouchEvent(event);
        // The movement threshold is 10 dp; for example, density 3 gives 30 px in either axis
        // before the touch counts as moved.
        float slop = 10 * density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                lastY = startY;
                scrollRemainder = 0;
                downTime = SystemClock.uptimeMillis();
                moved = false;
                scaling = false;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Once a second finger lands, the whole touch counts as two-finger, and its
                // release sends Home/End or Page Up/Down.
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    break;
                }
                if (Math.abs(event.getX() - startX) > slop || Math.abs(event.getY() - startY) > slop) {
                    moved = true;
                }
                if (scrollEnabled && !gestureEnabled) {
                    // Worked example with scrollStep 32: a finger moving up 75 px adds 75, giving
                    // rows = 2 and a remainder of 11. The int cast truncates toward zero, so 75 px
                    // down gives -2 rows and a remainder of -11.
                    scrollRemainder += lastY - event.getY();
                    lastY = event.getY();
                    int rows = (int) (scrollRemainder / scrollStep);
                    if (rows != 0) {
                        scrollRemainder -= rows * scrollStep;
                        callback.scroll(rows, true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Requiring moved means a plain tap in gesture mode sends no key.
                if (gestureEnabled && !scaling && moved) {
                    sendSwipe(event.getX() - startX, event.getY() - startY, multiTouch);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }

    private void sendSwipe(float dx, float dy, boolean twoFingers) {
        // A tie between the axes goes to the vertical branch; for example, dx 40 and dy -40 sends
        // up.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (twoFingers) {
                if (dx > 0) callback.end(); else callback.home();
            } else {
                if (dx > 0) callback.right(); else callback.left();
            }
        } else {
            if (twoFingers) {
                if (dy > 0) callback.pageDown(); else callback.pageUp();
            } else {
                if (dy > 0) callback.down(); else callback.up();
            }
        }
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setListener(TextSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * True when long presses are granted and the current touch has not moved and has been held for
     * at least the timer tick.
     */
    public boolean isLongPressGranted() {
        // Math.min caps the wait at 500 ms. setTimerTick(800) still needs only 500 ms, while
        // setTimerTick(200) needs 200 ms. A zero or negative tick lets any held touch pass.
        return longPressGranted && !moved && !scaling
                && SystemClock.uptimeMillis() - downTime >= Math.min(timerTick, DEFAULT_TIMER_TICK);
    }

    public void setLongPressGranted(boolean granted) {
        longPressGranted = granted;
    }

    public void setTimerTick(int timer) {
        timerTick = timer;
    }
}
