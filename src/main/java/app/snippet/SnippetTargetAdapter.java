/*
 * Adapts a flat list of header, snippet and package entries for a selectable list; each row's type
 * comes from which field of its entry is set. Stable ids are the hash of that field, and
 * getPositionForId maps an id back by scanning every position. Search tags set on the adapter are
 * pushed into each snippet or package holder just before binding so matching text can be
 * highlighted. Package rows can be grown and dimmed while pressed, then returned to normal,
 * through the scale methods.
 */
package app.snippet;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.sftp.view.SelectableAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.ui.binding.SnippetItemBinding;

import app.groups.PathGestureListener;

import app.holders.HeaderViewHolder;
import app.holders.ItemViewHolder;
import app.holders.SwivelItemViewHolder;

import app.itemlist.SnippetViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.SpannableUtils;

public class SnippetTargetAdapter extends SelectableAdapter<ItemViewHolder<SnippetTargetAdapter.ListItem>> {

    /**
     * Passed to every snippet and package holder for gestures and drag and drop.
     */
    private final PathGestureListener gestureListener;
    private final View.OnDragListener dragListener;
    private List<ListItem> items = new ArrayList<>();
    /**
     * Empty until setSelectedTags is called; package rows highlight only when it is non-empty.
     */
    private String[] selectedTags = new String[0];
    private long selectedId;

    SnippetTargetAdapter(List<ListItem> items,
                         PathGestureListener gestureListener,
                         View.OnDragListener dragListener) {
        this.items = items;
        this.gestureListener = gestureListener;
        this.dragListener = dragListener;
        // Stable ids keep row views matched to entries across updates; they come from getItemId
        // below.
        this.setHasStableIds(true);
    }

