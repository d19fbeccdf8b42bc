/*
 * Declares four view commands: retry of a given failed request, navigate up, finish the flow, and
 * initView, the only one that is kept for replay.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface RetryFlowView extends MvpView {

    @OneExecution
    void retryLastServerRequest(CreateIxteLixFailedRequest args);

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateUp();

    @OneExecution
    void finishFlow();
}
