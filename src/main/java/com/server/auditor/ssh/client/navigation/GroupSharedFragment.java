/*
 * Shows one group as a shared entry in a list and forwards the Done tap to a view model shared
 * with the hosting activity. The view model is fetched in onCreate. The view binding exists only
 * between onCreateView and onDestroyView. Once the view exists, the fragment hands itself to the
 * view model as a GroupActionListener. When onGroupAction is called, it fills the list and wires
 * the Done button, so that call must come while the view is alive or getBinding throws.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.GroupSharingBinding;

import app.groups.GroupContainer;
import app.groups.ListItem;
import app.groups.SpacingItemDecoration;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.ArrayList;

public final class GroupSharedFragment extends Fragment implements

        GroupActionListener {

    /**
     * Null outside the view's lifetime; read it through getBinding so that use at the wrong time
     * fails at once instead of later.
     */
    private GroupSharingBinding binding;
    /**
     * Obtained from an activity-scoped provider, so every fragment of the same activity that asks
     * for this class gets this same instance.
     */
    private GroupSharingViewModel groupSharingViewModel;

    private void populateSharingList(GroupDBModel sharingGroup) {
        ArrayList<ListItem> viewList = new ArrayList<>();

        // Sets the flag on the caller's own model object before wrapping it, so the change is
        // visible to whoever else holds that reference.
        sharingGroup.setShared(true);
        viewList.add(new GroupContainer(sharingGroup));

        // getDimensionPixelSize returns pixels, rounded, so this value is a pixel count whatever
        // the variable name says.
        int spaceSizeDP = getResources()
                .getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        ContainerListAdapter adapter = new ContainerListAdapter(viewList);

        // Layout manager and adapter are set on the same RecyclerView after the decoration, so the
        // first layout pass already uses the spacing.
        getBinding().recyclerView.addItemDecoration(new SpacingItemDecoration(0, spaceSizeDP));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        getBinding().recyclerView.setAdapter(adapter);
    }

    private static void onDoneButtonClicked(GroupSharedFragment fragment, View view) {
        GroupSharingViewModel groupSharingViewModel = fragment.groupSharingViewModel;

        groupSharingViewModel.onDoneClick();
    }

    @Override
    public void onGroupAction(GroupDBModel sharingGroup) {
        this.populateSharingList(sharingGroup);
        // The click listener is attached only here, so the Done button does nothing until a group
        // has been delivered through this callback.
        getBinding().doneButton.setOnClickListener(view -> onDoneButtonClicked(this, view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is shared with the hosting activity
        ViewModelProvider viewModelProvider = new ViewModelProvider(this.requireActivity());
        this.groupSharingViewModel = viewModelProvider.get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.binding = GroupSharingBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops the fragment, which can outlive its view, from holding on to
        // the destroyed view hierarchy.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GroupSharingViewModel viewModel = this.groupSharingViewModel;

        // Called after the binding is set in onCreateView, so a callback into onGroupAction from
        // here finds a live binding.
        viewModel.updateFragmentView(this);
    }

    // The binding only exists between onCreateView and onDestroyView
    private GroupSharingBinding getBinding() {
        GroupSharingBinding currentBinding = this.binding;

        if (currentBinding == null) {

            throw new IllegalStateException();
        } else {
            return currentBinding;
        }
    }
}
