package app.snippet;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.ThemeHelper;

/**
 * The path bar of the snippets list: the root entry, and the opened package after a separator.
 * Packages are not nested, so the path is at most two entries long; it is hidden at the root.
 * Each entry is tagged with a ConnectionViewHolder whose packageId is the package's local id (-1
 * for the root), gets the click and drag listeners, and is registered as an ItemScaleHelper so a
 * dragged snippet can highlight the entry it hovers.
 */
public class PathNavigator {
    private static final float SCALE_NORMAL = 1.0f;
    private static final float SCALE_LARGE = 1.2f;

    private final Context context;
    private final ViewGroup container;
    private final View scrollView;
    private final LinearLayout pathItemsLayout;
    private final View.OnClickListener clickListener;
    private final View.OnDragListener dragListener;
    private final SnippetPackageDBAdapter packageDbAdapter;
    private final List<ItemScaleHelper> items = new ArrayList<>();

    public PathNavigator(Context context, ViewGroup container, View.OnClickListener clickListener,
                         View.OnDragListener dragListener, SnippetPackageDBAdapter packageDbAdapter) {
        this.context = context;
        this.container = container;
        this.clickListener = clickListener;
        this.dragListener = dragListener;
        this.packageDbAdapter = packageDbAdapter;
        View view = View.inflate(context, R.layout.path_view, container);
        pathItemsLayout = view.findViewById(R.id.path_items_lin_lay);
        scrollView = view.findViewById(R.id.host_group_path_horizontal_ScrollView);
    }

    /**
     * -1 shows the root level, where the bar is hidden.
     */
    public void setCurrentPackage(long packageId) {
        pathItemsLayout.removeAllViews();
        items.clear();
        if (packageId == -1L) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        addEntry(context.getString(R.string.snippets_title), -1L);
        pathItemsLayout.addView(createSeparator());
        SnippetPackageDBModel snippetPackage = packageDbAdapter.getItemByLocalId(packageId);
        String label = snippetPackage != null ? snippetPackage.getLabel() : null;
        addEntry(TextUtils.isEmpty(label) ? context.getString(R.string.default_string) : label, packageId);
    }

    public ItemScaleHelper findItemFor(View view) {
        for (ItemScaleHelper item : items) {
            if (item.getView() == view) return item;
        }
        return null;
    }

    public void highlight(ItemScaleHelper item) {
        item.setScale(SCALE_LARGE);
    }

    public void clearHover(ItemScaleHelper item) {
        item.setScale(SCALE_NORMAL);
    }

    private void addEntry(String title, long packageId) {
        View header = View.inflate(context, R.layout.item_header_groups_path, null);
        TextView headerText = header.findViewById(R.id.header_text);
        headerText.setText(title);
        headerText.setTypeface(null, Typeface.NORMAL);
        headerText.setTextColor(ThemeHelper.resolveThemeColor(context, R.attr.colorPrimary));
        ConnectionViewHolder tag = new ConnectionViewHolder();
        tag.packageId = packageId;
        header.setTag(tag);
        header.setOnClickListener(clickListener);
        header.setOnDragListener(dragListener);
        pathItemsLayout.addView(header);
        items.add(new ItemScaleHelper(header, packageId));
    }

    private View createSeparator() {
        View separator = View.inflate(context, R.layout.item_header_groups_path, null);
        separator.setClickable(false);
        TextView headerText = separator.findViewById(R.id.header_text);
        headerText.setText("\u276F");
        headerText.setTextColor(ThemeHelper.resolveThemeColor(context, R.attr.colorPrimary));
        return separator;
    }
}
