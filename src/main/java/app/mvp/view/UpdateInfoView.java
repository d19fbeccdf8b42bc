/*
 * The offline warning, empty state, back navigation and data refresh are one-shot commands; only
 * initView stays queued for replay on reattach.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface UpdateInfoView extends MvpView {

    @OneExecution
    void showOfflineWarning();

    @OneExecution
    void showEmptyState();

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void refreshData();

}
