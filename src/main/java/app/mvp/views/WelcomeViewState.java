/*
 * Moxy view state for WelcomeScreenView: each call becomes a ViewCommand, is queued through
 * viewCommands, is forwarded to all attached views, and is kept or dropped according to the
 * strategy named in its constructor. initView, initWelcomeSlider and updateSignInButtonVisibility
 * use AddToEndSingleStrategy, so their latest call is replayed to a view that attaches later.
 * Navigation, paging, finishNotInitiated, the proceed button type and the tab dots use
 * OneExecutionStateStrategy and are delivered once. Calls made with no view attached wait in the
 * queue until one attaches.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WelcomeViewState extends MvpViewState<WelcomeScreenView> implements WelcomeScreenView {


    @Override
    public void finishNotInitiated() {
        FinishNotInitiatedCommand finishNotInitiatedCommand = new FinishNotInitiatedCommand();
        // Queued before the view check, so a finish requested while detached still reaches the
        // next view.
        viewCommands.beforeApply(finishNotInitiatedCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.finishNotInitiated();
        }
        // afterApply removes this one-shot command once every attached view has received it.
        viewCommands.afterApply(finishNotInitiatedCommand);
    }

    @Override
    public void navigateToSignInChooserScreen(int position, boolean fromTop, boolean fromZero) {
        // Arguments map by position onto index, animate and isToLeftAnimation, so fromTop is
        // stored as animate and fromZero as isToLeftAnimation.
        NavigateToSignInChooserCommand navigateToSignInChooserCommand = new NavigateToSignInChooserCommand(position, fromTop, fromZero);
        viewCommands.beforeApply(navigateToSignInChooserCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.navigateToSignInChooserScreen(position, fromTop, fromZero);
        }
        viewCommands.afterApply(navigateToSignInChooserCommand);
    }

    @Override
    public void navigateToSignUpChooserScreen(int position, boolean fromTop, boolean fromZero) {
        // Same mapping as the sign-in variant: position, fromTop and fromZero become index,
        // animate and isToLeftAnimation.
        NavigateToSignUpChooserCommand navigateToSignUpChooserCommand = new NavigateToSignUpChooserCommand(position, fromTop, fromZero);
        viewCommands.beforeApply(navigateToSignUpChooserCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.navigateToSignUpChooserScreen(position, fromTop, fromZero);
        }
        viewCommands.afterApply(navigateToSignUpChooserCommand);
    }

    @Override
    public void initWelcomeSlider(List<Integer> previewInfo) {
        // The command stores the list reference itself, so changes made to that list after this
        // call show up when the command is replayed.
        InitWelcomeSliderCommand initWelcomeSliderCommand = new InitWelcomeSliderCommand(previewInfo);
        viewCommands.beforeApply(initWelcomeSliderCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.initWelcomeSlider(previewInfo);
        }
        // afterApply keeps this command, so a view that attaches later gets initWelcomeSlider with
        // the latest list passed.
        viewCommands.afterApply(initWelcomeSliderCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.initView();
        }
        // The command stays queued; every later attach runs initView again.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void slideToPage(int position, boolean anim) {
        // One-shot: a page change made while detached is applied once on the next attach and not
        // after that.
        SlideToPageCommand slideToPageCommand = new SlideToPageCommand(position, anim);
        viewCommands.beforeApply(slideToPageCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.slideToPage(position, anim);
        }
        // The command is removed here, so only views attached at this moment saw the slide.
        viewCommands.afterApply(slideToPageCommand);
    }

    @Override
    public void updateSignInButtonVisibility(boolean enabled) {
        // Only the latest visibility value stays queued and is replayed.
        UpdateSignInButtonVisibilityCommand updateSignInButtonVisibilityCommand = new UpdateSignInButtonVisibilityCommand(enabled);
        viewCommands.beforeApply(updateSignInButtonVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView view : views) {
            view.updateSignInButtonVisibility(enabled);
        }
        viewCommands.afterApply(updateSignInButtonVisibilityCommand);
    }

    @Override
    public void updateProceedButtonType(WelcomeScreenPresenter.NextButtonState buttonState) {
        // Delivered once: if a view is attached it gets the state now, otherwise the next view to
        // attach gets it, and later attaches do not.
        UpdateProceedButtonTypeCommand updateProceedButtonTypeCommand = new UpdateProceedButtonTypeCommand(buttonState);
        viewCommands.beforeApply(updateProceedButtonTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView welcomeScreenView : views) {
            welcomeScreenView.updateProceedButtonType(buttonState);
        }
        viewCommands.afterApply(updateProceedButtonTypeCommand);
    }

    @Override
    public void updateTabDotsVisibility(boolean enabled) {
        UpdateTabDotsVisibilityCommand updateTabDotsVisibilityCommand = new UpdateTabDotsVisibilityCommand(enabled);
        viewCommands.beforeApply(updateTabDotsVisibilityCommand);
        // Tab dot visibility is one-shot, so a view attached after delivery does not receive it.
        if (hasNotView()) {
            return;
        }

        for (WelcomeScreenView welcomeScreenView : views) {
            welcomeScreenView.updateTabDotsVisibility(enabled);
        }
        viewCommands.afterApply(updateTabDotsVisibilityCommand);
    }

    /**
     * Carries no arguments; it stays queued after apply and is replayed on each attach.
     */
    public class InitViewCommand extends ViewCommand<WelcomeScreenView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.initView();
        }
    }

    public class FinishNotInitiatedCommand extends ViewCommand<WelcomeScreenView> {
        FinishNotInitiatedCommand() {
            // Tag and strategy let the queue drop this command after its single delivery.
            super("finishNotInitiated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.finishNotInitiated();
        }
    }

    public class NavigateToSignUpChooserCommand extends ViewCommand<WelcomeScreenView> {

        /**
         * Receives the caller's position argument.
         */
        public final int index;
        /**
         * Receives the caller's fromTop argument.
         */
        public final boolean animate;
        /**
         * Receives the caller's fromZero argument.
         */
        public final boolean isToLeftAnimation;

        NavigateToSignUpChooserCommand(int index, boolean animate, boolean isToLeftAnimation) {
            super("navigateToSignUpChooserScreen", OneExecutionStateStrategy.class);
            this.index = index;
            this.animate = animate;
            this.isToLeftAnimation = isToLeftAnimation;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            // Replays the three stored values in the same order the view state received them.
            mvpView.navigateToSignUpChooserScreen(index, animate, isToLeftAnimation);
        }
    }

    public class NavigateToSignInChooserCommand extends ViewCommand<WelcomeScreenView> {

        public final int index;
        public final boolean animate;
        public final boolean isToLeftAnimation;

        NavigateToSignInChooserCommand(int index, boolean animate, boolean isToLeftAnimation) {
            super("navigateToSignInChooserScreen", OneExecutionStateStrategy.class);
            this.index = index;
            this.animate = animate;
            this.isToLeftAnimation = isToLeftAnimation;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            // Same replay as the sign-up command, with the sign-in navigation method.
            mvpView.navigateToSignInChooserScreen(index, animate, isToLeftAnimation);
        }
    }

    public class InitWelcomeSliderCommand extends ViewCommand<WelcomeScreenView> {

        /**
         * Holds the list the caller passed in, not a copy.
         */
        public final List<Integer> pageNumbers;

        InitWelcomeSliderCommand(List<Integer> pageNumbers) {
            // Stored for replay; a new call replaces the earlier queued command.
            super("initWelcomeSlider", AddToEndSingleStrategy.class);
            this.pageNumbers = pageNumbers;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.initWelcomeSlider(pageNumbers);
        }
    }

    public class SlideToPageCommand extends ViewCommand<WelcomeScreenView> {

        public final int position;
        public final boolean anim;

        SlideToPageCommand(int position, boolean anim) {
            // One-shot, so position and anim are used once and then discarded.
            super("slideToPage", OneExecutionStateStrategy.class);
            this.position = position;
            this.anim = anim;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.slideToPage(position, anim);
        }
    }

    public class UpdateProceedButtonTypeCommand extends ViewCommand<WelcomeScreenView> {

        public final WelcomeScreenPresenter.NextButtonState buttonType;

        UpdateProceedButtonTypeCommand(WelcomeScreenPresenter.NextButtonState buttonType) {
            // One-shot; the stored button state is applied once.
            super("updateProceedButtonType", OneExecutionStateStrategy.class);
            this.buttonType = buttonType;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.updateProceedButtonType(buttonType);
        }
    }

    public class UpdateSignInButtonVisibilityCommand extends ViewCommand<WelcomeScreenView> {

        public final boolean enabled;

        UpdateSignInButtonVisibilityCommand(boolean enabled) {
            // Stored for replay, so the last flag wins on each attach.
            super("updateSignInButtonVisibility", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.updateSignInButtonVisibility(enabled);
        }
    }

    public class UpdateTabDotsVisibilityCommand extends ViewCommand<WelcomeScreenView> {

        public final boolean enabled;

        UpdateTabDotsVisibilityCommand(boolean enabled) {
            // One-shot, unlike the sign-in button visibility command.
            super("updateTabDotsVisibility", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(WelcomeScreenView mvpView) {
            mvpView.updateTabDotsVisibility(enabled);
        }
    }
}
