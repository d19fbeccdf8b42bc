/*
 * Holds one widget row: title, subtitle, icon, owning section, header flag and the linked
 * connection. Host rows use count for their active sessions, and terminal rows use connectionId
 * for click intents. The subtitle starts empty and the header flag starts false until the factory
 * sets them.
 */
package app.widget;

import android.graphics.drawable.Drawable;

import com.server.auditor.ssh.client.models.connections.Connection;

public class WidgetItem {
    /**
     * The section an item belongs to; getViewAt shows its name as the header text.
     */
    public enum ItemType {
        Hosts,
        Terminals
    }

    private String title ;
    private int count ;

    private CharSequence subtitle = "";
    private Drawable icon;

    // For Active Terminal list
    private int connectionId;
    /**
     * Holds the Host for host rows and the ActiveConnection for terminal rows; getViewAt reads its
     * host id for host clicks.
     */
    private Connection connection;
    private boolean showHeader = false;

    private ItemType owner;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public ItemType getOwner() {
        return owner;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setOwner(ItemType owner) {
        this.owner = owner;
    }
}
