/*
 * Hiding progress is kept and replayed on reattach; showing loading and finishing the flow run
 * once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SimpleView extends MvpView {

    @AddToEndSingle
    void hideProgress();

    @OneExecution
    void showLoading();

    @OneExecution
    void finishFlow();

}
