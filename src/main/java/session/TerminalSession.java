package session;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.common.base.TerminalTransport;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import buffer.TerminalBuffer;
import completion.CompletionUpdater;
import com.valmenex.terminal.view.TerminalView;
import emulation.EmulationType;
import keys.SpecialKey;
import listeners.OnTransportStateChangedListener;
import listeners.TerminalSessionListener;
import types.OSType;

/**
 * A terminal session over one terminal transport (SSH shell, telnet, local shell, ...). What the
 * transport receives goes to the TerminalSessionListener; the transport's state events become the
 * session's state events.
 */
public class TerminalSession extends AbstractTerminalSession<TerminalTransport> {

    private final TerminalSessionListener mTerminalSessionListener;
    // The character grid the peer's output is drawn into (80x24 until the view measures itself).
    private final TerminalBuffer mBuffer = new TerminalBuffer(80, 24);
    private final Viewport mViewport = new Viewport();
    private EmulationType mEmulationType = EmulationType.XTERM;
    private int mFontSize;
    // Whether typed commands get completion suggestions in this session.
    private boolean mAutocompleteEnabled;

    // What has been typed since the last Enter: completion suggests from it, Enter saves it.
    private final StringBuilder mInput = new StringBuilder();
    private String mLastCommand;
    private Runnable mOnInputChanged;

    public void setAutocompleteEnabled(boolean enabled) {
        mAutocompleteEnabled = enabled;
    }

    public boolean isAutocompleteEnabled() {
        return mAutocompleteEnabled;
    }

    public String getInput() {
        return mInput.toString();
    }

    /** The last command entered with Enter, until typing starts again. */
    public String getLastCommand() {
        return mInput.length() == 0 ? mLastCommand : null;
    }

    /** Told after each typed key; the terminal screen updates its completion from getInput. */
    public void setOnInputChangedListener(Runnable listener) {
        mOnInputChanged = listener;
    }

    public OSType getOSType() {
        return mTransport.getOSType();
    }

    /**
     * Follows the typed line: printable characters add to it, backspace takes one off, another
     * control key drops it; Enter saves a non-empty line among the completion commands.
     */
    private void trackInput(char c) {
        if (c == '\r' || c == '\n') {
            String command = mInput.toString().trim();
            if (mAutocompleteEnabled && !command.isEmpty()) {
                new Thread(new CompletionUpdater(Collections.singletonList(command))).start();
            }
            mLastCommand = command.isEmpty() ? null : command;
            mInput.setLength(0);
        } else if (c == 0x7f || c == '\b') {
            mInput.setLength(Math.max(0, mInput.length() - 1));
        } else if (c >= ' ') {
            mInput.append(c);
        } else {
            mInput.setLength(0);
        }
        if (mOnInputChanged != null) {
            mOnInputChanged.run();
        }
    }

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
                mBuffer.append(data, offset, length);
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

    public TerminalBuffer getBuffer() {
        return mBuffer;
    }

    /**
     * The view that shows this session; it is redrawn when output arrives.
     */
    public void setTerminalView(TerminalView terminalView) {
        mBuffer.setCallback(terminalView);
    }

    public void writeText(String text) {
        write(text);
    }

    public void sendText(String text) {
        write(text);
    }

    public void writeChar(char c) {
        write(String.valueOf(c));
        trackInput(c);
    }

    public void sendKey(SpecialKey key) {
        if (!key.getSequence().isEmpty()) {
            write(key.getSequence());
            // Backspace edits the typed line; other keys (arrows, Tab) leave it unknown.
            trackInput(key.getSequence().length() == 1 ? key.getSequence().charAt(0) : 0);
        }
    }

    /**
     * Ctrl turns a letter (or @ [ \\ ] ^ _ and space) into its control byte; Alt sends ESC before
     * the character.
     */
    public void sendChar(char c, boolean ctrl, boolean alt) {
        char out = c;
        if (ctrl) {
            if (c == ' ' || c == '@') {
                out = 0;
            } else if (c >= 'a' && c <= 'z') {
                out = (char) (c - 'a' + 1);
            } else if (c >= 'A' && c <= '_') {
                out = (char) (c - 'A' + 1);
            } else if (c == '?') {
                out = 0x7f;
            }
        }
        write(alt ? "\u001b" + out : String.valueOf(out));
        trackInput(alt ? 0 : out);
    }

    /**
     * Resizes the grid and tells the peer; false when the size did not change.
     */
    public boolean resize(int rows, int columns, int width, int height) {
        boolean resized = mBuffer.resize(columns, rows);
        if (resized) {
            mTransport.resize(columns, rows, width, height);
        }
        return resized;
    }

    public EmulationType getEmulationType() {
        return mEmulationType;
    }

    public void setEmulationType(EmulationType emulationType) {
        mEmulationType = emulationType;
    }

    public void setFontSize(int fontSize) {
        mFontSize = fontSize;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public Viewport getViewport() {
        return mViewport;
    }

    /**
     * The part of the grid shown when the view is smaller than the grid (pixel offsets).
     */
    public static final class Viewport {
        private int offsetX;
        private int offsetY;

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public void setOffset(int x, int y) {
            offsetX = x;
            offsetY = y;
        }

        public void reset() {
            offsetX = 0;
            offsetY = 0;
        }
    }
}
