/*
 * Declares the calls a trial extension request screen accepts under Moxy. AddToEndSingle methods
 * describe screen state: the latest call of each is kept and replayed to a view that attaches
 * later. OneExecution methods are one-shot actions such as dialogs, messages and closing,
 * delivered once.
 */
package app.team.trial;

import com.server.auditor.ssh.client.fragments.team.dialogs.IxteLixRequestExtensionScreen;

import java.util.Calendar;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TrialRequestExtensionView extends MvpView {

    @AddToEndSingle
    void showInitialState();

    /**
     * setRefreshing and setLoading run once, so a reattached view does not get their last value
     * back, unlike setProgressVisible below.
     */
    @OneExecution
    void setRefreshing(boolean refreshing);

    @OneExecution
    void showTrialEndDate(Calendar trialEndDate);

    @OneExecution
    void setLoading(boolean loading);

    @AddToEndSingle
    void setProgressVisible(boolean visible);

    @AddToEndSingle
    void showForm();

    @AddToEndSingle
    void setExtendButtonEnabled(boolean enabled);

    @AddToEndSingle
    void setCheckboxChecked(boolean checked);

    @OneExecution
    void showConfirmDialog();

    @AddToEndSingle
    void setSubmitEnabled(boolean enabled);

    @AddToEndSingle
    void showRemainingDays(int remainingDays);

    @OneExecution
    void showDatePicker();

    @AddToEndSingle
    void setSwitchChecked(boolean checked);

    @AddToEndSingle
    void showDuration(int duration);

    @AddToEndSingle
    void showRequestState(IxteLixRequestExtensionScreen.ColorScheme colorScheme);

    /**
     * Takes the day of month and the month as ints alongside the full Calendar. Because it is
     * one-shot, the selection is not replayed to a reattached view.
     */
    @OneExecution
    void showSelectedDate(int dayOfMonth, int month, Calendar date);

    @OneExecution
    void setAcceptEnabled(boolean enabled);

    @AddToEndSingle
    void showExtensionDays(int extensionDays);

    @OneExecution
    void setDatePickerEnabled(boolean enabled);

    @AddToEndSingle
    void showLoadingIndicator();

    @OneExecution
    void hideKeyboard();

    @AddToEndSingle
    void hideDialog();

    @OneExecution
    void showNetworkError();

    @OneExecution
    void closeScreen();

    @AddToEndSingle
    void showTrialDays(int trialDays);

    /**
     * titleRes is an int, as is stringRes in showMessage. This call is kept for replay, while
     * showMessage runs once.
     */
    @AddToEndSingle
    void showTitle(int titleRes);

    @AddToEndSingle
    void setInfoVisible(boolean visible);

    @AddToEndSingle
    void showRequestResult(IxteLixRequestExtensionScreen.ColorScheme colorScheme);

    @AddToEndSingle
    void setNotificationsEnabled(boolean enabled);

    @OneExecution
    void finishScreen();

    @AddToEndSingle
    void showDaysLeft(int daysLeft);

    @AddToEndSingle
    void setEmailFieldEnabled(boolean enabled);

    /**
     * showRequestState, showRequestResult, showRequestSent and showRequestFailure each take an
     * IxteLixRequestExtensionScreen.ColorScheme, and all four are kept for replay.
     */
    @AddToEndSingle
    void showRequestSent(IxteLixRequestExtensionScreen.ColorScheme colorScheme);

    @AddToEndSingle
    void showSuccessMessage();

    @OneExecution
    void showMessage(int stringRes);

    @AddToEndSingle
    void showRequestFailure(IxteLixRequestExtensionScreen.ColorScheme colorScheme);

}
