/*
 * Base for session transports. It keeps the session type given at construction and leaves connect,
 * disconnect, connection status, logger access and disposal to subclasses. Subclasses report state
 * changes through the protected notify methods, which forward to mOnSessionTransportStateChanged.
 * Each of those methods does nothing while that listener is null.
 */
package com.valmenex.terminal.transport.common.base;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import session.SessionType;

public abstract class SessionTransport {

  private SessionType mSessionType;
  protected StateListener mOnSessionTransportStateChanged;

  protected SessionTransport(SessionType sessionType) {
    super();

    mSessionType = sessionType;
  }

  public abstract void connect() throws Exception;
  public abstract void disconnect() throws Exception;

  public SessionType getSessionType() {
    return mSessionType;
  }

  /**
   * The default body does nothing with the logger. Because getLogger is abstract, each subclass
   * decides what logger it returns.
   */
  public void setLogger(ConnectionLogger logger) {

  }
  public abstract ConnectionLogger getLogger();

  public abstract boolean isConnected();

  protected void notifyOnConnected() {
    if(mOnSessionTransportStateChanged != null)
      mOnSessionTransportStateChanged.onConnected();
  }

  protected void notifyOnDisconnected() {
    if(mOnSessionTransportStateChanged != null)
      mOnSessionTransportStateChanged.onDisconnected();
  }

  protected void notifyOnFail(int code, int subCode, String message) {
    if(mOnSessionTransportStateChanged != null)
      mOnSessionTransportStateChanged.onFail(code, subCode, message);
  }

  public abstract void dispose();

  public interface StateListener {
    void onConnected();
    void onDisconnected();
    void onFail(int code, int subCode, String message);
  }
}
