/*
 * Declares the error screen's calls. The error description and initView are kept as replayable
 * state, while retrying the failed request, navigating up and finishing the flow each run once.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ErrorView extends MvpView {

    @AddToEndSingle
    void updateErrorDescription(String errorDescription);

    @OneExecution
    void retryLastServerRequest(CreateIxteLixFailedRequest eventData);

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateUp();

    @OneExecution
    void finishFlow();
}
