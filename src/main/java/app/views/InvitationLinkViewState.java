/*
 * Records and forwards every InvitationLinkView call so a presenter can talk to the view whether
 * or not one is attached. Each method wraps its arguments in a command and hands it to the command
 * queue before checking for views. It then forwards the call to each attached view and finally
 * tells the queue the command was applied. The nested command classes carry the arguments along
 * with a tag and a strategy, and the queue replays them to views that attach later.
 */
package app.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class InvitationLinkViewState extends MvpViewState<InvitationLinkView> implements InvitationLinkView {
    @Override
    public void resetInvitationLinkButton() {
        ResetInvitationLinkButtonCommand command = new ResetInvitationLinkButtonCommand();
        // Queued before the view check so that a call made while no view is attached is still kept
        // and replayed when one attaches; moving this below the return would drop such calls.
        viewCommands.beforeApply(command);

        // With no view attached this returns without afterApply, which leaves a one-shot command
        // in the queue until a view can receive it.
        if (hasNotView()) {
            return;
        }

        // Live calls go straight to each attached view; the queue is used only for later replay.
        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.resetInvitationLinkButton();
        }

        // afterApply lets the command's strategy act on a delivered command; a OneExecution
        // command is removed here so it is not shown again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showUnknownError() {
        ShowUnknownErrorCommand command = new ShowUnknownErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.showUnknownError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void copyInvitationLink(String link) {
        CopyInvitationLinkCommand command = new CopyInvitationLinkCommand(link);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.copyInvitationLink(link);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateInvitationLinkSectionVisibility(boolean visible) {
        // Under AddToEndSingle, beforeApply drops any earlier command with the same tag, so
        // calling with true and then false while detached replays only false.
        UpdateInvitationLinkSectionVisibilityCommand command = new UpdateInvitationLinkSectionVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.updateInvitationLinkSectionVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand command = new ShowNetworkErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.showNetworkError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorSnackBar(String message) {
        ShowErrorSnackBarCommand command = new ShowErrorSnackBarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.showErrorSnackBar(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showThrottlingError(int errorCode) {
        ShowThrottlingErrorCommand command = new ShowThrottlingErrorCommand(errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InvitationLinkView invitationLinkView : views) {
            invitationLinkView.showThrottlingError(errorCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses AddToEndSingle, so at most one initView stays queued and it is replayed to each view
     * that attaches later.
     */
    public class InitViewCommand extends ViewCommand<InvitationLinkView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        /**
         * The queue calls apply when replaying to a newly attached view, and it repeats the live
         * call exactly.
         */
        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.initView();
        }
    }

    public class UpdateInvitationLinkSectionVisibilityCommand extends ViewCommand<InvitationLinkView> {
        /**
         * Kept for replay, so a view that attaches later receives the last value recorded.
         */
        public final boolean visible;

        UpdateInvitationLinkSectionVisibilityCommand(boolean visible) {
            super("updateInvitationLinkSectionVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.updateInvitationLinkSectionVisibility(visible);
        }
    }

    /**
     * The string passed to super is the tag the strategy uses to match commands; it mirrors the
     * method name.
     */
    public class ShowUnknownErrorCommand extends ViewCommand<InvitationLinkView> {
        ShowUnknownErrorCommand() {
            super("showUnknownError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.showUnknownError();
        }
    }

    public class ShowThrottlingErrorCommand extends ViewCommand<InvitationLinkView> {
        /**
         * Holds the code exactly as it was given to showThrottlingError, with no range check.
         */
        public final int errorCode;

        ShowThrottlingErrorCommand(int errorCode) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.showThrottlingError(errorCode);
        }
    }

    public class ShowNetworkErrorCommand extends ViewCommand<InvitationLinkView> {
        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.showNetworkError();
        }
    }

    public class ShowErrorSnackBarCommand extends ViewCommand<InvitationLinkView> {
        /**
         * Stored as given, including null, and passed unchanged when the command is applied.
         */
        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.showErrorSnackBar(message);
        }
    }

    /**
     * Delivered once: if no view is attached, the link waits in the queue, is handed to the first
     * view that attaches, and is then removed.
     */
    public class CopyInvitationLinkCommand extends ViewCommand<InvitationLinkView> {
        public final String link;

        CopyInvitationLinkCommand(String link) {
            super("copyInvitationLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.copyInvitationLink(link);
        }
    }

    /**
     * Handled in the same one-shot way as the other OneExecution commands here.
     */
    public class ResetInvitationLinkButtonCommand extends ViewCommand<InvitationLinkView> {
        ResetInvitationLinkButtonCommand() {
            super("resetInvitationLinkButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InvitationLinkView invitationLinkView) {
            invitationLinkView.resetInvitationLinkButton();
        }
    }
}
