/*
 * Drives the host-list home-screen widget. onUpdate and the "action_send_connections" broadcast
 * rebuild widget instances through updateWidget, which picks a themed layout, binds the list to
 * SaListRemoteViewsService and attaches click broadcasts addressed back to this class. onReceive
 * turns those clicks into a PendingIntent for SshNavigationDrawerActivity or TerminalActivity and
 * sends it, or closes a terminal session directly. A static flag limits the runtime receiver
 * registration to once per process.
 */
package com.server.auditor.ssh.client.screenwidget;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

public class SaListWidgetProvider extends AppWidgetProvider {

    /**
     * Set by the first onUpdate that registers a receiver on the application context; nothing here
     * resets it, so later updates skip registration.
     */
    private static boolean sReceiverRegistered = false;

    /**
     * Points the widget's list at SaListRemoteViewsService and shows tvEmptyView whenever that
     * list has no rows.
     */
    private void bindRemoteAdapter(RemoteViews view, Context context, int appWidgetId) {
        Intent serviceIntent = new Intent(context, SaListRemoteViewsService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent equality ignores extras, so the widget id is also encoded into the data URI;
        // without it, service intents for different widget ids would compare equal.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        view.setRemoteAdapter(appWidgetId, R.id.lvList, serviceIntent);
        view.setEmptyView(R.id.lvList, R.id.tvEmptyView);
    }

    /**
     * Rows and the header share one broadcast; a header click arrives without row extras and falls
     * through to opening the main screen in onReceive.
     */
    private void bindClickIntents(RemoteViews view, Context context) {
        Intent actionOnClick = new Intent(context, SaListWidgetProvider.class);
        actionOnClick.setAction("action_on_click");
        // mutable: the list's rows fill in their host or session
        int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_MUTABLE : 0);
        // Request code 0 with the same component and action yields the same PendingIntent across
        // calls and widget instances.
        PendingIntent actionPending = PendingIntent.getBroadcast(context, 0,
                actionOnClick, pendingFlags);
        view.setPendingIntentTemplate(R.id.lvList, actionPending);
        view.setOnClickPendingIntent(R.id.llWidgetHeader, actionPending);
    }

    /**
     * Gives the quick-connect icon its own action; immutable is enough because nothing is filled
     * in at click time.
     */
    private void bindQuickConnectClick(RemoteViews view, Context context) {
        Intent actionOnClick = new Intent(context, SaListWidgetProvider.class);
        actionOnClick.setAction("action_quick_connect_click");
        int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent actionPending = PendingIntent.getBroadcast(context, 0,
                actionOnClick, pendingFlags);
        view.setOnClickPendingIntent(R.id.ImageViewQuickConnect, actionPending);
    }

