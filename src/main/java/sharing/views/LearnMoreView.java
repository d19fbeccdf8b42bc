/*
 * Two callbacks for the learn-more step: a one-shot screen switch and a replayed initView.
 */
package sharing.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface LearnMoreView extends MvpView {

    @OneExecution void showLearnMoreScreen();
    @AddToEndSingle void initView();
}
