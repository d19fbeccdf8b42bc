/*
 * Base holder for rows with a header label: it looks up the header_text view once at construction
 * and exposes it to subclasses.
 */
package app.holders;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

public abstract class HeaderViewHolder<T> extends ItemViewHolder<T> {

    private TextView headerView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerView = itemView.findViewById(R.id.header_text);
    }

    public TextView getHeaderView() {
        return this.headerView;
    }
}
