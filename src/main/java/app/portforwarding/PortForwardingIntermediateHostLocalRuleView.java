/*
 * Declares the screen for picking the intermediate host of a local rule. Only `initView` is
 * replayed to a view that attaches later; the three navigation calls are one-shot.
 */
package app.portforwarding;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingIntermediateHostLocalRuleView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void showDestinationSelectorScreen(long hostId);

    @OneExecution
    void showHostSelectorScreen();
}
