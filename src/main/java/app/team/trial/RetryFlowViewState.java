/*
 * Implements RetryFlowView as a Moxy view state. Each call becomes a command, is queued by
 * beforeApply, is sent to every attached view if there is one, and is then passed to afterApply.
 * The retry, navigate-up and finish commands are removed once applied. initView keeps only its
 * latest copy in the queue, so every view that attaches later is initialised.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RetryFlowViewState extends MvpViewState<RetryFlowView> implements RetryFlowView {

    @Override
    public void retryLastServerRequest(CreateIxteLixFailedRequest request) {
        RetryLastServerRequestCommand command = new RetryLastServerRequestCommand(request);
        // The request is queued before the view check, so a retry asked for while no view is
        // attached runs once a view attaches.
        this.viewCommands.beforeApply(command);
        // Skipping afterApply here is what keeps the retry queued.
        if (this.hasNotView()) {
            return;
        }

        for (RetryFlowView view : this.views) {
            view.retryLastServerRequest(request);
        }

        // Drops the retry from the queue, so a view that reattaches does not resend the request.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // Under AddToEndSingle, beforeApply removes any earlier InitViewCommand first, so repeated
        // calls never pile up.
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (RetryFlowView view : this.views) {
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (RetryFlowView view : this.views) {
            view.navigateUp();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (RetryFlowView view : this.views) {
            view.finishFlow();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<RetryFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Replaying it only calls navigateUp; it is removed after one application.
     */
    public class NavigateUpCommand extends ViewCommand<RetryFlowView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.navigateUp();
        }
    }

    public class RetryLastServerRequestCommand extends ViewCommand<RetryFlowView> {
        /**
         * Final, so the replayed retry uses the same request object that was passed in.
         */
        public final CreateIxteLixFailedRequest request;

        RetryLastServerRequestCommand(CreateIxteLixFailedRequest request) {
            super("retryLastServerRequest", OneExecutionStateStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.retryLastServerRequest(this.request);
        }
    }

    public class FinishFlowCommand extends ViewCommand<RetryFlowView> {
        /**
         * No arguments; applied once, to the views attached now or to the first one that attaches.
         */
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.finishFlow();
        }
    }
}
