/*
 * Notification flow view: initView is replayed on reattach, while the confirmation, blocked,
 * retry-prompt and done commands each run once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface NotificationView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void showConfirmation();

    @OneExecution
    void showBlocked();

    @OneExecution
    void showRetryPrompt();

    @OneExecution
    void showDone();
}
