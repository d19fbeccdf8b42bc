/*
 * Declares the five Moxy commands for the team setup screen. Only initView is stored for replay;
 * the rest, including finishTeamSetup with its auth response, run once.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TeamSetupView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void finishFlow();

    @OneExecution
    void showDeleteConfirmationDialog();

    @OneExecution
    void finishTeamSetup(AuthResponseModel model);
}
