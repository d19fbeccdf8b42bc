/*
 * Moxy view state that sits between a presenter and its PasswordCheckView instances. Each
 * interface call is wrapped in a command and recorded in viewCommands. The call is then forwarded
 * to every attached view, and afterwards reported back so that the command's strategy can prune
 * the queue. AddToEndSingleStrategy commands stay queued as the latest value of their kind and are
 * replayed to a view that attaches later; OneExecutionStateStrategy commands stay only until a
 * view has run them. A call made while no view is attached is therefore queued, not lost.
 */
package app.team.trial;

import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PasswordCheckViewState extends MvpViewState<PasswordCheckView> implements PasswordCheckView {

    /**
     * Every method below keeps this order: record the command, return early if no view is
     * attached, otherwise call each attached view and then let the strategy prune the queue.
     */
    @Override
    public void initView() {
        PasswordCheckViewState.InitViewCommand initViewCommand = new PasswordCheckViewState.InitViewCommand();
        // beforeApply runs before the view check so the call is recorded even while detached;
        // under AddToEndSingle an earlier queued initView is dropped and this one is appended at
        // the end.
        this.viewCommands.beforeApply(initViewCommand);
        // Returning here skips afterApply, so the recorded command waits in the queue and is
        // applied when a view attaches.
        if (this.hasNotView()) {
            return;
        }

        // views may hold several attached views; each one is called directly with the same
        // arguments rather than through the command object.
        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.initView();
        }

        // afterApply lets the strategy decide whether the command stays; AddToEndSingle keeps it
        // for views that attach later.
        this.viewCommands.afterApply(initViewCommand);
    }

    /**
     * The command classes are non-static inner classes with package-private constructors, so they
     * need an enclosing state and can be built only from this package; this one has no payload,
     * and replaying it calls initView again.
     */
    public class InitViewCommand extends ViewCommand<PasswordCheckView> {

        InitViewCommand() {
            // The strategy class passed here decides how viewCommands queues and prunes this
            // command.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.initView();
        }
    }

    /**
     * Worked case: scores 1 and then 3 set while detached leave only the command for 3 queued, so
     * a view that attaches sees score 3 once and never 1.
     */
    @Override
    public void setPasswordStrengthScore(int score) {
        PasswordCheckViewState.SetPasswordStrengthScoreCommand setPasswordStrengthScoreCommand =
            new PasswordCheckViewState.SetPasswordStrengthScoreCommand(score);
        this.viewCommands.beforeApply(setPasswordStrengthScoreCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.setPasswordStrengthScore(score);
        }

        this.viewCommands.afterApply(setPasswordStrengthScoreCommand);
    }

    /**
     * score is copied into a final field so a replay reproduces the exact value; the tag string
     * here is 'updatePasswordStrengthScore', not the method name.
     */
    public class SetPasswordStrengthScoreCommand extends ViewCommand<PasswordCheckView> {
        public final int score;

        SetPasswordStrengthScoreCommand(int score) {
            super("updatePasswordStrengthScore", AddToEndSingleStrategy.class);
            this.score = score;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.setPasswordStrengthScore(this.score);
        }
    }

    /**
     * The warning string is passed through as given, null included; nothing here checks or trims
     * it.
     */
    @Override
    public void setPasswordStrengthWarning(String warning) {
        PasswordCheckViewState.SetPasswordStrengthWarningCommand setPasswordStrengthWarningCommand =
            new PasswordCheckViewState.SetPasswordStrengthWarningCommand(warning);
        this.viewCommands.beforeApply(setPasswordStrengthWarningCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.setPasswordStrengthWarning(warning);
        }

        this.viewCommands.afterApply(setPasswordStrengthWarningCommand);
    }

    /**
     * Keeps the warning text for replay; its visibility is queued by a separate command, so text
     * and visibility each keep their own latest value.
     */
    public class SetPasswordStrengthWarningCommand extends ViewCommand<PasswordCheckView> {
        public final String warning;

        SetPasswordStrengthWarningCommand(String warning) {
            super("setPasswordStrengthWarning", AddToEndSingleStrategy.class);
            this.warning = warning;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.setPasswordStrengthWarning(this.warning);
        }
    }

    /**
     * Because AddToEndSingle appends each new command at the end, replay follows the order of the
     * latest calls: setPasswordStrengthWarning("a"), visibility false, then
     * setPasswordStrengthWarning("b") replays visibility false and then warning "b".
     */
    @Override
    public void updatePasswordStrengthWarningVisibility(boolean visible) {
        PasswordCheckViewState.UpdatePasswordStrengthWarningVisibilityCommand updatePasswordStrengthWarningVisibilityCommand =
            new PasswordCheckViewState.UpdatePasswordStrengthWarningVisibilityCommand(visible);
        this.viewCommands.beforeApply(updatePasswordStrengthWarningVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updatePasswordStrengthWarningVisibility(visible);
        }

        this.viewCommands.afterApply(updatePasswordStrengthWarningVisibilityCommand);
    }

    /**
     * A false flag is replayed just like a true one, so a hidden warning stays hidden after the
     * view is recreated.
     */
    public class UpdatePasswordStrengthWarningVisibilityCommand extends ViewCommand<PasswordCheckView> {
        public final boolean visible;

        UpdatePasswordStrengthWarningVisibilityCommand(boolean visible) {
            super("updatePasswordStrengthWarningVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updatePasswordStrengthWarningVisibility(this.visible);
        }
    }

    /**
     * The first and second suggestions are separate command kinds, so setting one never replaces
     * the queued command of the other.
     */
    @Override
    public void setPasswordStrengthFirstSuggestion(String suggestion) {
        PasswordCheckViewState.SetPasswordStrengthFirstSuggestionCommand setPasswordStrengthFirstSuggestionCommand =
            new PasswordCheckViewState.SetPasswordStrengthFirstSuggestionCommand(suggestion);
        this.viewCommands.beforeApply(setPasswordStrengthFirstSuggestionCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.setPasswordStrengthFirstSuggestion(suggestion);
        }

        this.viewCommands.afterApply(setPasswordStrengthFirstSuggestionCommand);
    }

    /**
     * Holds the suggestion text until a view that attaches later has it replayed.
     */
    public class SetPasswordStrengthFirstSuggestionCommand extends ViewCommand<PasswordCheckView> {
        public final String suggestion;

        SetPasswordStrengthFirstSuggestionCommand(String suggestion) {
            super("setPasswordStrengthFirstSuggestion", AddToEndSingleStrategy.class);
            this.suggestion = suggestion;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.setPasswordStrengthFirstSuggestion(this.suggestion);
        }
    }

    /**
     * Toggles the first suggestion independently of its text; only the latest toggle stays queued.
     */
    @Override
    public void updatePasswordStrengthFirstSuggestionVisibility(boolean visible) {
        PasswordCheckViewState.UpdatePasswordStrengthFirstSuggestionVisibilityCommand updatePasswordStrengthFirstSuggestionVisibilityCommand =
            new PasswordCheckViewState.UpdatePasswordStrengthFirstSuggestionVisibilityCommand(visible);
        this.viewCommands.beforeApply(updatePasswordStrengthFirstSuggestionVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updatePasswordStrengthFirstSuggestionVisibility(visible);
        }

        this.viewCommands.afterApply(updatePasswordStrengthFirstSuggestionVisibilityCommand);
    }

    /**
     * Keeps the latest visibility flag for the first suggestion.
     */
    public class UpdatePasswordStrengthFirstSuggestionVisibilityCommand extends ViewCommand<PasswordCheckView> {
        public final boolean visible;

        UpdatePasswordStrengthFirstSuggestionVisibilityCommand(boolean visible) {
            super("updatePasswordStrengthFirstSuggestionVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updatePasswordStrengthFirstSuggestionVisibility(this.visible);
        }
    }

    /**
     * Mirrors the first suggestion, with its own command kind and its own queued latest value.
     */
    @Override
    public void setPasswordStrengthSecondSuggestion(String suggestion) {
        PasswordCheckViewState.SetPasswordStrengthSecondSuggestionCommand setPasswordStrengthSecondSuggestionCommand =
            new PasswordCheckViewState.SetPasswordStrengthSecondSuggestionCommand(suggestion);
        this.viewCommands.beforeApply(setPasswordStrengthSecondSuggestionCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.setPasswordStrengthSecondSuggestion(suggestion);
        }

        this.viewCommands.afterApply(setPasswordStrengthSecondSuggestionCommand);
    }

    /**
     * Holds the second suggestion text for replay.
     */
    public class SetPasswordStrengthSecondSuggestionCommand extends ViewCommand<PasswordCheckView> {
        public final String suggestion;

        SetPasswordStrengthSecondSuggestionCommand(String suggestion) {
            super("setPasswordStrengthSecondSuggestion", AddToEndSingleStrategy.class);
            this.suggestion = suggestion;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.setPasswordStrengthSecondSuggestion(this.suggestion);
        }
    }

    /**
     * Only the latest visibility call for the second suggestion stays queued, whatever the first
     * suggestion's state.
     */
    @Override
    public void updatePasswordStrengthSecondSuggestionVisibility(boolean visible) {
        PasswordCheckViewState.UpdatePasswordStrengthSecondSuggestionVisibilityCommand updatePasswordStrengthSecondSuggestionVisibilityCommand =
            new PasswordCheckViewState.UpdatePasswordStrengthSecondSuggestionVisibilityCommand(visible);
        this.viewCommands.beforeApply(updatePasswordStrengthSecondSuggestionVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updatePasswordStrengthSecondSuggestionVisibility(visible);
        }

        this.viewCommands.afterApply(updatePasswordStrengthSecondSuggestionVisibilityCommand);
    }

    /**
     * Keeps the latest visibility flag for the second suggestion.
     */
    public class UpdatePasswordStrengthSecondSuggestionVisibilityCommand extends ViewCommand<PasswordCheckView> {
        public final boolean visible;

        UpdatePasswordStrengthSecondSuggestionVisibilityCommand(boolean visible) {
            super("updatePasswordStrengthSecondSuggestionVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updatePasswordStrengthSecondSuggestionVisibility(this.visible);
        }
    }

    /**
     * The three breach-result calls are distinct command kinds, so a later result does not
     * displace an earlier queued one; a view attaching after a breached call and then a
     * not-breached call replays both, in that order.
     */
    @Override
    public void showPasswordWasBreachedWarning() {
        PasswordCheckViewState.ShowPasswordWasBreachedWarningCommand showPasswordWasBreachedWarningCommand =
            new PasswordCheckViewState.ShowPasswordWasBreachedWarningCommand();
        this.viewCommands.beforeApply(showPasswordWasBreachedWarningCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.showPasswordWasBreachedWarning();
        }

        this.viewCommands.afterApply(showPasswordWasBreachedWarningCommand);
    }

    /**
     * No payload; the tag string reads 'showPasswordWasBreachedMessage' while the method says
     * Warning.
     */
    public class ShowPasswordWasBreachedWarningCommand extends ViewCommand<PasswordCheckView> {
        ShowPasswordWasBreachedWarningCommand() {
            super("showPasswordWasBreachedMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.showPasswordWasBreachedWarning();
        }
    }

    /**
     * Recorded with AddToEndSingle like the breached warning, so this message also survives the
     * view being recreated.
     */
    @Override
    public void showPasswordWasNotBreachedMessage() {
        PasswordCheckViewState.ShowPasswordWasNotBreachedMessageCommand showPasswordWasNotBreachedMessageCommand =
            new PasswordCheckViewState.ShowPasswordWasNotBreachedMessageCommand();
        this.viewCommands.beforeApply(showPasswordWasNotBreachedMessageCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.showPasswordWasNotBreachedMessage();
        }

        this.viewCommands.afterApply(showPasswordWasNotBreachedMessageCommand);
    }

    /**
     * No payload; its tag is 'showPasswordNotBreachedMessage'.
     */
    public class ShowPasswordWasNotBreachedMessageCommand extends ViewCommand<PasswordCheckView> {
        ShowPasswordWasNotBreachedMessageCommand() {
            super("showPasswordNotBreachedMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.showPasswordWasNotBreachedMessage();
        }
    }

    /**
     * Reports a failed check; like the other results it stays in the queue instead of firing once.
     */
    @Override
    public void showUnableToPerformCheckError() {
        PasswordCheckViewState.ShowUnableToPerformCheckErrorCommand showUnableToPerformCheckErrorCommand =
            new PasswordCheckViewState.ShowUnableToPerformCheckErrorCommand();
        this.viewCommands.beforeApply(showUnableToPerformCheckErrorCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.showUnableToPerformCheckError();
        }

        this.viewCommands.afterApply(showUnableToPerformCheckErrorCommand);
    }

    /**
     * No payload; the tag is 'showUnableToCheckPasswordBreachMessage'.
     */
    public class ShowUnableToPerformCheckErrorCommand extends ViewCommand<PasswordCheckView> {
        ShowUnableToPerformCheckErrorCommand() {
            super("showUnableToCheckPasswordBreachMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.showUnableToPerformCheckError();
        }
    }

    /**
     * Calling with true and then false leaves only the false command queued, so a view that
     * attaches later starts with the check button disabled.
     */
    @Override
    public void updateCheckPasswordBreachedButtonState(boolean enabled) {
        PasswordCheckViewState.UpdateCheckPasswordBreachedButtonStateCommand updateCheckPasswordBreachedButtonStateCommand =
            new PasswordCheckViewState.UpdateCheckPasswordBreachedButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateCheckPasswordBreachedButtonStateCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updateCheckPasswordBreachedButtonState(enabled);
        }

        this.viewCommands.afterApply(updateCheckPasswordBreachedButtonStateCommand);
    }

    /**
     * Carries an enabled flag, though its tag string is
     * 'updateCheckPasswordBreachButtonVisibility'.
     */
    public class UpdateCheckPasswordBreachedButtonStateCommand extends ViewCommand<PasswordCheckView> {
        public final boolean enabled;

        UpdateCheckPasswordBreachedButtonStateCommand(boolean enabled) {
            super("updateCheckPasswordBreachButtonVisibility", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updateCheckPasswordBreachedButtonState(this.enabled);
        }
    }

    /**
     * The progress flag is queued apart from the result messages, so hiding progress does not
     * remove a queued result.
     */
    @Override
    public void updateCheckPasswordBreachProgressVisibility(boolean visible) {
        PasswordCheckViewState.UpdateCheckPasswordBreachProgressVisibilityCommand updateCheckPasswordBreachProgressVisibilityCommand =
            new PasswordCheckViewState.UpdateCheckPasswordBreachProgressVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateCheckPasswordBreachProgressVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updateCheckPasswordBreachProgressVisibility(visible);
        }

        this.viewCommands.afterApply(updateCheckPasswordBreachProgressVisibilityCommand);
    }

    /**
     * Keeps the latest progress visibility for replay.
     */
    public class UpdateCheckPasswordBreachProgressVisibilityCommand extends ViewCommand<PasswordCheckView> {
        public final boolean visible;

        UpdateCheckPasswordBreachProgressVisibilityCommand(boolean visible) {
            super("updateCheckPasswordBreachProgressVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updateCheckPasswordBreachProgressVisibility(this.visible);
        }
    }

    /**
     * Controls only visibility; opening the link is a separate one-shot command further down.
     */
    @Override
    public void updateHowDoWeKnowVisibility(boolean visible) {
        PasswordCheckViewState.UpdateHowDoWeKnowVisibilityCommand updateHowDoWeKnowVisibilityCommand =
            new PasswordCheckViewState.UpdateHowDoWeKnowVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateHowDoWeKnowVisibilityCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updateHowDoWeKnowVisibility(visible);
        }

        this.viewCommands.afterApply(updateHowDoWeKnowVisibilityCommand);
    }

    /**
     * Keeps the latest visibility flag for the explanation link.
     */
    public class UpdateHowDoWeKnowVisibilityCommand extends ViewCommand<PasswordCheckView> {
        public final boolean visible;

        UpdateHowDoWeKnowVisibilityCommand(boolean visible) {
            super("updateHowDoWeKnowVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updateHowDoWeKnowVisibility(this.visible);
        }
    }

    /**
     * Unlike the other setters this one is one-shot: applied while a view is attached, it is then
     * dropped, so a recreated view does not get the email again.
     */
    @Override
    public void setEmail(String email) {
        PasswordCheckViewState.SetEmailCommand setEmailCommand =
            new PasswordCheckViewState.SetEmailCommand(email);
        // With OneExecutionStateStrategy, beforeApply appends without removing earlier commands,
        // so two calls made while detached are both replayed, in order.
        this.viewCommands.beforeApply(setEmailCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.setEmail(email);
        }

        // Removes this command from the queue once it has been delivered to the attached views.
        this.viewCommands.afterApply(setEmailCommand);
    }

    /**
     * Holds the email only until it is applied; after that the queue no longer refers to this
     * command.
     */
    public class SetEmailCommand extends ViewCommand<PasswordCheckView> {
        public final String email;

        SetEmailCommand(String email) {
            super("setEmail", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.setEmail(this.email);
        }
    }

    /**
     * Navigation is one-shot: with no view attached the command waits and runs once on the next
     * attach; with a view attached it runs now and is dropped, so recreating the view does not
     * navigate twice.
     */
    @Override
    public void navigateToLoadingScreen(String password, String timeInterval, CreateIxteLixSharingData createIxteLixSharingData) {
        PasswordCheckViewState.NavigateToLoadingScreenCommand navigateToLoadingScreenCommand =
            new PasswordCheckViewState.NavigateToLoadingScreenCommand(password, timeInterval, createIxteLixSharingData);
        this.viewCommands.beforeApply(navigateToLoadingScreenCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.navigateToLoadingScreen(password, timeInterval, createIxteLixSharingData);
        }

        this.viewCommands.afterApply(navigateToLoadingScreenCommand);
    }

    /**
     * Keeps the password, time interval and sharing data together so a delayed replay passes the
     * same three values the caller gave.
     */
    public class NavigateToLoadingScreenCommand extends ViewCommand<PasswordCheckView> {
        public final String password;
        public final String timeInterval;
        public final CreateIxteLixSharingData createIxteLixSharingData;

        NavigateToLoadingScreenCommand(String password, String timeInterval, CreateIxteLixSharingData createIxteLixSharingData) {
            super("navigateToLoadingScreen", OneExecutionStateStrategy.class);
            this.password = password;
            this.timeInterval = timeInterval;
            this.createIxteLixSharingData = createIxteLixSharingData;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.navigateToLoadingScreen(this.password, this.timeInterval, this.createIxteLixSharingData);
        }
    }

    /**
     * One-shot like the other navigation call, so a queued navigateUp runs once, on the first view
     * that attaches.
     */
    @Override
    public void navigateUp() {
        PasswordCheckViewState.NavigateUpCommand navigateUpCommand =
            new PasswordCheckViewState.NavigateUpCommand();
        this.viewCommands.beforeApply(navigateUpCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.navigateUp();
        }

        this.viewCommands.afterApply(navigateUpCommand);
    }

    /**
     * No payload; running it once removes it from the queue.
     */
    public class NavigateUpCommand extends ViewCommand<PasswordCheckView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.navigateUp();
        }
    }

    /**
     * One-shot even though it sets state: a view recreated after delivery does not get the last
     * enabled value from this queue.
     */
    @Override
    public void updateContinueButtonState(boolean enabled) {
        PasswordCheckViewState.UpdateContinueButtonStateCommand updateContinueButtonStateCommand =
            new PasswordCheckViewState.UpdateContinueButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateContinueButtonStateCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.updateContinueButtonState(enabled);
        }

        this.viewCommands.afterApply(updateContinueButtonStateCommand);
    }

    /**
     * Keeps the enabled flag only until a view has received it.
     */
    public class UpdateContinueButtonStateCommand extends ViewCommand<PasswordCheckView> {
        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean enabled) {
            super("updateContinueButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.updateContinueButtonState(this.enabled);
        }
    }

    /**
     * One-shot, so clearing happens once per call and is not repeated when the view is recreated.
     */
    @Override
    public void clearPasswordField() {
        PasswordCheckViewState.ClearPasswordFieldCommand clearPasswordFieldCommand =
            new PasswordCheckViewState.ClearPasswordFieldCommand();
        this.viewCommands.beforeApply(clearPasswordFieldCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.clearPasswordField();
        }

        this.viewCommands.afterApply(clearPasswordFieldCommand);
    }

    /**
     * No payload; the command leaves the queue after its single run.
     */
    public class ClearPasswordFieldCommand extends ViewCommand<PasswordCheckView> {
        ClearPasswordFieldCommand() {
            super("clearPasswordField", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.clearPasswordField();
        }
    }

    /**
     * One-shot, so each call opens the link once; two calls made while detached are both queued
     * and both run on attach.
     */
    @Override
    public void openHowDoWeKnowLink() {
        PasswordCheckViewState.OpenHowDoWeKnowLinkCommand openHowDoWeKnowLinkCommand =
            new PasswordCheckViewState.OpenHowDoWeKnowLinkCommand();
        this.viewCommands.beforeApply(openHowDoWeKnowLinkCommand);
        if (this.hasNotView()) {
            return;
        }

        for (PasswordCheckView passwordCheckView : this.views) {
            passwordCheckView.openHowDoWeKnowLink();
        }

        this.viewCommands.afterApply(openHowDoWeKnowLinkCommand);
    }

    /**
     * No payload; replay happens only for a call that no view has yet received.
     */
    public class OpenHowDoWeKnowLinkCommand extends ViewCommand<PasswordCheckView> {
        OpenHowDoWeKnowLinkCommand() {
            super("openHowDoWeKnowLink", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PasswordCheckView view) {
            view.openHowDoWeKnowLink();
        }
    }
}
