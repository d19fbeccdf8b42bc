/*
 * Declares commands to initialise with a session id (kept for replay), close, show an error, or
 * open a success screen.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SharingFlowView extends MvpView {

    @AddToEndSingle
    void initView(long sessionId);

    @OneExecution
    void closeScreen();

    @OneExecution
    void showSharingError();

    @OneExecution
    void openSuccessfulSharingScreen(boolean isShared, long companyId);
}
