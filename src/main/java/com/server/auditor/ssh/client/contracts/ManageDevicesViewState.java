/*
 * Sits between the managed-devices presenter and its views: each contract method is recorded as a
 * ViewCommand in Moxy's queue and then forwarded to every attached view. Each method keeps a fixed
 * order: create the command, call beforeApply, return early if no view is attached, deliver the
 * call to all views, then call afterApply. Init and continue-button state use AddToEndSingle, so
 * only the latest call per tag survives for views that attach later. Navigation, the six category
 * button updates and the checked result use OneExecution, so each call is delivered once, either
 * now or on the next attach.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Has no fields of its own; the command queue and the view set come from MvpViewState.
 */
public class ManageDevicesViewState extends MvpViewState<ManageDevicesView> implements ManageDevicesView {

    public class InitViewCommand extends ViewCommand<ManageDevicesView> {
        InitViewCommand() {
            // The tag "initView" is what AddToEndSingleStrategy matches on, so a new init replaces
            // an older queued one instead of stacking up.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.initView();
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Recording comes before the view check, so an init issued before any view attaches is
        // still applied on attach.
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().initView();
        }
        // Reached only after delivery; AddToEndSingle keeps the command queued, so it is applied
        // again to views that attach later.
        this.viewCommands.afterApply(initViewCommand);
    }

