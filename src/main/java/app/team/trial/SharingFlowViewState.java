/*
 * Implements SharingFlowView as a Moxy view state. Each call is turned into a command, queued
 * through beforeApply, forwarded to every attached view when there is one, and then handed to
 * afterApply. The close, error and success commands are dropped after they run, so each takes
 * effect once. initView(sessionId) keeps only its latest command, so a view that attaches later is
 * initialised with the newest session id.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SharingFlowViewState extends MvpViewState<SharingFlowView> implements SharingFlowView {

    @Override
    public void initView(long sessionId) {
        // Example: initView(5) and then initView(7) leave a single queued command holding 7.
        InitViewCommand command = new InitViewCommand(sessionId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SharingFlowView view : this.views) {
            view.initView(sessionId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // Queued before the view check, so a close requested while no view is attached still
        // happens when one attaches.
        CloseScreenCommand command = new CloseScreenCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SharingFlowView view : this.views) {
            view.closeScreen();
        }

        // Removing the command here stops a reattached view from closing again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSharingError() {
        // OneExecution, so the error is shown once and not again when the view is recreated.
        ShowSharingErrorCommand command = new ShowSharingErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SharingFlowView view : this.views) {
            view.showSharingError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void openSuccessfulSharingScreen(boolean isShared, long companyId) {
        // Both values are captured, so a delayed replay opens the screen with the same flag and
        // company id.
        OpenSuccessfulSharingScreenCommand command = new OpenSuccessfulSharingScreenCommand(isShared, companyId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SharingFlowView view : this.views) {
            view.openSuccessfulSharingScreen(isShared, companyId);
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SharingFlowView> {
        /**
         * Kept in the queued command and passed again on each replay to an attaching view.
         */
        public final long sessionId;

        InitViewCommand(long sessionId) {
            super("initView", AddToEndSingleStrategy.class);
            this.sessionId = sessionId;
        }

        @Override
        public void apply(SharingFlowView mvpView) {
            mvpView.initView(this.sessionId);
        }
    }

    /**
     * Public final fields, so the queued values stay as given until apply runs.
     */
    public class OpenSuccessfulSharingScreenCommand extends ViewCommand<SharingFlowView> {
        public final boolean isShared;
        public final long companyId;

        OpenSuccessfulSharingScreenCommand(boolean isShared, long companyId) {
            super("openSuccessfulSharingScreen", OneExecutionStateStrategy.class);
            this.isShared = isShared;
            this.companyId = companyId;
        }

        @Override
        public void apply(SharingFlowView mvpView) {
            mvpView.openSuccessfulSharingScreen(this.isShared, this.companyId);
        }
    }

    public class ShowSharingErrorCommand extends ViewCommand<SharingFlowView> {
        ShowSharingErrorCommand() {
            super("showSharingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingFlowView mvpView) {
            mvpView.showSharingError();
        }
    }

    /**
     * Holds no data; apply only calls closeScreen.
     */
    public class CloseScreenCommand extends ViewCommand<SharingFlowView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingFlowView mvpView) {
            mvpView.closeScreen();
        }
    }
}
