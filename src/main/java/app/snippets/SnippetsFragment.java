/*
 * Panel version of the snippets list: rows show without headers, and selection, touch and long
 * press are all turned off. Tapping a package row opens that package in place, and tapping a
 * snippet row hands the snippet to the listener. The host's floating button launches the
 * create-snippet screen for the package being browsed. The list refreshes whenever a
 * SnippetWrapper event reaches it, such as the one posted when history commands are saved.
 */
package app.snippets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.loader.content.Loader;

import app.analytics.AvoAnalytics;
import app.groups.SelectionToggleCallback;
import app.snippet.SnippetTargetAdapter;
import app.snippet.SnippetWrapper;
import app.snippet.SnippetsListFragment;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity;

import java.util.List;

import app.panel.ListFragmentHost;
import app.panel.SnippetClickListener;

public class SnippetsFragment extends SnippetsListFragment implements ListFragmentHost {

    /**
     * When null, taps on rows do nothing, since setOnItemSelectListener checks it first.
     */
    SnippetClickListener listener;
    private View rootView;
    /**
     * Registered in onCreateView, so openCreateSnippet needs the view to have been created.
     */
    private ActivityResultLauncher<Intent> createSnippetLauncher;

    private void onCreateResult(ActivityResult result) {
    }

    private void openCreateSnippet() {
        AvoAnalytics.getInstance().trackCreateSnippetTapped();
        Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        intent.setAction("actionCreateSnippet");
        intent.putExtra("bundle_is_panel_terminal_key", true);
        // Passes the inherited openedPackageId, so the launched screen receives the package
        // currently shown.
        intent.putExtra("bundle_package_id_key", openedPackageId);
        createSnippetLauncher.launch(intent);
    }

    @Override
    public void onRetry() {
        AvoAnalytics.getInstance().trackSnippetsScreenShown();
        // The screen-shown event is tracked on every retry, but the list refreshes only when a
        // refresh was deferred.
        if (isRefreshPending()) {
            setRefreshPending(false);
            refreshList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views belong to the host activity. The button's click listener is replaced each
        // time this view is created, and the sort item is hidden because this list is not sorted
        // by the user.
        FloatingActionButton fab = (FloatingActionButton) requireActivity().findViewById(R.id.material_fab);
        BottomAppBar bottomAppBar = requireActivity().findViewById(R.id.bottom_app_bar);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateSnippet();
            }
        });

        MenuItem menuItem = bottomAppBar.getMenu().findItem(R.id.sort_type);
        menuItem.setVisible(false);
    }

    @Override
    protected void exitSearch() {
        super.exitSearch();
    }

    @Override
    public void clearSelection() {
    }

    @Override
    protected boolean shouldShowHeaders() {
        return false;
    }

    @Override
    public boolean canSelect(int position) {
        return false;
    }

    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        if (listener != null) {
            // A row without a snippet item is treated as a package. If it has no package either,
            // nothing happens; otherwise the package is opened by setting its id, updating the
            // path and filtering the list.
            if (getSnippetItem(position) == null) {
                PackageItem item = getPackageItem(position);
                if (item != null) {
                    openedPackageId = item.getId();
                    updatePathForPackage(item.getId());
                    filterByPackage(item.getId(), false);
                }
            } else {
                listener.onSnippetClick(getSnippetItem(position));
            }
        }
    }

    @Override
    public boolean onItemTouchAt(int position, Point point, SelectionToggleCallback callback) {
        return false;
    }

    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.snippets_title;
    }

    @Override
    public Loader<List<SnippetTargetAdapter.ListItem>> onCreateLoader(int id, Bundle args) {
        return new PanelSnippetsLoader(getActivity());
    }

    public void setListener(SnippetClickListener listener) {
        this.listener = listener;
    }

    protected static class PanelSnippetsLoader extends SnippetsListFragment.SnippetsLoader {
        PanelSnippetsLoader(Context context) {
            super(context);
        }

        @Override
        protected boolean showHeaders() {
            // The base result is discarded, so this loader always reports no headers.
            super.showHeaders();
            return false;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSnippetCreated(SnippetWrapper snippet) {
        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Dimensions are truncated to whole pixels by the int cast.
        int padding = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int top_padding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(padding, top_padding, padding, top_padding);
        // The result callback is empty; new snippets reach this list through the SnippetWrapper
        // event instead.
        createSnippetLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCreateResult
        );

        return rootView;
    }
}
