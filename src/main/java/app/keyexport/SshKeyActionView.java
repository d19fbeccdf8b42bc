/*
 * Lists view commands for acting on an SSH key, such as toggling progress, reporting deletion or
 * export failure, and exiting. All but the loading error and save-button state run once; those two
 * are kept, newest only, and replayed to a later view.
 */
package app.keyexport;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SshKeyActionView extends MvpView {

    @OneExecution
    void setProgressVisible(boolean isVisible);

    @OneExecution
    void hideKeyList();

    @OneExecution
    void showNoKeysMessage();

    @OneExecution
    void showKeyDeleted();

    @OneExecution
    void closeKeyDialog();

    @AddToEndSingle
    void showLoadingError();

    @AddToEndSingle
    void setSaveButtonEnabled(boolean isEnabled);

    @OneExecution
    void showExportFailed();

    @OneExecution
    void showEmptyAliasError();

    @OneExecution
    void exitScreen();

}
