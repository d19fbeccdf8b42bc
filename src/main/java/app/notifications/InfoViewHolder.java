/*
 * Row for an informational notification: each bind sets the title, Markdown description, time,
 * button label and unread dot from a NotificationModel, and the binding is exposed so other code
 * can reach the button view.
 */
package app.notifications;

import app.trial.NotificationModel;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.InfoBinding;

import kotlin.jvm.internal.Intrinsics;

public final class InfoViewHolder extends NotificationViewHolder {
    private final InfoBinding binding;

    public InfoViewHolder(InfoBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
    }

    public final void bind(NotificationModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        binding.notificationTitle.setText(notification.getTitle());
        getMarkwon().setMarkdown(binding.notificationDescription, notification.getDescription());
        binding.notificationTime.setText(notification.getTime());
        TextView textView = binding.notificationButton;
        String buttonName = notification.getButtonName();
        // A null label becomes an empty string so a reused holder never keeps the label from a
        // previous notification.
        if (buttonName == null) {
            buttonName = "";
        }
        textView.setText(buttonName);
        binding.notificationNewIndicator.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the same binding instance for the holder's whole lifetime.
     */
    public final InfoBinding getBinding() {
        return binding;
    }
}
