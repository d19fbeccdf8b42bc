/*
 * Commands for a screen with a title, a text message and a progress indicator; only showMessage is
 * kept for a later attach, the newest call replacing older ones.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TextMessageView extends MvpView {

    @OneExecution
    void goBack();

    @OneExecution
    void showTitle(String title);

    @OneExecution
    void showProgress();

    @OneExecution
    void hideProgress();

    @AddToEndSingle
    void showMessage(String message);
}
