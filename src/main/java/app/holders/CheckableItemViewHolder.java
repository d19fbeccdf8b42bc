/*
 * Base holder for selectable rows that flip between an icon and a checkmark. The constructor looks
 * up the row's views and, when the row has a flip layout, wires three gestures to the gesture
 * listener: a tap on the flip layout, a tap on the clickable layout and a long press on it. Each
 * gesture passes the row's position and a callback from createFlipCallback, through which the
 * listener later starts the flip with a chosen checked state and duration. bind lets a subclass
 * fill the content, then records the checked state and shows the icon or checkmark without
 * animation.
 */
package app.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import animation.FlipAnimation;
import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;

import com.server.auditor.ssh.client.R;

public abstract class CheckableItemViewHolder<T> extends ItemViewHolder<T> {

    private TextView headerView;
    private TextView footerView;
    private ImageView iconView;
    private View checkerView;
    private View progressView;
    private FlipAnimation flipAnimation;
    private boolean checked;

    public CheckableItemViewHolder(View itemView, PathGestureListener interactListener) {
        super(itemView);

        setHeaderView(itemView.findViewById(R.id.header_text));
        setFooterView(itemView.findViewById(R.id.footer_text));
        setIconView(itemView.findViewById(R.id.icon_image));
        setCheckerView(itemView.findViewById(R.id.checkerImage));
        progressView = itemView.findViewById(R.id.gridProgressView);

        // Rows without the flip layout keep their views but get no click listeners, so they ignore
        // these gestures.
        if (itemView.findViewById(R.id.checkLayoutFlipAnimation) == null) {
            return;
        }

        // Tapping the flip area is reported to the listener through onItemLongPress rather than as
        // a plain select.
        itemView.findViewById(R.id.checkLayoutFlipAnimation).setOnClickListener(view -> onCheckFlipClick(interactListener, view));
        View clickableLayout = itemView.findViewById(R.id.clickable_layout);
        clickableLayout.setOnClickListener(view -> onClickableLayoutClick(interactListener, view));
        clickableLayout.setOnLongClickListener( view -> onClickableLayoutLongClick(interactListener, view));
    }

    public View getCheckerView() {
        return checkerView;
    }

    public TextView getFooterView() {
        return footerView;
    }

    public TextView getHeaderView() {
        return headerView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void setCheckerView(View checkerView) {
        this.checkerView = checkerView;
    }

    public void setFooterView(TextView footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(TextView headerView) {
        this.headerView = headerView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    /**
     * Each flip builds a new animation over the icon and checker and runs it on their shared
     * parent, so the two swap in one motion; the stored animation is the one setChecked later
     * reverses.
     */
    private void startFlipAnimation(View front, View back, boolean checked, long duration) {
        flipAnimation = new FlipAnimation(front, back);
        flipAnimation.setDuration(duration);
        setChecked(checked);
        ((ViewGroup) front.getParent())
                .startAnimation(flipAnimation);
    }

    private void onCheckFlipClick(PathGestureListener interactListener, View itemView) {
        int position = getBindingAdapterPosition();
        if (interactListener != null && position != -1) {
            interactListener.onItemLongPress(position, createFlipCallback(getIconView(), getCheckerView()));
        }
    }

    private void onClickableLayoutClick(
            PathGestureListener interactListener, View itemView) {
        int position = getBindingAdapterPosition();
        if (interactListener != null && position >= 0) {
            interactListener.setOnItemSelectListener(
                    getBindingAdapterPosition(), createFlipCallback(getIconView(), getCheckerView()));
        }
    }

    private boolean onClickableLayoutLongClick(PathGestureListener interactListener, View itemView) {
        int position = getBindingAdapterPosition();
        // The long click counts as consumed only when the listener accepts the touch; with no
        // listener or no position it returns false.
        return interactListener != null && position != -1 &&
                interactListener.onItemTouchAt(position, null,
                        createFlipCallback(getIconView(), getCheckerView()));
    }

    @Override
    public final void bind(T item, boolean checked) {
        bindContent(item, checked);
        setChecked(checked);
        // Visibility is set directly, so a rebind shows the state at once without a flip.
        if (checked) {
            getIconView().setVisibility(View.GONE);
            getCheckerView().setVisibility(View.VISIBLE);
        } else {
            getIconView().setVisibility(View.VISIBLE);
            getCheckerView().setVisibility(View.GONE);
        }
    }

    protected abstract void bindContent(T item, boolean checked);

    public void setChecked(boolean checked) {
        // Unchecking reverses the last flip animation, if one has run; checking only records the
        // flag.
        if (!checked && flipAnimation != null) {
            flipAnimation.reverse();
        }

        this.checked = checked;
    }

    SelectionToggleCallback createFlipCallback(final View iconView, final View checkerView) {
        return (checked, duration) -> startFlipAnimation(iconView, checkerView, checked, duration);
    }
}
