/*
 * Moxy view contract for a message screen with retry and cancel actions, a snackbar and key-name
 * display.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface MessageView extends MvpView {

    @OneExecution
    void onRetry();

    @OneExecution
    void onCancel();

    @OneExecution
    void showSnackbar(String message);

    /**
     * Only hideProgress stays in the view state and is replayed on recreation.
     */
    @AddToEndSingle
    void hideProgress();

    @OneExecution
    void showKeyName(String keyName);
}
