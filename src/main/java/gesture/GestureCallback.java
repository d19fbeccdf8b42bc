/*
 * Receives the single taps, double taps and long presses that GestureListener forwards.
 */
package gesture;

import android.view.MotionEvent;

/**
 * Taps reported by GestureListener.
 */
public interface GestureCallback {
    void singleTap(MotionEvent event);

    void doubleTap(MotionEvent event);

    void onLongPress(MotionEvent event);
}
