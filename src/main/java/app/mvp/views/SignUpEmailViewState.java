/*
 * Records each SignUpEnterEmailView call as a queued command before passing it to the attached
 * views, so a view that attaches later can catch up. Every method builds its command, hands it to
 * beforeApply, returns early when no view is attached, calls all attached views, then runs
 * afterApply. The initView command uses AddToEndSingleStrategy and stays in the queue. Every other
 * command uses OneExecutionStateStrategy and leaves the queue once a view has received it.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import helpdesk.UiText;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SignUpEnterEmailView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class SignUpEmailViewState extends MvpViewState<SignUpEnterEmailView> implements SignUpEnterEmailView {

    /**
     * The single kept command: it stays queued after delivery, so every view that attaches later
     * is initialised again. Repeated calls keep one InitViewCommand, not several.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // The early return skips afterApply, so a one-shot command sent while detached stays
        // queued until a view attaches and receives it.
        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    /**
     * The message is stored as given and shown once. If it is sent while detached, it waits for
     * the next view to attach and then leaves the queue.
     */
    @Override
    public void showAuthInfo(UiText message) {
        ShowAuthInfoCommand showAuthInfoCommand = new ShowAuthInfoCommand(message);
        viewCommands.beforeApply(showAuthInfoCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.showAuthInfo(message);
        }

        viewCommands.afterApply(showAuthInfoCommand);
    }

    /**
     * One-shot here, so a recreated view does not hide its keyboard again by replay.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    /**
     * finishScreen, onBackPressed and closeFlow are all one-shot. Calls made while detached run in
     * call order on the next attach.
     */
    @Override
    public void finishScreen() {
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    /**
     * Forwarded to the views like any other call; the command only queues it, it does not handle
     * the back press itself.
     */
    @Override
    public void onBackPressed() {
        OnBackPressedCommand onBackPressedCommand = new OnBackPressedCommand();
        viewCommands.beforeApply(onBackPressedCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.onBackPressed();
        }

        viewCommands.afterApply(onBackPressedCommand);
    }

    /**
     * One-shot; a closeFlow delivered to a view is not replayed to a later one.
     */
    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    /**
     * All four arguments are stored together, so a queued call replays with exactly the values
     * given. For example, (1, auth, true, false) reaches a late view unchanged, with the
     * authentication object passed as the same reference.
     */
    @Override
    public void showEmailAuthentication(int authResultOkId, EmailAuthentication authentication, boolean updateRequired, boolean twoForceAuthenticationEnabled) {
        ShowEmailAuthenticationCommand showEmailAuthenticationCommand = new ShowEmailAuthenticationCommand(authResultOkId, authentication, updateRequired, twoForceAuthenticationEnabled);
        viewCommands.beforeApply(showEmailAuthenticationCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.showEmailAuthentication(authResultOkId, authentication, updateRequired, twoForceAuthenticationEnabled);
        }

        viewCommands.afterApply(showEmailAuthenticationCommand);
    }

    /**
     * One-shot; two errors sent while detached both reach the next view.
     */
    @Override
    public void showEmailError() {
        ShowEmailErrorCommand showEmailErrorCommand = new ShowEmailErrorCommand();
        viewCommands.beforeApply(showEmailErrorCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.showEmailError();
        }

        viewCommands.afterApply(showEmailErrorCommand);
    }

    /**
     * One-shot; the three values are kept in one command and delivered together.
     */
    @Override
    public void showAuthState(int requiredAuthenticationType, boolean updateRequired, boolean twoForceAuthenticationEnabled) {
        ShowAuthStateCommand showAuthStateCommand = new ShowAuthStateCommand(requiredAuthenticationType, updateRequired, twoForceAuthenticationEnabled);
        viewCommands.beforeApply(showAuthStateCommand);

        if (hasNotView()) return;

        for (SignUpEnterEmailView view : views) {
            view.showAuthState(requiredAuthenticationType, updateRequired, twoForceAuthenticationEnabled);
        }

        viewCommands.afterApply(showAuthStateCommand);
    }

    /**
     * Its tag is initView and its strategy keeps it after apply, which is why it is replayed on
     * each attach.
     */
    public class InitViewCommand extends ViewCommand<SignUpEnterEmailView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.initView();
        }
    }

    /**
     * Holds the message as final, so a queued message cannot change before delivery.
     */
    public class ShowAuthInfoCommand extends ViewCommand<SignUpEnterEmailView> {
        public final UiText message;

        ShowAuthInfoCommand(UiText message) {
            super("showAuthInfo", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.showAuthInfo(message);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SignUpEnterEmailView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.hideKeyboard();
        }
    }

    public class FinishScreenCommand extends ViewCommand<SignUpEnterEmailView> {

        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.finishScreen();
        }
    }

    public class OnBackPressedCommand extends ViewCommand<SignUpEnterEmailView> {

        OnBackPressedCommand() {
            super("onBackPressed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.onBackPressed();
        }
    }

    public class CloseFlowCommand extends ViewCommand<SignUpEnterEmailView> {

        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.closeFlow();
        }
    }

    /**
     * Keeps the EmailAuthentication reference as given, not a copy, so changes made to that object
     * before replay are visible to the view.
     */
    public class ShowEmailAuthenticationCommand extends ViewCommand<SignUpEnterEmailView> {
        public final int authResultOkId;
        public final EmailAuthentication authentication;
        public final boolean updateRequired;
        public final boolean twoForceAuthenticationEnabled;

        ShowEmailAuthenticationCommand(int authResultOkId, EmailAuthentication authentication, boolean updateRequired, boolean twoForceAuthenticationEnabled) {
            super("showEmailAuthentication", OneExecutionStateStrategy.class);
            this.authResultOkId = authResultOkId;
            this.authentication = authentication;
            this.updateRequired = updateRequired;
            this.twoForceAuthenticationEnabled = twoForceAuthenticationEnabled;
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.showEmailAuthentication(authResultOkId, authentication, updateRequired, twoForceAuthenticationEnabled);
        }
    }

    public class ShowEmailErrorCommand extends ViewCommand<SignUpEnterEmailView> {

        ShowEmailErrorCommand() {
            super("showEmailError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.showEmailError();
        }
    }

    /**
     * Its fields are primitives, so a replay always carries concrete values.
     */
    public class ShowAuthStateCommand extends ViewCommand<SignUpEnterEmailView> {
        public final int requiredAuthenticationType;
        public final boolean updateRequired;
        public final boolean twoForceAuthenticationEnabled;

        ShowAuthStateCommand(int requiredAuthenticationType, boolean updateRequired, boolean twoForceAuthenticationEnabled) {
            super("showAuthState", OneExecutionStateStrategy.class);
            this.requiredAuthenticationType = requiredAuthenticationType;
            this.updateRequired = updateRequired;
            this.twoForceAuthenticationEnabled = twoForceAuthenticationEnabled;
        }

        @Override
        public void apply(SignUpEnterEmailView view) {
            view.showAuthState(requiredAuthenticationType, updateRequired, twoForceAuthenticationEnabled);
        }
    }
}