    /**
     * Linear scan that returns null when no position has this id, so callers must handle null.
     */
    @Override
    protected Integer getPositionForId(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public ItemViewHolder<ListItem> onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemViewHolder<ListItem> viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // -1: header, 0: snippet, 1: package
        switch (i) {
            case -1:
                View view = inflater.inflate(R.layout.snippets_header, viewGroup, false);
                viewHolder = new SectionTitleViewHolder(view);
                break;
            case 0:
                SnippetItemBinding binding =
                        SnippetItemBinding.inflate(inflater, viewGroup, false);
                viewHolder = new SnippetViewHolder(binding, gestureListener, dragListener);
                break;
            case 1:
                ConstraintLayout layout =
                        (ConstraintLayout) inflater.inflate(R.layout.new_hosts_recycler_item, viewGroup, false);
                AppCompatTextView headerTitle = layout.findViewById(R.id.header_text);
                AppCompatTextView footerTitle = layout.findViewById(R.id.footer_text);
                // Package rows hide the layout's extra clickable area and end-ellipsize both text
                // lines when present.
                layout.findViewById(R.id.additional_clickable_info).setVisibility(View.GONE);
                if (headerTitle != null) {
                    headerTitle.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (footerTitle != null) {
                    footerTitle.setEllipsize(TextUtils.TruncateAt.END);
                }
                viewHolder = new SnippetTargetAdapter.PackageViewHolder(layout, gestureListener, dragListener);
                break;
        }
        // Any view type other than -1, 0 or 1 leaves this null.
        return viewHolder;
    }

    /**
     * Each id is the hash of the field that defines the row type, the same value ListItem.hashCode
     * gives for that row.
     */
    @Override
    public long getItemId(int pos) {
        int type = getItemViewType(pos);
        if (type == -1) {
            return items.get(pos).headerTitle.hashCode();
        } else if (type == 0) {
            return items.get(pos).snippetItem.hashCode();
        } else return items.get(pos).packageItem.hashCode();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ListItem> viewHolder, int pos) {
        // Tags are set before bind so the holder highlights with the adapter's current tags.
        if (viewHolder instanceof SnippetViewHolder) {
            ((SnippetViewHolder) viewHolder).setHighlightWords(selectedTags);
        } else if (viewHolder instanceof PackageViewHolder) {
            ((PackageViewHolder) viewHolder).setTags(selectedTags);
        }
        viewHolder.bind(items.get(pos), isSelected(pos));
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * Alpha 1 animates the row back to its rest size unless it is already there.
     */
    public void resetScale(PackageViewHolder viewHolder) {
        viewHolder.setAlphaAndScale(1.0f);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Any alpha other than 1 animates toward pressedScale, so this dims the row to 0.8 while
     * growing it to 1.05.
     */
    public void scaleDown(PackageViewHolder viewHolder) {
        viewHolder.setAlphaAndScale(0.8f);
    }

    public void setSelectedTags(String[] tags) {
        this.selectedTags = tags;
    }

    /**
     * Package row that binds label, snippet count and icon and keeps its own press scale state.
     */
    public static class PackageViewHolder extends SwivelItemViewHolder<ListItem> {
        private final long animationDuration = 200;
        private final float normalScale = 1.0f;
        private final float pressedScale = 1.05f;
        private final float restScale = 1.00f;
        private final float dimAlpha = 0.5f;
        private final float dropScale = 1.00f;
        ImageView imageView;
        TextView headerText;
        TextView footerText;
        private String[] tags = new String[0];
        /**
         * Size the last animation ended at, starting at 1.0; the next animation starts from here.
         */
        private float scale = 1.0f;

        PackageViewHolder(View itemView,
                          PathGestureListener gestureListener,
                          View.OnDragListener dragListener) {
            super(itemView, gestureListener);
            // Each package row accepts drops through the shared drag listener.
            itemView.setOnDragListener(dragListener);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.headerText = itemView.findViewById(R.id.header_text);
            this.footerText = itemView.findViewById(R.id.footer_text);
        }

        /**
         * Runs a 200 ms centre-anchored scale that keeps its end size, and records toScale at once
         * while the animation still runs.
         */
        private void animateScale(View view, Float fromScale, Float toScale) {
            Animation scaleAnim =
                    new ScaleAnimation(
                            fromScale, toScale,
                            fromScale, toScale,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(animationDuration);
            scale = toScale;
            view.startAnimation(scaleAnim);
        }

        /**
         * From 1.0, alpha 0.8 animates 1.0 to 1.05, then alpha 1 animates 1.05 back to 1.0, and a
         * further alpha 1 starts nothing. Alpha is applied at once in every case.
         */
        public void setAlphaAndScale(Float alpha) {
            if (alpha == 1) {
                if (scale != restScale) {
                    animateScale(itemView, scale, restScale);
                }
            } else {
                animateScale(itemView, scale, pressedScale);
            }
            itemView.setAlpha(alpha);
        }

        /**
         * The label is highlighted only when tags are set. The footer passes the snippet count as
         * both quantity and format argument, so counts 1 and 5 each get their own plural form.
         */
        @Override
        public void bindContent(ListItem item, boolean isSelected) {
            PackageItem packageItem = item.packageItem;
            SpannableStringBuilder editable = new SpannableStringBuilder(packageItem.getLabel());

            packageItem.isShared();

            if (tags.length > 0) {
                editable = SpannableUtils.highlightMatches(tags, editable);
            }

            headerText.setText(editable);

            int count = packageItem.getSnippetsCount();
            Resources resources = itemView.getContext().getResources();
            int textId = R.plurals.packages_footer_plurals;
            String snippetCount = resources.getQuantityString(textId, count, count);

            footerText.setText(snippetCount);
            imageView.setImageResource(R.drawable.ic_package);
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }
    }

    private static class SectionTitleViewHolder extends HeaderViewHolder<ListItem> {
        SectionTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem item, boolean isSelected) {
            getHeaderView().setText(item.headerTitle);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ListItem {
        public SnippetItem snippetItem;
        public PackageItem packageItem;
        public String headerTitle;

        public ListItem(PackageItem packageItem) {
            this.packageItem = packageItem;
        }

        public ListItem(SnippetItem snippetItem) {
            this.snippetItem = snippetItem;
        }

        public ListItem(String title) {
            this.headerTitle = title;
        }

        // 0: snippet, 1: package, -1: header
        public int getItemType() {
            // Checked in field order, so an entry with a snippet is type 0 even if other fields
            // are set, and an entry with no field set, such as a null title, is a header.
            if (snippetItem != null) {
                return 0;
            } else if (packageItem != null) {
                return 1;
            } else {
                return -1;
            }
        }

        /**
         * Equal when both have the same type and the defining field matches; headers compare
         * titles null-safely, so two null titles match.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ListItem)) {
                return false;
            }

            ListItem other = (ListItem) o;

            boolean equals = getItemType() == other.getItemType();

            if (snippetItem != null && snippetItem.equals(other.snippetItem)) {
                return equals;
            }
            if (packageItem != null && packageItem.equals(other.packageItem)) {
                return equals;
            }
            if (getItemType() == -1) {
                return equals && TextUtils.equals(headerTitle, other.headerTitle);
            }

            return false;
        }

        @Override
        public int hashCode() {
            if (snippetItem != null) {
                return snippetItem.hashCode();
            } else if (packageItem != null) {
                return packageItem.hashCode();
            }
            // A header without a title hashes to 0.
            return headerTitle != null ? headerTitle.hashCode() : 0;
        }
    }

    /**
     * Holds an old and a new list side by side as given.
     */
    public static class SplitResult {
        public List<ListItem> oldList;
        public List<ListItem> newList;

        public SplitResult(List<ListItem> oldList, List<ListItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }
    }
}