    /**
     * Rebuilds one widget instance; the "is_widget_enabled" preference, read on each call and
     * false when unset, decides which empty-list text and behaviour appear.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        boolean isWidgetEnabled = AppStorage.getInstance().getPreferences().getBoolean("is_widget_enabled", false);
        RemoteViews remoteViews;
        // Theme 0 picks the white layout, 1 the dark layout, and any other value the default
        // layout.
        switch (AppStorage.getInstance().getWidgetTheme()) {
            case 0: {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_white);
                break;
            }
            case 1: {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_dark);
                break;
            }
            default: {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget);
                break;
            }
        }
        bindRemoteAdapter(remoteViews, context, appWidgetId);
        // When disabled, the empty view shows a locked message, and tapping it sends
        // "action_learn_more_pro" back to this class.
        if (!isWidgetEnabled) {
            remoteViews.setTextViewText(R.id.tvEmptyView, context.getString(R.string.lock_widget_list_text));
            Intent proIntent = new Intent(context, SaListWidgetProvider.class);
            proIntent.setAction("action_learn_more_pro");
            int pendingFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_IMMUTABLE : 0);
            PendingIntent proPendingIntent = PendingIntent.getBroadcast(context, 0,
                    proIntent, pendingFlags);
            remoteViews.setOnClickPendingIntent(R.id.tvEmptyView, proPendingIntent);
        } else {
            remoteViews.setTextViewText(R.id.tvEmptyView, context.getString(R.string.empty_widget_list));
        }
        bindClickIntents(remoteViews, context);
        bindQuickConnectClick(remoteViews, context);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        // Asks the list's factory to reload its rows, so every rebuild also refreshes the list
        // contents.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lvList);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass still dispatches the standard widget broadcasts, such as updates, to
        // onUpdate; the branches below handle this class's own actions.
        super.onReceive(context, intent);
        Intent target = new Intent();
        // pi stays null after a session close or an unrecognized action, and then nothing is sent
        // at the end.
        PendingIntent pi = null;
        if (intent.getAction().equals("action_send_connections")) {
            ComponentName thisWidget = new ComponentName(context, SaListWidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
            }
        } else if (intent.getAction().equalsIgnoreCase("action_on_click")) {
            int pendingImmuOneShotFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_ONE_SHOT);
            // Extras are checked in the order host, active connection, close, with -1 meaning
            // absent. For example, a row that fills in host_item 42 opens the drawer activity with
            // "action_connect_to_host" and host id 42.
            if (intent.getLongExtra("host_item", -1L) != -1) {
                target.putExtra("host_item", intent.getLongExtra("host_item", -1));
                target.setAction("action_connect_to_host");
                target.setClass(context, SshNavigationDrawerActivity.class);
                pi = PendingIntent.getActivity(context, 0, target, pendingImmuOneShotFlag);
            } else if (intent.getIntExtra("active_connection_item", -1) != -1) {
                Intent terminalActivity = new Intent(context, TerminalActivity.class);
                // The builder places TerminalActivity's declared parent activities beneath it, so
                // back navigation leads into the app.
                TaskStackBuilder resultPendingBuilder = TaskStackBuilder.create(context);
                resultPendingBuilder.addNextIntentWithParentStack(terminalActivity);
                terminalActivity.putExtra("parameter_history", intent.getIntExtra("active_connection_item", -1));
                pi = resultPendingBuilder.getPendingIntent(0, pendingImmuOneShotFlag);
            } else if (intent.getIntExtra("connection_close_item", -1) != -1) {
                // Closing is done right here in the receiver, and no activity is opened.
                SessionManager.getInstance().disconnectTerminalSession(intent.getIntExtra("connection_close_item", -1));
            } else {
                // No recognized row extra, as for a header click, so the main screen is opened.
                target.setClass(context, SshNavigationDrawerActivity.class);
                target.setAction(Intent.ACTION_MAIN);
                pi = PendingIntent.getActivity(context, 0, target, pendingImmuOneShotFlag);
            }
        } else if (intent.getAction().equals("action_learn_more_pro")) {
            int pendingImmutableFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_IMMUTABLE : 0);
            target.setClass(context, SshNavigationDrawerActivity.class);
            target.setAction("action_open_pro");
            pi = PendingIntent.getActivity(context, 0, target, pendingImmutableFlag);
        } else if (intent.getAction().equals("action_quick_connect_click")) {
            int pendingMutableFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_IMMUTABLE : 0);
            target.setClass(context, SshNavigationDrawerActivity.class);
            target.setAction("action_open_quick_connect");
            pi = PendingIntent.getActivity(context, 0, target, pendingMutableFlag);
        }
        if (pi != null) {
            // Sending from the receiver launches the chosen activity; a cancelled PendingIntent is
            // only logged.
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Registers this instance on the application context for update and
        // "action_send_connections" broadcasts, so those broadcasts reach it at runtime beyond
        // this onUpdate call.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intentFilter.addAction("action_send_connections");
        if (!sReceiverRegistered) {
            sReceiverRegistered = true;
            TermiusApplication.getTermiusAppContext().registerReceiver(this, intentFilter);
        }
        // Only the ids passed in are rebuilt; other instances keep their current views.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
