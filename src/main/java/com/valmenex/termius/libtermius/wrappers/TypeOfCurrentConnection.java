/*
 * A closed set of connection kinds: port forwarding, SFTP, terminal and unknown. The private
 * constructor means only the nested subclasses can extend it. Each instance carries an
 * isLastConnection flag fixed at construction, and Unknown is a single shared instance whose flag
 * is always false.
 */
package com.valmenex.termius.libtermius.wrappers;

public abstract class TypeOfCurrentConnection {

  private final boolean isLastConnection;

  private TypeOfCurrentConnection(boolean isLastConnection) {
    this.isLastConnection = isLastConnection;
  }

  public final boolean isLastConnection() {
    return isLastConnection;
  }

  public final static class PortForwardingConnection extends TypeOfCurrentConnection {
    public PortForwardingConnection(boolean isLastConnection) {
      super(isLastConnection);
    }
  }

  public final static class SftpConnection extends TypeOfCurrentConnection {
    public SftpConnection(boolean isLastConnection) {
      super(isLastConnection);
    }
  }

  public final static class TerminalConnection extends TypeOfCurrentConnection {
    public TerminalConnection(boolean isLastConnection) {
      super(isLastConnection);
    }
  }

  public final static class Unknown extends TypeOfCurrentConnection {
    /**
     * Because the constructor is private, this is the only Unknown instance, and isLastConnection
     * returns false for it.
     */
    public static final Unknown INSTANCE = new Unknown();
    private Unknown() {
      super(false);
    }
  }

}
