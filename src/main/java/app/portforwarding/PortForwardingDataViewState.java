/*
 * Forwards every PortForwardingEditView call to the attached views and keeps a queue of commands
 * for views that attach later. Each method queues its command through beforeApply, returns at once
 * when no view is attached, and otherwise calls each view and finishes with afterApply. initView
 * and setProgressVisible use AddToEndSingleStrategy, so only their latest call stays queued;
 * showPreviousScreen, showEditData and the loading calls use OneExecutionStateStrategy and are
 * dropped after one apply.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of PortForwardingEditView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class PortForwardingDataViewState extends MvpViewState<PortForwardingEditView> implements PortForwardingEditView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply comes first so the command is recorded even when the method returns at the
        // next check.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (PortForwardingEditView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);

        // Without a view this one-time command is kept and delivered once to the first view that
        // attaches.
        if (hasNotView()) return;

        for (PortForwardingEditView view : views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(showPreviousScreenCommand);
    }

    @Override
    public void showEditData(PortForwardingWizardData wizardData) {
        // The command keeps the wizard data object passed here, so a view that attaches later is
        // given that same object.
        ShowEditDataCommand showEditDataCommand = new ShowEditDataCommand(wizardData);
        viewCommands.beforeApply(showEditDataCommand);

        if (hasNotView()) return;

        for (PortForwardingEditView view : views) {
            view.showEditData(wizardData);
        }

        viewCommands.afterApply(showEditDataCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // Pairs with hideLoading; both are one-time, so a view attaching after they ran sees
        // neither, while queued ones replay in call order.
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (PortForwardingEditView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);

        if (hasNotView()) return;

        for (PortForwardingEditView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        SetProgressVisibleCommand setProgressVisibleCommand = new SetProgressVisibleCommand(visible);
        // Each call replaces the previous queued visibility; e.g. true, false, true leaves one
        // command holding true.
        viewCommands.beforeApply(setProgressVisibleCommand);

        if (hasNotView()) return;

        for (PortForwardingEditView view : views) {
            view.setProgressVisible(visible);
        }

        viewCommands.afterApply(setProgressVisibleCommand);
    }

    public class InitViewCommand extends ViewCommand<PortForwardingEditView> {

        InitViewCommand() {
            // Tag and strategy class passed to super steer the queue; AddToEndSingleStrategy keeps
            // this command for replay.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingEditView view) {
            view.initView();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingEditView> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingEditView view) {
            view.showPreviousScreen();
        }
    }

    public class ShowEditDataCommand extends ViewCommand<PortForwardingEditView> {
        /**
         * Set once at construction; apply passes it on unchanged.
         */
        public final PortForwardingWizardData wizardData;

        ShowEditDataCommand(PortForwardingWizardData wizardData) {
            super("showEditData", OneExecutionStateStrategy.class);
            this.wizardData = wizardData;
        }

        @Override
        public void apply(PortForwardingEditView view) {
            view.showEditData(wizardData);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PortForwardingEditView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingEditView view) {
            view.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<PortForwardingEditView> {

        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingEditView view) {
            view.hideLoading();
        }
    }

    public class SetProgressVisibleCommand extends ViewCommand<PortForwardingEditView> {
        public final boolean visible;

        SetProgressVisibleCommand(boolean visible) {
            // The stored flag is what a replay hands to a view that attaches later.
            super("setProgressVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PortForwardingEditView view) {
            view.setProgressVisible(visible);
        }
    }
}
