package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.SessionTransport;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.options.PortForwardingOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import client.ClientStateListener;

import session.SessionType;

/**
 * Carries one port-forwarding rule over an SSH client. It counts as connected once the rule's
 * listener is bound (the SSH connection alone is not enough); getBindPort() is then the port that
 * was actually bound, which matters when the rule asked for port 0.
 */
public class PortForwardingSessionTransport extends SessionTransport {

    public static final String TYPE_LOCAL = "Local Rule";
    public static final String TYPE_REMOTE = "Remote Rule";
    public static final String TYPE_DYNAMIC = "Dynamic Rule";

    private final LibTermiusSshClient mClient;
    private volatile int mBindPort;
    private volatile boolean mBound;
    /** Set once the rule failed; the close that follows is then not reported as a disconnect. */
    private volatile boolean mFailed;

    private final ClientStateListener mClientStateListener = new ClientStateListener() {
        @Override
        public void onConnected() {
            // The rule is started by the client right after this; connected is reported on bind.
        }

        @Override
        public void onDisconnected() {
            mBound = false;
            if (!mFailed) {
                notifyOnDisconnected();
            }
        }

        @Override
        public void onFailed(int errorTypeCode, int errorSubCode, String errorMessage) {
            mBound = false;
            notifyOnFail(errorTypeCode, errorSubCode, errorMessage);
        }
    };

    public PortForwardingSessionTransport(SshOptions sshOptions, IPFRule rule) {
        super(SessionType.Background);
        mClient = new LibTermiusSshClient(sshOptions);
        mBindPort = rule.getLocalPort();
        mClient.setPortForwardingOptions(new PortForwardingOptions(ruleTypeOf(rule.getType()),
                rule.getBoundAddress(), rule.getLocalPort(), rule.getHost(), rule.getRemotePort()) {
            @Override
            public void onBound(int boundPort) {
                mBindPort = boundPort;
                mBound = true;
                notifyOnConnected();
            }

            @Override
            public void onError(int type, int code, String message) {
                mBound = false;
                mFailed = true;
                notifyOnFail(type, code, message);
                mClient.forceClose();
            }
        });
        mClient.setOnClientStateChangedListener(mClientStateListener);
    }

    /**
     * The binding's rule type for the app's rule type name; an unknown name is a local rule.
     */
    public static int ruleTypeOf(String type) {
        if (TYPE_REMOTE.equals(type)) {
            return SshClient.PORT_FORWARDING_REMOTE;
        } else if (TYPE_DYNAMIC.equals(type)) {
            return SshClient.PORT_FORWARDING_DYNAMIC;
        }
        return SshClient.PORT_FORWARDING_LOCAL;
    }

    public int getBindPort() {
        return mBindPort;
    }

    public void setOnSessionTransportStateChanged(StateListener listener) {
        mOnSessionTransportStateChanged = listener;
    }

    @Override
    public void connect() {
        mClient.connect();
    }

    @Override
    public void disconnect() {
        mClient.forceClose();
    }

    @Override
    public void dispose() {
        mClient.dispose();
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        mClient.setLogger(logger);
    }

    @Override
    public ConnectionLogger getLogger() {
        return mClient.getLogger();
    }

    @Override
    public boolean isConnected() {
        return mBound && mClient.isConnected();
    }
}
