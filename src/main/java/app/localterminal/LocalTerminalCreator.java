/*
 * Builds a local shell transport for the configured shell path and, through a ShellStartupWriter,
 * decides what the shell receives first. create works out whether path is a custom value, records
 * that in a fresh StartupScriptWriter and passes the writer to LocalShellTransport, which calls
 * writeStartupCommands with an output stream. Only when no custom path is given does the writer
 * send a directory change followed by a clear.
 */
package app.localterminal;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.ssh.creators.common.base.TransportCreator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import types.TransportType;
import app.localshell.LocalShellTransport;
import app.localshell.ShellStartupWriter;

public final class LocalTerminalCreator implements TransportCreator<TerminalTransport> {

    private String path;

    public LocalTerminalCreator(String str) {
        this.path = str;
    }

    /**
     * Returns false for null and for text equal to the localized path_local_sh_hint string, and
     * true for anything else; for example, "/system/bin/sh" gives true.
     */
    private boolean isNotDefaultLocalHint(String str) {
        boolean result;

        if(str ==
                null) {

            result = false;
        } else {

            result = !str.equals(TermiusApplication.getTermiusAppContext()
                    .getString(R.string.path_local_sh_hint));
        }

        return result;
    }

    @Override
    public TerminalTransport create() {
        boolean isNotDefaultLocalHint;

        isNotDefaultLocalHint = isNotDefaultLocalHint(path);

        ArrayList<String> arrayList;

        arrayList = new ArrayList<>();

        StartupScriptWriter startupScriptWriter;

        // A new writer per call keeps the flag of one transport from carrying over into another.
        startupScriptWriter =
                new StartupScriptWriter();

        startupScriptWriter.setHintPresent(isNotDefaultLocalHint);

        return new LocalShellTransport(TransportType.Local, path,
                new String[]{""}, arrayList, startupScriptWriter);
    }

    // Unless a custom shell path is set, the shell starts in the app's private files directory.
    private static class StartupScriptWriter implements ShellStartupWriter {

        private boolean hintPresent;

        @Override
        public void writeStartupCommands(FileOutputStream fileOutputStream) {
            if (!this.hintPresent) {
                // Builds the two newline-ended lines, "cd <app files dir>/private" and "clear", as
                // a single string written in one call.
                String format = String.format("cd %s\n clear\n", TermiusApplication.getTermiusAppContext().getFilesDir().getAbsolutePath() + "/private");
                // An IOException from write or flush is caught and ignored, so this method never
                // throws it.
                try {
                    fileOutputStream.write(format.getBytes());
                    fileOutputStream.flush();
                } catch (IOException unused) {
                }
            }
        }

        private void setHintPresent(boolean hintPresent) {
            this.hintPresent = hintPresent;
        }
    }
}
