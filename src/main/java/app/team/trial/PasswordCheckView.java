/*
 * Moxy view contract for a password form with a strength score, a warning and suggestions, a
 * breach check with its progress and result, and navigation onward. The display calls use
 * AddToEndSingle, so a recreated view gets the latest value of each; navigation, link opening and
 * field clearing use OneExecution and run once. PasswordCheckViewState implements this contract by
 * queuing each call as a command.
 */
package app.team.trial;

import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PasswordCheckView extends MvpView {

    @AddToEndSingle
    void setPasswordStrengthScore(int score);

    @AddToEndSingle
    void setPasswordStrengthWarning(String warning);

    @AddToEndSingle
    void updatePasswordStrengthWarningVisibility(boolean visible);

    @AddToEndSingle
    void setPasswordStrengthFirstSuggestion(String suggestion);

    @AddToEndSingle
    void updatePasswordStrengthFirstSuggestionVisibility(boolean visible);

    @AddToEndSingle
    void setPasswordStrengthSecondSuggestion(String suggestion);

    @AddToEndSingle
    void updatePasswordStrengthSecondSuggestionVisibility(boolean visible);

    @AddToEndSingle
    void showPasswordWasBreachedWarning();

    @AddToEndSingle
    void showPasswordWasNotBreachedMessage();

    @AddToEndSingle
    void showUnableToPerformCheckError();

    @AddToEndSingle
    void updateCheckPasswordBreachedButtonState(boolean enabled);

    @OneExecution
    void openHowDoWeKnowLink();

    @OneExecution
    void clearPasswordField();

    @OneExecution
    void navigateUp();

    /**
     * One call carries the entered password, a time interval and the sharing data forward
     * together.
     */
    @OneExecution
    void navigateToLoadingScreen(String password,
                                 String timeInterval,
                                 CreateIxteLixSharingData createIxteLixSharingData);

    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void updateCheckPasswordBreachProgressVisibility(boolean visible);

    @AddToEndSingle
    void updateHowDoWeKnowVisibility(boolean visible);

    /**
     * setEmail and updateContinueButtonState are one-shot, unlike the other setters, so a view
     * recreated after delivery does not get them again.
     */
    @OneExecution
    void setEmail(String email);

    @OneExecution
    void updateContinueButtonState(boolean enabled);

}
