/*
 * Kotlin no-argument callback that the action button runs when its progress completes; it puts the
 * bound notification's button back to DefaultState so the next bind shows the normal button.
 */
package app.notifications;

import app.trial.SyncNotification;

import com.server.auditor.ssh.client.widget.ProgressButton;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class CompleteListener extends Lambda implements Function0 {
    final SyncNotification notification;

    @Override
    public Object invoke() {
        doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        notification.setButtonState(ProgressButton.ButtonState.DefaultState.INSTANCE);
    }

    CompleteListener(SyncNotification notification) {
        super(0);
        this.notification = notification;
    }
}
