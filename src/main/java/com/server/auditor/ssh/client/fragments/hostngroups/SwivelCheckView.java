/*
 * A two-sided ViewFlipper that can be used as a Checkable. The front child is an icon that callers
 * fill through getIcon, and the back child is a white check mark on an accent-coloured circle. The
 * checked field holds the state, and setChecked(checked, animate) picks the side to show from it:
 * it either jumps straight there or swivels there in two half turns, swapping the child while the
 * card is edge-on. toggle and the one-argument setChecked both ask for the animated path.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;

import com.server.auditor.ssh.client.R;

import app.util.ThemeHelper;

/**
 * A card that shows the item's icon on its front and a check mark on its back, and swivels to the
 * back when checked.
 */
public class SwivelCheckView extends ViewFlipper implements Checkable {

    /**
     * Length in milliseconds of each half of the swivel, so a full turn from one side to the other
     * takes 200 ms.
     */
    private static final long HALF_TURN_DURATION = 100L;

    private final ImageView icon;
    /**
     * Set before any animation starts, so isChecked already returns the new state while the card
     * is still turning.
     */
    private boolean checked;

    public SwivelCheckView(Context context) {
        this(context, null);
    }

    public SwivelCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new AppCompatImageView(context);
        ImageView check = new AppCompatImageView(context);
        check.setImageResource(R.drawable.ic_checkmark_white);
        check.setScaleType(ImageView.ScaleType.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ThemeHelper.resolveThemeColor(context, R.attr.colorAccent));
        check.setBackground(circle);
        // Both sides fill the whole view, so swapping children keeps the same footprint; the
        // CardSide indexes decide which child is shown for each state.
        addView(icon, CardSide.FRONT.getViewFlipperChildIndex(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(check, CardSide.BACK.getViewFlipperChildIndex(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getIcon() {
        return icon;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Shows the back (check) side when checked and the front (icon) side otherwise, swivelling
     * round when animate is set.
     */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        final int child = (checked ? CardSide.BACK : CardSide.FRONT).getViewFlipperChildIndex();
        // Cancelling drops a pending half turn along with its end action. For example, unchecking
        // during the first half turn towards the back leaves the front displayed, so the call
        // takes the early return and puts the rotation back to 0 instead of finishing the swap.
        animate().cancel();
        if (!animate || getDisplayedChild() == child) {
            setRotationY(0f);
            setDisplayedChild(child);
            return;
        }
        // The first half turns the card edge-on at 90 degrees. The end action then swaps the child
        // and jumps to -90, so the new side starts edge-on from the opposite direction, and
        // finally turns it flat to 0.
        animate().rotationY(90f).setDuration(HALF_TURN_DURATION).withEndAction(() -> {
            setDisplayedChild(child);
            setRotationY(-90f);
            animate().rotationY(0f).setDuration(HALF_TURN_DURATION).start();
        }).start();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
