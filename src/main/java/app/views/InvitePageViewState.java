/*
 * Moxy view state for the invite screen: it stands between the presenter and any attached
 * InviteView instances, recording each call as a ViewCommand before forwarding it. Every interface
 * method follows the same order: build a command, let its strategy update the queue in
 * beforeApply, return early when no view is attached, otherwise call every attached view, then
 * call afterApply. Commands left in the queue are replayed when a view attaches, so a recreated
 * screen can be rebuilt from them. Each command's tag is its method name, and its strategy matches
 * the annotation on the same method in InviteView.
 */
package app.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.ixtelix.args.InviteMemberItem;

/**
 * Implements InviteView itself so a presenter can call it as if it were the view; the views
 * collection and the viewCommands queue come from MvpViewState.
 */
public class InvitePageViewState extends MvpViewState<InviteView> implements InviteView {

    @Override
    public void disable2faSwitcher() {
        // The command is built even when no view is attached, because the queued command is what
        // later restores this call.
        Disable2faSwitcherCommand command = new Disable2faSwitcherCommand();
        // beforeApply lets the AddToEndSingle strategy drop any earlier command tagged
        // disable2faSwitcher and append this one, so the queue holds at most one of them, at the
        // position of the latest call.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and the command stays queued, to be applied
        // when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call, not only the first one.
        for (InviteView view : views) {
            view.disable2faSwitcher();
        }

        // afterApply runs only after delivery; for AddToEndSingle it leaves the command queued for
        // replay, while OneExecution commands are removed at this step.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateInviteButtonState(boolean enabled) {
        // OneExecution: queued now and removed in afterApply once delivered, so for example
        // updateInviteButtonState(false) sent while detached is applied once when a view attaches
        // and is not replayed after that.
        UpdateInviteButtonStateCommand command = new UpdateInviteButtonStateCommand(enabled);
        viewCommands.beforeApply(command);

        // This early return skips afterApply, which is why a OneExecution command survives a
        // period with no view attached.
        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.updateInviteButtonState(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void stop2faWheelSpinning() {
        // Start and stop use different tags, so both can sit in the queue and their order sets the
        // replayed state: start then stop gives [start, stop] and a stopped wheel; a further start
        // gives [stop, start] and a spinning one.
        Stop2faWheelSpinningCommand command = new Stop2faWheelSpinningCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.stop2faWheelSpinning();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetInvitationLinkButton() {
        // One-shot command: a view that attaches after delivery does not get the link button reset
        // again.
        ResetInvitationLinkButtonCommand command = new ResetInvitationLinkButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.resetInvitationLinkButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void start2faWheelSpinning() {
        Start2faWheelSpinningCommand command = new Start2faWheelSpinningCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.start2faWheelSpinning();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void copyInvitationLink(String invitationLink) {
        // The link string is carried in the command so a view that attaches later still receives
        // it; it is delivered once and then dropped.
        CopyInvitationLinkCommand command = new CopyInvitationLinkCommand(invitationLink);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.copyInvitationLink(invitationLink);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void show2faErrorSection() {
        // Example: calls show, hide, show leave the queue as [hide, show], because the second show
        // replaces the first and moves to the end; replay ends with the section shown.
        Show2faErrorSectionCommand command = new Show2faErrorSectionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.show2faErrorSection();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initDefaultRole(int role) {
        // The role is stored in the command; a later call replaces the queued one, so only the
        // most recent role is replayed.
        InitDefaultRoleCommand command = new InitDefaultRoleCommand(role);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.initDefaultRole(role);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // Repeated initView calls keep a single queued entry, so a recreated view is initialized
        // again on attach, but only once.
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void set2faSwitcherAsUnchecked() {
        // Checked and unchecked have separate tags; whichever was queued later wins on replay.
        Set2faSwitcherAsUncheckedCommand command = new Set2faSwitcherAsUncheckedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.set2faSwitcherAsUnchecked();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void enable2faSwitcher() {
        Enable2faSwitcherCommand command = new Enable2faSwitcherCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.enable2faSwitcher();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNetworkError() {
        // Network errors are one-shot, so reattaching the screen does not show the same error a
        // second time.
        ShowNetworkErrorCommand command = new ShowNetworkErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.showNetworkError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateUp() {
        // Navigation is one-shot so a view that attaches later is not sent up again.
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorSnackBar(String message) {
        // Each call queues its own command, since OneExecution does not merge by tag; two messages
        // sent while detached are both shown, in order, when a view attaches.
        ShowErrorSnackBarCommand command = new ShowErrorSnackBarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.showErrorSnackBar(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showThrottlingError(int delay) {
        // The delay is captured exactly as given; no range check happens here.
        ShowThrottlingErrorCommand command = new ShowThrottlingErrorCommand(delay);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.showThrottlingError(delay);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void set2faSwitcherAsChecked() {
        Set2faSwitcherAsCheckedCommand command = new Set2faSwitcherAsCheckedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.set2faSwitcherAsChecked();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearInviteField() {
        // Clearing is AddToEndSingle, so a recreated view clears its field again on attach.
        ClearInviteFieldCommand command = new ClearInviteFieldCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.clearInviteField();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTeamInvitationLinkUnknownError() {
        ShowTeamInvitationLinkUnknownErrorCommand command = new ShowTeamInvitationLinkUnknownErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.showTeamInvitationLinkUnknownError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hide2faErrorSection() {
        Hide2faErrorSectionCommand command = new Hide2faErrorSectionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.hide2faErrorSection();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateInvitingMembersList(List<InviteMemberItem> members) {
        // The list reference is kept as given, so replay hands views that same list object; a
        // newer call replaces the queued command.
        UpdateInvitingMembersListCommand command = new UpdateInvitingMembersListCommand(members);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InviteView view : views) {
            view.updateInvitingMembersList(members);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each nested command pairs a tag with a strategy class and re-invokes the matching view
     * method in apply, which is what the queue runs when replaying to a newly attached view.
     */
    public class InitViewCommand extends ViewCommand<InviteView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.initView();
        }
    }

    public class CopyInvitationLinkCommand extends ViewCommand<InviteView> {

        /**
         * Public final fields hold the arguments so apply can re-send them unchanged on replay.
         */
        public final String invitationLink;

        CopyInvitationLinkCommand(String invitationLink) {
            super("copyInvitationLink", OneExecutionStateStrategy.class);
            this.invitationLink = invitationLink;
        }

        @Override
        public void apply(InviteView view) {
            view.copyInvitationLink(invitationLink);
        }
    }

    public class UpdateInvitingMembersListCommand extends ViewCommand<InviteView> {

        public final List<InviteMemberItem> members;

        UpdateInvitingMembersListCommand(List<InviteMemberItem> members) {
            super("updateInvitingMembersList", AddToEndSingleStrategy.class);
            this.members = members;
        }

        @Override
        public void apply(InviteView view) {
            view.updateInvitingMembersList(members);
        }
    }

    public class InitDefaultRoleCommand extends ViewCommand<InviteView> {

        public final int role;

        InitDefaultRoleCommand(int role) {
            super("initDefaultRole", AddToEndSingleStrategy.class);
            this.role = role;
        }

        @Override
        public void apply(InviteView view) {
            view.initDefaultRole(role);
        }
    }

    public class ClearInviteFieldCommand extends ViewCommand<InviteView> {

        ClearInviteFieldCommand() {
            super("clearInviteField", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.clearInviteField();
        }
    }

    public class UpdateInviteButtonStateCommand extends ViewCommand<InviteView> {

        /**
         * The flag from the presenter, sent unchanged to a view that attaches before the command
         * is delivered.
         */
        public final boolean enabled;

        UpdateInviteButtonStateCommand(boolean enabled) {
            // Unlike the 2fa switcher and section commands, the button state is one-shot and is
            // not replayed to a view that attaches after delivery.
            super("updateInviteButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(InviteView view) {
            view.updateInviteButtonState(enabled);
        }
    }

    public class Show2faErrorSectionCommand extends ViewCommand<InviteView> {

        /**
         * The tag must stay equal across calls of the same method, since AddToEndSingle finds the
         * older entry to replace by tag.
         */
        Show2faErrorSectionCommand() {
            super("show2faErrorSection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.show2faErrorSection();
        }
    }

    public class Hide2faErrorSectionCommand extends ViewCommand<InviteView> {

        Hide2faErrorSectionCommand() {
            super("hide2faErrorSection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.hide2faErrorSection();
        }
    }

    public class Start2faWheelSpinningCommand extends ViewCommand<InviteView> {

        Start2faWheelSpinningCommand() {
            super("start2faWheelSpinning", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.start2faWheelSpinning();
        }
    }

    public class Stop2faWheelSpinningCommand extends ViewCommand<InviteView> {

        Stop2faWheelSpinningCommand() {
            super("stop2faWheelSpinning", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.stop2faWheelSpinning();
        }
    }

    /**
     * Enable and disable have separate tags, like show and hide, so their queue order sets the
     * replayed state.
     */
    public class Enable2faSwitcherCommand extends ViewCommand<InviteView> {

        Enable2faSwitcherCommand() {
            super("enable2faSwitcher", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.enable2faSwitcher();
        }
    }

    public class Disable2faSwitcherCommand extends ViewCommand<InviteView> {

        Disable2faSwitcherCommand() {
            super("disable2faSwitcher", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.disable2faSwitcher();
        }
    }

    public class Set2faSwitcherAsCheckedCommand extends ViewCommand<InviteView> {

        Set2faSwitcherAsCheckedCommand() {
            super("set2faSwitcherAsChecked", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.set2faSwitcherAsChecked();
        }
    }

    public class Set2faSwitcherAsUncheckedCommand extends ViewCommand<InviteView> {

        Set2faSwitcherAsUncheckedCommand() {
            super("set2faSwitcherAsUnchecked", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.set2faSwitcherAsUnchecked();
        }
    }

    public class ShowNetworkErrorCommand extends ViewCommand<InviteView> {

        ShowNetworkErrorCommand() {
            // One-shot: removed from the queue after its first delivery.
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.showNetworkError();
        }
    }

    public class ShowErrorSnackBarCommand extends ViewCommand<InviteView> {

        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(InviteView view) {
            view.showErrorSnackBar(message);
        }
    }

    public class ShowTeamInvitationLinkUnknownErrorCommand extends ViewCommand<InviteView> {

        ShowTeamInvitationLinkUnknownErrorCommand() {
            super("showTeamInvitationLinkUnknownError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.showTeamInvitationLinkUnknownError();
        }
    }

    public class ResetInvitationLinkButtonCommand extends ViewCommand<InviteView> {

        ResetInvitationLinkButtonCommand() {
            super("resetInvitationLinkButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.resetInvitationLinkButton();
        }
    }

    public class NavigateUpCommand extends ViewCommand<InviteView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteView view) {
            view.navigateUp();
        }
    }

    public class ShowThrottlingErrorCommand extends ViewCommand<InviteView> {

        /**
         * The delay from the presenter, delivered once and then removed.
         */
        public final int delay;

        ShowThrottlingErrorCommand(int delay) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.delay = delay;
        }

        @Override
        public void apply(InviteView view) {
            view.showThrottlingError(delay);
        }
    }
}
