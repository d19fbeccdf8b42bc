/*
 * View contract for an offer screen; the counter and promo run once, while hidden loading, the
 * badge count and the introductory offer persist as the latest state per method.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OfferView extends MvpView {

    @AddToEndSingle
    void hideLoading();

    @OneExecution
    void showCounter(int imageId);

    @OneExecution
    void showPromo();

    @AddToEndSingle
    void showBadge(Integer introductoryRequestsCount);

    @AddToEndSingle
    void showIntroductoryOffer(IntroductoryOfferGranted introductoryOffer);

}
