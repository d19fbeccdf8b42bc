/*
 * Shows the user's shortcut groups in a list that can be reordered, backed by the shortcuts
 * database, and keeps the two in step. The in-memory groups list is rebuilt from the database by
 * loadGroups on resume and after changes. Drags go through GroupDragCallback into the adapter and
 * end in GroupReorderer, which writes order values back to the database. A removed group is
 * deleted from the database at once and pushed onto a snackbar undo stack that can insert it
 * again. Saves, deletions and reloads set hasChanges, and if it is set, the leading groups' order
 * goes to analytics when the view is destroyed.
 */
package app.shortcuts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentShortcutsBinding;
import app.ui.layout.BgLayoutFragment;
import app.zentevel.BooleanHolder;
import app.zentevel.BottomBarFabController;

import app.analytics.AvoAnalytics;
import helpdesk.ShortcutsConverter;
import logging.Logger;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import token.ShortcutsUpdateEvent;
import org.greenrobot.eventbus.EventBus;
import app.util.SnackbarUtils;

import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.fragments.shortcuts.CreateShortcutsViewModel;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.ShortcutGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ShortcutsFragment extends BgLayoutFragment {

    class UndoClickListener implements View.OnClickListener {
        /**
         * Removals made while one snackbar is showing pile up here. Popping them in reverse order
         * restores the list step by step, so each recorded position again refers to the list as it
         * was when that group was removed.
         */
        private final Stack<PendingRemoval> pending = new Stack<>();

        @Override
        public void onClick(View v) {
            while (!pending.empty()) {
                PendingRemoval pendingRemoval = pending.pop();

                ShortcutGroup item = pendingRemoval.group;
                int position = pendingRemoval.position;

                // Set dummy id for correct item addition
                item.setLocalId(0L);

                // Set appropriate order value
                if (position == 0) {
                    if (groups.size() > 0) {
                        // Putting the group 100 below the current first order value puts it at the
                        // front. For example, a first order of 100 gives 0.
                        item.setOrder(groups.get(0).getOrder() - 100D);
                    } else {
                        item.setOrder(100D);
                    }
                } else if (position == groups.size()) {
                    // A position equal to the size means the group was last, so it gets the last
                    // order value plus 100.
                    item.setOrder(groups.get(groups.size() - 1).getOrder() + 100D);
                } else {
                    // we always can find left neighbor at position - 1
                    double left = groups.get(position).getOrder();
                    double right = groups.get(position - 1).getOrder();

                    // The midpoint between the two neighbours' order values puts the group between
                    // them. For example, neighbours at 100 and 200 give (200 - 100) / 2 + 100 =
                    // 150.
                    item.setOrder((left - right) / 2 + right);
                }

                groups.add(position, item);

                ShortcutsTrainDBModel shortcutsItem = new ShortcutsTrainDBModel(item);
                // The group is written back as a new database row, since its local id was cleared
                // above.
                dbAdapter.add(shortcutsItem);

                adapter.notifyDataSetChanged();

                hasChanges = true;
            }

            // Reloading replaces the in-memory list with the database rows, so restored groups
            // show with the ids and order stored there.
            loadGroups();
            binding.recyclerView.scrollToPosition(0);
        }

        void pushRemoval(PendingRemoval pendingRemoval) {
            pending.push(pendingRemoval);
        }

        int pendingCount() {
            return pending.size();
        }
    }

    protected static class PendingRemoval {
        int position;
        ShortcutGroup group;

        PendingRemoval(int position, ShortcutGroup group) {
            this.position = position;
            this.group = group;
        }
    }

    private ShortcutsAdapter adapter;
    private final List<ShortcutGroup> groups = new ArrayList<>();
    private ShortcutsTrainDBAdapter dbAdapter;
    private ItemTouchHelper itemTouchHelper;
    private final BottomBarFabController toolbarMenu = new BottomBarFabController();

    private Snackbar snackbar;
    private UndoClickListener undoListener;

    private FragmentShortcutsBinding binding;

    private boolean hasChanges = false;

    private void removeGroup(int position) {
        // The group is read from the adapter before removing by index from groups, so both must
        // hold the same order of items.
        ShortcutGroup item = adapter.getItem(position);
        groups.remove(position);

        adapter.setItems(groups);
        adapter.notifyDataSetChanged();

        // Only a group with a positive local id has a database row to delete. Other groups are
        // dropped from the list alone.
        if (item.getLocalId() > 0) {
            dbAdapter.removeItemByLocalId(item.getLocalId());

            hasChanges = true;
        }

        // A new undo listener and snackbar are made only when none is showing. Removals made while
        // one is visible join the same undo stack.
        if (snackbar == null || !snackbar.isShown()) {
            undoListener = new UndoClickListener();
            snackbar = SnackbarUtils.Companion.makeInfoSnackbarFromRes(requireActivity(), binding.recyclerView,
                            R.string.shortcuts_group_deleted_snackbar, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo, undoListener)
                    .setActionTextColor(ContextCompat.getColor(requireActivity(), R.color.palette_blue));
        } else if (snackbar.isShown()) {
            // The count adds one because this removal is pushed only after the text is set. For
            // example, one group already pending shows "2" followed by the deleted-groups string.
            snackbar.setText(
                    (undoListener.pendingCount() + 1) + " " + getString(R.string.shortcut_groups_deleted)
            );
        }
        undoListener.pushRemoval(new PendingRemoval(position, item));
        snackbar.show();
    }

    private void updatePreviewImage() {
        int previewImage;
        if (AppStorage.getInstance().isPremium()) {
            previewImage = R.drawable.premium_keyboard_preview;
        } else {
            previewImage = R.drawable.free_keyboard_preview;
        }
        binding.previewImage.setImageResource(previewImage);
    }

    private void setupRecycler() {
        binding.recyclerView.setAdapter(adapter);
        // The ItemTouchHelper built below gets the adapter as its ItemMover and a new
        // GroupReorderer, which persists order when a drag ends.
        binding.recyclerView.setLayoutManager(createLayoutManager());

        binding.emptyView.setVisibility(View.GONE);

        GroupDragCallback dragCallback = new GroupDragCallback(adapter, new GroupReorderer());
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    private void onShortcutsChanged(Boolean shortcutsCreated) {
        loadGroups();
        adapter.notifyDataSetChanged();
    }

    protected void setupToolbar() {
        toolbarMenu.bindToActivity(requireActivity());

        toolbarMenu.setFabClickListener(this::onAddClicked);
        toolbarMenu.setFabImageResource(R.drawable.ic_add);
        toolbarMenu.setBottomBarCradleOffset(R.menu.shortcuts_option_menu);
        // Both conditions always return false, so the bottom bar's visibility and hiding are never
        // switched by this fragment.
        toolbarMenu.setVisibilityCondition(ShortcutsFragment::alwaysFalse);
        toolbarMenu.setHideCondition(ShortcutsFragment::alwaysFalseFor);
        toolbarMenu.setMenuItemClickListener(this::onRestoreMenuItemClicked);
    }

    private boolean onRestoreMenuItemClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.restore_default) {
            String title = getString(R.string.shortcuts_restore_default_title);
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requireActivity());
            alertDialogBuilder
                    .setTitle(title)
                    .setMessage(getString(R.string.shortcuts_restore_default_message))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(getString(R.string.shortcuts_restore_button), this::onRestoreConfirmed);

            Dialog dialog = alertDialogBuilder.create();
            dialog.show();

            return true;
        }
        return false;
    }

    private static Boolean alwaysFalse() {
        return false;
    }

    private static Boolean alwaysFalseFor(Boolean b) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for request code 1234 triggers a reload, and that reload marks
        // the screen as changed.
        if (requestCode == 1234 && resultCode == Activity.RESULT_CANCELED) {
            reloadGroups();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A null adapter means onCreate has not run, so there is no list to re-lay out yet.
        if (adapter != null) {
            binding.recyclerView.setLayoutManager(createLayoutManager());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The event is posted before the adapter and database adapter are created.
        EventBus.getDefault().post(new ShortcutsUpdateEvent());

        // Adapter callbacks open drags through the ItemTouchHelper and removals through
        // removeGroup. The helper itself is created only in setupRecycler, once the view exists.
        adapter = new ShortcutsAdapter(createDragCallback(), createRemoveCallback());
        adapter.setItems(groups);

        dbAdapter = ServiceLocator.getInstance().getShortcutsTrainDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentShortcutsBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        rootView = inflateWithContentFrame(
                rootView,
                R.layout.base_fragment_with_bg,
                R.dimen.layout_util_no_top_margin
        );

        updateTitle();
        updatePreviewImage();
        setupRecycler();
        setupToolbar();

        new ViewModelProvider(requireActivity())
                .get(CreateShortcutsViewModel.class)
                .getShortcutsCreate()
                .observe(getViewLifecycleOwner(), this::onShortcutsChanged);

        // The false value posted here is matched by the true value posted in onDestroyView.
        EventBus.getDefault().post(new BooleanHolder(false));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The analytics call needs the groups list, so it runs before the binding is released.
        if (hasChanges) {
            saveShortcutsOrder();
        }
        super.onDestroyView();
        binding = null;
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGroups();
        adapter.notifyDataSetChanged();
    }

    public void resetShortcuts() {
        // The adapter is first given an empty list and refreshed, then reloaded from the database
        // and scrolled to the top.
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
        LoadingState.setLoading(false);

        loadGroups();
        adapter.notifyDataSetChanged();
        binding.recyclerView.scrollToPosition(0);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private OnRemoveListener createRemoveCallback() {
        return new OnRemoveListener() {
            @Override
            public void onRemove(int position) {
                removeGroup(position);
            }
        };
    }

    private DragStartListener createDragCallback() {
        return new DragStartListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // This is the only way a drag starts, since GroupDragCallback turns long-press
                // drag off.
                itemTouchHelper.startDrag(viewHolder);
            }
        };
    }

    class GroupReorderer {
        /**
         * Only neighbouring items are compared, so equal order values are found only when they sit
         * next to each other. For example, orders 100, 100, 200 return true at the second item.
         */
        private boolean hasDuplicateOrder() {
            double previous = Double.MIN_VALUE;
            for (ShortcutGroup item : adapter.getItems()) {
                if (previous != item.getOrder()) {
                    previous = item.getOrder();
                } else {
                    return true;
                }
            }
            return false;
        }

        private void repairOrder() {
            List<ShortcutGroup> groups = adapter.getItems();
            for (int i = 0; i < groups.size(); i++) {
                ShortcutGroup item = groups.get(i);
                // Order values are reassigned from the list index, giving 0, 100, 200 and so on,
                // and each group is saved, so the stored order matches what the user sees.
                item.setOrder(100D * i);
                saveGroup(item);
            }
            // The repair is reported as a non-fatal exception but not thrown.
            Logger.INSTANCE.logException(new RuntimeException("Non fatal, shortcuts groups sorting collision was repaired"));
        }

        void onDragFinished(int position) {
            // Without a collision, only the group now at the drop position is saved, with whatever
            // order value it holds. Any collision rewrites every group instead.
            if (!hasDuplicateOrder()) {
                ShortcutGroup group = adapter.getItems().get(position);
                saveGroup(group);
            } else {
                repairOrder();
            }
        }
    }

    private void onRestoreConfirmed(DialogInterface dialog, int which) {
        resetShortcuts();
    }

    private void reloadGroups() {
        loadGroups();
        adapter.notifyDataSetChanged();
        binding.recyclerView.scrollToPosition(0);

        hasChanges = true;
    }

    private void onAddClicked(View v) {
        openEditor();
    }

    private void saveShortcutsOrder() {
        // Only the first two groups are sent, or fewer when the list is shorter. For example, one
        // group gives subList(0, 1).
        List<ShortcutGroup> shortcuts = groups.subList(0, Math.min(2, groups.size()));
        List<String> shortcutsAsStrings = ShortcutsConverter.Companion.convertToStrings(shortcuts);
        AvoAnalytics.getInstance().sendShortcutsGroupsOrder(shortcutsAsStrings);
    }

    private void openEditor() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        DialogFragment dialog = new CreateShortcutDialogFragment();
        // On tablets the editor is shown as a dialog. Elsewhere it is added into the drawer layout
        // container and put on the back stack, so Back closes it.
        if (getResources().getBoolean(R.bool.isTablet)) {
            dialog.show(fragmentManager, "default");
        } else {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.drawer_layout, dialog)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void updateTitle() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The title is silently left unchanged when there is no activity or it has no support
        // action bar.
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setTitle(R.string.shortcuts_title);
    }

    private void loadGroups() {
        List<ShortcutsTrainDBModel> shortcutsSorted = dbAdapter.getItemList(null);
        // Groups are cleared and refilled in the order the database adapter returns them, so any
        // unsaved in-memory changes are lost.
        groups.clear();

        for (int i = 0; i < shortcutsSorted.size(); i++) {
            ShortcutsTrainDBModel shortcutsGroupItem = shortcutsSorted.get(i);
            ShortcutGroup group = new ShortcutGroup(shortcutsGroupItem);
            groups.add(group);
        }

        adapter.setItems(groups);

        // The empty view is toggled here, after it was hidden in setupRecycler, so an empty
        // database shows the placeholder.
        if (groups.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    private void saveGroup(ShortcutGroup shortcutGroupItem) {
        ShortcutsTrainDBModel model = new ShortcutsTrainDBModel(shortcutGroupItem);
        // The row is updated in place by the group's local id, and hasChanges is set so the order
        // is reported when the view is destroyed.
        dbAdapter.editByLocalId(shortcutGroupItem.getLocalId(), model.toContentValues());
        hasChanges = true;
    }
}
