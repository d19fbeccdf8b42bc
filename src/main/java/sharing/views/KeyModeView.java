/*
 * Callbacks for the key-mode step: three one-shot UI mode setters that take a string, a replayed
 * initView, and a one-shot closeFlow.
 */
package sharing.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface KeyModeView extends MvpView {
    @OneExecution void setUIForSharedMode(String material);
    @OneExecution void setUIForMultipleKeyMode(String material);
    @AddToEndSingle void initView(String title, int index);
    @OneExecution void closeFlow();
    @OneExecution void setUIForNoSharedMode(String material);
}
