/*
 * Forwards confirmed single taps, double taps and long presses from a GestureDetector to the
 * callback given to setCallback. When no callback is set, the events are still reported as handled
 * and then dropped.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands the taps of a GestureDetector to a GestureCallback.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private GestureCallback callback;

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the GestureDetector go on following the gesture. Without
        // it, the later tap and long-press reports would not arrive.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (callback != null) {
            callback.singleTap(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (callback != null) {
            callback.doubleTap(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (callback != null) {
            callback.onLongPress(e);
        }
    }
}
