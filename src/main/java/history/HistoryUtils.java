/*
 * Static helpers for history entries: a delete confirmation dialog, an equality test for cached
 * connection records, conversion of those records to UsedHost, and a bundle of formatted date
 * strings for a single entry. They keep no state of their own.
 */
package history;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.dialogs.PromptDialogs;

import app.util.DateFormatter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryUtils {

    /**
     * On confirm, the entry is deleted through the history adapter: a downloaded entry moves from
     * the cache into the local store marked deleted, an entry not sent yet is removed by local id.
     */
    public static void showDeleteDialog(final Fragment fragment, final UsedHost host) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext());
        final PromptDialogs dialogs = new PromptDialogs(builder);
        DialogInterface.OnClickListener dialogButtonListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ServiceLocator.getInstance().getHistoryApi().deleteItemByLocalId(host.getId(), host.getRemoteId());
                    // popBackStack is asynchronous, so the top back-stack entry is popped after
                    // this handler returns.
                    fragment.getFragmentManager().popBackStack();
                }
                dialog.cancel();
                dialog.dismiss();
            }
        };
        // An empty alias falls back to the host. getAlias must not return null here, unlike in
        // buildConnectionBundle, which checks with TextUtils.isEmpty.
        String alias = host.getAlias();
        dialogs.deleteRecentConnection(alias.isEmpty() ? host.getHost() : alias)
                .setPositiveButton(R.string.ok, dialogButtonListener).setNegativeButton(R.string.cancel, dialogButtonListener).create().show();
    }

    /**
     * Two records match when title, user name and host are equal, with null equal to null through
     * TextUtils.equals, and their ports are equal or both null. For example, port 22 against a
     * null port gives false.
     */
    public static boolean areSameConnection(LastConnectionDbModel modelFirst, LastConnectionDbModel modelSecond) {
        if (!TextUtils.equals(modelFirst.getTitle(), modelSecond.getTitle())) {
            return false;
        }
        if (!TextUtils.equals(modelFirst.getUserName(), modelSecond.getUserName())) {
            return false;
        }
        if (!TextUtils.equals(modelFirst.getHost(), modelSecond.getHost())) {
            return false;
        }
        if (modelFirst.getPort() != null) {
            return modelFirst.getPort().equals(modelSecond.getPort());
        } else {
            return modelSecond.getPort() == null;
        }
    }

    /**
     * Returns one UsedHost per record, in the same order; an empty list gives an empty list.
     */
    public static List<UsedHost> toUsedHosts(List<LastConnectionDbModel> connectionDbModels) {
        List<UsedHost> hosts = new ArrayList<>();
        for (LastConnectionDbModel connectionDbModel : connectionDbModels) {
            hosts.add(new UsedHost(connectionDbModel));
        }
        return hosts;
    }

    /**
     * relative_date holds the relative time, and history_time holds the clock time from DateUtils
     * with FORMAT_SHOW_TIME. history_item_title is built from the alias, or the host when the
     * alias is empty, along with both date strings.
     */
    public static Bundle buildConnectionBundle(Context context, Connection item) {
        Bundle bundle = new Bundle();
        Date createdAt = DateFormatter.parseDisplayDate(item.getCreatedAt());
        CharSequence relDate = DateFormatter.getRelativeTimeString(createdAt.getTime());
        CharSequence timeDate = DateUtils.formatDateTime(context, createdAt.getTime(), DateUtils.FORMAT_SHOW_TIME);
        bundle.putString("relative_date", relDate.toString());
        bundle.putString("history_time", timeDate.toString());
        String host = item.getAlias();
        if (TextUtils.isEmpty(host)) {
            host = item.getHost();
        }
        // The arguments are passed as host, time, relative date; the resource string decides where
        // each one appears.
        String itemTitle = String.format(context.getString(R.string.history_item_title_related), host, timeDate, relDate);
        bundle.putCharSequence("history_item_title", itemTitle);
        return bundle;
    }
}
