/*
 * Screen callbacks for the check-image step; each annotation decides whether the view state
 * replays a call or delivers it once.
 */
package sharing.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CheckImageView extends MvpView {
    @OneExecution void navigateDone();
    @AddToEndSingle void updateTitleSuccess();
    @AddToEndSingle void initViews();
    @AddToEndSingle void showCheckImage();
}
