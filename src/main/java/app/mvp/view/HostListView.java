package app.mvp.view;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostListView extends MvpView  {

    @AddToEndSingle
    void initView();

    @OneExecution
    void openNewHostScreen();

    @AddToEndSingle
    void showRecyclerViewScreen();

    @OneExecution
    void navigateUp();

    @OneExecution
    void openEditHostScreen(Host host);

    @OneExecution
    void connectToSelectedHost(Host host);

    /**
     * Replaces any earlier updateList in the view state, so a reattached view gets only the latest
     * list and selection.
     */
    @AddToEndSingle
    void updateList(List<? extends ListItem> data, Long selectedId);

    @OneExecution
    void openCloudScreen();


    @OneExecution
    void openLocalDirectorySelectorScreen();
}
