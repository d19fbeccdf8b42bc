/*
 * Keeps the launcher's dynamic shortcuts in step with the most used hosts. updateShortcuts removes
 * them all when a PIN, lock pattern or team block is present. Otherwise it ranks hosts with
 * getTopHosts and publishes up to three shortcuts, each opening SshNavigationDrawerActivity with a
 * connect action and the host id as an extra.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import app.account.LockStateChecker;
import app.sorting.HostAliasComparator;
import app.sorting.HostInteractionDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShortcutsHelper {
    private static List<Host> getTopHosts() {
        final List<Host> hosts = ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter();

        final HostAliasComparator hostAliasComparator = new HostAliasComparator();
        final HostInteractionDateComparator hostInteractionDateComparator = new HostInteractionDateComparator();
        // The order is: higher use counter first, then the interaction-date comparator reversed
        // (o2 against o1), then alias ascending. For example, counters 5, 5 and 2 put the two 5s
        // first, with their order decided by the date comparator.
        java.util.Collections.sort(hosts, (o1, o2) -> {
            int originalResult = Integer.valueOf(o2.getUseCounter()).compareTo(o1.getUseCounter());
            if (originalResult == 0) originalResult = hostInteractionDateComparator.compare(o2, o1);
            if (originalResult == 0) originalResult = hostAliasComparator.compare(o1, o2);
            return originalResult;
        });

        // subList returns a view of the sorted list, not a copy. Fewer than three hosts gives all
        // of them, and no hosts gives an empty list.
        int count = Math.min(3, hosts.size());
        return hosts.subList(0, count);
    }

    public static void updateShortcuts(Context context) {
        // ShortcutManager is only available from API 25 (N_MR1), so older devices return without
        // touching shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
            return;

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // When a PIN, lock pattern or team block is present, every dynamic shortcut is removed and
        // no new ones are published.
        if (LockStateChecker.isAnyPinSet(context) || LockStateChecker.isLockPatternSet(context)
                || AppStorage.getInstance().isTeamBlocked()) {
            shortcutManager.removeAllDynamicShortcuts();
            return;
        }

        final List<Host> hostList = getTopHosts();
        final List<ShortcutInfo> shortcutList = new ArrayList<>();

        for (Host host : hostList) {
            Intent intent = new Intent("android.intent.action.CONNECT_HOST", Uri.EMPTY, context,
                    SshNavigationDrawerActivity.class);
            intent.putExtra("shortcut_connection_id", host.getId());

            // The shortcut id is "id" plus the host id, so host 42 gives "id42" and each host maps
            // to one stable id.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "id" + String.valueOf(host.getId()))
                    .setShortLabel(host.getHeaderText())
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_new_host))
                    .setIntent(intent)
                    .build();
            shortcutList.add(shortcut);
        }

        // Removing first clears every earlier shortcut, including hosts that dropped out of the
        // top three, before the new list is set.
        shortcutManager.removeAllDynamicShortcuts();
        shortcutManager.setDynamicShortcuts(shortcutList);
    }
}
