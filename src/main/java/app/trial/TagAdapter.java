package app.trial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tags.TagManagerFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;

import java.util.List;

/**
 * Shows tags with a selection icon. A tap flips the tag's selected flag and hands the whole list
 * to the listener.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private List<TagDBModel> tags;

    private TagManagerFragment.TagListener listener;

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private ImageView selectionIcon;

        private View rootView;

        public TagViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tag_title);
            selectionIcon = (ImageView) itemView.findViewById(R.id.selection_icon);
        }
    }

    public TagAdapter(List<TagDBModel> tags, TagManagerFragment.TagListener listener) {
        this.tags = tags;
        this.listener = listener;
    }

    /**
     * The icon's current visibility, not tag.isSelected(), decides the new state; onBindViewHolder
     * keeps the two in step. The listener always gets the full list, not just the changed tag.
     */
    private void toggleSelection(TagViewHolder holder, TagDBModel tag, View v) {
        if (holder.selectionIcon.getVisibility() == View.VISIBLE) {
            holder.selectionIcon.setVisibility(View.INVISIBLE);
            tag.setSelected(false);
        } else {
            holder.selectionIcon.setVisibility(View.VISIBLE);
            tag.setSelected(true);
        }
        listener.onTagsSelected(tags);
    }

    /**
     * Linear search by TagDBModel.equals; returns -1 when the tag is absent.
     */
    public int indexOf(TagDBModel tag) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).equals(tag))
                return i;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        TagDBModel tag = tags.get(position);
        holder.titleView.setText(tag.getTitle());
        if (tag.isSelected()) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.INVISIBLE);
        }
        // Replaced on every bind so a recycled holder acts on the tag now bound to it.
        holder.rootView.setOnClickListener(v -> toggleSelection(holder, tag, v));
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.modern_tag_item,
                parent, false);
        return new TagViewHolder(view);
    }

    /**
     * Refills the list given to the constructor in place. newTags must be a different list object,
     * or clear() empties it before addAll.
     */
    public void setTags(List<TagDBModel> newTags) {
        tags.clear();
        tags.addAll(newTags);
        notifyDataSetChanged();
    }

    public TagDBModel getTag(int position) {
        return tags.get(position);
    }

    public List<TagDBModel> getTags() {
        // Returns the live list, not a copy.
        return tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
