/*
 * Declares the commands a presenter sends to the host search screen. initView is AddToEndSingle
 * and is replayed on each reattach. Every other method is OneExecution, so its call reaches the
 * view once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostSearchView extends MvpView{
    @AddToEndSingle
    void initView();
    @OneExecution
    void showEmptyState();
    @OneExecution
    void showLoading();
    @OneExecution
    void hideLoading();
    @OneExecution
    void showNoHosts();
    @OneExecution
    void showContent();
    @OneExecution
    void showError();
    @OneExecution
    void clearHosts();
    @OneExecution
    void showProgress();
    @OneExecution
    void hideSearchBar();
    @OneExecution
    void setSearchEnabled(boolean enabled);
    @OneExecution
    void finishFlow();
    @OneExecution
    void showMessage(String message);
    @OneExecution
    void showSortMenu();
}
