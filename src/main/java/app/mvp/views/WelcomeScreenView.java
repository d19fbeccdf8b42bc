/*
 * Declares the calls a presenter makes on the welcome screen and its slider of selectable items.
 * The two navigation calls each carry the selected item count and two selection flags.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface WelcomeScreenView extends MvpView {

    @OneExecution
    void finishNotInitiated();

    @OneExecution
    void navigateToSignInChooserScreen(int selectedItemCount, boolean atLeastOneItemSelected, boolean isAllItemsSelected);

    /**
     * The slider setup and sign-in button visibility are kept for replay, so a reattached view
     * gets the latest selection list and visibility; slides and button-type updates run once.
     */
    @AddToEndSingle
    void initWelcomeSlider(List<Integer> selectedItems);

    @OneExecution
    void navigateToSignUpChooserScreen(int selectedItemCount, boolean atLeastOneItemSelected, boolean isAllItemsSelected);

    @AddToEndSingle
    void initView();

    @OneExecution
    void slideToPage(int position, boolean isEnabled);

    @AddToEndSingle
    void updateSignInButtonVisibility(boolean visible);

    @OneExecution
    void updateProceedButtonType(WelcomeScreenPresenter.NextButtonState nextState);

    @OneExecution
    void updateTabDotsVisibility(boolean enabled);

}
