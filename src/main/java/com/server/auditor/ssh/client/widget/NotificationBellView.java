/*
 * Notification bell whose icon reflects a severity string: "medium" and "critical" pick dotted
 * icons, and any other value, null included, picks the plain bell. The full constructor, which the
 * other constructors reach, inflates the layout binding and attaches it, and the setter reads it
 * through getBinding.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.NotificationBellBinding;

import com.server.auditor.ssh.client.R;

public final class NotificationBellView
extends ConstraintLayout {

    private NotificationBellBinding binding;

    public NotificationBellView(Context context) {
        this(context, null);
    }

    public final void setBellType(String bellType) {
        // Calling equals on the literal means a null bellType falls through to the plain bell
        // instead of throwing.
        if ("medium".equals(bellType)) {
            this.getBinding().bellIcon.setImageResource(R.drawable.ic_notification_bell_medium_dot);
            this.setVisibility(VISIBLE);
        } else if ("critical".equals(bellType)) {
            this.getBinding().bellIcon.setImageResource(R.drawable.ic_notification_bell_critical_dot);
            this.setVisibility(VISIBLE);
        } else {
            this.getBinding().bellIcon.setImageResource(R.drawable.ic_notification_bell);
            // Every branch also makes the view visible, so setting a type undoes an earlier GONE.
            this.setVisibility(VISIBLE);
        }
    }

    public NotificationBellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationBellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = NotificationBellBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private NotificationBellBinding getBinding() {
        NotificationBellBinding d = this.binding;
        if (d == null) {
            throw new IllegalStateException();
        }
        return d;
    }
}
