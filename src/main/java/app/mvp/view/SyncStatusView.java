/*
 * Adds sync status and progress commands to those of SimpleActionView. Each method declared here
 * is OneExecution, so a call reaches the view once and is not replayed on a later reattach.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface SyncStatusView extends SimpleActionView {
    @OneExecution
    void showStep(int step);

    @OneExecution
    void showSuccess();

    @OneExecution
    void showWarning();

    @OneExecution
    void showReady();

    @OneExecution
    void showRetry();

    @OneExecution
    void showStatusText(String text);

    @OneExecution
    void clearStatus();

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void showSyncProgress();

    @OneExecution
    void hideSyncProgress();

    @OneExecution
    void setAdvancedVisible(boolean visible);

    @OneExecution
    void showEmptyHint();
}
