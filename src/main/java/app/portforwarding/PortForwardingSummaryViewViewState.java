/*
 * Queues each summary-step call as a Moxy command and forwards it to the attached views in a fixed
 * order: beforeApply, the view check, the call on each view, then afterApply. Only initView and
 * setConfirmEnabled are kept and replayed to a re-created view. showSummary, showPreviousScreen,
 * finishWizard and showProgress use OneExecutionStateStrategy and reach a view once. A view
 * re-created after showSummary has run therefore gets the init call and the confirm flag, but not
 * the summary data.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of PortForwardingSummaryView: each call is recorded as a command and
 * replayed to views that attach later, as its strategy says.
 */
public class PortForwardingSummaryViewViewState extends MvpViewState<PortForwardingSummaryView> implements PortForwardingSummaryView {

    @Override
    public void showSummary(PortForwardingWizardData data) {
        ShowSummaryCommand showSummaryCommand = new ShowSummaryCommand(data);
        // The command is queued first, so a summary sent while no view is attached is shown by the
        // next view that attaches.
        viewCommands.beforeApply(showSummaryCommand);

        if (hasNotView()) return;

        for (PortForwardingSummaryView view : views) {
            view.showSummary(data);
        }

        // For this one-shot command, afterApply removes it, so the data is not handed to later
        // views.
        viewCommands.afterApply(showSummaryCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (PortForwardingSummaryView view : views) {
            view.initView();
        }

        // initView stays queued after delivery, so every reattach runs it again.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);

        if (hasNotView()) return;

        for (PortForwardingSummaryView view : views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(showPreviousScreenCommand);
    }

    @Override
    public void finishWizard() {
        FinishWizardCommand finishWizardCommand = new FinishWizardCommand();
        viewCommands.beforeApply(finishWizardCommand);

        // If finishWizard is called with no view attached, it stays queued and the next view to
        // attach finishes the wizard.
        if (hasNotView()) return;

        for (PortForwardingSummaryView view : views) {
            view.finishWizard();
        }

        viewCommands.afterApply(finishWizardCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // showProgress is one-shot, so a view re-created after it ran does not get the progress
        // state back from this queue.
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (PortForwardingSummaryView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        SetConfirmEnabledCommand setConfirmEnabledCommand = new SetConfirmEnabledCommand(enabled);
        // Only the newest SetConfirmEnabledCommand stays queued, so replay restores the last flag.
        // For example, true and then false leaves false.
        viewCommands.beforeApply(setConfirmEnabledCommand);

        if (hasNotView()) return;

        for (PortForwardingSummaryView view : views) {
            view.setConfirmEnabled(enabled);
        }

        viewCommands.afterApply(setConfirmEnabledCommand);
    }

    public class ShowSummaryCommand extends ViewCommand<PortForwardingSummaryView> {
        /**
         * The data is held in the command until delivery. Under the one-shot strategy, the command
         * and its data leave the queue once a view has received them.
         */
        public final PortForwardingWizardData data;

        ShowSummaryCommand(PortForwardingWizardData data) {
            super("showSummary", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PortForwardingSummaryView view) {
            view.showSummary(data);
        }
    }

    public class InitViewCommand extends ViewCommand<PortForwardingSummaryView> {

        InitViewCommand() {
            // Under AddToEndSingleStrategy, a newer InitViewCommand replaces the queued one, so
            // initView is replayed once per attach.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingSummaryView view) {
            view.initView();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingSummaryView> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingSummaryView view) {
            view.showPreviousScreen();
        }
    }

    public class FinishWizardCommand extends ViewCommand<PortForwardingSummaryView> {

        FinishWizardCommand() {
            // finishWizard is one-shot, so reattaching after the wizard finished does not finish
            // it again.
            super("finishWizard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingSummaryView view) {
            view.finishWizard();
        }
    }

    public class ShowProgressCommand extends ViewCommand<PortForwardingSummaryView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingSummaryView view) {
            view.showProgress();
        }
    }

    public class SetConfirmEnabledCommand extends ViewCommand<PortForwardingSummaryView> {
        public final boolean enabled;

        SetConfirmEnabledCommand(boolean enabled) {
            // The tag and add-to-end-single strategy keep exactly one confirm-flag command in the
            // queue for replay.
            super("setConfirmEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PortForwardingSummaryView view) {
            view.setConfirmEnabled(enabled);
        }
    }
}
