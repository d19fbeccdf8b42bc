/*
 * DrawerLayout variant that, once inflated, removes the minimum gap between an open drawer and the
 * far screen edge and locks the drawer closed.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import logging.Logger;

import java.lang.reflect.Field;

public class TerminalDrawerLayout extends DrawerLayout {
    public static final String DRAWER_LAYOUT_MARGIN_FIELD = "mMinDrawerMargin";

    public TerminalDrawerLayout(Context context) {
        super(context);
    }

    public TerminalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TerminalDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Zero the drawer's minimum margin through reflection.
        try {
            // Looks up the field on the direct superclass. Any failure, such as a missing field,
            // is logged at debug level, and inflation goes on with the default margin.
            Field edgeSize = getClass().getSuperclass().getDeclaredField(DRAWER_LAYOUT_MARGIN_FIELD);
            edgeSize.setAccessible(true);
            edgeSize.set(this, 0);
        } catch (Throwable e) {
            Logger.INSTANCE.d(e);
        }

        // While locked closed, user swipes cannot open the drawer.
        setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED);

        super.onFinishInflate();
    }
}
