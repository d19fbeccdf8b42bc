/*
 * Declares the display commands a presenter sends to a host details screen through Moxy. Methods
 * marked AddToEndSingle keep only their latest call for replay to a reattached view, while
 * OneExecution ones are delivered once.
 */
package app.views;

import com.server.auditor.ssh.client.models.Host;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostDetailsView extends MvpView {

    @AddToEndSingle
    void showHostPort(int port);

    @AddToEndSingle
    void setHostEnabled(boolean enabled);

    @AddToEndSingle
    void showHostKeyIndex(int index);

    @AddToEndSingle
    void showHostGroupIndex(int index);

    @AddToEndSingle
    void showHostLoading();

    @AddToEndSingle
    void showHostTimeout(int timeout);

    @AddToEndSingle
    void showHostRetries(int retries);

    @OneExecution
    void openHostEditor();

    @OneExecution
    void showHostDetails(Host hostDb);

    @OneExecution
    void closeHostDetails();
}
