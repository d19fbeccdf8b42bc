/*
 * Runs one snippet on several SSH hosts and shows the resulting connections as a list while it
 * runs. With a "running_hosts" argument, host ids are queued and started one at a time. After each
 * start, the code polls every 100 ms until that connection leaves the connecting state, and only
 * then starts the next host. Without that argument, the script is written into sessions that are
 * already open. A 500 ms status poll, active only with "add_extension", marks sessions finished
 * once an exit code is known and updates the "N of M completed" text. When the run ends, it shows
 * the Done button, sets the title and plays a sound.
 */
package app.terminals;

import android.content.Context;
import android.graphics.Point;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import callbacks.SessionStartCallback;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;

import groupconfig.HostNormalizer;

import history.ConnectionState;

import app.zentevel.BooleanHolder;

import app.groups.SelectionToggleCallback;

import session.TerminalSession;

import sessions.SnippetExecutionResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SnippetRunFragment extends ActiveConnectionsFragment {
    /**
     * Read from the "snippet_item" argument in onCreateView and again in finishIfDone.
     * restoreActiveSessions dereferences it, so it must be set before onViewCreated runs.
     */
    private SnippetItem snippet;
    /**
     * Set only by cancelRun. Once it is true, runNextHost starts no further hosts and finishIfDone
     * titles the run as cancelled.
     */
    private boolean cancelled;
    /**
     * Host ids from "running_hosts". Its size is the M in the "N of M completed" text, and it is
     * an empty list when the fragment reuses open sessions instead.
     */
    private ArrayList<Integer> runningHostIds;
    /**
     * A queue of host ids. The head is the host being started now. It is removed in onHostStarted,
     * or in runNextHost when that host cannot be started.
     */
    private List<Integer> pendingHostIds = new ArrayList<>();
    /**
     * Connection ids of the sessions this run owns, in start order. Every id here is checked for
     * an exit code and counted against finishedIds to decide when the run is done.
     */
    private List<Integer> launchedIds = new ArrayList<>();
    /**
     * A subset of launchedIds whose results carry a final exit code. An id is added at most once,
     * because checkFinishedSessions skips ids already here.
     */
    private List<Integer> finishedIds = new ArrayList<>();
    private TextView statusText;
    private ViewSwitcher buttonsSwitcher;
    private View doneButton;
    /**
     * Millis since the epoch, set in startRun; it stays 0 on the restore path.
     */
    private long startTime;
    /**
     * Holds the same connections as launchedIds and is handed to the base list through
     * getActiveConnections.
     */
    private List<ActiveConnection> activeConnections = new ArrayList<>();
    /**
     * Kept so that a new sound stops the previous one if it is still playing.
     */
    private Ringtone ringtone;
    /**
     * Runs both the 500 ms status poll and the 100 ms connection check. Each runnable field is
     * nulled once it is no longer queued, so the next schedule starts from a clean state.
     */
    private Handler handler = new Handler();
    private Runnable statusRunnable;
    private Runnable connectionCheckRunnable;

    private void setupPanel(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View panel = inflater.inflate(R.layout.snippet_processing_action_panel, container, true);
        statusText = (TextView) panel.findViewById(R.id.snippet_summary_status);
        buttonsSwitcher = (ViewSwitcher) panel.findViewById(R.id.buttons_switcher);
        panel.findViewById(R.id.cancel_snippet_execution).setOnClickListener(this::showCancelDialog);
        doneButton = panel.findViewById(R.id.done_snippet_execution);
        doneButton.setOnClickListener(this::finishActivity);
    }


    private void startStatusUpdates() {
        // Removing any pending poll first keeps a repeated onResume from running two polling loops
        // at once.
        stopStatusUpdates();
        statusRunnable = this::updateStatus;
        handler.postDelayed(statusRunnable, 500);
    }

    private void updateStatus() {
        // The error sound plays when any session has newly finished with a nonzero code. The poll
        // reschedules itself every 500 ms until finishIfDone reports done.
        if (!finishIfDone(!checkFinishedSessions())) {
            handler.postDelayed(statusRunnable, 500);
        } else {
            statusRunnable = null;
        }
    }

    private static void initActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setTitle(R.string.snippet_status_running_snippet);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Handles the option picked in the cancel sheet. Option 0 closes the screen without
     * disconnecting anything here, option 1 goes through cancelRun, and any other value does
     * nothing.
     */
    private void onChoiceSelected(View view, int which) {
        switch (which) {
            case 0:
                finishActivity(view);
                break;

            case 1:
                cancelRun();
                break;

            default:
                break;
        }
    }

    /**
     * Called from the start callback for the host at the head of the queue. The head stays queued
     * while its start is in flight and is popped only here, before the connection check is
     * scheduled.
     */
    private void onHostStarted(int startedId) {
        launchedIds.add(startedId);
        activeConnections.add(SessionManager.getInstance().getActiveConnection(startedId));
        pendingHostIds.remove(0);
        scheduleConnectionCheck(startedId);
    }

    // Waits until the host has left the connecting state before starting the next one.
    private void checkConnection(int startedId) {
        ActiveConnection conn = SessionManager.getInstance().getActiveConnection(startedId);
        // A null connection also counts as settled, so a host whose connection is gone does not
        // stall the queue.
        if ((conn == null) || (conn.getConnectionStatus() != ConnectionState.connecting)) {
            connectionCheckRunnable = null;
            runNextHost();
        } else {
            // Re-posts the same runnable, so polling continues every 100 ms while the connection
            // is still connecting. scheduleConnectionCheck or cancelRun removes it.
            handler.postDelayed(connectionCheckRunnable, 100);
        }
    }

    /**
     * Arguments for reusing open sessions. The ids go under "active_connections", which sends
     * onViewCreated to restoreActiveSessions. "add_extension" is absent, so there is no status
     * polling and the rows are not selectable.
     */
    public static SnippetRunFragment newInstance(SnippetItem snippet, ArrayList<Integer> runningHostIds) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("active_connections", runningHostIds);
        args.putParcelable("snippet_item", snippet);
        SnippetRunFragment fragment = new SnippetRunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for a fresh run. "running_hosts" makes onViewCreated queue and start each host.
     * addExtension turns on the trailing exit command, selectable rows, the visible status text
     * and the 500 ms status poll.
     */
    public static SnippetRunFragment newInstanceWithExtension(SnippetItem snippet, boolean addExtension, ArrayList<Integer> runningHostIds) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("running_hosts", runningHostIds);
        args.putParcelable("snippet_item", snippet);
        args.putBoolean("add_extension", addExtension);
        SnippetRunFragment fragment = new SnippetRunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playSound(String resourcePath) {
        if (ringtone != null && ringtone.isPlaying()) ringtone.stop();
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + resourcePath);
        ringtone = RingtoneManager.getRingtone(getActivity(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    private void showDoneButton() {
        // Switches only while the Done button is the next view, so repeated calls leave it showing
        // instead of flipping back to Cancel.
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView().equals(doneButton)) {
            buttonsSwitcher.showNext();
        }
    }

    private void runSnippetOnHost(Host host, SessionStartCallback callback) {
        // The script is changed on a copy, so the shared snippet keeps its original text for
        // titles and for later hosts.
        SnippetItem clone = new SnippetItem(snippet);
        Bundle args = getArguments();
        // Closes the session once the script has run
        if (args != null && args.getBoolean("add_extension", false))
            clone.setScript(clone.getScript() + " ; exit");
        // The copy becomes the host's startup snippet, and the show-terminal flag is turned off
        // before the session starts. The callback receives the new connection id.
        host.getSafeSshProperties().setStartupSnippet(clone);
        host.getSafeSshProperties().setNeedShowTerminal(false);
        TerminalConnectionManager.startSnippetTerminalSession(host, callback, true);
    }

    private void showCancelDialog(View view) {
        Context ctx = getContext();
        if (ctx == null) return;
        // The sheet reports the chosen option index back to onChoiceSelected, together with the
        // clicked view; that view is null when the sheet is opened from a back press.
        new TerminalActionsSheet(ctx, type -> onChoiceSelected(view, type)).show();
    }

    private void startRun(List<Integer> pending) {
        // The start time feeds hasRunLongEnough, which decides whether the success sound plays.
        startTime = Calendar.getInstance().getTimeInMillis();
        playSound("/raw/trigger_snippet_run");
        // Hosts are appended to the queue and started one by one. The rest of the chain runs
        // through the start callback and handler posts.
        pendingHostIds.addAll(pending);
        runNextHost();
    }

    private void runNextHost() {
        // When the queue is empty, the run has started every host. A cancelled run starts no more
        // hosts.
        if (cancelled || pendingHostIds.isEmpty()) {
            return;
        }
        final int nextId = pendingHostIds.get(0);
        Host nextHost = ServiceLocator.getInstance().getHostDBRepository().getHost((long) nextId);
        if (nextHost != null) {
            // Hosts are normalized before the SSH properties check. A host that is missing from
            // the repository or has no SSH properties is dropped from the queue, and the next host
            // is tried at once.
            HostNormalizer.normalize(nextHost);
            if (nextHost.getSshProperties() != null) {
                runSnippetOnHost(nextHost, startId -> onHostStarted(startId));
                return;
            }
        }
        // Each consecutive unusable host adds one level of recursion. The chain stops at the first
        // host that starts, or when the queue is empty.
        pendingHostIds.remove(0);
        runNextHost();
    }

    private void stopStatusUpdates() {
        if (statusRunnable != null) {
            handler.removeCallbacks(statusRunnable);
            statusRunnable = null;
        }
    }

    private void updateProgressText() {
        int error = 0;
        // Only ids that are both finished and have a nonzero exit code count as errors. For
        // example, finishedIds [4, 7] with codes 0 and 2 give one error.
        for (int activeId : launchedIds) {
            SnippetExecutionResult result = SessionManager.getInstance().getSnippetExecutionResult(activeId);
            if (finishedIds.contains(activeId) && (result != null) && (result.getExitCode() != 0)) ++error;
        }
        // With 2 finished out of 3 hosts and 1 error, the text reads "2 of 3 completed, 1 error";
        // two or more errors add the plural s.
        StringBuilder sb = new StringBuilder();
        sb.append(finishedIds.size());
        sb.append(" of ");
        sb.append(runningHostIds.size());
        sb.append(" completed");
        if (error > 0) {
            sb.append(", ");
            sb.append(error);
            sb.append(" error");
            if (error > 1) {
                sb.append('s');
            }
        }
        statusText.setText(sb.toString());
    }

    private void scheduleConnectionCheck(int startedId) {
        // Only one connection check may be pending, so any earlier check is removed before the new
        // host's check is posted.
        if (connectionCheckRunnable != null) {
            handler.removeCallbacks(connectionCheckRunnable);
            connectionCheckRunnable = null;
        }
        connectionCheckRunnable = () -> checkConnection(startedId);
        handler.postDelayed(connectionCheckRunnable, 100);
    }

    private void cancelRun() {
        // Sessions that are already finished, or that have no terminal session, are left alone;
        // every other launched session is disconnected.
        for (int activeId : launchedIds) {
            if ((finishedIds.contains(activeId)) || (SessionManager.getInstance().getTerminalSession(activeId) == null)) {
                // no-op
            } else {
                SessionManager.getInstance().disconnectTerminalSession(activeId);
            }
        }
        // The flag is set before the finish check so that finishIfDone titles the run as
        // cancelled. Clearing the connection check stops the queue from advancing.
        cancelled = true;
        if (connectionCheckRunnable != null) {
            handler.removeCallbacks(connectionCheckRunnable);
            connectionCheckRunnable = null;
        }
        checkFinishedSessions();
        // finishIfDone(true) always plays the error sound here. If the fragment is visible and
        // sessions remain unfinished, it returns false and Done is not shown, but the activity is
        // closed below either way.
        if (finishIfDone(true)) statusRunnable = null;
        if (snippet != null) {
            String title = snippet.getTitle();
            // An empty title falls back to the script text, the same as in finishIfDone.
            if (TextUtils.isEmpty(title)) {
                title = snippet.getScript();
            }
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(String.format(Locale.ENGLISH, "'%s' cancelled", title));
            }
        }
        finishActivity(null);
    }

    private void restoreActiveSessions() {
        if ((getArguments() != null) && getArguments().containsKey("active_connections")) {
            // "\r" ends the line like pressing Enter, so a snippet marked for execution runs at
            // once; otherwise the text is only typed at the prompt.
            String eol = snippet.isExecute() ? "\r" : "";
            ArrayList<Integer> running = getArguments().getIntegerArrayList("active_connections");
            if (running != null) {
                // Ids whose connection is no longer active are skipped and never counted in
                // launchedIds.
                for (int id : running) {
                    ActiveConnection conn = SessionManager.getInstance().getActiveConnection(id);
                    if (conn != null) {
                        launchedIds.add(id);
                        activeConnections.add(conn);
                        TerminalSession session = SessionManager.getInstance().getTerminalSession(id);
                        if (session != null) {
                            session.write(snippet.getScript() + eol);
                        }
                    }
                }
            }
        }
    }

    // Returns false if any newly finished session ended with an error.
    private boolean checkFinishedSessions() {
        boolean noError = true;
        // Each unfinished id is checked once per call. An exit code of -1 on a live session means
        // the script is still running.
        for (int id: launchedIds) {
            if (!finishedIds.contains(id)) {
                SnippetExecutionResult result = SessionManager.getInstance().getSnippetExecutionResult(id);
                TerminalSession session = SessionManager.getInstance().getTerminalSession(id);
                // On a live session, a final exit code marks the id finished and disconnects the
                // session. When the session or its connection is gone, any stored result marks the
                // id finished, whatever its code.
                if ((session != null) && (session.getConnection() != null) && (result != null)) {
                    int exitCode = result.getExitCode();
                    if (exitCode != -1) {
                        finishedIds.add(id);
                        SessionManager.getInstance().disconnectTerminalSession(id);
                        // The list is refreshed for each newly finished id so that its row state
                        // updates.
                        refreshList();
                        if (exitCode != 0) {
                            noError = false;
                        }
                    }
                } else if (result != null) {
                    finishedIds.add(id);
                    refreshList();
                    if (result.getExitCode() != 0) {
                        noError = false;
                    }
                }
            }
            // The progress text is rebuilt after each id is examined, so it shows the latest
            // counts once the loop ends.
            updateProgressText();
        }
        return noError;
    }

    private void finishActivity(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns true when every launched session is finished or the fragment is not visible. In that
     * case it shows Done, re-reads the snippet from the arguments for the title and may play the
     * success sound. The error sound plays before this check, so it sounds even while the run
     * continues.
     */
    private boolean finishIfDone(boolean error) {
        if (error) playSound("/raw/error");
        // For example, 3 launched and 2 finished while visible returns false, and polling
        // continues; an empty launchedIds returns true at once.
        if (isVisible() && (finishedIds.size() < launchedIds.size())) return false;
        showDoneButton();
        if (getArguments().containsKey("snippet_item")) {
            snippet = getArguments().getParcelable("snippet_item");
            if (snippet != null) {
                String title = snippet.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = snippet.getScript();
                }
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    String subtitle = cancelled ? "'%s' cancelled" : "'%s' completed";
                    actionBar.setTitle(String.format(Locale.ENGLISH, subtitle, title));
                }
            }
            // The success sound needs no error, no cancel, and at least 15 s since startRun.
            if (!error && !cancelled && hasRunLongEnough()) playSound("/raw/success");
        }
        return true;
    }

    @Override
    public void onTerminalSelected(int id) {
        super.onTerminalSelected(id);
        // A tap on a row re-checks results right away instead of waiting for the next poll.
        if (!finishIfDone(!checkFinishedSessions())) return;
        statusRunnable = null;
    }

    public void handleBackPress() {
        if (!isVisible()) return;
        // While Cancel is still showing, back opens the cancel sheet; once Done is showing, back
        // simply closes the screen.
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView().equals(doneButton)) showCancelDialog(null);
        else finishActivity(null);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbarManager.hideAll();
    }

    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        // Rows of finished sessions ignore taps. Other rows open their terminal only if the
        // session still exists.
        if (!finishedIds.contains((int) items.get(position).connection.getId())) {
            int id = (int) items.get(position).connection.getId();
            if (SessionManager.getInstance().getTerminalSession(id) != null) {
                TerminalConnectionManager.openActiveTerminalSession(getContext(), id);
            }
        }
    }

    @Override
    protected List<ActiveConnection> getActiveConnections() {
        return activeConnections;
    }

    @Override
    protected TerminalsAdapter createAdapter() {
        return super.createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posts false on the default EventBus before the base view is built.
        EventBus.getDefault().post(new BooleanHolder(false));
        View root = super.onCreateView(inflater, container, savedInstanceState);
        root.findViewById(R.id.quick_connect_cli_layout).setVisibility(View.GONE);
        int sides = (int) getResources().getDimension(R.dimen.recycler_snippets_padding_right_left);
        int bottom = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int top = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        // Rows are selectable only for runs started with "add_extension".
        boolean selectable = (getArguments() != null) && getArguments().getBoolean("add_extension", false);
        recyclerView.setPadding(sides, top, sides, bottom);
        adapter.setSelectable(selectable);
        // The action panel and status text exist only when "snippet_item" was passed, and the
        // status text stays hidden for runs without the extension.
        if (getArguments().containsKey("snippet_item")) {
            snippet = getArguments().getParcelable("snippet_item");
            setupPanel(inflater, root.findViewById(R.id.terminals_container_bottom_panel));
            if (!selectable) statusText.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item the base class does not consume, including home-as-up, goes through
        // handleBackPress. The method always reports the item as handled.
        if (!super.onOptionsItemSelected(item)) {
            handleBackPress();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Stops the status poll while paused, and onResume restarts it for extension runs. The
        // connection check is left queued, so host startup continues.
        if (statusRunnable != null) {
            handler.removeCallbacks(statusRunnable);
            statusRunnable = null;
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the close-all and serial connection items, which do not apply to a snippet run.
        MenuItem closeAll = menu.findItem(R.id.close_all_connections);
        if (closeAll != null) {
            closeAll.setVisible(false);
        }
        MenuItem serialConnect = menu.findItem(R.id.serial_connect);
        if (serialConnect != null) {
            serialConnect.setVisible(false);
        }
        MenuItem serialConnectPromo = menu.findItem(R.id.serial_connect_promo);
        if (serialConnectPromo != null) {
            serialConnectPromo.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((getArguments() != null) && getArguments().getBoolean("add_extension", false))
            startStatusUpdates();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (snippet != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // The action bar title is set later through the list view's message queue rather than
            // during view creation.
            recyclerView.post(() -> initActionBar(actionBar));
        }
        // "running_hosts" selects a fresh sequential run. Otherwise the fragment reuses the
        // sessions from "active_connections", and the progress denominator stays 0.
        if ((getArguments() != null) && getArguments().containsKey("running_hosts")) {
            runningHostIds = getArguments().getIntegerArrayList("running_hosts");
            if (runningHostIds == null) runningHostIds = new ArrayList<>();
            startRun(runningHostIds);
        } else {
            runningHostIds = new ArrayList<>();
            restoreActiveSessions();
        }
    }

    private boolean hasRunLongEnough() {
        long now = Calendar.getInstance().getTimeInMillis();
        // The threshold is 15000 ms. On the restore path startTime is 0, so this check always
        // passes there.
        return (now - startTime) >= 15000;
    }

    @Override
    public boolean onItemTouchAt(final int position, Point point, SelectionToggleCallback callback) {
        return false;
    }

    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        return false;
    }
}
