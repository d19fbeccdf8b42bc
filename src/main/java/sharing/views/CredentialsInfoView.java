/*
 * Callbacks for the credentials-info step: initView is kept for replay, while the three screen
 * switches and finishFlow are delivered once.
 */
package sharing.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CredentialsInfoView extends MvpView {
    @OneExecution void showMultikeyInfoScreen();
    @AddToEndSingle void initView(String title, int index);
    @OneExecution void showDoNotShareCredentialsInfoScreen();
    @OneExecution void finishFlow();
    @OneExecution void showShareCredentialsInfoScreen();
}
