/*
 * Sets an action bar's title from a TitleProvider's string resource, but shows the stored username
 * instead when the provider gives the user-info title and a user is logged in.
 */
package app.actionbar;

import androidx.appcompat.app.ActionBar;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import titles.TitleProvider;

public class ActionBarTitleUpdater {

    private ActionBar actionBar;

    public ActionBarTitleUpdater(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void updateTitle(TitleProvider titleProvider) {
        if (titleProvider == null) {
            return;
        }
        int titleId = titleProvider.getTitleRes();
        // A zero resource id or a missing action bar leaves the current title untouched.
        if (actionBar != null && titleId != 0) {
            if ((titleId == R.string.user_info_title) && AppStorage.getInstance().isUserLoggedIn()) {
                // The username bytes are turned into text with the platform default charset.
                actionBar.setTitle(new String(AppStorage.getInstance().getUsernameBytes()));
            } else {
                actionBar.setTitle(titleId);
            }
        }
    }
}
