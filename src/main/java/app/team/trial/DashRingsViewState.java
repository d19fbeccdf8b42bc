/*
 * Buffers and forwards calls made on a TrialRequestExtensionView through Moxy's view-state queue.
 * Every override wraps its arguments in a nested ViewCommand and hands it to
 * viewCommands.beforeApply, so the command's strategy can update the stored queue. Then, only when
 * at least one view is attached, it calls the same method on each attached view and reports the
 * command to afterApply. Each nested command stores the arguments, and its apply() replays one
 * view method, which Moxy uses to bring views that attach later up to date. Commands use
 * AddToEndSingleStrategy (latest one kept for replay) or OneExecutionStateStrategy (delivered
 * once, then dropped).
 */
package app.team.trial;

import com.server.auditor.ssh.client.fragments.team.dialogs.IxteLixRequestExtensionScreen;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself so a presenter can call it like a view. The views set and
 * viewCommands are inherited from MvpViewState, and the nested command classes are inner classes,
 * so each command instance keeps a reference to this view state.
 */
public class DashRingsViewState extends MvpViewState<TrialRequestExtensionView> implements TrialRequestExtensionView {
    /**
     * Example of the shared pattern: setLoading(true) with no view attached queues a OneExecution
     * command and returns before afterApply, so the command stays queued and is applied once when
     * a view attaches. With views attached, it runs on each of them and afterApply removes it, so
     * a view attaching later does not see it again.
     */
    @Override
    public void setLoading(boolean loading) {
        ResetGroupsDashRingAnimationCommand command = new ResetGroupsDashRingAnimationCommand(loading);
        // beforeApply has to run before the early return so the call is recorded even while no
        // view is attached; without it the call would be lost for the next view.
        this.viewCommands.beforeApply(command);

        // hasNotView() is true when no view is attached; skipping afterApply here is what leaves a
        // OneExecution command pending.
        if (hasNotView()) {
            return;
        }

        // The loop reaches every attached view, and each receives the same value.
        for (TrialRequestExtensionView view : this.views) {
            view.setLoading(loading);
        }

        // afterApply runs only after all views have received the call, letting the strategy clean
        // up; for OneExecutionStateStrategy this is where the command leaves the queue.
        this.viewCommands.afterApply(command);
    }

