/*
 * Shows a list of feature rows in a RecyclerView, where each FeatureItem picks its own row kind: a
 * header, a premium row with title, subtitle and check icon, or a regular row. setFeatures stores
 * the list and redraws. The RecyclerView then asks getItemViewType, which defers to
 * FeatureItem.getViewType, creates the matching holder in onCreateViewHolder and calls its bind.
 * The list field is null until setFeatures runs, so setFeatures has to be called before the
 * RecyclerView counts or binds items.
 */
package com.server.auditor.ssh.client.navigation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import java.util.List;

public class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder> {

    private List<FeatureItem> features;

    public FeaturesAdapter() {
        super();
        // Stable ids let the RecyclerView track rows across notifyDataSetChanged, and getItemId
        // supplies the position as the id.
        this.setHasStableIds(true);
    }

    /**
     * This common base lets onBindViewHolder call bind without knowing which of the three row
     * kinds it holds.
     */
    public abstract static class FeatureViewHolder extends RecyclerView.ViewHolder {
        FeatureViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(FeatureItem item);
    }

    public static class RegularFeatureViewHolder extends FeatureViewHolder {
        public RegularFeatureViewHolder(View itemView) {
            super(itemView );
        }

        @Override
        protected void bind(FeatureItem item) {

        }
    }

    public static class PremiumFeatureViewHolder extends FeatureViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView checkerIcon;

        public PremiumFeatureViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            checkerIcon = itemView.findViewById(R.id.checker_icon);
        }

        @Override
        protected void bind(FeatureItem item) {
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
            // The icon is set on both branches because a recycled holder keeps the image from its
            // previous item.
            if (item.isChecked()){
                checkerIcon.setImageResource(R.drawable.ic_checker_circle);
            } else {
                checkerIcon.setImageResource(R.drawable.ic_checker_circle_gray);
            }
        }
    }

    public static class HeaderViewHolder extends FeatureViewHolder {
        TextView titleView;
        public HeaderViewHolder(View v) {
            super(v);
            titleView = v.findViewById(android.R.id.text1);
        }

        @Override
        protected void bind(FeatureItem item) {
            titleView.setText(item.getHeaderTitle());
        }
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View header = inflater.inflate(R.layout.header_features, parent, false);
        // View types come from FeatureItem.getViewType. 0 is regular and 1 is premium, and any
        // other value, including the header's -1, falls through to the header holder.
        if (viewType == 0) {
            View regularFeature = inflater.inflate(R.layout.regular_feature_item_layout, parent, false);
            return new RegularFeatureViewHolder(regularFeature);
        }
        if (viewType == 1) {
            View premiumFeature = inflater.inflate(R.layout.premium_feature_item_layout, parent, false);
            return new PremiumFeatureViewHolder(premiumFeature);
        }
        return new HeaderViewHolder(header);
    }

    public void setFeatures(List<FeatureItem> features) {
        // Keeps the given list reference itself, and notifyDataSetChanged rebinds every row
        // because no finer change is known.
        this.features = features;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return features.get(position).getViewType();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        FeatureItem feature = features.get(position);
        holder.bind(feature);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    public static final class FeatureItem {

        public static FeatureItem header(String title) {
            FeatureItem item = new FeatureItem();
            item.headerTitle = title;
            return item;
        }

        public static FeatureItem feature(String title, String subtitle, boolean checked) {
            FeatureItem item = new FeatureItem();
            item.title = title;
            item.subtitle = subtitle;
            item.checked = checked;
            return item;
        }

        public int getViewType() {
            // A non-empty header title wins over everything else. Otherwise both title and
            // subtitle must be non-empty for the premium kind: feature("Backups", "Daily", true)
            // gives 1, feature("Backups", null, false) gives 0, header("Pro") gives -1 and empty()
            // gives 0.
            if (!TextUtils.isEmpty(headerTitle))
                return -1;
            else {
                if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(title))
                    return 1;
                else
                    return 0;
            }
        }

        public static FeatureItem empty() {
            return new FeatureItem();
        }

        /**
         * The constructor is private, so items are only built through header, feature and empty,
         * which set the fields that each view type reads.
         */
        private FeatureItem() {
        }

        private String headerTitle;
        private String title;
        private boolean checked;
        private String subtitle;

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getHeaderTitle() {
            return headerTitle;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
