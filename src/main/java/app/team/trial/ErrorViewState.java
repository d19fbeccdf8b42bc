/*
 * Records and forwards ErrorView calls under Moxy. Each method builds a command holding its
 * arguments and passes it to the queue's strategy before checking for views. If any views are
 * attached, it calls each of them, then lets the strategy finish. Commands whose strategy keeps
 * them are replayed when a view attaches, so a recreated error screen gets its description and
 * setup back.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ErrorViewState extends MvpViewState<ErrorView> implements ErrorView {

    @Override
    public void updateErrorDescription(String errorDescription) {
        UpdateErrorDescriptionCommand command = new UpdateErrorDescriptionCommand(errorDescription);
        // AddToEndSingle: if descriptions A then B are sent while detached, A is removed and only
        // B is queued, so the view shows B on attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ErrorView view : views) {
            view.updateErrorDescription(errorDescription);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void retryLastServerRequest(CreateIxteLixFailedRequest eventData) {
        // The failed request object is stored in the command, so a view attaching after this call
        // still gets it, exactly once.
        RetryLastServerRequestCommand command = new RetryLastServerRequestCommand(eventData);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ErrorView view : views) {
            view.retryLastServerRequest(eventData);
        }

        // Removes the one-shot retry command after delivery; without this, a recreated view would
        // be told to retry the request again.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ErrorView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ErrorView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        viewCommands.beforeApply(command);
        // With no view, return before afterApply. finishFlow stays queued, so the flow still
        // finishes when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (ErrorView view : views) {
            view.finishFlow();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<ErrorView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ErrorView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateUpCommand extends ViewCommand<ErrorView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorView mvpView) {
            mvpView.navigateUp();
        }
    }

    /**
     * Carries the CreateIxteLixFailedRequest given to retryLastServerRequest and hands that same
     * object to the view in apply.
     */
    public class RetryLastServerRequestCommand extends ViewCommand<ErrorView> {
        public final CreateIxteLixFailedRequest eventData;

        RetryLastServerRequestCommand(CreateIxteLixFailedRequest eventData) {
            super("retryLastServerRequest", OneExecutionStateStrategy.class);
            this.eventData = eventData;
        }

        @Override
        public void apply(ErrorView mvpView) {
            mvpView.retryLastServerRequest(eventData);
        }
    }

    /**
     * Tagged updateErrorDescription and, unlike the other payload command here, kept in the queue
     * after delivery.
     */
    public class UpdateErrorDescriptionCommand extends ViewCommand<ErrorView> {
        public final String errorDescription;

        UpdateErrorDescriptionCommand(String errorDescription) {
            super("updateErrorDescription", AddToEndSingleStrategy.class);
            this.errorDescription = errorDescription;
        }

        @Override
        public void apply(ErrorView mvpView) {
            mvpView.updateErrorDescription(errorDescription);
        }
    }

    public class FinishFlowCommand extends ViewCommand<ErrorView> {

        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorView mvpView) {
            mvpView.finishFlow();
        }
    }

}
