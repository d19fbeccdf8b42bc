/*
 * Moxy view state for ExtensionNavigationView: it sits between the presenter and any attached
 * views, turning each interface call into a ViewCommand held in the viewCommands queue. Every
 * method follows the same order: build the command, let its strategy place it in the queue through
 * beforeApply, return early if no view is attached, otherwise call each attached view and then
 * afterApply. The nested command classes record one call so it can be replayed on a view that
 * attaches later.
 */
package app.mvp.view;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The inherited views set and viewCommands queue are shared by every method here, and commands
 * still queued are applied to a view when it attaches.
 */
public class ExtensionViewState extends MvpViewState<ExtensionNavigationView> implements ExtensionNavigationView {

    @Override
    public void navigateToExtensionRejectedScreen() {
        NavigateToExtensionRejectedScreenCommand navigateToExtensionRejectedScreenCommand = new NavigateToExtensionRejectedScreenCommand();
        // beforeApply runs before the attached-view check, so a call made while no view is
        // attached is still queued and can be delivered later.
        viewCommands.beforeApply(navigateToExtensionRejectedScreenCommand);

        // With no view attached, afterApply is skipped, so a OneExecution command stays queued
        // until the next view attaches and receives it.
        if (hasNotView()) {
            return;
        }

        for (ExtensionNavigationView view : views) {
            view.navigateToExtensionRejectedScreen();
        }

        // For OneExecution commands, afterApply removes the delivered command from the queue, so
        // it is not replayed when a view reattaches.
        viewCommands.afterApply(navigateToExtensionRejectedScreenCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Under AddToEndSingleStrategy, beforeApply removes any earlier initView command before
        // appending this one, so the queue holds at most one.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ExtensionNavigationView view : views) {
            view.initView();
        }

        // initView stays in the queue after afterApply, so a view that attaches later still
        // receives it.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showExtensionNotAllowedMessage() {
        ShowExtensionNotAllowedMessageCommand showExtensionNotAllowedMessageCommand = new ShowExtensionNotAllowedMessageCommand();
        viewCommands.beforeApply(showExtensionNotAllowedMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ExtensionNavigationView view : views) {
            view.showExtensionNotAllowedMessage();
        }

        viewCommands.afterApply(showExtensionNotAllowedMessageCommand);
    }

    @Override
    public void navigateToSuccessScreen(Calendar date) {
        // The command keeps the same Calendar reference rather than a copy, so a replayed success
        // navigation sees any later changes made to that object.
        NavigateToSuccessScreenCommand navigateToSuccessScreenCommand = new NavigateToSuccessScreenCommand(date);
        viewCommands.beforeApply(navigateToSuccessScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ExtensionNavigationView view : views) {
            view.navigateToSuccessScreen(date);
        }

        viewCommands.afterApply(navigateToSuccessScreenCommand);
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand navigateToErrorScreenCommand = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(navigateToErrorScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ExtensionNavigationView view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(navigateToErrorScreenCommand);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressCommand completeProgressCommand = new CompleteProgressCommand();
        viewCommands.beforeApply(completeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ExtensionNavigationView view : views) {
            view.completeProgressView();
        }

        viewCommands.afterApply(completeProgressCommand);
    }

    /**
     * The tag and strategy class passed to super decide how beforeApply and afterApply place or
     * drop this command in the queue.
     */
    public class InitViewCommand extends ViewCommand<ExtensionNavigationView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtensionNavigationView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateToSuccessScreenCommand extends ViewCommand<ExtensionNavigationView> {
        /**
         * Holds the date given to navigateToSuccessScreen so apply can pass it to a view that
         * attaches after the original call.
         */
        public final Calendar date;

        NavigateToSuccessScreenCommand(Calendar date) {
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(ExtensionNavigationView mvpView) {
            mvpView.navigateToSuccessScreen(date);
        }
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<ExtensionNavigationView> {
        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionNavigationView mvpView) {
            mvpView.navigateToErrorScreen();
        }
    }

    public class CompleteProgressCommand extends ViewCommand<ExtensionNavigationView> {
        CompleteProgressCommand() {
            // The tag matches the interface method completeProgressView, not the class name.
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionNavigationView mvpView) {
            mvpView.completeProgressView();
        }
    }

    public class NavigateToExtensionRejectedScreenCommand extends ViewCommand<ExtensionNavigationView> {
        NavigateToExtensionRejectedScreenCommand() {
            super("navigateToExtensionRejectedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionNavigationView mvpView) {
            mvpView.navigateToExtensionRejectedScreen();
        }
    }

    /**
     * Like the other OneExecution commands, this one is removed from the queue once a view has
     * received it.
     */
    public class ShowExtensionNotAllowedMessageCommand extends ViewCommand<ExtensionNavigationView> {
        ShowExtensionNotAllowedMessageCommand() {
            super("showExtensionNotAllowedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionNavigationView mvpView) {
            mvpView.showExtensionNotAllowedMessage();
        }
    }
}
