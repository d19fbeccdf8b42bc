package app.mvp.views;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Local directory picker: the buttons and the last directories are replayed to a re-created view;
 * opening the picker, going back and handing over the chosen host happen once.
 */
public interface LocalStoragePickerView extends MvpView {

    @AddToEndSingle
    void initViews();

    @AddToEndSingle
    void updateLastDirectoryItems(List<String> directories);

    @OneExecution
    void openDocumentTreePicker();

    @OneExecution
    void sendResultViaListener(Host host);

    @OneExecution
    void navigationUp();
}
