package app.localshell;

import java.io.FileOutputStream;

/**
 * Writes the commands a local shell runs first, before any user input.
 */
public interface ShellStartupWriter {
    void writeStartupCommands(FileOutputStream fileOutputStream);
}
