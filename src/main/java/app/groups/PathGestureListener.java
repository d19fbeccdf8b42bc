/*
 * Contract for reporting touches and long presses on list positions, with selection changes sent
 * through SelectionToggleCallback.
 */
package app.groups;

import android.graphics.Point;

public interface PathGestureListener {
    void setOnItemSelectListener(int itemType, SelectionToggleCallback callback);

    boolean onItemTouchAt(int position, Point coordinate, SelectionToggleCallback callback);

    boolean onItemLongPress(int position, SelectionToggleCallback callback);
}
