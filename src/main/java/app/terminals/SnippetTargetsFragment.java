/*
 * Lets the user pick active connections as targets for a snippet. Tapping a row starts a
 * contextual action mode and toggles that row. The title and the run button text then update with
 * the selected count, and clearing the last selection ends the mode. The run button collects the
 * selected connection ids, passes them to the selection listener and ends the mode; ending the
 * mode notifies the dismiss listener 200 ms later. setActionButton, setDismissListener,
 * setSelectionCallback and setSnippet must be called before the user interacts, because the
 * handlers use those fields without null checks.
 */
package app.terminals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.groups.SelectionToggleCallback;

import app.zentevel.BooleanHolder;

import app.snippet.SelectionCallback;

import app.snippet.SnippetTargetFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SnippetTargetsFragment extends ActiveConnectionsFragment {
    private Button actionButton;
    private ViewSwitcher buttonsSwitcher;
    private SnippetTargetFragment.TargetSelectionListener selectionCallback;
    private SelectionCallback dismissListener;
    private SnippetItem snippet;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbarManager.hideAll();
    }

    @Override
    public int getTitleRes() {
        return R.string.active_connections_fragment;
    }

    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        // The first selection opens the action mode, and later selections reuse it.
        if (!actionModeHolder.isActive()) {
            actionModeHolder.start((AppCompatActivity) getActivity(), this);
        }
        // The toggle duration is set to 300 and passed to the row callback together with the row's
        // new selected state.
        adapter.setDuration(300);
        adapter.toggleSelection(position);
        callback.onToggle(adapter.isSelected(position), adapter.getDuration());
        // With zero rows selected the mode closes; otherwise invalidate reruns onPrepareActionMode
        // to refresh the counts.
        if (adapter.getSelectedCount() == 0) {
            actionModeHolder.getActionMode().finish();
        } else {
            actionModeHolder.getActionMode().invalidate();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any action item ends the mode and leaves this screen by popping the back stack.
        mode.finish();
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Brings the run button into view when it is the switcher's next child, then asks the
        // dismiss listener to refresh its selection.
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView() == actionButton) {
            buttonsSwitcher.showNext();
        }
        dismissListener.refreshSelection();
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem miCloseAll = menu.findItem(R.id.close_all_connections);
        miCloseAll.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().post(new BooleanHolder(false));
        View root = super.onCreateView(inflater, container, savedInstanceState);
        root.findViewById(R.id.quick_connect_cli_layout).setVisibility(View.GONE);
        int sides = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int bottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int top = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(sides, top, sides, bottom);
        adapter.setShowStatus(false);
        return root;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Waits 200 ms before telling the dismiss listener. The view must still exist when the
        // mode ends.
        getView().postDelayed(this::notifyDismissed, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts true after the view is torn down, pairing with the false posted in onCreateView.
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<Integer> selected = adapter.getSelectedPositions();
        int count = selected.size();
        mode.setTitle(getString(R.string.d_selected, selected.size()));
        // One selected row uses the singular string and three use the plural, each formatted with
        // the count. The method returns false when no snippet has been set.
        int res = (count == 1) ? R.string.run_snippet_on_target : R.string.run_snippet_on_targets;
        actionButton.setText(String.format(getString(res), count));
        return snippet != null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem serialConnect = menu.findItem(R.id.serial_connect);
        if (serialConnect != null) {
            serialConnect.setVisible(false);
        }
        MenuItem serialConnectPromo = menu.findItem(R.id.serial_connect_promo);
        if (serialConnectPromo != null) {
            serialConnectPromo.setVisible(false);
        }
    }

    public void setActionButton(Button actionButton) {
        this.actionButton = actionButton;
        // The button's parent must be a ViewSwitcher, or this cast fails.
        buttonsSwitcher = (ViewSwitcher) actionButton.getParent();
        this.actionButton.setOnClickListener(this::onActionClick);
    }

    private void notifyDismissed() {
        dismissListener.onDismiss();
    }

    private void onActionClick(View view) {
        executeSnippet();
    }

    // Collects the ids of the selected connections and hands them to the listener.
    private void executeSnippet() {
        // Marks the snippet for execution. SnippetRunFragment appends a carriage return to
        // execute-marked scripts that it writes into open sessions.
        snippet.setExecute(true);
        ArrayList<Integer> targetIds = new ArrayList<>();
        for (int position : adapter.getSelectedPositions()) {
            final BaseConnection connection = items.get(position).connection;
            // Rows without a connection are skipped, so the id list can be shorter than the
            // selection.
            if (connection != null) {
                targetIds.add((int) connection.getId());
            }
        }
        selectionCallback.onSelectionChanged(targetIds);
        // Ending the mode leads through onDestroyActionMode to the delayed dismiss notification.
        actionModeHolder.finish();
    }

    @Override
    public int getContextMenuRes() {
        return 0;
    }

    public void refreshTargets() {
        // Ending the action mode also schedules the dismiss notification through
        // onDestroyActionMode.
        actionModeHolder.finish();
    }

    public void setDismissListener(SelectionCallback listener) {
        this.dismissListener = listener;
    }

    public void setSelectionCallback(SnippetTargetFragment.TargetSelectionListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setSnippet(SnippetItem item) {
        this.snippet = item;
    }
}
