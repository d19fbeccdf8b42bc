/*
 * Supplies the rows of a home-screen list widget. onDataSetChanged rebuilds the item list from the
 * active terminal connections and the stored hosts, and getViewAt turns each item into a
 * RemoteViews row. Terminal items come first, then every host sorted by the sort type saved in
 * preferences, and the first item of each section is flagged to show a header. Hosts with active
 * connections get the active icon and a session count; the rest get the inactive icon and a tag
 * summary. When the widget flag in preferences is off, the list is simply emptied.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.groups.HostSorter;

import app.hostgroup.ConnectionTagFormatter;

import icons.HostIcons;

import app.sorting.HostAliasComparator;
import app.sorting.HostInteractionDateComparator;

import app.sorting2.SortType;

import app.util.DrawableUtils;
import app.util.ThemeHelper;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;

import groupconfig.HostNormalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HostListWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Filled once in the static block, with one comparator for name and one for interaction date;
     * getSortComparator looks up the saved type here.
     */
    private static final Map<SortType, Comparator<Host>> sortComparators = new HashMap<>();

    /**
     * Rebuilt by onDataSetChanged and read by position in getViewAt, so getCount and getViewAt see
     * the same list.
     */
    private List<WidgetItem> items = new ArrayList<>();

    private Context context;

    private KeyValueRepository preferences;
    private ConnectionTagFormatter subtitleFormatter;

    static {
        sortComparators.put(SortType.ByName, new HostAliasComparator());
        sortComparators.put(SortType.ByDate, new HostInteractionDateComparator());
    }

    public HostListWidgetFactory(Context context) {
        // The saved theme mode is applied to the context before it is kept for loading icons.
        ThemeHelper.applyTheme(context, AppStorage.getInstance().getThemeMode());
        this.context = context;
        preferences = AppStorage.getInstance().getPreferences();
        subtitleFormatter = new ConnectionTagFormatter();
    }

    @Override
    public void onCreate() {

    }

    /**
     * Adds one item per active connection, titled by its alias or, when the alias is empty, by the
     * authority of its URI. The icon is taken from the stored host whose id equals the
     * connection's host id. With no match, or a null host id, the item keeps no icon. The host
     * list is fetched and normalized again for each connection.
     */
    private void addTerminalItems(List<ActiveConnection> connections) {

        if (connections == null)
            return;

        boolean isFirst = true;
        for (ActiveConnection connection : connections) {
            long id = connection.getId();
            WidgetItem item = new WidgetItem();
            if (!TextUtils.isEmpty(connection.getAlias())) {
                item.setTitle(connection.getAlias());
            } else {
                item.setTitle(connection.getUri().getAuthority());
            }

            List<Host> hostList = ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter();
            for (Host host : hostList) {
                HostNormalizer.normalize(host);
                if (connection.getHostId() != null && connection.getHostId().equals(host.getId())) {
                    item.setIcon(HostIcons.fromOsModelType(host.getOsModelType()).getActiveDrawable(context));
                }
            }

            item.setOwner(WidgetItem.ItemType.Terminals);
            item.setConnection(connection);
            item.setConnectionId((int) id);

            // Only the first terminal item shows the section header.
            if (isFirst) {
                item.setShowHeader(true);
                isFirst = false;
            }

            items.add(item);
        }
    }

    /**
     * Adds one item per stored host, sorted with the comparator for the saved sort type and titled
     * by its alias, or by its hostname when the alias is empty. Count starts at 0 and grows by one
     * for each active connection that points at this host. After two matches the subtitle reads
     * "Active: 2".
     */
    private void addHostItems(List<ActiveConnection> connections) {

        List<Host> hostList = ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter();
        Collections.sort(hostList, getSortComparator());

        boolean isFirst = true;
        for (Host host : hostList) {
            WidgetItem item = new WidgetItem();

            HostNormalizer.normalize(host);
            String alias = host.getAlias();
            if (TextUtils.isEmpty(host.getAlias())) {
                alias = host.getHost();
            }

            item.setTitle(alias);
            item.setConnection(host);
            item.setOwner(WidgetItem.ItemType.Hosts);

            if (isFirst) {
                item.setShowHeader(true);
                isFirst = false;
            }

            item.setCount(0);

            boolean isActiveHost = false;
            if (connections != null) {
                for (final ActiveConnection connection : connections) {
                    // item.getConnection() is this host, so this compares the connection's host id
                    // with the host's id.
                    if (connection.getHostId() != null && connection.getHostId().equals(item.getConnection().getId())) {
                        item.setIcon(HostIcons.fromOsModelType(host.getOsModelType()).getActiveDrawable(context));
                        item.setCount(item.getCount() + 1);
                        item.setSubtitle(String.format(Locale.ENGLISH, "Active: %d", item.getCount()));
                        isActiveHost = true;
                    }
                }
            }

            // A host with no matching connection shows the inactive icon and a tag summary in
            // place of a session count.
            if (!isActiveHost) {
                item.setIcon(HostIcons.fromOsModelType(host.getOsModelType()).getInactiveDrawable(context));
                item.setSubtitle(subtitleFormatter.buildTagSummary(host));
            }

            items.add(item);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row;
        // Mode 1 picks the dark row layout, 0 the white one, and any other value the plain layout.
        switch (AppStorage.getInstance().getThemeMode()) {
            case 1:
                row = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item_dark);
                break;
            case 0:
                row = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item_white);
                break;
            default:
                row = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item);
                break;

        }

        // A position past the end gets an empty row of the themed layout rather than an exception.
        if (position >= items.size()) {
            return row;
        }

        WidgetItem item = items.get(position);

        row.setTextViewText(R.id.header_text, item.getTitle());
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            // The icon is drawn as a bitmap, and a failed conversion leaves the image view
            // untouched.
            Bitmap bitmap = DrawableUtils.toBitmap(drawable);
            if (bitmap != null) {
                row.setImageViewBitmap(R.id.icon_image, bitmap);
            }
        }

        row.setTextViewText(R.id.footer_text, item.getSubtitle());

        if (items.get(position).isShowHeader()) {
            row.setViewVisibility(R.id.tvHeaderListItem, View.VISIBLE);
            row.setTextViewText(R.id.tvHeaderListItem, items.get(position).getOwner().toString());
        } else {
            row.setViewVisibility(R.id.tvHeaderListItem, View.GONE);
        }

        // A terminal row puts its connection id in the row-click intent and shows a close button
        // whose click carries the same id under another key. A host row hides that button and
        // sends its host id, or nothing when it has none. These fill-in intents are merged with
        // the widget's template intent.
        final Intent newIntent = new Intent();
        if (item.getOwner() == WidgetItem.ItemType.Terminals) {
            row.setViewVisibility(R.id.button_more, View.VISIBLE);
            row.setImageViewResource(R.id.button_more, R.drawable.ic_action_close_widget);
            newIntent.putExtra("active_connection_item", item.getConnectionId());
            Intent close = new Intent();
            close.putExtra("connection_close_item", item.getConnectionId());
            row.setOnClickFillInIntent(R.id.button_more, close);

        } else {
            row.setViewVisibility(R.id.button_more, View.INVISIBLE);
            if (item.getConnection().getHostId() != null) {
                newIntent.putExtra("host_item", item.getConnection().getHostId());
            }
        }
        row.setOnClickFillInIntent(R.id.llHomeScreenListViewItem, newIntent);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host app use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Ids are positions, so they stay stable only as long as the list order does.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Items are cleared, then rebuilt on a new thread, and join blocks until that thread finishes.
     * The connections are fetched once, so the terminal section and the host counts come from the
     * same snapshot.
     */
    @Override
    public void onDataSetChanged() {
        if (preferences.getBoolean("is_widget_enabled", false)) {
            items.clear();
            final List<ActiveConnection> connections = SessionManager.getInstance().getActiveTerminalConnection();

            final Thread t = new Thread() {
                @Override
                public void run() {
                    addTerminalItems(connections);
                    addHostItems(connections);
                }
            };

            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {

            }
        } else {
            items.clear();
        }
    }

    protected Comparator<Host> getSortComparator() {
        return sortComparators.get(getSortType());
    }

    /**
     * The saved name must match a SortType constant, or valueOf throws IllegalArgumentException;
     * the default name is HostSorter.DEFAULT_SORT_TYPE.
     */
    protected SortType getSortType() {
        return SortType.valueOf(preferences.getString("hosts_sort_type", HostSorter.DEFAULT_SORT_TYPE.name()));
    }
}
