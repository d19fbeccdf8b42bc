/*
 * Declares the commands a presenter issues to a host group list screen through Moxy, covering
 * progress, empty, retry and content states plus sync notices.
 */
package app.views;

import java.util.List;

import com.server.auditor.ssh.client.models.HostItem;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostGroupView extends MvpView {

    @AddToEndSingle
    void showProgress();

    @AddToEndSingle
    void hideProgress();

    @AddToEndSingle
    void showEmptyState();

    @AddToEndSingle
    void showRetryButton();

    /**
     * Delivered once, so a recreated view does not get this list replayed and needs a fresh call
     * to be filled.
     */
    @OneExecution
    void showHostGroups(List<? extends HostItem> hostGroups);

    @AddToEndSingle
    void showContent();

    @OneExecution
    void showSyncStarted();

    @OneExecution
    void showSyncFinished();

    @AddToEndSingle
    void showHostsCount();

    @OneExecution
    void showHostsHidden();

    @AddToEndSingle
    void showDeleteButton();

    @OneExecution
    void showDialogClosed();

    @AddToEndSingle
    void showGroupsHeader();
}
