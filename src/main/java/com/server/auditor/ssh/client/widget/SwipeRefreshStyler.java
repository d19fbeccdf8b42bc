/*
 * Sets a refresh layout's spinner to the theme's primary colour and its circle to the background
 * colour, both looked up from the layout's own context.
 */
package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ThemeHelper;

/**
 * Gives the pull-to-refresh indicator of a list screen the theme's colours.
 */
public final class SwipeRefreshStyler {

    private SwipeRefreshStyler() {
    }

    public static void apply(SwipeRefreshLayout layout) {
        // A null layout is ignored.
        if (layout == null) {
            return;
        }
        layout.setColorSchemeColors(ThemeHelper.resolveThemeColor(layout.getContext(), androidx.appcompat.R.attr.colorPrimary));
        layout.setProgressBackgroundColorSchemeColor(
                ThemeHelper.resolveThemeColor(layout.getContext(), android.R.attr.colorBackground));
    }
}
