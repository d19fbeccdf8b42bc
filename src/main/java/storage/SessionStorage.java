package storage;

import com.valmenex.termius.libtermius.wrappers.ExecSession;
import com.valmenex.termius.libtermius.wrappers.PortForwardingSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;

import session.TerminalSession;

/**
 * Where the session creators put a new session under its id (the session storage service).
 */
public interface SessionStorage {

    void saveTerminalSession(long id, TerminalSession session, boolean notify);

    void saveLibTermiusSftpSession(long id, FileSystemSession session);

    void savePFSession(long id, PortForwardingSession session);

    void saveExecSession(long id, ExecSession session);
}
