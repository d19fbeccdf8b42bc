/*
 * Declares survey navigation calls. SurveyViewState queues them, keeping initView for replay and
 * delivering each navigation once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SurveyNavigationView extends MvpView {

    @OneExecution
    void navigateToSurveyScreen();

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();
}
