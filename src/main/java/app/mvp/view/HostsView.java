/*
 * View contract for a host list screen. The host list, chaining host, removals, clearing and
 * progress are one-shot events. Messages, text, the OS info dialog and hiding the loading are kept
 * as the latest state and replayed to reattached views.
 */
package app.mvp.view;

import android.text.SpannableStringBuilder;

import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;

import icons.HostIcons;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostsView extends MvpView {

    @OneExecution
    void showHosts(ArrayList<Host> hosts);

    @AddToEndSingle
    void showMessage(String string);

    @AddToEndSingle
    void showText(SpannableStringBuilder string);

    @AddToEndSingle
    void showInfoDialog(HostIcons.HostOsType hostOsType);

    @OneExecution
    void showChainingHost(ChainingHost chainingHost);

    @OneExecution
    void clearList();

    @OneExecution
    void removeHosts(long[] hosts);

    @AddToEndSingle
    void hideLoading();

    @OneExecution
    void showProgress();

}
