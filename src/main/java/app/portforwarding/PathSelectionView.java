/*
 * Declares the commands a presenter sends to a host-list screen; the host list and view setup keep
 * their latest call for recreated views, while path updates and navigation run once.
 */
package app.portforwarding;

import java.util.List;

import app.groups.ListItem;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PathSelectionView extends MvpView {
    @AddToEndSingle
    void initHostsList(List<? extends ListItem> hosts);

    @OneExecution
    void initPathManager();

    @AddToEndSingle
    void initView();

    @OneExecution
    void updatePathView(long valueOfAlias);

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void setResultAndNavigateUp(long resultId);
}
