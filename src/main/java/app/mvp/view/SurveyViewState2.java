/*
 * Implements SurveyView2 as a Moxy view state. The presenter calls these methods, and each one
 * wraps the call and its argument in a ViewCommand, queues it in viewCommands, forwards it to
 * every attached view and then reports it applied. If no view is attached, the method returns
 * after queuing, so the command waits until a view attaches and is replayed then. Each method is
 * followed by its command class, whose apply repeats the same view call with the stored argument.
 * All commands are one-shot except InitViewCommand, which is kept in the queue and replaced on
 * each call.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * views and viewCommands come from MvpViewState; every method relies on beforeApply running before
 * the view loop and afterApply after it.
 */
public class SurveyViewState2 extends MvpViewState<SurveyView2> implements SurveyView2 {

    @Override
    public void updateManageDevicesProgress(int progress) {
        UpdateManageDevicesProgressCommand command = new UpdateManageDevicesProgressCommand(progress);
        // Enqueueing first means the early return below still leaves the command for the next view
        // to attach; without it, progress set while detached would be lost.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which is what keeps the one-shot command queued.
        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.updateManageDevicesProgress(progress);
        }

        // afterApply lets OneExecutionStateStrategy drop the command once the attached views have
        // it, so it is not replayed on a later attach.
        viewCommands.afterApply(command);
    }

    /**
     * Its tag differs from the method name; OneExecutionStateStrategy adds and removes this
     * command itself without matching tags, so apply alone decides what the view receives.
     */
    public class UpdateManageDevicesProgressCommand extends ViewCommand<SurveyView2> {
        /**
         * Final, so a replay sends the value given at call time: progress 3 then 5 queued while
         * detached replay as 3 then 5, in that order.
         */
        public final int progress;

        UpdateManageDevicesProgressCommand(int progress) {
            super("updateManageDevicesSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.updateManageDevicesProgress(progress);
        }
    }

    /**
     * A maximum and a current value queued while detached replay in call order, so calling this
     * before updateAppUsageProgress keeps that order on attach.
     */
    @Override
    public void setAppUsageProgressMaxValue(int maxValue) {
        SetAppUsageProgressMaxCommand command = new SetAppUsageProgressMaxCommand(maxValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.setAppUsageProgressMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }


    public class SetAppUsageProgressMaxCommand extends ViewCommand<SurveyView2> {
        /**
         * Stored for replay exactly as passed, with no range check here.
         */
        public final int maxValue;

        SetAppUsageProgressMaxCommand(int maxValue) {
            super("setAppUsageSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.setAppUsageProgressMaxValue(maxValue);
        }
    }

    /**
     * Same four steps as updateManageDevicesProgress, applied to the app usage bar.
     */
    @Override
    public void updateAppUsageProgress(int progress) {
        UpdateAppUsageProgressCommand command = new UpdateAppUsageProgressCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.updateAppUsageProgress(progress);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateAppUsageProgressCommand extends ViewCommand<SurveyView2> {
        public final int progress;

        UpdateAppUsageProgressCommand(int progress) {
            super("updateAppUsageSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.updateAppUsageProgress(progress);
        }
    }


    /**
     * The command class and its tag speak of navigating, while apply calls showNetworkErrorScreen,
     * the same view method used here.
     */
    @Override
    public void showNetworkErrorScreen() {
        NavigateToNetworkErrorScreenCommand command = new NavigateToNetworkErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.showNetworkErrorScreen();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToNetworkErrorScreenCommand extends ViewCommand<SurveyView2> {

        NavigateToNetworkErrorScreenCommand() {
            super("navigateToNetworkErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.showNetworkErrorScreen();
        }
    }


    /**
     * A navigation requested with no view attached is performed once on the next attach and not
     * again afterwards.
     */
    @Override
    public void navigateToFreeForStudentsScreen() {
        NavigateToFreeForStudentsCommand command = new NavigateToFreeForStudentsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.navigateToFreeForStudentsScreen();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToFreeForStudentsCommand extends ViewCommand<SurveyView2> {

        NavigateToFreeForStudentsCommand() {
            super("navigateToFreeForStudentsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.navigateToFreeForStudentsScreen();
        }
    }

    /**
     * The only method whose command uses AddToEndSingleStrategy: a new call replaces the queued
     * InitViewCommand, and afterApply keeps it, so each later attach initialises the view again.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept in the queue after being applied, unlike the other commands in this class.
     */
    public class InitViewCommand extends ViewCommand<SurveyView2> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.initView();
        }
    }


    /**
     * One-shot; a back navigation queued while detached runs once, after any commands queued
     * before it.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateBackCommand extends ViewCommand<SurveyView2> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.navigateBack();
        }
    }


    /**
     * Closing the flow follows the same one-shot rule and is applied in call order with the other
     * queued commands.
     */
    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    public class CloseFlowCommand extends ViewCommand<SurveyView2> {

        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.closeFlow();
        }
    }


    /**
     * Show and hide are both one-shot and keep their call order, so a show then a hide queued
     * while detached replay in that order and end with the hide.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<SurveyView2> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.showProgressDialog();
        }
    }


    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<SurveyView2> {

        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.hideProgressDialog();
        }
    }


    /**
     * Sets the maximum of the manage devices bar; like the other setters, the call is queued,
     * forwarded, then dropped.
     */
    @Override
    public void setManageDevicesProgressMaxValue(int maxValue) {
        SetManageDevicesProgressMaxCommand command = new SetManageDevicesProgressMaxCommand(maxValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.setManageDevicesProgressMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    public class SetManageDevicesProgressMaxCommand extends ViewCommand<SurveyView2> {
        public final int maxValue;

        SetManageDevicesProgressMaxCommand(int maxValue) {
            super("setManageDevicesSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.setManageDevicesProgressMaxValue(maxValue);
        }
    }


    /**
     * Same pattern for the needed tools bar; the value is passed through unchanged, including
     * zero.
     */
    @Override
    public void setNeededToolsProgressMaxValue(int maxValue) {
        SetNeededToolsProgressMaxCommand command = new SetNeededToolsProgressMaxCommand(maxValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.setNeededToolsProgressMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    public class SetNeededToolsProgressMaxCommand extends ViewCommand<SurveyView2> {
        public final int maxValue;

        SetNeededToolsProgressMaxCommand(int maxValue) {
            super("setNeededToolsSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.setNeededToolsProgressMaxValue(maxValue);
        }
    }


    /**
     * Generic error navigation, kept apart from showNetworkErrorScreen; both are one-shot.
     */
    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<SurveyView2> {

        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.navigateToErrorScreen();
        }
    }


    /**
     * The IntroductoryOfferGranted object is held by reference in the command and passed unchanged
     * to each attached view and to any later replay.
     */
    @Override
    public void navigateToCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
        NavigateToCongratulationsCommand command = new NavigateToCongratulationsCommand(introductoryOfferGranted);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.navigateToCongratulationsScreen(introductoryOfferGranted);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToCongratulationsCommand extends ViewCommand<SurveyView2> {
        /**
         * Named granted here; apply passes it to navigateToCongratulationsScreen as given.
         */
        public final IntroductoryOfferGranted granted;

        NavigateToCongratulationsCommand(IntroductoryOfferGranted introductoryOfferGranted) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.granted = introductoryOfferGranted;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.navigateToCongratulationsScreen(granted);
        }
    }


    /**
     * Sets the current value of the needed tools bar; it pairs with
     * setNeededToolsProgressMaxValue, and queued calls of both replay in the order made.
     */
    @Override
    public void updateNeededToolsProgress(int progress) {
        UpdateNeededToolsProgressCommand command = new UpdateNeededToolsProgressCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView2 view : views) {
            view.updateNeededToolsProgress(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like the other progress commands, its tag names a progress bar rather than this method.
     */
    public class UpdateNeededToolsProgressCommand extends ViewCommand<SurveyView2> {
        public final int progress;

        UpdateNeededToolsProgressCommand(int progress) {
            super("updateNeededToolsSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(SurveyView2 mvpView) {
            mvpView.updateNeededToolsProgress(progress);
        }
    }
}
