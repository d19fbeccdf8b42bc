/*
 * Declares the callbacks for a host list screen: empty, loading and filled states, the search
 * query, a connection id and a selected host id. Only initView is @AddToEndSingle, so it is kept
 * and reapplied on each attach; the rest run once.
 */
package app.mvp.view;

import java.util.ArrayList;

import app.itemlist.ItemContainer;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostListView2 extends MvpView {

    @OneExecution
    void showEmptyState();

    @OneExecution
    void showHosts(ArrayList<ItemContainer> items);

    @OneExecution
    void showLoading();

    @AddToEndSingle
    void initView();

    @OneExecution
    void showSearchQuery(String query);

    @OneExecution
    void showConnectionId(long connectionId);

    @OneExecution
    void showSelectedHostId(long id);

}
