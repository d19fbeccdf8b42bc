/*
 * An item decoration that gives every item the same fixed spacing: horizontal on the left and
 * right, vertical on the top and bottom.
 */
package app.groups;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontal;
    private int vertical;

    public SpacingItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int width = parent.getContext().getResources().getDimensionPixelSize(R.dimen.host_column_width);
        int screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        int colCount = screenWidth / width;
        // Each side gets the full value, so two neighbouring items end up 2 × horizontal apart.
        rect.right = rect.left = horizontal;
        rect.top = rect.bottom = vertical;
    }

    /**
     * The new value applies the next time RecyclerView asks for item offsets during layout.
     */
    public void setVertical(int vertical) {
        this.vertical = vertical;
    }
}
