/*
 * Declares the commands a presenter sends to the package editing screen: title, name field, scope
 * selector, team or personal state, save button, alerts and leaving the screen. Every command
 * except initView uses Moxy's one-execution strategy.
 */
package app.mvp.view;

import android.text.Editable;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PackageEditView extends MvpView {

    @OneExecution
    void setName(Editable packageName);

    @OneExecution
    void disableSaveButton();

    @OneExecution
    void showWithoutScopeSelector();

    @OneExecution
    void updateTitle(String packageTitle);

    /**
     * Kept in the queue after delivery and replayed when a view attaches, with a newer call
     * replacing an older queued one.
     */
    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateUp();

    @OneExecution
    void showExistPackageNameAlert();

    @OneExecution
    void closeScreenAfterSaving(long packageId);

    @OneExecution
    void showNotEnoughPermissionAlert();

    @OneExecution
    void showScopeSelector();

    @OneExecution
    void enableSaveButton();

    @OneExecution
    void showTeamStateOfPackage();

    @OneExecution
    void showPersonalStateOfPackage();

}
