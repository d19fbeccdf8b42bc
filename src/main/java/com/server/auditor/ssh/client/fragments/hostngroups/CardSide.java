package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * Child indices must match the order of the ViewFlipper's children: the front view first at 0,
 * then the back view at 1.
 */
enum CardSide {
    FRONT(0),
    BACK(1);

    /**
     * The order in which will go containing views in {@link android.widget.ViewFlipper} element.
     */
    private final int viewFlipperChildIndex;

    CardSide(int viewFlipperChildIndex) {
        this.viewFlipperChildIndex = viewFlipperChildIndex;
    }

    public final int getViewFlipperChildIndex() {
        return viewFlipperChildIndex;
    }
}
