package terminal;

/**
 * Posted on the event bus when the SFTP panel next to the terminal starts for the first time.
 */
public class SftpStartedEvent {
}
