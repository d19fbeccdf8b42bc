/*
 * Relays each command of the survey screen contract to the attached views and records it in Moxy's
 * command queue, so a view that attaches later is brought up to date. Every method follows the
 * same order: wrap the call in a ViewCommand, pass it to viewCommands.beforeApply, stop if no view
 * is attached, call each attached view, then pass it to afterApply. The strategy class named in
 * each command decides what the queue keeps: AddToEndSingle keeps the latest command per tag, and
 * OneExecution drops a command once it has been delivered.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class IntroductoryOfferSurveyViewState extends MvpViewState<IntroductoryOfferSurveyView> implements IntroductoryOfferSurveyView {

    /**
     * Carries no arguments; its tag "initView" lets AddToEndSingleStrategy replace any earlier
     * queued init with this one.
     */
    public class InitViewCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(IntroductoryOfferSurveyView introductoryOfferSurveyView) {
            introductoryOfferSurveyView.initView();
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Queued before the view check so that, with no view attached, the init is still applied
        // when a view attaches.
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<IntroductoryOfferSurveyView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().initView();
        }
        // Under AddToEndSingle the command stays queued after delivery, so views that attach later
        // also receive it.
        this.viewCommands.afterApply(initViewCommand);
    }

    public class UpdateContinueButtonStateCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        /**
         * Stored so the queued command replays the same value it was created with.
         */
        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean enabled) {
            super("updateContinueButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(IntroductoryOfferSurveyView introductoryOfferSurveyView) {
            introductoryOfferSurveyView.updateContinueButtonState(this.enabled);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
    public void updateContinueButtonState(boolean enabled) {
        // Example: calls with true and then false while no view is attached leave only the false
        // command queued, because both share the tag "updateContinueButtonState".
        UpdateContinueButtonStateCommand updateContinueButtonStateCommand = new UpdateContinueButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateContinueButtonStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<IntroductoryOfferSurveyView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().updateContinueButtonState(enabled);
        }
        this.viewCommands.afterApply(updateContinueButtonStateCommand);
    }

    public class SelectAppUsageTypeCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final IntroductoryOfferSurvey.AppUsageType type;

        SelectAppUsageTypeCommand(IntroductoryOfferSurvey.AppUsageType appUsageType) {
            // OneExecutionStateStrategy appends every call, so two selections made while detached
            // are both replayed, in order.
            super("selectAppUsageType", OneExecutionStateStrategy.class);
            this.type = appUsageType;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(IntroductoryOfferSurveyView introductoryOfferSurveyView) {
            introductoryOfferSurveyView.selectAppUsageType(this.type);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
    public void selectAppUsageType(IntroductoryOfferSurvey.AppUsageType type) {
        SelectAppUsageTypeCommand selectAppUsageTypeCommand = new SelectAppUsageTypeCommand(type);
        this.viewCommands.beforeApply(selectAppUsageTypeCommand);
        // With no view attached the command stays queued and runs once on the next attach;
        // afterApply is skipped because nothing was delivered.
        if (hasNotView()) {
            return;
        }
        Iterator<IntroductoryOfferSurveyView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().selectAppUsageType(type);
        }
        // OneExecutionStateStrategy removes the command here, so a later attach does not select
        // the type again.
        this.viewCommands.afterApply(selectAppUsageTypeCommand);
    }

    public class NavigateToNextSurveyStageCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        NavigateToNextSurveyStageCommand() {
            // Delivered only once, so a reattached view does not repeat a navigation it has
            // already performed.
            super("navigateToNextSurveyStage", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(IntroductoryOfferSurveyView introductoryOfferSurveyView) {
            introductoryOfferSurveyView.navigateToNextSurveyStage();
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
    public void navigateToNextSurveyStage() {
        NavigateToNextSurveyStageCommand navigateToNextSurveyStageCommand = new NavigateToNextSurveyStageCommand();
        this.viewCommands.beforeApply(navigateToNextSurveyStageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<IntroductoryOfferSurveyView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().navigateToNextSurveyStage();
        }
        this.viewCommands.afterApply(navigateToNextSurveyStageCommand);
    }

    public class SendSelectedAppUsageTypeInfoCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final IntroductoryOfferSurvey.AppUsageType type;

        SendSelectedAppUsageTypeInfoCommand(IntroductoryOfferSurvey.AppUsageType appUsageType) {
            super("sendSelectedAppUsageTypeInfo", OneExecutionStateStrategy.class);
            // Keeps the usage type as passed; it is handed to the view unchanged when the command
            // is applied.
            this.type = appUsageType;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(IntroductoryOfferSurveyView introductoryOfferSurveyView) {
            introductoryOfferSurveyView.sendSelectedAppUsageTypeInfo(this.type);
        }
    }

    @Override // com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
    public void sendSelectedAppUsageTypeInfo(IntroductoryOfferSurvey.AppUsageType type) {
        SendSelectedAppUsageTypeInfoCommand sendSelectedAppUsageTypeInfoCommand = new SendSelectedAppUsageTypeInfoCommand(type);
        this.viewCommands.beforeApply(sendSelectedAppUsageTypeInfoCommand);
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the call, in the iteration order of the view set.
        Iterator<IntroductoryOfferSurveyView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().sendSelectedAppUsageTypeInfo(type);
        }
        this.viewCommands.afterApply(sendSelectedAppUsageTypeInfoCommand);
    }
}
