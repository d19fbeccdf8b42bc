/*
 * Minimal notification row: bind sets just the time text and shows the unread dot while the
 * notification has not been marked as showed, leaving every other view as inflated.
 */
package app.notifications;

import app.trial.NotificationModel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.SimpleBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleViewHolder extends NotificationViewHolder {
    private final SimpleBinding binding;

    public SimpleViewHolder(SimpleBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
    }

    public final void bind(NotificationModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        binding.notificationTime.setText(notification.getTime());
        // GONE rather than INVISIBLE, so the dot gives up its space once the notification is seen.
        binding.notificationNewIndicator.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
    }
}
