package gesture;

/**
 * What SwipeDetector asks of the terminal: scrolling by rows, pinch zoom, and in gesture mode the
 * swipes that send cursor keys.
 */
public interface SwipeCallback {
    void scroll(int row, boolean fromTouch);

    void zoom(float scaleFactor);

    void up();

    void down();

    void left();

    void right();

    void home();

    void end();

    void pageUp();

    void pageDown();
}
