package com.server.auditor.ssh.client.sftp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder;

/**
 * The group filter above a pane's host list: "All" (id -1) and one item per top-level group. Each
 * item's tag is a ConnectionViewHolder with the group id; a click goes to the given listener.
 */
public class ConnectionItemsView {

    private final ViewGroup container;

    public ConnectionItemsView(Context context, ViewGroup container, View.OnClickListener clickListener, GroupDBAdapter groupDb) {
        this.container = container;
        container.removeAllViews();
        addItem(context, clickListener, -1L, context.getString(R.string.sftp_all_groups));
        for (GroupDBModel group : groupDb.getItemsListByGroupId(null)) {
            addItem(context, clickListener, group.getIdInDatabase(), group.getTitle());
        }
        selectConnection(-1L);
    }

    private void addItem(Context context, View.OnClickListener clickListener, long id, String title) {
        TextView item = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.sftp_group_item_padding);
        item.setPadding(padding, padding, padding, padding);
        item.setText(title);
        ConnectionViewHolder holder = new ConnectionViewHolder();
        holder.id = id;
        item.setTag(holder);
        item.setOnClickListener(clickListener);
        container.addView(item);
    }

    /** Marks the item of the given group id as the chosen one. */
    public void selectConnection(Long id) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            child.setSelected(tag instanceof ConnectionViewHolder && id != null && id.equals(((ConnectionViewHolder) tag).id));
            child.setAlpha(child.isSelected() ? 1f : 0.6f);
        }
    }
}
