/*
 * Defines the sharing screen's view calls. AddToEndSingle marks initView and showSharingLink as
 * replayed to views attaching later, keeping only the latest, while the OneExecution calls reach a
 * view once.
 */
package app.team.trial;

import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface IxteLixSharingView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateUp();

    @AddToEndSingle
    void showSharingLink(String sharingLink);

    @OneExecution
    void showSharingDialog(CreateIxteLixSharingData sharingData);

    @OneExecution
    void setSharingEnabled(boolean enabled);

    @OneExecution
    void showSharingData(CreateIxteLixSharingData sharingData);
}
