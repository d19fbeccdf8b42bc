package app.mvp.view;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostListView extends MvpView  {

    @AddToEndSingle
    void showNothing();

    @OneExecution
    void showEmpty();

    @AddToEndSingle
    void showLoading();

    @OneExecution
    void hideLoading();

    @OneExecution
    void showHost(Host host);

    @OneExecution
    void updateHost(Host host);

    /**
     * Replaces any earlier showHosts in the view state, so a reattached view gets only the latest
     * list and selection.
     */
    @AddToEndSingle
    void showHosts(List<? extends ListItem> data, Long selectedId);

    @OneExecution
    void clearSelection();


    @OneExecution
    void dismissDialog();
}
