package app.trial;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns touches into callbacks; subclasses override the empty hooks they need.
 */
public class SwipeGestureListener implements View.OnTouchListener {

    public static final Companion COMPANION = new Companion(null);

    public static final int TAP_LIMIT = 8;

    private final GestureDetector gestureDetector;

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onLongPress2() {
    }

    public void onDoubleTap2() {
    }

    public void onSingleTap() {
    }

    public SwipeGestureListener(Context context) {
        super();
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A null event is not passed to the detector and counts as not handled.
        return event != null ? gestureDetector.onTouchEvent(event) : false;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Must return true: if the down event is not consumed, the view stops receiving the rest
         * of the gesture, so no tap, long press or fling is reported.
         */
        public boolean onDown(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            return true;
        }

        /**
         * Also fires on the first tap of a double tap, so onSingleTap runs before onDoubleTap2.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            SwipeGestureListener.this.onSingleTap();
            return super.onSingleTapUp(e);
        }

        public boolean onDoubleTap(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            SwipeGestureListener.this.onDoubleTap2();
            return super.onDoubleTap(e);
        }

        public void onLongPress(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            SwipeGestureListener.this.onLongPress2();
            super.onLongPress(e);
        }

        /**
         * The dominant axis picks the direction. A swipe needs more than 100 px of travel and more
         * than 100 px/s velocity on that axis. For example, dx -150, dy 40, vx -300 calls
         * onSwipeLeft; dx -90 calls nothing.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // A tie, where abs(dx) equals abs(dy), is handled as vertical.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100.0F && Math.abs(velocityX) > 100.0F) {
                        if (diffX > 0.0F) {
                            SwipeGestureListener.this.onSwipeRight();
                        } else {
                            SwipeGestureListener.this.onSwipeLeft();
                        }
                    }
                } else if (Math.abs(diffY) > 100.0F && Math.abs(velocityY) > 100.0F) {
                    if (diffY > 0.0F) {
                        SwipeGestureListener.this.onSwipeDown();
                    } else {
                        SwipeGestureListener.this.onSwipeUp();
                    }
                }
            } catch (Exception exception) {
                // Exceptions from the hooks are printed and swallowed, so the method still
                // returns.
                exception.printStackTrace();
            }

            // Always reports the fling as not consumed, even after a swipe hook ran.
            return false;
        }

        public GestureListener() {
            super();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
