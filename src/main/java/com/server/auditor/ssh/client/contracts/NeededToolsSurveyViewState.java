/*
 * Forwards each presenter call on the survey view to every attached view and records it in
 * viewCommands as a command. Every method follows the same order: build the command, pass it to
 * beforeApply so its strategy updates the queue, return early when no view is attached, call each
 * view, then pass the command to afterApply. The inner command classes hold the call's arguments,
 * so a queued call can later be replayed through apply with the same values.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of NeededToolsSurveyView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class NeededToolsSurveyViewState extends MvpViewState<NeededToolsSurveyView> implements NeededToolsSurveyView {

    /**
     * initView is the one AddToEndSingle call here: beforeApply drops any earlier initView from
     * the queue and appends this one, so a view attaching later gets it once, however often it was
     * called.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // With no view attached the method returns before afterApply, so the command stays queued
        // and is applied when a view attaches.
        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.initView();
        }

        // For AddToEndSingle afterApply leaves the command queued, which is what lets a recreated
        // view receive initView again.
        viewCommands.afterApply(initViewCommand);
    }

    /**
     * navigateBack and every call below use OneExecution: beforeApply appends the command and
     * afterApply removes it once the attached views have run it, so a later attach does not repeat
     * it.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.navigateBack();
        }

        // Removing the command here keeps a recreated screen from navigating back a second time.
        viewCommands.afterApply(navigateBackCommand);
    }

    /**
     * The flag is kept in the command, so a call made while detached replays with the same value.
     * Example: true then false with no view attached queue two commands; the attaching view gets
     * both in that order and ends unchecked.
     */
    @Override
    public void updateJumpHostsButtonState(boolean checked) {
        UpdateJumpHostsButtonStateCommand updateJumpHostsButtonStateCommand = new UpdateJumpHostsButtonStateCommand(checked);
        viewCommands.beforeApply(updateJumpHostsButtonStateCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.updateJumpHostsButtonState(checked);
        }

        viewCommands.afterApply(updateJumpHostsButtonStateCommand);
    }

    /**
     * Same flow as the jump hosts update; only the view method and command class differ.
     */
    @Override
    public void updateAgentForwardingButtonState(boolean checked) {
        UpdateAgentForwardingButtonStateCommand updateAgentForwardingButtonStateCommand = new UpdateAgentForwardingButtonStateCommand(checked);
        viewCommands.beforeApply(updateAgentForwardingButtonStateCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.updateAgentForwardingButtonState(checked);
        }

        viewCommands.afterApply(updateAgentForwardingButtonStateCommand);
    }

    @Override
    public void updateHttpSocksButtonState(boolean checked) {
        UpdateHttpSocksButtonStateCommand updateHttpSocksButtonStateCommand = new UpdateHttpSocksButtonStateCommand(checked);
        viewCommands.beforeApply(updateHttpSocksButtonStateCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.updateHttpSocksButtonState(checked);
        }

        viewCommands.afterApply(updateHttpSocksButtonStateCommand);
    }

    /**
     * If several button updates are made while detached, they all replay in call order on the next
     * attach, each exactly once.
     */
    @Override
    public void updateSerialCableButtonState(boolean checked) {
        UpdateSerialCableButtonStateCommand updateSerialCableButtonStateCommand = new UpdateSerialCableButtonStateCommand(checked);
        viewCommands.beforeApply(updateSerialCableButtonStateCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.updateSerialCableButtonState(checked);
        }

        viewCommands.afterApply(updateSerialCableButtonStateCommand);
    }

    @Override
    public void updateSshCertificatesButtonState(boolean checked) {
        UpdateSshCertificatesButtonStateCommand updateSshCertificatesButtonStateCommand = new UpdateSshCertificatesButtonStateCommand(checked);
        viewCommands.beforeApply(updateSshCertificatesButtonStateCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.updateSshCertificatesButtonState(checked);
        }

        viewCommands.afterApply(updateSshCertificatesButtonStateCommand);
    }

    /**
     * As with the other buttons, a view that attaches after this command has run and been removed
     * gets no replay of it.
     */
    @Override
    public void updateFIDO2KeysButtonState(boolean checked) {
        UpdateFIDO2KeysButtonStateCommand updateFIDO2KeysButtonStateCommand = new UpdateFIDO2KeysButtonStateCommand(checked);
        viewCommands.beforeApply(updateFIDO2KeysButtonStateCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.updateFIDO2KeysButtonState(checked);
        }

        viewCommands.afterApply(updateFIDO2KeysButtonStateCommand);
    }

    /**
     * Hands the chosen tools to the view; a result sent while detached is delivered once on the
     * next attach and not again after that.
     */
    @Override
    public void sendCheckedNeededToolsInfo(IntroductoryOfferSurvey.NeededTools checkedItems) {
        SendCheckedNeededToolsInfoCommand sendCheckedNeededToolsInfoCommand = new SendCheckedNeededToolsInfoCommand(checkedItems);
        viewCommands.beforeApply(sendCheckedNeededToolsInfoCommand);

        if (hasNotView()) return;

        for (NeededToolsSurveyView view : views) {
            view.sendCheckedNeededToolsInfo(checkedItems);
        }

        viewCommands.afterApply(sendCheckedNeededToolsInfoCommand);
    }

    /**
     * The tag string names the view method; the strategy class passed beside it decides how the
     * queue treats the command.
     */
    public class InitViewCommand extends ViewCommand<NeededToolsSurveyView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            // The queue calls apply when replaying to a newly attached view; it makes the same
            // call the live path makes.
            view.initView();
        }
    }

    public class NavigateBackCommand extends ViewCommand<NeededToolsSurveyView> {

        NavigateBackCommand() {
            // OneExecution here is what lets afterApply remove the command after its first run.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.navigateBack();
        }
    }

    public class UpdateJumpHostsButtonStateCommand extends ViewCommand<NeededToolsSurveyView> {
        /**
         * The flag is final, so the value replayed is the one given at call time.
         */
        public final boolean checked;

        UpdateJumpHostsButtonStateCommand(boolean checked) {
            super("updateJumpHostsButtonState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.updateJumpHostsButtonState(checked);
        }
    }

    public class UpdateAgentForwardingButtonStateCommand extends ViewCommand<NeededToolsSurveyView> {
        public final boolean checked;

        UpdateAgentForwardingButtonStateCommand(boolean checked) {
            super("updateAgentForwardingButtonState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.updateAgentForwardingButtonState(checked);
        }
    }

    public class UpdateHttpSocksButtonStateCommand extends ViewCommand<NeededToolsSurveyView> {
        public final boolean checked;

        UpdateHttpSocksButtonStateCommand(boolean checked) {
            super("updateHttpSocksButtonState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.updateHttpSocksButtonState(checked);
        }
    }

    /**
     * Each button command has its own class, so the queue sees updates to different buttons as
     * different commands.
     */
    public class UpdateSerialCableButtonStateCommand extends ViewCommand<NeededToolsSurveyView> {
        public final boolean checked;

        UpdateSerialCableButtonStateCommand(boolean checked) {
            super("updateSerialCableButtonState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.updateSerialCableButtonState(checked);
        }
    }

    public class UpdateSshCertificatesButtonStateCommand extends ViewCommand<NeededToolsSurveyView> {
        public final boolean checked;

        UpdateSshCertificatesButtonStateCommand(boolean checked) {
            super("updateSshCertificatesButtonState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.updateSshCertificatesButtonState(checked);
        }
    }

    public class UpdateFIDO2KeysButtonStateCommand extends ViewCommand<NeededToolsSurveyView> {
        public final boolean checked;

        UpdateFIDO2KeysButtonStateCommand(boolean checked) {
            super("updateFIDO2KeysButtonState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            view.updateFIDO2KeysButtonState(checked);
        }
    }

    /**
     * checkedItems is held as given, and the same object reaches the view when the command is
     * replayed.
     */
    public class SendCheckedNeededToolsInfoCommand extends ViewCommand<NeededToolsSurveyView> {
        public final IntroductoryOfferSurvey.NeededTools checkedItems;

        SendCheckedNeededToolsInfoCommand(IntroductoryOfferSurvey.NeededTools checkedItems) {
            super("sendCheckedNeededToolsInfo", OneExecutionStateStrategy.class);
            this.checkedItems = checkedItems;
        }

        @Override
        public void apply(NeededToolsSurveyView view) {
            // Replays the hand-over to a view that attached after the call.
            view.sendCheckedNeededToolsInfo(checkedItems);
        }
    }
}
