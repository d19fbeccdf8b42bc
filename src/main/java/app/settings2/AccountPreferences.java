/*
 * Drives the account row at the top of settings. On init it reads the stored API key and avatar id
 * from the AppStorage singleton. It then shows either a signed-in row with an avatar image or a
 * letter placeholder, or a signed-out login row. A click is routed by login state: a logged-in
 * user opens the account flow activity, and anyone else gets the login activity, started through
 * the host drawer activity's result launcher. The row reflects storage as of initPreferences,
 * while each click re-reads login state.
 */
package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.account.AccountStartScreen;
import com.server.auditor.ssh.client.widget.AccountButtonPreference;

import app.settings.base.BasePreferenceController;

import navargs.LoginFlowArgs;

public class AccountPreferences extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    private AccountButtonPreference accountPreference;

    private void initAccount() {
        accountPreference = (AccountButtonPreference) findPreference(R.string.settings_key_login);

        // Both the API key and the avatar id must be present for the signed-in layout; if either
        // is missing the row falls back to the signed-out login title.
        if (AppStorage.getInstance().getApiKey() != null && AppStorage.getInstance().getAvatarId() != null) {
            int avatarId = AppStorage.getInstance().getAvatarId();
            String firstLetter = String.valueOf(AppStorage.getInstance()
                    .getApiKey().getUsername().toUpperCase().charAt(0));

            // The avatar id is wrapped into the range of available avatar drawables: for example,
            // id 13 with 5 drawables gives placeholder 3.
            int placeholderId = avatarId % AccountStartScreen.Companion.getAvatarDrawables().size();
            accountPreference.setTitle(R.string.account_security_item_title);
            accountPreference.setPlaceholder(placeholderId, firstLetter);

            Uri avartarUri = AppComponent2.INSTANCE.getAvatarCache().getAvatarUri(avatarId);
            // With no cached image URI, the placeholder letter and drawable set above stay
            // visible.
            if (avartarUri != null) {
                accountPreference.setImageUri(avartarUri);
            }

            accountPreference.setSignedIn();
        } else {
            accountPreference.setTitle(context.getString(R.string.settings_login_title));
            accountPreference.setSignedOut();
        }
        // The same listener is attached in both states, because onPreferenceClick decides at click
        // time which screen to open.
        accountPreference.setOnPreferenceClickListener(this);
    }

    public AccountPreferences(Context context, FragmentManager fragmentManager, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    protected void initPreferences() {
        initAccount();
    }

    private void openLogin() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) context;
        if (activity == null)
            return;
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.setAction("loginFlowAction");
        // The login arguments travel as the intent's extras bundle, and the result goes to the
        // drawer activity's loginLauncher rather than back to this controller.
        LoginFlowArgs.Builder builder = new LoginFlowArgs.Builder(122, true, true);
        loginIntent.putExtras(builder.build().toBundle());
        activity.loginLauncher.launch(loginIntent);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == accountPreference) {
            // Login state is read again here, so it can differ from the state the row showed at
            // init.
            if (AppStorage.getInstance().isUserLoggedIn()) {
                Intent securityIntent = new Intent(preference.getContext(), FragmentNavigationContainerActivity.class);
                securityIntent.setAction("accountFlow");
                preference.getContext().startActivity(securityIntent);
            } else {
                openLogin();
            }
        }
        // Returning false leaves the click unconsumed for the preference framework.
        return false;
    }
}