    /**
     * Uses AddToEndSingleStrategy: calling setSubmitEnabled(false) and then setSubmitEnabled(true)
     * leaves only the second command queued, so a view that attaches later is replayed with true
     * alone.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        UpdateHostsCountVisibilityCommand command = new UpdateHostsCountVisibilityCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setSubmitEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The color scheme is kept for replay through AddToEndSingleStrategy, so a recreated view gets
     * back the last scheme passed here; the value is stored as given, with no null check.
     */
    @Override
    public void showRequestState(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateInvitationsDashRingColorSchemeCommand command = new UpdateInvitationsDashRingColorSchemeCommand(colorScheme);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showRequestState(colorScheme);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Delivered with OneExecutionStateStrategy, so the end date reaches attached views once and is
     * not replayed to views that attach afterwards. The command holds the same Calendar object, so
     * changes made to it before delivery show up in the delivered call.
     */
    @Override
    public void showTrialEndDate(Calendar calendar) {
        StartCompleteDashRingSuccessAnimationCommand command = new StartCompleteDashRingSuccessAnimationCommand(calendar);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showTrialEndDate(calendar);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments; AddToEndSingleStrategy keeps one pending entry, so repeated calls replay
     * showForm a single time to a newly attached view.
     */
    @Override
    public void showForm() {
        FillGroupsDashRingCommand command = new FillGroupsDashRingCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showForm();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution command: if no view is attached, the date picker request waits in the queue and
     * is shown once when the next view attaches.
     */
    @Override
    public void showDatePicker() {
        NavigateToErrorDialogCommand command = new NavigateToErrorDialogCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showDatePicker();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Example: showRemainingDays(5) then showRemainingDays(3) while detached leaves one queued
     * command with count 3, and the view attaching later receives only showRemainingDays(3).
     */
    @Override
    public void showRemainingDays(int days) {
        UpdateGroupsCountCommand command = new UpdateGroupsCountCommand(days);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showRemainingDays(days);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The visibility flag is stored for replay (AddToEndSingleStrategy), so the last value
     * survives view re-creation.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        UpdateInvitationsCountVisibilityCommand command = new UpdateInvitationsCountVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setProgressVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution: each code is delivered once. Two calls made while detached both stay queued
     * and are both applied, in call order, when a view attaches.
     */
    @Override
    public void showMessage(int code) {
        NavigateToIxteLixExtensionRejectedDialogCommand command = new NavigateToIxteLixExtensionRejectedDialogCommand(code);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showMessage(code);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Kept by AddToEndSingleStrategy, so only the latest enabled flag is replayed to a later view.
     */
    @Override
    public void setExtendButtonEnabled(boolean enabled) {
        SetIndeterminateInvitationsDashRingCommand command = new SetIndeterminateInvitationsDashRingCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setExtendButtonEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Uses its own command class, separate from those of showRequestState and showRequestSent, so
     * each of the three color-scheme calls keeps its own latest entry in the queue instead of
     * replacing the others.
     */
    @Override
    public void showRequestResult(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateGroupsDashRingColorSchemeCommand command = new UpdateGroupsDashRingColorSchemeCommand(colorScheme);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showRequestResult(colorScheme);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stored for replay like the other color-scheme methods; the latest scheme given here is what
     * a later view receives.
     */
    @Override
    public void showRequestSent(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateHostsDashRingColorSchemeCommand command = new UpdateHostsDashRingColorSchemeCommand(colorScheme);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showRequestSent(colorScheme);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The days value travels in the level field of SetCompleteProgressBarLevelCommand and is kept
     * for replay, latest value only.
     */
    @Override
    public void showTrialDays(int days) {
        SetCompleteProgressBarLevelCommand command = new SetCompleteProgressBarLevelCommand(days);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showTrialDays(days);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution, so the confirm dialog is requested once; after a view has handled it, views
     * that attach again do not reopen it.
     */
    @Override
    public void showConfirmDialog() {
        StartCompleteDashRingWarningAnimationCommand command = new StartCompleteDashRingWarningAnimationCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showConfirmDialog();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable through AddToEndSingleStrategy: the last failure scheme stays in the queue and is
     * reapplied on each later attach until a newer call replaces it.
     */
    @Override
    public void showRequestFailure(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateCompleteSectionColorSchemeCommand command = new UpdateCompleteSectionColorSchemeCommand(colorScheme);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showRequestFailure(colorScheme);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Kept for replay even though it takes no arguments, so a view attaching after this call also
     * receives hideDialog.
     */
    @Override
    public void hideDialog() {
        FillCompleteDashRingCommand command = new FillCompleteDashRingCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.hideDialog();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The checked state is replayed to new views; the value is held in the command's visible
     * field.
     */
    @Override
    public void setSwitchChecked(boolean checked) {
        UpdateCompleteDashRingIconVisibilityCommand command = new UpdateCompleteDashRingIconVisibilityCommand(checked);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setSwitchChecked(checked);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution: closing is delivered once. If it is called while detached, it is held and run
     * when the next view attaches, and it is not replayed after that.
     */
    @Override
    public void closeScreen() {
        StartInvitationsDashRingSuccessAnimationCommand command = new StartInvitationsDashRingSuccessAnimationCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.closeScreen();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable. A repeated call removes the earlier entry and re-adds it at the end, so a later
     * view receives it after every command that was queued before that call.
     */
    @Override
    public void showInitialState() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showInitialState();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution: the refreshing flag is delivered once and is not restored for views that
     * attach after delivery.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        ResetCompletesDashRingAnimationCommand command = new ResetCompletesDashRingAnimationCommand(refreshing);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setRefreshing(refreshing);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The latest enabled flag is kept and replayed; it is stored in
     * SetIndeterminateCompleteDashRingCommand.enabled.
     */
    @Override
    public void setEmailFieldEnabled(boolean enabled) {
        SetIndeterminateCompleteDashRingCommand command = new SetIndeterminateCompleteDashRingCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setEmailFieldEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-off request: it stays queued only until it has been run on attached views.
     */
    @Override
    public void hideKeyboard() {
        StartHostsDashRingSuccessAnimationCommand command = new StartHostsDashRingSuccessAnimationCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.hideKeyboard();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * All three values are captured in one OneExecution command, so they reach the view together
     * in a single call. For example, showSelectedDate(2, 5, cal) made while detached is applied
     * once as showSelectedDate(2, 5, cal) on the next attach.
     */
    @Override
    public void showSelectedDate(int year, int month, Calendar calendar) {
        NavigateToSuccessScreenCommand command = new NavigateToSuccessScreenCommand(year, month, calendar);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showSelectedDate(year, month, calendar);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The duration is stored as count in UpdateHostsCountCommand and replayed, latest value only.
     */
    @Override
    public void showDuration(int duration) {
        UpdateHostsCountCommand command = new UpdateHostsCountCommand(duration);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showDuration(duration);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Kept for replay; calling it again replaces the pending entry rather than adding a second
     * one.
     */
    @Override
    public void showExtensionDays(int days) {
        UpdateInvitationsCountCommand command = new UpdateInvitationsCountCommand(days);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showExtensionDays(days);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The visibility is replayed to later views; the flag is held in a field named enabled.
     */
    @Override
    public void setInfoVisible(boolean visible) {
        SetIndeterminateGroupsDashRingCommand command = new SetIndeterminateGroupsDashRingCommand(visible);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setInfoVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution, so an error that has been shown is not shown again when the view is recreated;
     * two errors raised while detached are both delivered.
     */
    @Override
    public void showNetworkError() {
        StartGroupsDashRingSuccessAnimationCommand command = new StartGroupsDashRingSuccessAnimationCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showNetworkError();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable with no arguments; a later showLoadingIndicator call moves its entry to the end
     * of the queue.
     */
    @Override
    public void showLoadingIndicator() {
        FillHostsDashRingCommand command = new FillHostsDashRingCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showLoadingIndicator();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution, unlike setSubmitEnabled: the accept flag is not restored on re-attach once it
     * has been delivered.
     */
    @Override
    public void setAcceptEnabled(boolean enabled) {
        ResetInvitationsDashRingAnimationCommand command = new ResetInvitationsDashRingAnimationCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setAcceptEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable, so a view that attaches after this call also gets showSuccessMessage.
     */
    @Override
    public void showSuccessMessage() {
        FillInvitationsDashRingCommand command = new FillInvitationsDashRingCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showSuccessMessage();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The latest flag is kept for replay.
     */
    @Override
    public void setNotificationsEnabled(boolean enabled) {
        SetIndeterminateHostsDashRingCommand command = new SetIndeterminateHostsDashRingCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setNotificationsEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The int level is stored and replayed unchanged; its meaning is left to the view.
     */
    @Override
    public void showTitle(int level) {
        SetGroupsProgressBarLevelCommand command = new SetGroupsProgressBarLevelCommand(level);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showTitle(level);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution: finishing runs once on the attached views, or once on the next attached view
     * when called while detached.
     */
    @Override
    public void finishScreen() {
        StartCompleteDashRingErrorAnimationCommand command = new StartCompleteDashRingErrorAnimationCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.finishScreen();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Example: showDaysLeft(10) then showDaysLeft(9) leaves one queued entry with level 9, while
     * an already attached view receives both calls as they happen.
     */
    @Override
    public void showDaysLeft(int daysLeft) {
        SetHostsProgressBarLevelCommand command = new SetHostsProgressBarLevelCommand(daysLeft);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.showDaysLeft(daysLeft);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution, so the enabled state of the date picker is not replayed after delivery.
     */
    @Override
    public void setDatePickerEnabled(boolean enabled) {
        ResetHostsDashRingAnimationCommand command = new ResetHostsDashRingAnimationCommand(enabled);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setDatePickerEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replayable; the last checked value wins.
     */
    @Override
    public void setCheckboxChecked(boolean checked) {
        UpdateGroupsCountVisibilityCommand command = new UpdateGroupsCountVisibilityCommand(checked);
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrialRequestExtensionView view : this.views) {
            view.setCheckboxChecked(checked);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replays setProgressVisible with the stored flag; AddToEndSingleStrategy keeps at most one
     * entry of this class in the queue.
     */
    public class UpdateInvitationsCountVisibilityCommand extends ViewCommand<TrialRequestExtensionView> {
        /**
         * Command fields are final and public, fixed at construction; apply only reads them.
         */
        public final boolean visible;

        UpdateInvitationsCountVisibilityCommand(boolean visible) {
            // The first super argument is the command's tag, and the second picks the Moxy
            // strategy class that decides how the queue keeps the command.
            super("updateInvitationsCountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setProgressVisible(this.visible);
        }
    }

    /**
     * Replays showExtensionDays with count; replayable, latest only.
     */
    public class UpdateInvitationsCountCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int count;

        UpdateInvitationsCountCommand(int count) {
            super("updateInvitationsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showExtensionDays(this.count);
        }
    }

    /**
     * Replays showRequestState with the stored scheme.
     */
    public class UpdateInvitationsDashRingColorSchemeCommand extends ViewCommand<TrialRequestExtensionView> {
        public final IxteLixRequestExtensionScreen.ColorScheme colorScheme;

        UpdateInvitationsDashRingColorSchemeCommand(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateInvitationsDashRingColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showRequestState(this.colorScheme);
        }
    }

    /**
     * One-shot command (OneExecutionStateStrategy) replaying closeScreen; it is removed from the
     * queue after it has been applied.
     */
    public class StartInvitationsDashRingSuccessAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        StartInvitationsDashRingSuccessAnimationCommand() {
            super("startInvitationsDashRingSuccessAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.closeScreen();
        }
    }

    /**
     * One-shot; replays setAcceptEnabled with enabled.
     */
    public class ResetInvitationsDashRingAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        ResetInvitationsDashRingAnimationCommand(boolean enabled) {
            super("resetInvitationsDashRingAnimation", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setAcceptEnabled(this.enabled);
        }
    }

    /**
     * Replayable and argument-free; replays showSuccessMessage.
     */
    public class FillInvitationsDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        FillInvitationsDashRingCommand() {
            super("fillInvitationsDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showSuccessMessage();
        }
    }

    /**
     * Replays setCheckboxChecked; the checked value is stored in visible.
     */
    public class UpdateGroupsCountVisibilityCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean visible;

        UpdateGroupsCountVisibilityCommand(boolean visible) {
            super("updateGroupsCountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setCheckboxChecked(this.visible);
        }
    }

    /**
     * Replays showRemainingDays with count.
     */
    public class UpdateGroupsCountCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int count;

        UpdateGroupsCountCommand(int count) {
            super("updateGroupsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showRemainingDays(this.count);
        }
    }

    /**
     * Replays showRequestResult with the stored scheme.
     */
    public class UpdateGroupsDashRingColorSchemeCommand extends ViewCommand<TrialRequestExtensionView> {
        public final IxteLixRequestExtensionScreen.ColorScheme colorScheme;

        UpdateGroupsDashRingColorSchemeCommand(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateGroupsDashRingColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showRequestResult(this.colorScheme);
        }
    }

    /**
     * One-shot; replays showNetworkError.
     */
    public class StartGroupsDashRingSuccessAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        StartGroupsDashRingSuccessAnimationCommand() {
            super("startGroupsDashRingSuccessAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showNetworkError();
        }
    }

    /**
     * One-shot; replays setLoading with the flag stored as enabled.
     */
    public class ResetGroupsDashRingAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        ResetGroupsDashRingAnimationCommand(boolean enabled) {
            super("resetGroupsDashRingAnimation", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setLoading(this.enabled);
        }
    }

    /**
     * Replayable; replays showForm.
     */
    public class FillGroupsDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        FillGroupsDashRingCommand() {
            super("fillGroupsDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showForm();
        }
    }

    /**
     * Replays setSubmitEnabled with the flag stored as visible.
     */
    public class UpdateHostsCountVisibilityCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean visible;

        UpdateHostsCountVisibilityCommand(boolean visible) {
            super("updateHostsCountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setSubmitEnabled(this.visible);
        }
    }

    /**
     * Replays showDuration with count.
     */
    public class UpdateHostsCountCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int count;

        UpdateHostsCountCommand(int count) {
            super("updateHostsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showDuration(this.count);
        }
    }

    /**
     * Replays showRequestSent with the stored scheme.
     */
    public class UpdateHostsDashRingColorSchemeCommand extends ViewCommand<TrialRequestExtensionView> {
        public final IxteLixRequestExtensionScreen.ColorScheme colorScheme;

        UpdateHostsDashRingColorSchemeCommand(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateHostsDashRingColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showRequestSent(this.colorScheme);
        }
    }

    /**
     * One-shot; replays hideKeyboard.
     */
    public class StartHostsDashRingSuccessAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        StartHostsDashRingSuccessAnimationCommand() {
            super("startHostsDashRingSuccessAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * One-shot; replays setDatePickerEnabled.
     */
    public class ResetHostsDashRingAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        ResetHostsDashRingAnimationCommand(boolean enabled) {
            super("resetHostsDashRingAnimation", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setDatePickerEnabled(this.enabled);
        }
    }

    /**
     * Replayable; replays showLoadingIndicator.
     */
    public class FillHostsDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        FillHostsDashRingCommand() {
            super("fillHostsDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showLoadingIndicator();
        }
    }

    /**
     * Replays showRequestFailure with the stored scheme.
     */
    public class UpdateCompleteSectionColorSchemeCommand extends ViewCommand<TrialRequestExtensionView> {
        public final IxteLixRequestExtensionScreen.ColorScheme colorScheme;

        UpdateCompleteSectionColorSchemeCommand(IxteLixRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateCompleteSectionColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showRequestFailure(this.colorScheme);
        }
    }

    /**
     * One-shot; replays setRefreshing.
     */
    public class ResetCompletesDashRingAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean refreshing;

        ResetCompletesDashRingAnimationCommand(boolean refreshing) {
            super("resetCompletesDashRingAnimation", OneExecutionStateStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setRefreshing(this.refreshing);
        }
    }

    /**
     * Replays setSwitchChecked with the value stored as visible.
     */
    public class UpdateCompleteDashRingIconVisibilityCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean visible;

        UpdateCompleteDashRingIconVisibilityCommand(boolean visible) {
            super("updateCompleteDashRingIconVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setSwitchChecked(this.visible);
        }
    }

    /**
     * One-shot; replays showTrialEndDate with the Calendar reference taken at construction.
     */
    public class StartCompleteDashRingSuccessAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        public final Calendar date;

        StartCompleteDashRingSuccessAnimationCommand(Calendar date) {
            super("startCompleteDashRingSuccessAnimation", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showTrialEndDate(this.date);
        }
    }

    /**
     * One-shot; replays finishScreen.
     */
    public class StartCompleteDashRingErrorAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        StartCompleteDashRingErrorAnimationCommand() {
            super("startCompleteDashRingErrorAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.finishScreen();
        }
    }

    /**
     * One-shot; replays showConfirmDialog.
     */
    public class StartCompleteDashRingWarningAnimationCommand extends ViewCommand<TrialRequestExtensionView> {
        StartCompleteDashRingWarningAnimationCommand() {
            super("startCompleteDashRingWarningAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showConfirmDialog();
        }
    }

    /**
     * Replayable; replays hideDialog.
     */
    public class FillCompleteDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        FillCompleteDashRingCommand() {
            super("fillCompleteDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.hideDialog();
        }
    }

    /**
     * Replays showTitle with level.
     */
    public class SetGroupsProgressBarLevelCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int level;

        SetGroupsProgressBarLevelCommand(int level) {
            super("setGroupsProgressBarLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showTitle(this.level);
        }
    }

    /**
     * Replays showDaysLeft with level.
     */
    public class SetHostsProgressBarLevelCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int level;

        SetHostsProgressBarLevelCommand(int level) {
            super("setHostsProgressBarLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showDaysLeft(this.level);
        }
    }

    /**
     * Replays showTrialDays with level.
     */
    public class SetCompleteProgressBarLevelCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int level;

        SetCompleteProgressBarLevelCommand(int level) {
            super("setCompleteProgressBarLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showTrialDays(this.level);
        }
    }

    /**
     * One-shot; replays showSelectedDate with year, month and date in the order they were given.
     */
    public class NavigateToSuccessScreenCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int year;
        public final int month;
        public final Calendar date;

        NavigateToSuccessScreenCommand(int year, int month, Calendar date) {
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.year = year;
            this.month = month;
            this.date = date;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showSelectedDate(this.year, this.month, this.date);
        }
    }

    /**
     * One-shot; replays showMessage with code.
     */
    public class NavigateToIxteLixExtensionRejectedDialogCommand extends ViewCommand<TrialRequestExtensionView> {
        public final int code;

        NavigateToIxteLixExtensionRejectedDialogCommand(int code) {
            super("navigateToIxteLixExtensionRejectedDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showMessage(this.code);
        }
    }

    /**
     * Replays setExtendButtonEnabled with enabled.
     */
    public class SetIndeterminateInvitationsDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateInvitationsDashRingCommand(boolean enabled) {
            super("setIndeterminateInvitationsDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setExtendButtonEnabled(this.enabled);
        }
    }

    /**
     * Replays setInfoVisible with enabled.
     */
    public class SetIndeterminateGroupsDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateGroupsDashRingCommand(boolean enabled) {
            super("setIndeterminateGroupsDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setInfoVisible(this.enabled);
        }
    }

    /**
     * Replays setNotificationsEnabled with enabled.
     */
    public class SetIndeterminateHostsDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateHostsDashRingCommand(boolean enabled) {
            super("setIndeterminateHostsDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setNotificationsEnabled(this.enabled);
        }
    }

    /**
     * Replays setEmailFieldEnabled with enabled.
     */
    public class SetIndeterminateCompleteDashRingCommand extends ViewCommand<TrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateCompleteDashRingCommand(boolean enabled) {
            super("setIndeterminateCompleteDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.setEmailFieldEnabled(this.enabled);
        }
    }

    /**
     * One-shot; replays showDatePicker.
     */
    public class NavigateToErrorDialogCommand extends ViewCommand<TrialRequestExtensionView> {
        NavigateToErrorDialogCommand() {
            super("navigateToErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showDatePicker();
        }
    }

    /**
     * Replayable; replays showInitialState.
     */
    public class InitViewCommand extends ViewCommand<TrialRequestExtensionView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialRequestExtensionView mvpView) {
            mvpView.showInitialState();
        }
    }
}
