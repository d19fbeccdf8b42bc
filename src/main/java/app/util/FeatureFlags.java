/*
 * Reads on/off feature switches from boolean resources of the application context, so the values
 * come from resource configuration, not stored preferences. Resources is captured once per
 * instance, and each getter reads its resource again on every call.
 */
package app.util;

import android.content.res.Resources;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

public final class FeatureFlags {
    /**
     * The field initializer calls getAppContext, so the application context must already be
     * available when an instance is created.
     */
    private final Resources resources = TermiusApplication.getAppContext().getResources();

    public final boolean isChainsForGroupsEnabled() {
        return resources.getBoolean(R.bool.ft_chains_for_groups_enable);
    }

    public final boolean isSnippetsPackagesEnabled() {
        return resources.getBoolean(R.bool.ft_snippets_packages_enable);
    }

    public final boolean isCredentialsSharingEnabled() {
        return resources.getBoolean(R.bool.ft_credentials_sharing_enable);
    }

    public final boolean isPurchaseDismissedEnabled() {
        return resources.getBoolean(R.bool.purchase_dismissed_enable);
    }

    public final boolean isFreeSnippetsAndTabsEnabled() { return resources.getBoolean(R.bool.ft_free_snippets_and_tabs_enable); }

    public final boolean isFreeSftpEnabled() {
        return resources.getBoolean(R.bool.ft_free_sftp);
    }
}
