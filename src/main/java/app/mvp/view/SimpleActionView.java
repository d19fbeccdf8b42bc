/*
 * Moxy view with a one-shot finishOnce and a notifyComplete that is replayed on recreation.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SimpleActionView extends MvpView {

    @OneExecution
    void finishOnce();

    @AddToEndSingle
    void notifyComplete();
}
