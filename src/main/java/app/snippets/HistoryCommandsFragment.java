/*
 * Shows a session's command history as a list and lets the user pick rows to save as snippets.
 * History strings arrive through setHistoryCommands or a session-switch event, and
 * CommandsProvider hands them to the loader. The loader turns them into SnippetItem rows, which
 * showItems pushes into the adapter. A menu item or a long press opens a contextual action mode in
 * which clicks toggle selection, and Save posts each selected row to the snippet API and announces
 * it on the event bus. The fragment is registered on the bus from onCreate to onDestroy, and it
 * posts BooleanHolder events when action mode starts and ends.
 */
package app.snippets;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zentevel.LegacyEmptyStateView;
import app.snippet.SnippetWrapper;
import org.greenrobot.eventbus.EventBus;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.panel.HistoryClickListener;
import app.panel.HistoryLongClickListener;
import app.panel.ListFragmentHost;
import app.panel.SnippetClickListener;

import app.sidepanel.SessionSwitchEvent;

public class HistoryCommandsFragment extends Fragment implements ActionMode.Callback, ListFragmentHost,
        LoaderManager.LoaderCallbacks<List<SnippetItem>> {

    /**
     * Id of the single loader in this fragment's LoaderManager; initLoader with the same id reuses
     * an existing loader rather than building a new one.
     */
    private static final int LOADER_ID = 2;

    private List<String> historyCommands;
    private LegacyEmptyStateView emptyView = new LegacyEmptyStateView();
    private SnippetHistoryAdapter adapter;
    private ActionMode actionMode;
    /**
     * True from onCreateActionMode until onDestroyActionMode; clicks toggle selection only while
     * it is set.
     */
    private boolean actionModeActive = false;
    /**
     * Set just before the action mode opens, so the long press that opens it does not finish it
     * straight away when its toggle leaves nothing selected. Each later click or long press clears
     * it.
     */
    private boolean actionModeStarting;
    /**
     * Keeps the empty hint hidden until the first load has delivered data.
     */
    private boolean initialLoad = true;
    /**
     * When true, onResume skips loading and the next onRetry performs it instead.
     */
    private boolean reloadPending = false;

    private SnippetClickListener listener;

    /**
     * Reads the field at call time, so the loader sees a list that a later session switch put in
     * its place.
     */
    class CommandsProvider {
        List<String> getCommands() {
            return historyCommands;
        }
    }

    @Override
    public boolean canSelect(int position) {
        return false;
    }

    @Override
    public void onRetry() {
        // Loads only if a reload was deferred, and clears the flag first so later resumes load
        // normally again.
        if (isReloadPending()) {
            setReloadPending(false);
            initLoader();
        }
    }

    @Override
    public void clearSelection() {
        // Does nothing unless action mode is on or rows are selected. Finishing the mode also runs
        // onDestroyActionMode, which clears selections and posts the end event.
        if (adapter != null && (actionModeActive || adapter.getSelectedCount() > 0)) {
            actionModeStarting = false;
            adapter.clearSelections();
            if (actionMode != null) {
                actionMode.finish();
            }
            adapter.notifyDataSetChanged();
        }
    }

    protected void startActionMode() {
        // Guard against opening a second action mode. The cast assumes the host is an
        // AppCompatActivity.
        if (!actionModeActive) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            actionModeStarting = true;
            actionMode = activity.startSupportActionMode(this);
            adapter.activateSelection();
            adapter.notifyDataSetChanged();
        }
    }

    protected void setupRecycler(View content) {
        adapter = new SnippetHistoryAdapter(createClickListener(), createLongClickListener());
        RecyclerView dataListView = (RecyclerView) content.findViewById(R.id.listView);
        dataListView.setAdapter(adapter);
        dataListView.setItemAnimator(new DefaultItemAnimator());
        dataListView.addItemDecoration(new LineDividerDecoration(getActivity()));
        dataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    protected void showItems(List<SnippetItem> data) {
        adapter.updateItems(data);
        adapter.notifyDataSetChanged();
        // The empty hint appears only once a load has finished with no rows. Invalidating the menu
        // re-runs onPrepareOptionsMenu, so the create item follows the new row count.
        emptyView.updateVisibility(data.isEmpty() && !initialLoad, null);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int actionId = item.getItemId();
        List<Integer> selectedPositions = adapter.getSelectedPositions();

        if (actionId == R.id.save) {
            int count = selectedPositions.size();
            if (count > 0) {
                String successMessageTemplate = getActivity().getResources().getString(R.string.command_has_been_saved_plurals);
                // The selection count is substituted into the template's argument; for example,
                // three selected rows give the template's text with 3 in it.
                String successMessage = MessageFormat.format(successMessageTemplate, count);
                for (long position : selectedPositions) {
                    saveSnippet(adapter.getItem((int) position));
                }
                Toast.makeText(getActivity(), successMessage, Toast.LENGTH_SHORT).show();
            }
            // Finishing the mode even when nothing was selected ends selection through
            // onDestroyActionMode.
            mode.finish();
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionModeActive = true;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.editor_menu, menu);
        // Tells bus subscribers that selection mode has begun; onDestroyActionMode posts false.
        EventBus.getDefault().post(new BooleanHolder(true));
        // A failure to resize the bar is only printed, so the action mode still opens.
        try {
            adjustActionModeView(mode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.terminal_history_contextual_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_commands_list_layout, container, false);

        ViewGroup emptyStub = view.findViewById(R.id.empty_view_container);
        // The empty layout is inflated only when a resource is given and the container exists;
        // otherwise emptyView stays unbound.
        if (getEmptyLayoutRes() != 0 && emptyStub != null) {
            View emptyLayout = inflater.inflate(getEmptyLayoutRes(), emptyStub);
            emptyView.bindViews(emptyLayout);
            emptyView.setHintResId(R.string.empty_hint_command_history);
            emptyView.updateVisibility(false, null);
        }

        setupRecycler(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionModeActive = false;
        adapter.clearSelections();
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new BooleanHolder(false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_snippet_from_history) {
            startActionMode();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int curCount = adapter.getSelectedCount();
        // With nothing selected the plain title is shown; otherwise the count is formatted in,
        // e.g. 2 for two rows.
        if (curCount == 0) {
            mode.setTitle(getString(R.string.history_commands_add_to_snippets));
        } else {
            mode.setTitle(getString(R.string.history_commands_add_to_snippets_d, curCount));
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.create_snippet_from_history);
        // The item is shown only while the list has rows.
        if (item != null) {
            item.setVisible(adapter.getItemCount() > 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred reload waits for onRetry instead of loading here.
        if (!isReloadPending()) {
            initLoader();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSessionSwitched(SessionSwitchEvent event) {
        // If no connection matches the event id, the history and the list stay as they were.
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(event.getId());
        if (activeConnection != null) {
            historyCommands = activeConnection.getHistoryCommands();
            // initLoader returns the existing loader, and onContentChanged makes it reload from
            // the new history list.
            initLoader().onContentChanged();
        }
    }

    public int getEmptyLayoutRes() {
        return R.layout.command_history_empty_layout;
    }

    @Override
    public int getTitleRes() {
        return R.string.history_title;
    }

    public boolean isReloadPending() {
        return reloadPending;
    }

    public void setHistoryCommands(List<String> items) {
        historyCommands = items;
    }

    public void setReloadPending(boolean reloadNextTime) {
        reloadPending = reloadNextTime;
    }

    public void setListener(SnippetClickListener listener) {
        this.listener = listener;
    }

    private HistoryClickListener createClickListener() {
        return new HistoryClickListener() {
            @Override
            public void onItemClick(int position) {
                // In action mode a click toggles the row. Deselecting the last row ends the mode,
                // and any other change invalidates it so onPrepareActionMode recounts the title.
                if (actionModeActive) {
                    actionModeStarting = false;
                    adapter.toggleSelection(position);
                    adapter.notifyItemChanged(position);
                    if (adapter.getSelectedCount() == 0) {
                        actionMode.finish();
                        adapter.notifyDataSetChanged();
                    } else {
                        actionMode.invalidate();
                    }
                } else {
                    // Outside action mode the row is handed to the listener, if one is set.
                    SnippetItem item = adapter.getItem(position);
                    if (listener != null) {
                        listener.onSnippetClick(item);
                    }
                }
            }
        };
    }

    private HistoryLongClickListener createLongClickListener() {
        return new HistoryLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Toggles first, then opens the mode if it is not open. On the opening press the
                // starting flag skips the finish branch even at zero selections; a later press
                // that empties the selection ends the mode.
                adapter.toggleSelection(position);
                adapter.notifyItemChanged(position);
                startActionMode();
                if (adapter.getSelectedCount() == 0 && !actionModeStarting) {
                    actionMode.finish();
                    adapter.notifyDataSetChanged();
                } else {
                    actionMode.invalidate();
                    actionModeStarting = false;
                }

                return true;
            }
        };
    }

    private Loader<List<SnippetItem>> initLoader() {
        // For an existing loader, LoaderManager re-delivers its last result instead of loading
        // again.
        return getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    // Stretches the action mode bar to the toolbar's width and pins it to the top right.
    private void adjustActionModeView(ActionMode mode) throws Exception {
        // The cast fails for other ActionMode types, and the resulting exception is caught in
        // onCreateActionMode. The private context view is read through reflection.
        StandaloneActionMode standaloneMode = (StandaloneActionMode) mode;
        Field contextViewField = StandaloneActionMode.class.getDeclaredField("mContextView");
        contextViewField.setAccessible(true);

        View contextView = (View) contextViewField.get(standaloneMode);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contextView.getLayoutParams();
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        params.width = toolbar.getWidth();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        contextView.setLayoutParams(params);
    }

    private void saveSnippet(SnippetItem item) {
        // The SnippetWrapper event lets subscribers such as SnippetsFragment.onSnippetCreated
        // refresh their lists.
        ServiceLocator.getInstance().getSnippetApi().postItem(new SnippetDBModel(item.getTitle(), item.getScript()));
        EventBus.getDefault().post(new SnippetWrapper(item));
    }

    @Override
    public Loader<List<SnippetItem>> onCreateLoader(int id, Bundle args) {
        return new SnippetListLoader(getActivity(), new CommandsProvider());
    }

    @Override
    public void onLoaderReset(Loader<List<SnippetItem>> loader) {
        // Empties the adapter when the loader is reset; the hint still depends on initialLoad.
        showItems(new ArrayList<>());
    }

    @Override
    public void onLoadFinished(Loader<List<SnippetItem>> loader, List<SnippetItem> data) {
        // Cleared before showItems so that an empty first result already shows the hint.
        initialLoad = false;
        showItems(data);
    }
}
