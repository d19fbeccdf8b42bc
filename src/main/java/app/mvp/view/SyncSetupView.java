/*
 * Declares the commands for the sync setup screen. The latest setAutoSync, setNotificationsEnabled
 * and initView calls are replayed on reattach. The other methods are delivered once, so the values
 * passed to setSyncEnabled and setRetryVisible are not restored.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SyncSetupView extends MvpView{
    @AddToEndSingle
    void setAutoSync(boolean value);

    @AddToEndSingle
    void setNotificationsEnabled(boolean value);

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToNext();
    @OneExecution
    void finishScreen();

    @OneExecution
    void showLoadingIndicator();
    @OneExecution
    void setSyncEnabled(boolean value);
    @OneExecution
    void setRetryVisible(boolean value);
    @OneExecution
    void showSyncDone();
}
