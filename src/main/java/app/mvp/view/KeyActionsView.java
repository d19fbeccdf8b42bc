/*
 * Adds screen calls to SimpleView. showMessage is the only AddToEndSingle call, so its latest
 * message is replayed on attach, while the other six each run once.
 */
package app.mvp.view;

import helpdesk.UiText;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface KeyActionsView extends SimpleView {

    @OneExecution
    void showKeyDetails(UiText key);

    @AddToEndSingle
    void showMessage(String message);

    @OneExecution
    void closeView();

    @OneExecution
    void showKeyList(UiText key);

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void showConfirmDialog(String title, String message);
}
