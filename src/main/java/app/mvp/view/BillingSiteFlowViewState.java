/*
 * Forwards each BillingSiteFlowView call to every attached view and records it in Moxy's command
 * queue, so a view that attaches later still receives it. Each method runs the same steps in
 * order: build the command, queue it with beforeApply, return if no view is attached, call every
 * view, then call afterApply. One-execution commands leave the queue after their first run. The
 * add-to-end-single initView command stays queued and replaces any earlier one.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BillingSiteFlowViewState extends MvpViewState<BillingSiteFlowView> implements BillingSiteFlowView {
    @Override
    public void openBillingSitePage(String param) {

        OpenBillingSitePageCommand openBillingSitePageCommand = new OpenBillingSitePageCommand(param);
        // Queuing happens before the view check, so a page opened while no view is attached is
        // still shown once a view attaches.
        viewCommands.beforeApply(openBillingSitePageCommand);

        if (hasNotView()) {
            return;
        }

        for (BillingSiteFlowView view : views) {
            view.openBillingSitePage(param);
        }

        // Under the one-execution strategy this drops the command, so a recreated view does not
        // open the page again.
        viewCommands.afterApply(openBillingSitePageCommand);
    }

    public class OpenBillingSitePageCommand extends ViewCommand<BillingSiteFlowView> {
        public final String param;

        OpenBillingSitePageCommand(String param) {
            super("openBillingSitePage", OneExecutionStateStrategy.class);
            this.param = param;
        }

        @Override
        public void apply(BillingSiteFlowView view) {
            view.openBillingSitePage(param);
        }
    }

    @Override
    public void initView() {

        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (BillingSiteFlowView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<BillingSiteFlowView> {
        InitViewCommand() {
            // The name is the tag: a new initView removes an earlier queued one, so only one
            // replay is kept.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BillingSiteFlowView view) {
            view.initView();
        }
    }

    @Override
    public void closeFlow() {

        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) {
            return;
        }

        for (BillingSiteFlowView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    public class CloseFlowCommand extends ViewCommand<BillingSiteFlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BillingSiteFlowView view) {
            view.closeFlow();
        }
    }
}
