/*
 * Moxy view contract for the helpdesk screen; every command uses AddToEndSingle, so only its
 * latest call is kept and replayed when the view reattaches.
 */
package helpdesk;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

public interface HelpdeskView extends MvpView {

    @AddToEndSingle
    void showProgress();

    @AddToEndSingle
    void showInfo(String info);

    @AddToEndSingle
    void setFeedbackEnabled(boolean isEnabled);

    @AddToEndSingle
    void setLoading(boolean isLoading);
}
