/*
 * Moxy view state for TeamSetupView that records each call as a ViewCommand so it can be replayed
 * on attach. Every method follows the same order: build the command, hand it to
 * viewCommands.beforeApply, return if no view is attached, otherwise call each attached view and
 * then afterApply. A call made while detached therefore stays queued and reaches the next view
 * that attaches.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamSetupViewState extends MvpViewState<TeamSetupView> implements TeamSetupView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply comes first, so the command is queued even when no view is attached; under
        // AddToEndSingleStrategy it also drops an earlier queued InitViewCommand.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamSetupView view : views) {
            view.initView();
        }
        // Under AddToEndSingleStrategy afterApply leaves the command queued, so it is replayed to
        // each view that attaches later.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showProgressDialog() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamSetupView view : views) {
            view.showProgressDialog();
        }
        // Under OneExecutionStateStrategy afterApply removes the command, so the progress dialog
        // is not shown again on a re-attach.
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        // Returning here skips afterApply, which keeps the one-shot command queued until a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (TeamSetupView view : views) {
            view.finishFlow();
        }
        viewCommands.afterApply(finishFlowCommand);
    }

    @Override
    public void showDeleteConfirmationDialog() {
        ShowDeleteConfirmationCommand showDeleteConfirmationCommand = new ShowDeleteConfirmationCommand();
        viewCommands.beforeApply(showDeleteConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamSetupView view : views) {
            view.showDeleteConfirmationDialog();
        }
        viewCommands.afterApply(showDeleteConfirmationCommand);
    }

    @Override
    public void finishTeamSetup(AuthResponseModel authResponseModel) {
        // The model is stored in the command, so the same object reaches a view that attaches
        // later.
        FinishTeamSetupCommand finishTeamSetupCommand = new FinishTeamSetupCommand(authResponseModel);
        viewCommands.beforeApply(finishTeamSetupCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamSetupView view : views) {
            view.finishTeamSetup(authResponseModel);
        }
        viewCommands.afterApply(finishTeamSetupCommand);
    }

    public class InitViewCommand extends ViewCommand<TeamSetupView> {
        InitViewCommand() {
            // The tag matches the method name; the strategy class passed to super decides whether
            // the queue keeps or drops the command after delivery.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamSetupView mvpView) {
            mvpView.initView();
        }
    }

    public class ShowProgressCommand extends ViewCommand<TeamSetupView> {
        ShowProgressCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamSetupView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    public class FinishFlowCommand extends ViewCommand<TeamSetupView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamSetupView mvpView) {
            mvpView.finishFlow();
        }
    }

    public class ShowDeleteConfirmationCommand extends ViewCommand<TeamSetupView> {
        ShowDeleteConfirmationCommand() {
            super("showDeleteConfirmationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamSetupView mvpView) {
            mvpView.showDeleteConfirmationDialog();
        }
    }

    public class FinishTeamSetupCommand extends ViewCommand<TeamSetupView> {

        /**
         * apply hands this exact reference to the view.
         */
        public final AuthResponseModel model;

        FinishTeamSetupCommand(AuthResponseModel model) {
            super("finishTeamSetup", OneExecutionStateStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(TeamSetupView mvpView) {
            mvpView.finishTeamSetup(model);
        }
    }
}
