package callbacks;

/**
 * The answer to a prompt shown to the user: accepted or declined.
 */
public interface Acceptor {

    void accept();

    void decline();
}
