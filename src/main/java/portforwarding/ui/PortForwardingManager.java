/*
 * Deletes saved port forwarding rules and connects them to their hosts. Deleting disconnects each
 * rule's session, then either removes the rule through the API adapter or warns that a shared rule
 * can't be removed, and finally starts one full sync. Starting a rule waits on the connection
 * queue. Its callback checks that the rule isn't already running, loads the rule and its host,
 * records the attempt and checks whether the device is online. When offline it shows a Wi-Fi
 * prompt and cancels queued forwarding; when online it opens the session.
 */
package portforwarding.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;

import java.util.UUID;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import connection.ConnectionType;
import groupconfig.HostNormalizer;
import kotlin.Unit;
import logging.Logger;
import app.dialogs.PromptDialogs;
import app.util.AsyncOnlineChecker;

/**
 * Deletes port forwarding rules and starts them through the shared connection queue, reporting
 * back through Callbacks.
 */
public abstract class PortForwardingManager {

    /**
     * Used to build dialogs, resolve strings and launch the Wi-Fi settings screen.
     */
    private final Context context;

    private final Callbacks listener;

    private final PFRulesDBAdapter dbAdapter;

    private final PFApiAdapter apiAdapter;

    /**
     * The API adapter comes from the service locator, while the database adapter is supplied by
     * the caller.
     */
    public PortForwardingManager(Context context, final Callbacks listener, final PFRulesDBAdapter dbAdapter) {
        this.listener = listener;
        this.context = context;
        this.dbAdapter = dbAdapter;
        this.apiAdapter = ServiceLocator.getInstance().getPfApi();
    }

    /**
     * Each rule is disconnected before the delete-or-warn decision, so even a rule that can't be
     * deleted loses its running session. Progress is hidden and a full sync started once, after
     * the loop.
     */
    public void deleteRules(final long[] selectedIds, boolean isConfirmed) {
        for (long id : selectedIds) {
            SessionManager.getInstance().disconnectPFSession(id);
            final RuleDBModel item = dbAdapter.getItemByLocalId(id);

            // This reduces to "shared and the user can't manage shared items". A shared rule with
            // manage rights gives false and is deleted; an unshared rule always gives false.
            boolean isShowDialog = item.isShared() && (!item.isShared() || !AppStorage.getInstance().canManageSharedItems());
            if (isShowDialog) {
                // One alert is shown per blocked rule, so selecting three such rules stacks three
                // dialogs.
                new MaterialAlertDialogBuilder(context).setMessage(R.string.delete_shared_item_alert_message).setPositiveButton(android.R.string.ok, null).show();
            } else {
                apiAdapter.deleteItem(item);
            }
        }

        listener.hideProgress();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * The queue gets the rule id and the host id; startRuleById runs later from its callback.
     * hideProgress is called right after enqueueing, not after the rule starts.
     */
    public void startRuleForConnection(Connection connection, final long itemId) {
        NewConnectionFlowQueue.INSTANCE.startPortForwarding(itemId, connection.getHostId(), () -> {
            startRuleById(itemId);
            // The Kotlin callback expects Unit, and returning null satisfies that from Java.
            return null;
        });
        listener.hideProgress();
    }

    public void onRuleChanged(final long id) {
    }

    public interface Callbacks {
        void hideProgress();

        void showError(String message);
    }

    private Unit startRuleById(long itemId) {
        for (Integer id : SessionManager.getInstance().getPFSessionsIds()) {
            // The Integer session id is unboxed and widened to long for this comparison.
            if (id == itemId) {
                listener.showError(context.getString(R.string.this_rule_has_already_started));
                return null;
            }
        }

        // A missing rule or host ends the attempt silently, with no error shown.
        RuleDBModel hostItem = dbAdapter.getItemByLocalId(itemId);
        if (hostItem != null) {
            Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(hostItem.getHostId());
            if (host != null) {
                // A new random UUID is set on the host before tracking and connecting, so each
                // attempt carries its own id.
                host.setUUID(UUID.randomUUID().toString());
                AvoAnalytics.getInstance().trackConnectionAttempt(host, EventTracker.ConnectionProtocol.PORT_FORWARDING.toString());
                connectRule(host, hostItem, itemId);
            }
        }
        return null;
    }

    /**
     * The online check is asynchronous, and its result arrives in connectOrAskConfirm.
     */
    public void connectRule(Host host, IPFRule rule, long ruleId) {
        AsyncOnlineChecker.checkOnline(isConfirmed -> connectOrAskConfirm(host, rule, ruleId, isConfirmed));
    }

    private Unit connectOrAskConfirm(Host host, IPFRule rule, long ruleId, Boolean isConfirmed) {
        if (!isConfirmed) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
            PromptDialogs promptDialogs = new PromptDialogs(dialogBuilder);
            WifiSettingsClickListener listener = new WifiSettingsClickListener();
            promptDialogs.wirelessConnecting().setPositiveButton(android.R.string.yes, listener).setNegativeButton(android.R.string.no, listener).create().show();

            // The failed attempt is recorded before the queue is cleared.
            AvoAnalytics.getInstance().trackConnectionFailed(host, EventTracker.ConnectionProtocol.PORT_FORWARDING.toString(), 1, null);
            // This cancels every queued port forward, not only this rule.
            NewConnectionFlowQueue.INSTANCE.onCancelAllPortForwarding();
        } else {
            // The port forwarding flag is set before normalizing, so the normalizer sees a host
            // already marked for forwarding.
            host.getSafeSshProperties().setPortForwarding(true);
            HostNormalizer.normalize(host);
            host.setConfig(ConnectionType.telnet, null);
            SessionManager.getInstance().connectPFSession(host, rule, ruleId);
        }
        return null;
    }

    // Opens the Wi-Fi settings when the positive button is pressed
    class WifiSettingsClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button acts. The negative button falls through, and the dialog's
            // default click handling closes it.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Logger.INSTANCE.logException(ex);
                    }
                    break;
            }
        }
    }
}
