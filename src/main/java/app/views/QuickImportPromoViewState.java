/*
 * Stands between the promo presenter and its views. Each of the six view methods wraps its call in
 * a command object, hands that command to the shared viewCommands queue before touching any view,
 * forwards the call to every attached view, and then lets the queue settle the command. A command
 * sent while no view is attached stays queued, so a view that attaches later receives it through
 * the command's apply. initView uses AddToEndSingleStrategy, so only its latest call is kept for
 * replay; the other five commands use OneExecutionStateStrategy, so each is delivered once and
 * then dropped.
 */
package app.views;

import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of QuickImportPromoView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class QuickImportPromoViewState extends MvpViewState<QuickImportPromoView> implements QuickImportPromoView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Recording comes first so the command is queued even when the early return below skips
        // the views.
        viewCommands.beforeApply(initViewCommand);

        // With no view attached the method stops here and afterApply is never reached, so the
        // queued command waits and is replayed to the next view that attaches.
        if (hasNotView()) return;

        for (QuickImportPromoView view : views) {
            view.initView();
        }

        // afterApply lets the strategy finish with the command now that every attached view got
        // it; for the one-execution commands this removes it, so a view that attaches again does
        // not receive it a second time.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void dismissPromo() {
        DismissPromoCommand dismissPromoCommand = new DismissPromoCommand();
        viewCommands.beforeApply(dismissPromoCommand);

        if (hasNotView()) return;

        for (QuickImportPromoView view : views) {
            view.dismissPromo();
        }

        viewCommands.afterApply(dismissPromoCommand);
    }

    @Override
    public void setImportButtonState(ProgressButton.ButtonState buttonState) {
        // The button state is captured in the command so that a later replay passes the same value
        // the presenter sent.
        SetImportButtonStateCommand setImportButtonStateCommand = new SetImportButtonStateCommand(buttonState);
        viewCommands.beforeApply(setImportButtonStateCommand);

        if (hasNotView()) return;

        for (QuickImportPromoView view : views) {
            view.setImportButtonState(buttonState);
        }

        viewCommands.afterApply(setImportButtonStateCommand);
    }

    @Override
    public void setSkipButtonState(ProgressButton.ButtonState buttonState) {
        SetSkipButtonStateCommand setSkipButtonStateCommand = new SetSkipButtonStateCommand(buttonState);
        viewCommands.beforeApply(setSkipButtonStateCommand);

        if (hasNotView()) return;

        for (QuickImportPromoView view : views) {
            view.setSkipButtonState(buttonState);
        }

        viewCommands.afterApply(setSkipButtonStateCommand);
    }

    @Override
    public void handlePromoAction(QuickImportDesktopPromoScreenPresenter.ViewEvent event) {
        // The event is stored in the command for replay, and because of its one-execution strategy
        // it is not handled again each time a view re-attaches.
        HandlePromoActionCommand handlePromoActionCommand = new HandlePromoActionCommand(event);
        viewCommands.beforeApply(handlePromoActionCommand);

        if (hasNotView()) return;

        for (QuickImportPromoView view : views) {
            view.handlePromoAction(event);
        }

        viewCommands.afterApply(handlePromoActionCommand);
    }

    @Override
    public void close() {
        CloseCommand closeCommand = new CloseCommand();
        viewCommands.beforeApply(closeCommand);

        if (hasNotView()) return;

        for (QuickImportPromoView view : views) {
            view.close();
        }

        viewCommands.afterApply(closeCommand);
    }

    public class InitViewCommand extends ViewCommand<QuickImportPromoView> {

        InitViewCommand() {
            // The name identifies the command in the queue; AddToEndSingleStrategy drops any
            // earlier initView command, so a re-attached view is initialized once, from the latest
            // call.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(QuickImportPromoView view) {
            view.initView();
        }
    }

    public class DismissPromoCommand extends ViewCommand<QuickImportPromoView> {

        DismissPromoCommand() {
            super("dismissPromo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuickImportPromoView view) {
            view.dismissPromo();
        }
    }

    public class SetImportButtonStateCommand extends ViewCommand<QuickImportPromoView> {
        public final ProgressButton.ButtonState buttonState;

        SetImportButtonStateCommand(ProgressButton.ButtonState buttonState) {
            super("setImportButtonState", OneExecutionStateStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(QuickImportPromoView view) {
            // Replay hands the view the state stored when the presenter made the call.
            view.setImportButtonState(buttonState);
        }
    }

    public class SetSkipButtonStateCommand extends ViewCommand<QuickImportPromoView> {
        public final ProgressButton.ButtonState buttonState;

        SetSkipButtonStateCommand(ProgressButton.ButtonState buttonState) {
            super("setSkipButtonState", OneExecutionStateStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(QuickImportPromoView view) {
            view.setSkipButtonState(buttonState);
        }
    }

    public class HandlePromoActionCommand extends ViewCommand<QuickImportPromoView> {
        public final QuickImportDesktopPromoScreenPresenter.ViewEvent event;

        HandlePromoActionCommand(QuickImportDesktopPromoScreenPresenter.ViewEvent event) {
            super("handlePromoAction", OneExecutionStateStrategy.class);
            this.event = event;
        }

        @Override
        public void apply(QuickImportPromoView view) {
            view.handlePromoAction(event);
        }
    }

    public class CloseCommand extends ViewCommand<QuickImportPromoView> {

        CloseCommand() {
            // close is delivered once; a view that attaches after it was applied is not closed
            // again.
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuickImportPromoView view) {
            view.close();
        }
    }
}
