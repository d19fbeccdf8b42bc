package app.mvp.view;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SurveyView extends MvpView {

    @OneExecution
    void showSurveyProgress();

    @OneExecution
    void hideSurveyProgress();

    @OneExecution
    void showQuestions(List<? extends ListItem> list);

    /**
     * Only the latest initView is kept and replayed when a view reattaches; every other command
     * here is delivered once and dropped.
     */
    @AddToEndSingle
    void initView();

    @OneExecution
    void showTimeLimit(long timeLimit);

    @OneExecution
    void showSurveyError();

    @OneExecution
    void showSurveyId(Long surveyId);

    @OneExecution
    void finishSurvey();
}
