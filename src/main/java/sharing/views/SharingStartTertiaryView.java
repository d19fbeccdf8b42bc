/*
 * Two callbacks: startSharingProcess is delivered once per call, and initView is replayed to views
 * that attach later.
 */
package sharing.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SharingStartTertiaryView extends MvpView {

    @OneExecution void startSharingProcess();
    @AddToEndSingle void initView();
}
