/*
 * Forwards help desk page requests to the view registered through createMainView. The view is held
 * in a field, so createMainView must run before either show method, because both call it without a
 * null check.
 */
package com.server.auditor.ssh.client.help;

import androidx.lifecycle.ViewModel;

public final class HelpDeskNavigationModel extends ViewModel implements HelpDeskContract {
    public static final int $stable = 8;
    private HelpDeskContract.HelpDeskView activityView;

    @Override
    public void createMainView(HelpDeskContract.HelpDeskView view) {
        this.activityView = view;
    }

    public void showProductBoardPage(String address) {
        this.activityView.openProductBoard(address);
    }

    public void showLicensesPage() {
        this.activityView.openLicenses();
    }
}
