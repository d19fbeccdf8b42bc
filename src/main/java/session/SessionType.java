package session;

/**
 * Kind of a session and of its transport: an interactive terminal, a one-off command (exec), a
 * file-system (SFTP/S3/local) session, or a background port-forwarding session.
 */
public enum SessionType {
    Terminal,
    Exec,
    FileSystem,
    Background
}
