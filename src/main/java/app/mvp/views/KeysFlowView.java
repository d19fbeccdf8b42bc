/*
 * Declares the calls a presenter makes on the keys flow screen; initView is kept for replay, while
 * navigation and progress-dialog calls run once.
 */
package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface KeysFlowView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void finishFlowWithLoggedOutResult();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void navigateToRequestKeepBiometricKeysScreen();

}
