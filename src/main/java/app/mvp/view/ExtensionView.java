/*
 * Declares presenter calls for the extension view: initView is kept for replay, and the other
 * three are delivered once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ExtensionView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();

    @OneExecution
    void showExtensionError();

    @OneExecution
    void showExtensionProgress();

}
