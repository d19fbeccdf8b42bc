/*
 * Declares the port range step. The range and the Next button state are replayed to a view that
 * attaches later, while the port error and back navigation are delivered once.
 */
package app.portforwarding;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortRangeView extends MvpView {

    @AddToEndSingle
    void setPortRange(int startPort, int endPort);

    @AddToEndSingle
    void setNextEnabled(boolean isEnabled);

    @OneExecution
    void showPortError();

    @OneExecution
    void showPreviousScreen();
}
