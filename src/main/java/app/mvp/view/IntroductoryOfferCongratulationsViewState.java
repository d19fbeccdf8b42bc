/*
 * Forwards each OfferView call to every attached view, after letting the call's command update the
 * shared viewCommands queue through its strategy. hideLoading, showBadge and showIntroductoryOffer
 * use AddToEndSingleStrategy, so the latest call of each kind is replayed on every attach.
 * showCounter and showPromo use OneExecutionStateStrategy and reach a view once. Each method
 * builds its command, runs beforeApply, returns early when no view is attached, delivers to each
 * view, then runs afterApply.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of OfferView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class IntroductoryOfferCongratulationsViewState extends MvpViewState<OfferView> implements OfferView {

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);

        if (hasNotView()) return;

        for (OfferView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void showCounter(int imageId) {
        // The imageId is stored in the command, so a delivery delayed until a view attaches uses
        // the value given at this call.
        ShowCounterCommand showCounterCommand = new ShowCounterCommand(imageId);
        viewCommands.beforeApply(showCounterCommand);

        if (hasNotView()) return;

        for (OfferView view : views) {
            view.showCounter(imageId);
        }

        viewCommands.afterApply(showCounterCommand);
    }

    @Override
    public void showPromo() {
        ShowPromoCommand showPromoCommand = new ShowPromoCommand();
        viewCommands.beforeApply(showPromoCommand);

        if (hasNotView()) return;

        for (OfferView view : views) {
            view.showPromo();
        }

        viewCommands.afterApply(showPromoCommand);
    }

    @Override
    public void showBadge(Integer introductoryRequestsCount) {
        // A newer badge call replaces the stored one. After showBadge(3) then showBadge(5), a view
        // that attaches sees only showBadge(5). Because the parameter is a boxed Integer, null is
        // stored and forwarded like any other value.
        ShowBadgeCommand showBadgeCommand = new ShowBadgeCommand(introductoryRequestsCount);
        viewCommands.beforeApply(showBadgeCommand);

        if (hasNotView()) return;

        for (OfferView view : views) {
            view.showBadge(introductoryRequestsCount);
        }

        viewCommands.afterApply(showBadgeCommand);
    }

    @Override
    public void showIntroductoryOffer(IntroductoryOfferGranted introductoryOffer) {
        ShowIntroductoryOfferCommand showIntroductoryOfferCommand = new ShowIntroductoryOfferCommand(introductoryOffer);
        viewCommands.beforeApply(showIntroductoryOfferCommand);

        // Returning before afterApply leaves the command queued, so the offer still reaches the
        // first view that attaches.
        if (hasNotView()) return;

        for (OfferView view : views) {
            view.showIntroductoryOffer(introductoryOffer);
        }

        viewCommands.afterApply(showIntroductoryOfferCommand);
    }

    public class HideLoadingCommand extends ViewCommand<OfferView> {

        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OfferView view) {
            view.hideLoading();
        }
    }

    public class ShowCounterCommand extends ViewCommand<OfferView> {
        public final int imageId;

        ShowCounterCommand(int imageId) {
            // Unlike the badge and the offer, the counter is not replayed after delivery. A view
            // recreated later does not show it again unless showCounter is called anew.
            super("showCounter", OneExecutionStateStrategy.class);
            this.imageId = imageId;
        }

        @Override
        public void apply(OfferView view) {
            view.showCounter(imageId);
        }
    }

    public class ShowPromoCommand extends ViewCommand<OfferView> {

        ShowPromoCommand() {
            // showPromo is one-execution as well. A promo requested while detached waits in the
            // queue and is shown once.
            super("showPromo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OfferView view) {
            view.showPromo();
        }
    }

    public class ShowBadgeCommand extends ViewCommand<OfferView> {
        public final Integer introductoryRequestsCount;

        ShowBadgeCommand(Integer introductoryRequestsCount) {
            super("showBadge", AddToEndSingleStrategy.class);
            this.introductoryRequestsCount = introductoryRequestsCount;
        }

        @Override
        public void apply(OfferView view) {
            view.showBadge(introductoryRequestsCount);
        }
    }

    public class ShowIntroductoryOfferCommand extends ViewCommand<OfferView> {
        public final IntroductoryOfferGranted introductoryOffer;

        ShowIntroductoryOfferCommand(IntroductoryOfferGranted introductoryOffer) {
            super("showIntroductoryOffer", AddToEndSingleStrategy.class);
            this.introductoryOffer = introductoryOffer;
        }

        @Override
        public void apply(OfferView view) {
            view.showIntroductoryOffer(introductoryOffer);
        }
    }
}
