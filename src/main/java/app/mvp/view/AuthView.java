package app.mvp.view;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import helpdesk.UiText;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Navigation, messages and dialogs run once, so recreating the view never repeats them.
 */
public interface AuthView extends MvpView {

    @OneExecution
    void onBack();

    @OneExecution
    void onClose();

    @OneExecution
    void onReconnect();

    @OneExecution
    void onDelete();

    @OneExecution
    void onLogout();

    @OneExecution
    void onSave();

    /**
     * The only command here kept and replayed to a recreated view; every other one runs once.
     */
    @AddToEndSingle
    void showLoading();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void showState(UiText uiText);

    @OneExecution
    void showAuthentication(AuthenticationModel model);

    @OneExecution
    void showSuccess();

    @OneExecution
    void showDialog();

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void showCount(int count);

    @OneExecution
    void showEmpty();

    @OneExecution
    void showPublicKey(String organizations);

    @OneExecution
    void showUsername(String username);
}
