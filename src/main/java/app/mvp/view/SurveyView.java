/*
 * Declares presenter calls for a host-list screen: action bar modes, host list and path updates,
 * sorting, chaining a host and finishing. Only initView is kept for replay.
 */
package app.mvp.view;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SurveyView extends MvpView {

    @OneExecution
    void showSearchUIForActionBar();

    @OneExecution
    void showUsualUIForActionBar();

    @OneExecution
    void updateHostList(List<? extends ListItem> hosts);

    @AddToEndSingle
    void initView();

    @OneExecution
    void addHostToChain(long hostId);

    @OneExecution
    void finishFlow();

    @OneExecution
    void updatePathView(Long pathId);

    @OneExecution
    void showSortMenu();
}
