/*
 * Declares the local-rule data screen. `initView` and the progress flag are replayed to a view
 * that attaches later, while navigation, host and port display, loading and success run once.
 */
package app.portforwarding;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingDataLocalRuleView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void showHostPort(int localPort, String host);

    @OneExecution
    void showLoading();

    @OneExecution
    void hideLoading();

    /**
     * Under AddToEndSingle only the latest value is kept, so a recreated view gets the current
     * progress state without replaying old loading calls.
     */
    @AddToEndSingle
    void setProgressVisible(boolean visible);

    @OneExecution
    void showSuccess();

}
