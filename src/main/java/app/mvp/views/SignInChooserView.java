/*
 * Declares the calls a presenter makes on the sign-in chooser screen; initView is replayed to
 * later views, the rest run once.
 */
package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SignInChooserView extends MvpView {

    @OneExecution
    void makeLogout();

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void navigateToSignInChooserScreen();

}
