/*
 * Builds the commands side panel for one terminal session and runs whatever the user picks there.
 * createSidePanel looks up the session by the panel's id, hands its command history and connection
 * type to a new CommandsFragment, and installs two click listeners. Both listeners pass the picked
 * item to executeSnippet with a different source origin and then close the panel. executeSnippet
 * either types the script into the session or hands scripts with variables to the terminal
 * activity.
 */
package app.snippets;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

import app.analytics.AvoAnalytics;
import app.panel.ListFragmentHost;
import app.sidepanel.SidePanelManager;
import app.snippet2.SnippetScriptHelper;

import session.TerminalSession;

import java.util.List;

public final class SnippetActionHandler {

    /**
     * Creates the side panel with snippets and command history.
     * **/
    public ListFragmentHost createSidePanel(final SidePanelManager sidePanelManager) {
        final TerminalSession terminalSession =
                SessionManager.getInstance().getTerminalSession(sidePanelManager.getSessionId());
        ActiveConnection activeConnection =
                SessionManager.getInstance().getActiveConnection(sidePanelManager.getSessionId());

        final CommandsFragment result = new CommandsFragment();
        Connection connection = sidePanelManager.getConnection();
        // History and connection type are set only when the session, its active connection and the
        // panel's connection all exist. Otherwise the fragment starts with no history and a null
        // type, so its tabs are left as they are.
        if (terminalSession != null && activeConnection != null && connection != null) {
            List<String> historyCommands = activeConnection.getHistoryCommands();
            result.setHistoryCommands(historyCommands);
            result.setConnectionType(sidePanelManager.getConnection().getType());
        }

        // The listeners capture this handler and the panel manager, so the context and session id
        // are read at click time, not now.
        result.setSnippetListener(snippetItem -> runSnippetFromPanel(this, sidePanelManager, snippetItem));
        result.setHistoryListener(snippetItem -> runSnippetFromHistory(this, sidePanelManager, snippetItem));

        return result;
    }

    /**
     * Sends the snippet script to the terminal session. Snippets with
     * variables are handed over to the terminal activity instead.
     * **/
    private void executeSnippet(final Context context,
                                int sessionId,
                                SnippetItem snippetItem, SnippetSourceOrigin sourceOrigin) {
        TerminalSession terminalSession =
                SessionManager.getInstance().getTerminalSession(sessionId);
        // A null item, or a session id with no terminal session, ends the call without sending or
        // reporting anything.
        if (snippetItem == null || terminalSession == null) {
            return;
        }

        List<SnippetScriptStructure> scriptStructures =
                snippetService.parseScript(snippetItem.getScriptStructure());
        int variablesNumber = snippetService.countVariables(scriptStructures);

        // handle snippet with variables
        if (variablesNumber > 0 && snippetService.canUseSnippet(snippetItem)) {
            TerminalActivity activity = null;
            if (context instanceof TerminalActivity)
                activity = (TerminalActivity) context;
            if (activity != null)
                activity.runSnippetWithVariables(sessionId, snippetItem, true, sourceOrigin);
        } else {
            // send snippet script
            terminalSession.sendText(snippetItem.getScript() + '\r');
            // Only direct sends are reported here, with the variable count and the remote id as a
            // string.
            AvoAnalytics.getInstance().reportSnippetRun(
                    sourceOrigin,
                    snippetItem.isShared(),
                    snippetItem.getPackageId(),
                    variablesNumber,
                    String.valueOf(snippetItem.getRemoteId())
            );
        }

    }

    /**
     * Parses and checks snippet scripts; created once per handler from the app storage instance.
     */
    private final SnippetScriptHelper snippetService;

    public SnippetActionHandler() {
        snippetService =
                new SnippetScriptHelper(AppStorage.getInstance());
    }

    /**
     * Sends the item as a snippets-panel run, then closes the panel by calling its close listener
     * with a null view.
     */
    private static final void runSnippetFromPanel(final SnippetActionHandler handler,
                                                  SidePanelManager sidePanelManager,
                                                  SnippetItem snippetItem) {

        Context context = sidePanelManager.getContext();
        int sessionId = sidePanelManager.getSessionId();
        handler.executeSnippet(context, sessionId, snippetItem, SnippetSourceOrigin.SNIPPETS_PANEL);

        sidePanelManager.getCloseClickListener().onClick(null);
    }

    /**
     * Same as the panel path, but tagged TERMINAL_HISTORY, the origin passed to the activity and
     * to the run report.
     */
    private static final void runSnippetFromHistory(final SnippetActionHandler handler,
                                                  SidePanelManager sidePanelManager,
                                                  SnippetItem snippetItem) {
        Context context = sidePanelManager.getContext();
        int sessionId = sidePanelManager.getSessionId();

        handler.executeSnippet(context,sessionId,
                snippetItem, SnippetSourceOrigin.TERMINAL_HISTORY);

        sidePanelManager.getCloseClickListener()
                .onClick(null);
    }

}
