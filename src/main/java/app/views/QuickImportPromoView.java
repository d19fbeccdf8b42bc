/*
 * Declares the quick-import promo screen's operations for its Moxy presenter: only initView is
 * kept and replayed to a recreated view, while dismissal, button states, promo events and closing
 * are delivered once.
 */
package app.views;

import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface QuickImportPromoView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void dismissPromo();

    @OneExecution
    void setImportButtonState(ProgressButton.ButtonState buttonState);

    @OneExecution
    void setSkipButtonState(ProgressButton.ButtonState buttonState);

    @OneExecution
    void handlePromoAction(QuickImportDesktopPromoScreenPresenter.ViewEvent event);

    @OneExecution
    void close();
}
