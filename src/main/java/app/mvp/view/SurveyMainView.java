/*
 * Extends SimpleActionView with survey screen commands for the dialog, content, retry and
 * completion states. Almost all of them are OneExecution, so a view that attaches later does not
 * receive calls that were already delivered.
 */
package app.mvp.view;

import helpdesk.UiText;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SurveyMainView extends SimpleActionView {

    @OneExecution
    void showSurveyDialog();

    @OneExecution
    void hideSurveyDialog();

    @OneExecution
    void showPrivacyPolicy();

    @OneExecution
    void showTitle(String title);

    @OneExecution
    void showContactDetails(String email, String phoneNumber, String meetingTime, String meetingPlace);

    @OneExecution
    void showAnswerOptions(UiText uiText);

    @OneExecution
    void showEmptyState();

    @OneExecution
    void showRetryButton();

    @OneExecution
    void hideRetryButton();

    @OneExecution
    void showCompletionHint();

    @OneExecution
    void showMessage(String message);

    /**
     * AddToEndSingle keeps only the latest value, so a reattached view gets back the current
     * submit state.
     */
    @AddToEndSingle
    void setSubmitEnabled(boolean isSubmitEnabled);

    @OneExecution
    void clearAnswers();
}
