/*
 * A contract between the in-app messages screen and its presenter. The screen hands over its View
 * in onViewCreated and forwards resume, refresh and action-button events. The presenter exposes
 * notification state as a StateFlow and drives the View's progress, button, empty, error and count
 * displays.
 */
package com.server.auditor.ssh.client.navigation;

import app.repositories.BellNotificationsWrapper;
import app.trial.NotificationBase;

import com.server.auditor.ssh.client.widget.ProgressButton;

import kotlinx.coroutines.flow.StateFlow;

public interface InAppMessagesPresenter {

    StateFlow<BellNotificationsWrapper.NotificationsState> getNotifications();

    void onActionButtonClicked(NotificationBase notification, Integer position);

    void onResume();

    void onSwipeToRefreshGesture();

    void onViewCreated(InAppMessagesPresenter.View view);

    public interface View {
        void hideProgress();

        void setButtonState(int position, ProgressButton.ButtonState state);

        void showEmpty();

        void showError(int errorMessage);

        void showMessageAt(int position);

        void showMessageCount(int count);
    }

}
