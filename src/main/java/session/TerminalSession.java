package session;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.common.base.TerminalTransport;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import listeners.OnTransportStateChangedListener;
import listeners.TerminalSessionListener;

/**
 * A terminal session over one terminal transport (SSH shell, telnet, local shell, ...). What the
 * transport receives goes to the TerminalSessionListener; the transport's state events become the
 * session's state events.
 */
public class TerminalSession extends AbstractTerminalSession<TerminalTransport> {

    private final TerminalSessionListener mTerminalSessionListener;

    public TerminalSession(TerminalTransport transport, TerminalSessionListener terminalSessionListener) {
        super(SessionType.Terminal, transport);
        mTerminalSessionListener = terminalSessionListener;
        transport.setOutputStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] data, int offset, int length) throws IOException {
                if (mTerminalSessionListener != null) {
                    mTerminalSessionListener.onDataReceived(data, offset, length);
                }
            }
        });
        transport.setOnTransportStateChangedListener(new OnTransportStateChangedListener() {
            @Override
            public void onConnected() {
                onConnectProcessingSuccessful();
            }

            @Override
            public void onDisconnected() {
                notifyOnDisconnect();
            }

            @Override
            public void onFail(int code, int subCode, String message) {
                onConnectProcessingFailed(code, subCode, message);
            }

            @Override
            public void onMetadata() {
                notifyOnMetadataUpdate();
            }

            @Override
            public void onPause() {
                notifyOnPause();
            }

            @Override
            public void onResume() {
                notifyOnResume();
            }
        });
    }

    @Override
    protected void onConnectProcessingSuccessful() {
        notifyOnConnect();
    }

    @Override
    protected void onConnectProcessingFailed(int errorCode, int subCode, String errorMessage) {
        notifyFailed(errorCode, subCode, errorMessage);
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {
        mTransport.dispose();
    }

    public Connection getConnection() {
        return mTerminalSessionListener != null ? mTerminalSessionListener.getConnection() : null;
    }

    /**
     * Sends the text to the peer as UTF-8.
     */
    public void write(String text) {
        mTransport.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
