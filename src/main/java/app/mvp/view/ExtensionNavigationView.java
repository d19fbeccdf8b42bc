/*
 * Declares the commands a presenter sends to the extension navigation view. Navigations and
 * messages are delivered once (OneExecution), while initView is kept for replay (AddToEndSingle).
 */
package app.mvp.view;

import java.util.Calendar;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ExtensionNavigationView extends MvpView {

    @OneExecution
    void navigateToExtensionRejectedScreen();

    @AddToEndSingle
    void initView();

    @OneExecution
    void showExtensionNotAllowedMessage();

    @OneExecution
    void navigateToSuccessScreen(Calendar date);

    @OneExecution
    void navigateToErrorScreen();

    @OneExecution
    void completeProgressView();

}
