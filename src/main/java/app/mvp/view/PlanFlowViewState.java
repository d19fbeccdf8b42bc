/*
 * Queues ExtensionView calls for the plan flow and forwards them to attached views through Moxy's
 * view-state command queue. Each method builds a nested ViewCommand, records it with beforeApply,
 * calls the method on every attached view and then calls afterApply. With no view attached, the
 * method returns after recording, so the command waits for the next attach. initView uses
 * AddToEndSingleStrategy and is replayed on each reattach. closeFlow, showExtensionError and
 * showExtensionProgress use OneExecutionStateStrategy and run once.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PlanFlowViewState extends MvpViewState<ExtensionView> implements ExtensionView{

    @Override
    public void initView() {
        PlanFlowInitViewCommand command =
                new PlanFlowInitViewCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which leaves a one-execution command queued until a
        // view attaches.
        if (hasNotView()) {
            return;
        }

        for (ExtensionView mView : views) {
            mView.initView();
        }

        viewCommands.afterApply(command);
    }

    public class PlanFlowInitViewCommand extends ViewCommand<ExtensionView> {

        PlanFlowInitViewCommand() {
            // With AddToEndSingleStrategy, repeated initView calls leave only the newest command
            // of this type queued.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtensionView mView) {
            mView.initView();
        }
    }

    @Override
    public void closeFlow() {
        PlanFlowCloseCommand command =
                new PlanFlowCloseCommand();
        // closeFlow is one-execution: if the screen is detached, it closes on the next attach and
        // is not repeated after that.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtensionView mView : views) {
            mView.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    public class PlanFlowCloseCommand extends ViewCommand<ExtensionView> {

        PlanFlowCloseCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionView mView) {
            mView.closeFlow();
        }
    }

    @Override
    public void showExtensionError() {
        // Queued under the tag openSupportSitePage; applying it calls showExtensionError on the
        // view.
        PlanFlowOpenSupportSitePageCommand command = new PlanFlowOpenSupportSitePageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtensionView mView : views) {
            mView.showExtensionError();
        }

        viewCommands.afterApply(command);
    }

    public class PlanFlowOpenSupportSitePageCommand extends ViewCommand<ExtensionView> {

        PlanFlowOpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionView mView) {
            mView.showExtensionError();
        }
    }

    @Override
    public void showExtensionProgress() {
        // Queued under the tag navigateToChoosePlanScreen; applying it calls showExtensionProgress
        // on the view.
        PlanFlowNavigateToChoosePlanCommand command = new PlanFlowNavigateToChoosePlanCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtensionView mView : views) {
            mView.showExtensionProgress();
        }

        viewCommands.afterApply(command);
    }

    public class PlanFlowNavigateToChoosePlanCommand extends ViewCommand<ExtensionView> {

        PlanFlowNavigateToChoosePlanCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionView mView) {
            mView.showExtensionProgress();
        }
    }
}
