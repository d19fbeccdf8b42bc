/*
 * Lists commands a presenter sends to the SSH key export screen. Exports to a host, file or email
 * receive the key model and, like the messages and exit, run once, while the alias and label
 * fields and save-button state are kept and replayed on reattach.
 */
package app.keyexport;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SshKeyExportView extends MvpView {

    @OneExecution
    void startExportToHost(SshKeyDBModel sshKeyDBModel);

    @OneExecution
    void showPublicKeyCopiedMessage();

    @OneExecution
    void startExportToFile(SshKeyDBModel sshKeyDBModel);

    @OneExecution
    void startExportViaEmail(SshKeyDBModel sshKeyDBModel);

    @AddToEndSingle
    void updateSaveKeyButtonEnabled(boolean isEnabled);

    @AddToEndSingle
    void initViews(String alias, String label);

    @OneExecution
    void showErrorEmptyAlias();

    @OneExecution
    void exitScreen();
    
}