    public class UpdateContinueButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean enabled) {
            // Example: true, false, true while detached leaves one queued command, with enabled
            // set to true.
            super("updateContinueButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.updateContinueButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateContinueButtonState(boolean enabled) {
        UpdateContinueButtonStateCommand updateContinueButtonStateCommand = new UpdateContinueButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateContinueButtonStateCommand);
        // The early return also skips afterApply, which matters only for OneExecution commands;
        // this command stays queued either way.
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            // Every attached view gets the same value; the iteration order of the set decides
            // which view receives it first.
            it.next().updateContinueButtonState(enabled);
        }
        this.viewCommands.afterApply(updateContinueButtonStateCommand);
    }

    public class UpdateOnPremiseServersButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateOnPremiseServersButtonStateCommand(boolean enabled) {
            // OneExecution rather than AddToEndSingle: repeated calls made while detached are all
            // kept and replayed in order, not collapsed to the last one.
            super("updateOnPremiseServersButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.updateOnPremiseServersButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateOnPremiseServersButtonState(boolean enabled) {
        UpdateOnPremiseServersButtonStateCommand updateOnPremiseServersButtonStateCommand = new UpdateOnPremiseServersButtonStateCommand(enabled);
        // Must come before the view check; otherwise an update made while no view is attached
        // would be lost.
        this.viewCommands.beforeApply(updateOnPremiseServersButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateOnPremiseServersButtonState(enabled);
        }
        // OneExecutionStateStrategy drops the command here, so a view that attaches later does not
        // receive this update again.
        this.viewCommands.afterApply(updateOnPremiseServersButtonStateCommand);
    }

    public class UpdateNetworkDevicesButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateNetworkDevicesButtonStateCommand(boolean enabled) {
            // The tag matches the method name; under OneExecution it does not merge calls, and
            // each call gets its own queue entry.
            super("updateNetworkDevicesButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.updateNetworkDevicesButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateNetworkDevicesButtonState(boolean enabled) {
        // Example: false and then true while detached queues two commands; on attach the view
        // receives false, then true, and both are then removed.
        UpdateNetworkDevicesButtonStateCommand updateNetworkDevicesButtonStateCommand = new UpdateNetworkDevicesButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateNetworkDevicesButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateNetworkDevicesButtonState(enabled);
        }
        this.viewCommands.afterApply(updateNetworkDevicesButtonStateCommand);
    }

    public class UpdateCloudInfrastructureButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateCloudInfrastructureButtonStateCommand(boolean enabled) {
            super("updateCloudInfrastructureButtonState", OneExecutionStateStrategy.class);
            // Captured at construction, so the queued command replays the value passed now and not
            // a later one.
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.updateCloudInfrastructureButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateCloudInfrastructureButtonState(boolean enabled) {
        UpdateCloudInfrastructureButtonStateCommand updateCloudInfrastructureButtonStateCommand = new UpdateCloudInfrastructureButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateCloudInfrastructureButtonStateCommand);
        if (hasNotView()) {
            // With no view attached, the command waits in the queue and is delivered once when a
            // view attaches.
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateCloudInfrastructureButtonState(enabled);
        }
        this.viewCommands.afterApply(updateCloudInfrastructureButtonStateCommand);
    }

    public class UpdateIoTDevicesButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateIoTDevicesButtonStateCommand(boolean enabled) {
            // Same once-only strategy as the other category buttons; only the continue button
            // state is kept latest-only.
            super("updateIoTDevicesButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.updateIoTDevicesButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateIoTDevicesButtonState(boolean enabled) {
        UpdateIoTDevicesButtonStateCommand updateIoTDevicesButtonStateCommand = new UpdateIoTDevicesButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateIoTDevicesButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            // Each view in the set receives the call before the command is marked as applied.
            it.next().updateIoTDevicesButtonState(enabled);
        }
        this.viewCommands.afterApply(updateIoTDevicesButtonStateCommand);
    }

    public class UpdateHardwareButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateHardwareButtonStateCommand(boolean enabled) {
            // Hardware button updates follow the same once-only pattern as the other five
            // categories.
            super("updateHardwareButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.updateHardwareButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateHardwareButtonState(boolean enabled) {
        UpdateHardwareButtonStateCommand updateHardwareButtonStateCommand = new UpdateHardwareButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateHardwareButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateHardwareButtonState(enabled);
        }
        // Removes the delivered command from the queue under OneExecutionStateStrategy.
        this.viewCommands.afterApply(updateHardwareButtonStateCommand);
    }

    public class UpdateOtherButtonStateCommand extends ViewCommand<ManageDevicesView> {
        public final boolean enabled;

        UpdateOtherButtonStateCommand(boolean enabled) {
            super("updateOtherButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            // apply is what Moxy calls when it replays a queued command to a newly attached view.
            manageDevicesView.updateOtherButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void updateOtherButtonState(boolean enabled) {
        // Same order as every other method in this class: record, check for views, deliver,
        // acknowledge.
        UpdateOtherButtonStateCommand updateOtherButtonStateCommand = new UpdateOtherButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateOtherButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateOtherButtonState(enabled);
        }
        this.viewCommands.afterApply(updateOtherButtonStateCommand);
    }

    public class NavigateToNextSurveyStageCommand extends ViewCommand<ManageDevicesView> {
        NavigateToNextSurveyStageCommand() {
            // Delivered only once, so a reattached view does not advance the survey a second time.
            super("navigateToNextSurveyStage", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.navigateToNextSurveyStage();
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void navigateToNextSurveyStage() {
        NavigateToNextSurveyStageCommand navigateToNextSurveyStageCommand = new NavigateToNextSurveyStageCommand();
        this.viewCommands.beforeApply(navigateToNextSurveyStageCommand);
        // If no view is attached, navigation is put off until the next attach rather than dropped.
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().navigateToNextSurveyStage();
        }
        this.viewCommands.afterApply(navigateToNextSurveyStageCommand);
    }

    public class NavigateBackCommand extends ViewCommand<ManageDevicesView> {
        NavigateBackCommand() {
            // Back navigation is also delivered once; a view that attaches later does not navigate
            // back again.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            manageDevicesView.navigateBack();
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        this.viewCommands.beforeApply(navigateBackCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().navigateBack();
        }
        this.viewCommands.afterApply(navigateBackCommand);
    }

    public class SendCheckedManageDevicesInfoCommand extends ViewCommand<ManageDevicesView> {
        /**
         * Holds the reference passed to the method; no copy is made here.
         */
        public final IntroductoryOfferSurvey.ManageDevices manageDevices;

        SendCheckedManageDevicesInfoCommand(IntroductoryOfferSurvey.ManageDevices manageDevices) {
            // OneExecution means each checked result reaches a view once, even when it is reported
            // while no view is attached.
            super("sendCheckedManageDevicesInfo", OneExecutionStateStrategy.class);
            this.manageDevices = manageDevices;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ManageDevicesView manageDevicesView) {
            // Replays the stored devices value to a view that attached after the original call.
            manageDevicesView.sendCheckedManageDevicesInfo(this.manageDevices);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.ManageDevicesView
    public void sendCheckedManageDevicesInfo(IntroductoryOfferSurvey.ManageDevices manageDevices) {
        // The same command object is queued and later acknowledged, so afterApply can find and
        // remove it.
        SendCheckedManageDevicesInfoCommand sendCheckedManageDevicesInfoCommand = new SendCheckedManageDevicesInfoCommand(manageDevices);
        this.viewCommands.beforeApply(sendCheckedManageDevicesInfoCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ManageDevicesView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().sendCheckedManageDevicesInfo(manageDevices);
        }
        // Skipped on the early-return path, which leaves the command queued for the next attached
        // view.
        this.viewCommands.afterApply(sendCheckedManageDevicesInfoCommand);
    }
}
