package app.holders;

import android.view.View;

import androidx.annotation.NonNull;

import app.groups.GroupContainer;
import app.groups.PathGestureListener;

import bindings.HostItemBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

/**
 * A group row of the host list: the group's title and how many hosts it holds (nested groups
 * included). Clicks and the check go through SwivelItemViewHolder.
 */
public final class GroupViewHolder extends SwivelItemViewHolder<GroupContainer> {

    private final HostItemBinding binding;

    public GroupViewHolder(@NonNull HostItemBinding binding, @NonNull PathGestureListener interactListener) {
        super(binding.getRoot(), interactListener);
        this.binding = binding;
    }

    @Override
    protected void bindContent(GroupContainer container, boolean isItemChecked) {
        GroupDBModel group = container.getGroup();
        binding.title.setText(group.getTitle());
        int count = group.getCountAllNestedHosts();
        binding.details.setText(itemView.getResources()
                .getQuantityString(R.plurals.number_of_hosts_in_group, count, count));
        binding.details.setVisibility(View.VISIBLE);
    }
}
