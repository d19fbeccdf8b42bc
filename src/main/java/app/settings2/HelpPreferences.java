/*
 * Wires the help section of settings. The rate-it entry shows the installed app version in its
 * summary and opens the store page. The visit-site entry opens the web site in a browser. The
 * debug panel entry is hidden at init and gets no listener. Clicks reach onPreferenceClick, which
 * matches the preference by identity, and a failure to open a browser shows a dialog with the URL.
 */
package app.settings2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;

import app.analytics.AvoAnalytics;
import app.debug.DebugPanelFragment;
import app.settings.base.BasePreferenceController;
import app.util.MarketLinks;
import app.util.NetworkUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class HelpPreferences extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    private final FragmentManager fragmentManager;
    private Preference rateItPreference;
    private Preference visitSitePreference;
    private Preference debugPanelPreference;

    public HelpPreferences(Context context,
                           FragmentManager fragmentManager,
                           PreferenceCategory category) {
        super(context, category);
        this.fragmentManager = fragmentManager;
    }

    private void initRateIt() {
        rateItPreference = findPreference(R.string.settings_key_rate_it);
        // The version shown in the summary is read from the installed package.
        rateItPreference.setSummary(String.format(context.getString(R.string.settings_rate_summary),
                NetworkUtils.getCurrentAppVersion(context.getApplicationContext())));
        rateItPreference.setOnPreferenceClickListener(this);
    }

    /**
     * The debug panel branch in onPreferenceClick depends on this entry being shown and given a
     * listener, which happens nowhere in this class.
     */
    private void initDebugPanel() {
        debugPanelPreference = findPreference(R.string.settings_key_debug_panel);
        debugPanelPreference.setVisible(false);
        debugPanelPreference.setOnPreferenceClickListener(null);
    }

    private void initVisitSite() {
        visitSitePreference = findPreference(R.string.settings_key_visit_site);
        visitSitePreference.setOnPreferenceClickListener(this);
    }

    private void showBrowserError(String url) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (preference == rateItPreference) {
            Uri uri = Uri.parse(MarketLinks.getMarketUrl(context.getApplicationContext()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The analytics event fires before the launch attempt. The survey version is written
            // only after startActivity returns, so a missing store handler skips that write and
            // shows the URL instead.
            try {
                AvoAnalytics.getInstance().trackRateItClicked();
                context.startActivity(intent);
                keyValueRepository.edit()
                        .putString("customer_survey_reviewed_on_version",
                                NetworkUtils.getCurrentAppVersion(context.getApplicationContext()))
                        .apply();
            } catch (ActivityNotFoundException e) {
                showBrowserError(uri.toString());
            }

        } else if (preference == visitSitePreference) {
            String url = context.getString(R.string.termius_web_site);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Unlike rate-it, this checks for a handling activity first instead of catching
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                showBrowserError(url);
            }
        } else if (preference == debugPanelPreference) {
            DebugPanelFragment panelFragment = new DebugPanelFragment();
            // Adding to the back stack lets back pop the panel and restore the previous content of
            // the frame.
            fragmentManager.beginTransaction().replace(R.id.content_frame, panelFragment).addToBackStack(null).commit();
        }

        // Returning false leaves the click unconsumed for the preference framework.
        return false;
    }

    @Override
    public void initPreferences() {
        initRateIt();
        initVisitSite();
        initDebugPanel();
    }
}
