/*
 * Supplies the SSH client with the settings for one connection through SshClient.ISshOptions:
 * host, port, user, password, key material, keepalive, proxy and environment variables. It also
 * answers the client's callbacks for host-key checks, keyboard-interactive prompts, key choice,
 * keystore signing and connection state. Each prompt is sent out as an InfoActivityRequest through
 * openInfoActivity. The user's answer comes back on the main looper to the inner ResultReceiver,
 * which writes values into these options or calls the single Acceptor most recently stored with
 * addAcceptor. The acceptor must therefore be registered before the prompt opens, and a later
 * registration replaces an earlier one. setOnClientStateChangedListener must be called before
 * onConnect, onDisconnect or onError, because those three use the listener without a null check.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.security.keystore.KeyInfo;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.ssh.HostAppModel;
import com.valmenex.termius.libtermius.KeyInteractiveRequest;
import com.valmenex.termius.libtermius.KeyboardInteractiveRequest;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.KnownhostAlias;
import com.valmenex.termius.libtermius.KnownhostsRequest;
import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.SignRequest;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.SshPrompt;
import com.valmenex.termius.libtermius.SshSessionInfo;
import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;

import callbacks.Acceptor;

import connection.ConnectionType;

import events.ActiveConnectionsChangedEvent;

import org.greenrobot.eventbus.EventBus;
import app.util.KnownHostsHelper;

import client.ClientStateListener;

import logging.Logger;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SshOptions implements SshClient.ISshOptions {

    /**
     * These values are compared with request.getCheckResult() in onKnownhostsRequest. Only MATCH
     * resolves without asking the user. MISMATCH and NOTFOUND each send their own analytics event
     * before the prompt, and FAILURE or any other value goes straight to the prompt.
     */
    static final int KNOWNHOST_CHECK_MATCH = 0;
    static final int KNOWNHOST_CHECK_MISMATCH = 1;
    static final int KNOWNHOST_CHECK_NOTFOUND = 2;
    static final int KNOWNHOST_CHECK_FAILURE = 3;

    /**
     * These codes are sent back through getInfoReceiver(). onReceiveResult handles each of the
     * fifteen values, and any other code passes through its switch with no effect.
     */
    public static final int RESULT_CODE_ACCEPT_CONNECTION = 1;
    public static final int RESULT_CODE_DECLINE_CONNECTION = 2;
    public static final int RESULT_CODE_SET_PASSWORD = 3;
    public static final int RESULT_CODE_SET_PASSPHRASE = 4;
    public static final int RESULT_CODE_SET_USERNAME = 5;
    public static final int RESULT_CODE_RETRY_CONNECTION = 6;
    public static final int RESULT_CODE_CLOSE_DIALOG = 7;
    public static final int RESULT_CODE_SET_KEYBOARD_INTERACTIVE = 8;
    public static final int RESULT_CODE_CLOSE_CANCELED_DIALOG = 9;
    public static final int RESULT_CODE_CONNECTION_TYPE_SELECTED = 10;
    public static final int RESULT_CODE_HOST_CHAIN_CONNECTED = 11;
    public static final int RESULT_CODE_ACCEPT_BIOMETRIC = 12;
    public static final int RESULT_CODE_REJECT_BIOMETRIC = 13;
    public static final int RESULT_CODE_SNIPPET_VARIABLES_SKIPPED = 14;
    public static final int RESULT_CODE_SET_SSH_KEY_ID = 15;

    /**
     * These are the Bundle keys that onReceiveResult reads for the matching result codes. For
     * example, RESULT_CODE_SET_PASSWORD carries its value under EXTRA_PASSWORD.
     */
    public static final String EXTRA_IDENTITY = "identity";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_PASSPHRASE = "passphrase";
    public static final String EXTRA_FAILED_SESSION_ID = "failed_session_id";
    public static final String EXTRA_HOST_CHAIN_SESSION_ID = "host_chain_session_id";
    public static final String EXTRA_HOST_CHAIN_LAST_PORT = "host_chain_last_port";
    public static final String EXTRA_CONNECTION_TYPE = "connection_type";
    public static final String EXTRA_CONNECTION_PORT = "connection_port";
    public static final String EXTRA_SSH_USE_MOSH = "use_mosh";
    public static final String EXTRA_MOSH_COMMAND = "mosh_command";
    public static final String EXTRA_SSH_KEY_PUBLIC = "ssh_key_public";
    public static final String EXTRA_SSH_KEY_PRIVATE = "ssh_key_private";
    public static final String EXTRA_SSH_KEY_PASSPHRASE = "ssh_key_passphrase";
    public static final String EXTRA_SSH_KEY_ID = "ssh_key_id";

    /**
     * showRequest matches these as lower-cased substrings of the server's prompt text, so
     * "Password for root:" counts as a password prompt.
     */
    private static final String PROMPT_PASSWORD = "Password";
    private static final String PROMPT_VERIFICATION_CODE = "Verification code";
    private static final String PROMPT_YUBIKEY_PAM = "YubiKey";

    /**
     * The algorithm name is passed to Signature.getInstance when signing with the Android keystore
     * key in startBiometricSignatureSign.
     */
    private static final String biometricKeySignMethodName = "SHA256withECDSA";

    /**
     * These callbacks cover answers that change or restart the connection, rather than answers
     * that only feed a value back to the waiting client request.
     */
    public interface LibTermiusResultListener {
        void onSetIdentity(Identity identity);
        void onSetPassphrase(String passphrase);
        void onCancel();
        void onRetry(Integer failedSessionId);
        void onChainConnected(Integer sessionId, int lastPort);
        void onConnectionTypeSelected(ConnectionType connectionType, int connectionPort, boolean useMosh);
        void onStartupSnippetVariablesChanged();
    }

    public interface LibTermiusConnectListener {
        void onConnect();
    }

    /**
     * Turns UI answers into actions on the parent options. It holds at most one pending Acceptor
     * and one connect listener at a time.
     */
    private final class LibTermiusInfoReceiver extends ResultReceiver {

        private SshOptions mParent;
        private LibTermiusResultListener mResultListener;
        private Acceptor mAcceptor;
        private LibTermiusConnectListener mConnectListener;

        public LibTermiusInfoReceiver(SshOptions parent, LibTermiusResultListener resultListener) {
            // The Handler is bound to the main looper, so onReceiveResult always runs on the main
            // thread, whichever thread sends the result.
            super(new Handler(Looper.getMainLooper()));
            mParent = parent;
            mResultListener = resultListener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Identity newIdentity;
            switch (resultCode) {
                case RESULT_CODE_SET_PASSWORD:
                    // This only stores the password. A pending acceptor, such as the one from
                    // showRequest, reads getPassword() when an accept code arrives, so this code
                    // has to be delivered before that accept.
                    mParent.setPassword(resultData.getString(EXTRA_PASSWORD));
                    break;
                case RESULT_CODE_ACCEPT_CONNECTION:
                // Both accept codes call the acceptor stored by addAcceptor. One must have been
                // registered before either code is delivered.
                case RESULT_CODE_ACCEPT_BIOMETRIC:
                    mAcceptor.accept();
                    break;
                // Only the extras that are present replace the current key fields. The acceptor
                // from onKeyInteractive then resolves with mPublicKey, mPrivateKey and
                // mPassphrase, so any omitted extra keeps the value loaded in the constructor.
                case RESULT_CODE_SET_SSH_KEY_ID: {
                    String publicKey = resultData.getString(EXTRA_SSH_KEY_PUBLIC);
                    String privateKey = resultData.getString(EXTRA_SSH_KEY_PRIVATE);
                    String passphrase = resultData.getString(EXTRA_SSH_KEY_PASSPHRASE);
                    if (publicKey != null) {
                        mParent.setPublicKey(publicKey);
                    }
                    if (privateKey != null) {
                        mParent.setPrivateKey(privateKey);
                    }
                    if (passphrase != null) {
                        mParent.setPassphrase(passphrase);
                    }
                    mAcceptor.accept();
                    break;
                }
                // Secrets are cleared and the cancel flag is set before declining. After this,
                // onKnownhostsRequest cancels at once and onFailed shows no failure screen.
                case RESULT_CODE_DECLINE_CONNECTION:
                case RESULT_CODE_REJECT_BIOMETRIC:
                    mParent.setKeyboardInteractive(null);
                    mParent.setPassphrase(null);
                    mParent.setPassword(null);
                    mParent.setCanceled(true);
                    mAcceptor.decline();
                    break;
                case RESULT_CODE_SET_USERNAME:
                    // getParcelable returns null when the extra is absent, and that null is passed
                    // on to the listener unchanged.
                    newIdentity = resultData.getParcelable(EXTRA_IDENTITY);
                    mResultListener.onSetIdentity(newIdentity);
                    break;
                case RESULT_CODE_SET_PASSPHRASE:
                    mResultListener.onSetPassphrase(resultData.getString(EXTRA_PASSPHRASE));
                    break;
                case RESULT_CODE_RETRY_CONNECTION:
                    //Notify new session connection need
                    mResultListener.onRetry(resultData.getInt(EXTRA_FAILED_SESSION_ID));
                    break;
                case RESULT_CODE_SET_KEYBOARD_INTERACTIVE:
                    // This stores the text that the keyboard-interactive acceptors in showRequest
                    // resolve with. Like the password, it must arrive before the accept code.
                    mParent.setKeyboardInteractive(resultData.getString(EXTRA_PASSWORD));
                    break;
                case RESULT_CODE_CLOSE_DIALOG:
                    // This only runs the connect listener. The options' own state is untouched,
                    // unlike in onConnect.
                    if (mConnectListener != null) {
                        mConnectListener.onConnect();
                    }
                    break;
                case RESULT_CODE_CLOSE_CANCELED_DIALOG:
                    // This clears the same fields as a decline, but it reports the cancel to the
                    // result listener instead of calling the acceptor. It also tracks the
                    // cancellation with the connection's type name.
                    AvoAnalytics.getInstance().trackConnectionCancelled(mConnection, mConnection.getType().name());
                    mParent.setCanceled(true);
                    mParent.setKeyboardInteractive(null);
                    mParent.setPassphrase(null);
                    mParent.setPassword(null);
                    mResultListener.onCancel();
                    break;
                case RESULT_CODE_HOST_CHAIN_CONNECTED:
                    mResultListener.onChainConnected(resultData.getInt(EXTRA_HOST_CHAIN_SESSION_ID),
                            resultData.getInt(EXTRA_HOST_CHAIN_LAST_PORT));
                    break;
                case RESULT_CODE_CONNECTION_TYPE_SELECTED:
                    // Any name other than the telnet constant's name, including null, falls back
                    // to ssh. For example, "telnet" gives telnet, while "mosh" or a missing extra
                    // gives ssh. The port defaults to 0 and useMosh to false when their extras are
                    // absent.
                    String typeName = resultData.getString(EXTRA_CONNECTION_TYPE);
                    int port = resultData.getInt(EXTRA_CONNECTION_PORT);
                    boolean useMosh = resultData.getBoolean(EXTRA_SSH_USE_MOSH, false);
                    ConnectionType connectionType = ConnectionType.ssh;
                    if (ConnectionType.telnet.name().equals(typeName)) {
                        connectionType = ConnectionType.telnet;
                    }
                    mResultListener.onConnectionTypeSelected(connectionType, port, useMosh);
                    break;
                case RESULT_CODE_SNIPPET_VARIABLES_SKIPPED:
                    ConnectionProperties connectionProperties = null;
                    // The startup snippet is dropped only for ssh and local connections. For any
                    // other type the properties stay null and only the listener is told.
                    switch (mConnection.getType()) {
                        case ssh:
                            connectionProperties = mConnection.getSshProperties();
                            break;
                        case local:
                            connectionProperties = mConnection.getLocalProperties();
                            break;
                    }

                    if (connectionProperties != null) {
                        connectionProperties.setStartupSnippet(null);
                    }
                    mResultListener.onStartupSnippetVariablesChanged();
                    break;
            }
        }

        /**
         * This replaces any earlier acceptor, so only the most recently opened prompt can be
         * answered through accept or decline.
         */
        public void addAcceptor(Acceptor acceptor) {
            mAcceptor = acceptor;
        }

        public void setConnectListener(LibTermiusConnectListener connectListener) {
            mConnectListener = connectListener;
        }
    }

    /**
     * The connection is read by the constructor, analytics, the charset decode, onFailed and
     * onSignRequest.
     */
    private Connection mConnection;
    private int mSessionId;
    /**
     * These strings start out empty, but the constructor and the setters may replace them with
     * null, for example when the SSH properties have no user.
     */
    private String mUsername = "";
    private String mPassword = "";
    private String mPrivateKey = "";
    private String mPublicKey = "";
    private String mPassphrase = "";
    private String mHostAddress = "";
    /**
     * Set from an ActiveConnection or through the setters. getKnownhostAlias needs both values to
     * be non-null.
     */
    private String originHostAddress = null;
    private String originPort = null;
    /**
     * Filled in by onPromptYesNo just before the host-key prompt opens, so the prompt can read
     * them through the getters.
     */
    private String hostFingerprint;
    private String hostFingerprintType;
    private HostAppModel mCurrentHost;
    private Integer mHostChainSessionId = null;
    private String mHostChainKnownHost = null;
    /**
     * Volatile so that writes made by the receiver on the main looper are visible to threads that
     * read them later in acceptors or callbacks.
     */
    private volatile String mKeyboardInteractive = "";
    private volatile boolean mIsCanceled = false;
    private boolean mIsConnected = false;
    private boolean mIsAuthenticated = false;
    private boolean mIsTerminalSession;
    /**
     * The keepalive values stay 0 unless their setters are called. getKeepaliveInterval and
     * getKeepaliveWantReply return them as they are.
     */
    private int mKeepAliveInterval = 0;
    private int mKeepAliveWantReply = 0;
    private int mPort = 22; // default
    private LibTermiusSshClient mOptionsListener;
    private ClientStateListener mOnClientStateChanged;
    private LibTermiusConnectListener mConnectListener;
    private AbstractTerminalSession mSession = null;
    private ProxyOptions mProxyOptions = null;
    private Map<String, String> mEnvironmentVariables;
    /**
     * Stays true until adjustMultiChannelCapabilities finds one of the listed names in the
     * server's software version.
     */
    private boolean mCanUseMultipleChannels = true;

    /**
     * Kept by onError so that a later onFailed can report the type and code in analytics. Both
     * stay 0 if no error was reported.
     */
    private int lastErrorType = 0;
    private int lastErrorCode = 0;
    private String lastErrorMessage = "";

    private LibTermiusInfoReceiver mInfoReceiver;

    /**
     * Captures the host, origin alias, user, password, port and key material at construction. The
     * receiver is created here as well, so getInfoReceiver never returns null.
     */
    public SshOptions(Connection connection, LibTermiusResultListener resultListener,
                      int sessionId, boolean isTerminalSession) {
        mConnection = connection;
        mSessionId = sessionId;
        mInfoReceiver = new LibTermiusInfoReceiver(this, resultListener);
        mIsTerminalSession = isTerminalSession;
        mHostAddress = mConnection.getHost();
        if (connection instanceof ActiveConnection) {
            ActiveConnection pfc = (ActiveConnection) connection;
            originHostAddress = pfc.getMetaHostAddress();
            originPort = pfc.getMetaPort();
        }
        SshProperties properties = mConnection.getSshProperties();
        if (properties != null) {
            SshKeyDBModel key = properties.getSshKey();
            mUsername = properties.getUser();
            mPassword = properties.getPassword();
            // A missing port falls back to 22. Otherwise the stored Integer is unboxed.
            if (properties.getPort() == null) {
                mPort = 22;
            } else {
                mPort = properties.getPort();
            }

            if (key != null) {
                String certificateMaterial = findCertificate(key.getIdInDatabase());
                // A PuTTY-format private key is converted with its passphrase, and the converted
                // private key is kept. Any other format is used as stored.
                if (Keygen.checkPrivateKeyIsPuttyKey(key.getPrivateKey())) {
                    mPrivateKey = Keygen.generateSshKeyFromPuttyKey(key.getPrivateKey(), key.getPassphrase(), true).getPrivateKey();
                } else {
                    mPrivateKey = key.getPrivateKey();
                }
                // The public key is loaded only for keys with a biometric alias. A certificate
                // found for the key then overrides it. For example, a plain key with a certificate
                // sends the certificate material, and a plain key without one leaves mPublicKey as
                // "".
                if (key.getBiometricAlias() != null) {
                    mPublicKey = key.getPublicKey();
                }
                if (certificateMaterial != null) {
                    mPublicKey = certificateMaterial;
                }
                mPassphrase = key.getPassphrase();
            }
        }
    }

    /**
     * Returns the material of the first certificate linked to the key id, or null when
     * certificates are disabled or none are linked.
     */
    private String findCertificate(long sshKeyRelatedId) {
        if (AppStorage.getInstance().isCertificatesEnabled()) {
            List<SshCertificateDBModel> models = ServiceLocator.getInstance().getSshCertificateDb()
                    .getCertificatesBySshKeyId(sshKeyRelatedId);
            SshCertificateDBModel certificate = models.isEmpty() ? null : models.get(0);
            return certificate == null ? null : certificate.getMaterial();
        }
        return null;
    }

    private boolean isBiometricUserAuthenticationRequired(KeyStore.PrivateKeyEntry privateKeyEntry) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Reads the key's KeyInfo through a KeyFactory from the app's keystore provider to learn
        // whether using the key requires user authentication.
        KeyInfo keyInfo = KeyFactory.getInstance(privateKeyEntry.getPrivateKey().getAlgorithm(), TermiusApplication.KEY_STORE_PROVIDER).getKeySpec(privateKeyEntry.getPrivateKey(), KeyInfo.class);
        return keyInfo.isUserAuthenticationRequired();
    }

    /**
     * Loads the entry without a protection parameter. It returns null when the alias has no entry
     * or the entry is not a private-key entry.
     */
    private KeyStore.PrivateKeyEntry openBiometricKeyFromAndroidKeyStore(String biometricAlias) throws UnrecoverableEntryException, KeyStoreException, NoSuchAlgorithmException {
        KeyStore androidKeyStore = TermiusApplication.getInstance().getAndroidKeyStore();
        KeyStore.Entry entry = androidKeyStore.getEntry(biometricAlias, null);
        if (entry instanceof KeyStore.PrivateKeyEntry) {
            return (KeyStore.PrivateKeyEntry) entry;
        }
        return null;
    }

    /**
     * Hands the request to the pending-actions queue. If nothing navigated, a success finishes all
     * three connection flows and posts ActiveConnectionsChangedEvent, while any other action falls
     * back to opening the dialog. The result is true only when that fallback dialog opens; a
     * navigated request or a success always returns false.
     */
    private boolean openInfoActivity(String action, String message) {
        message = (message == null ? "" : message);
        InfoActivityRequest infoActivityRequest = new InfoActivityRequest(action, message, mIsTerminalSession, this);
        boolean isNavigated = AppComponent2.INSTANCE.getPendingActions().startRequest(infoActivityRequest);

        if (!isNavigated && action.equals("action_success")) {
            NewConnectionFlowQueue.INSTANCE.onFinishTerminalSessionConnecting();
            NewConnectionFlowQueue.INSTANCE.onFinishPortForwardingConnecting();
            NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
            EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
        }

        if (!isNavigated && !action.equals("action_success")) {
            return NewConnectionFlowActivity.openDialog();
        }

        return false;
    }

    /**
     * Initialises the signature with the keystore key. If the key needs user authentication,
     * signing waits for the biometric prompt. Otherwise the request data is signed and resolved at
     * once.
     */
    private void startBiometricSignatureSign(KeyStore.PrivateKeyEntry privateKeyEntry, SignRequest signRequest) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException, NoSuchProviderException, SignatureException {
        Signature signature = Signature.getInstance(biometricKeySignMethodName);
        signature.initSign(privateKeyEntry.getPrivateKey());
        if (isBiometricUserAuthenticationRequired(privateKeyEntry)) {
            requestUserSignForBiometricKey(signRequest, signature);
        } else {
            signature.update(signRequest.getData());
            signRequest.resolve(signature.sign());
        }
    }

    private void requestUserSignForBiometricKey(SignRequest signRequest, Signature signature) {
        // Stores the initialised Signature as a CryptoObject in AppStorage for the biometric
        // prompt, and captures the data to sign now, before the user answers.
        AppStorage.getInstance().setBiometricCryptoObject(new BiometricPrompt.CryptoObject(signature));
        byte[] dataToSign = signRequest.getData();
        if (mInfoReceiver != null) {
            // The acceptor is registered before the prompt opens. Accepting signs the captured
            // data. A SignatureException, or a decline, cancels the sign request instead of
            // resolving it.
            mInfoReceiver.addAcceptor(new Acceptor() {
                @Override
                public void accept() {
                    try {
                        signature.update(dataToSign);
                        signRequest.resolve(signature.sign());
                    } catch (SignatureException e) {
                        Logger.INSTANCE.d(e);
                        signRequest.cancel();
                    }
                }

                @Override
                public void decline() {
                    signRequest.cancel();
                }
            });
        }
        openInfoActivity("action_prompt_biometric_auth", "");
    }

    /**
     * Answers one keyboard-interactive prompt by the kind of text it contains. Password prompts
     * and empty prompts reuse a stored password when there is one and only ask the user otherwise.
     * Verification-code prompts and any other text always ask. For example, "Verification code:"
     * opens the keyboard-interactive dialog with the label "Verification code: ".
     */
    private void showRequest(String prompt, KeyboardInteractiveRequest request) {
        if (prompt.toLowerCase().contains(PROMPT_PASSWORD.toLowerCase())) {
            if (TextUtils.isEmpty(getPassword())) {
                onPromptPassword(PROMPT_PASSWORD + ": ", new Acceptor() {
                    @Override
                    public void accept() {
                        request.resolve(new String[]{getPassword()});
                        // The password is cleared once it has been sent, so a repeated password
                        // prompt on the same connection asks the user instead of resending it.
                        mPassword = "";
                    }

                    @Override
                    public void decline() {
                        request.cancel();
                    }
                });
            } else {
                request.resolve(new String[]{getPassword()});
                mPassword = "";
            }
        } else if (prompt.toLowerCase().contains(PROMPT_VERIFICATION_CODE.toLowerCase())) {
            onPromptKeyboardInteractive(PROMPT_VERIFICATION_CODE + ": ", new Acceptor() {
                @Override
                public void accept() {
                    // mKeyboardInteractive is read when the user accepts, not when the prompt
                    // opens, so it holds the value delivered by
                    // RESULT_CODE_SET_KEYBOARD_INTERACTIVE.
                    request.resolve(new String[]{mKeyboardInteractive});
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });


        } else if (prompt.isEmpty()) {
            // An empty prompt is treated like a password prompt: a stored password is sent
            // directly, and only without one does the dialog open with the empty text.
            if (TextUtils.isEmpty(getPassword())) {
                onPromptKeyboardInteractive(prompt, new Acceptor() {
                    @Override
                    public void accept() {
                        request.resolve(new String[]{mKeyboardInteractive});
                    }

                    @Override
                    public void decline() {
                        request.cancel();
                    }
                });
            } else {
                request.resolve(new String[]{getPassword()});
                mPassword = "";
            }

        } else {
            // Unrecognised prompts show the server's own text unchanged, and the answer is typed
            // through the keyboard-interactive dialog.
            onPromptKeyboardInteractive(prompt, new Acceptor() {
                @Override
                public void accept() {
                    request.resolve(new String[]{mKeyboardInteractive});
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });
        }
    }

    public void setOptionsListener(LibTermiusSshClient listener) {
        mOptionsListener = listener;
    }

    public boolean autoDisconnect() {
        return true;
    }

    public boolean showSessionInfo() {
        return true;
    }

    public boolean enableLogging() {
        return true;
    }

    public void setOnClientStateChangedListener(ClientStateListener listener) {
        mOnClientStateChanged = listener;
    }

    /**
     * The listener is also handed to the receiver, so both RESULT_CODE_CLOSE_DIALOG and onSuccess
     * can call it.
     */
    public void setConnectListener(LibTermiusConnectListener connectListener) {
        mConnectListener = connectListener;
        mInfoReceiver.setConnectListener(connectListener);
    }

    public void setCurrentHost(HostAppModel current) {
        mCurrentHost = current;
    }

    public void setHostChainSessionId(Integer id) {
        mHostChainSessionId = id;
    }

    public void setHostChainKnownHost(String hostChainKnownHost) {
        mHostChainKnownHost = hostChainKnownHost;
    }

    public HostAppModel getCurrentHost() {
        return mCurrentHost;
    }

    public Integer getHostChainSessionId() {
        return mHostChainSessionId;
    }

    public String getHostChainKnownHost() {
        return mHostChainKnownHost;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public Connection getConnection() {
        return mConnection;
    }

    public void setOriginHost(String originHost) {
        this.originHostAddress = originHost;
    }

    public void setOriginPort(String originPort) {
        this.originPort = originPort;
    }

    public String getOriginHost() {
        return originHostAddress;
    }

    public String getOriginPort() {
        return originPort;
    }

    /**
     * An alias exists only when both the origin host and the origin port are set. Otherwise null
     * is returned, and known-host handling falls back to getHost() and getPort().
     */
    public KnownhostAlias getKnownhostAlias() {
        String originHost = getOriginHost();
        String originPort = getOriginPort();
        if (originHost == null || originPort == null) {
            return null;
        } else {
            return new KnownhostAlias(originHost, originPort);
        }
    }

    public void setPrivateKey(String privateKey) {
        mPrivateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        mPublicKey = publicKey;
    }

    public void setPassphrase(String passphrase) {
        mPassphrase = passphrase;
    }

    public void setHostAddress(String hostAddress) {
        mHostAddress = hostAddress;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPort(int port) { mPort = port; }

    public void setUsername(String userName) { mUsername = userName; }

    public void setKeepAliveInterval(int intervalMs) { mKeepAliveInterval = intervalMs; }

    public void setKeepAliveWantReply(int keepaliveWantReply) { mKeepAliveWantReply = keepaliveWantReply; }

    public void unlock() {
    }

    public ResultReceiver getInfoReceiver() {
        return mInfoReceiver;
    }

    public void setSession(AbstractTerminalSession session) {
        mSession = session;
    }

    public AbstractTerminalSession getSession() {
        return mSession;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public String getPublicKey() {
        return mPublicKey;
    }

    public String getPassphrase() {
        return mPassphrase;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getHost() {
        return mHostAddress;
    }

    public String getHostFingerprintType() {
        return hostFingerprintType;
    }

    public String getHostFingerprint() {
        return hostFingerprint;
    }

    public int getPort() {
        return mPort;
    }

    public int getAddressType() {
        return 0;
    }

    public void setProxyOptions(ProxyOptions socksProxy) {
        mProxyOptions = socksProxy;
    }

    public ProxyOptions getProxyOptions() {
        return mProxyOptions;
    }

    public void setEnvironmentVariables(Map<String, String> environmentVariables) {
        this.mEnvironmentVariables = environmentVariables;
    }

    public Map<String, String> getEnvironmentVariables() {
        return mEnvironmentVariables;
    }

    public boolean getCanUseMultipleChannels() {
        return mCanUseMultipleChannels;
    }

    /**
     * The known-hosts entries come from ServiceLocator.
     */
    public String[] getKnownhosts() {
        return ServiceLocator.getInstance().getKnownHostsEntries();
    }

    /**
     * Decodes bytes with the connection's charset. Any exception during decoding yields an empty
     * string instead of propagating to the caller.
     */
    public String encodeMessage(byte[] data) {
        try {
            return new String(data, mConnection.getCharset());
        } catch (Exception e) {
            return "";
        }
    }

    public final String getKeyboardInteractive() {
        return mKeyboardInteractive;
    }

    public final void setKeyboardInteractive(String text) {
        mKeyboardInteractive = text;
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }

    public void setCanceled(boolean canceled) {
        mIsCanceled = canceled;
    }

    @Override
    public int getKeepaliveInterval() {
        return mKeepAliveInterval;
    }

    @Override
    public int getKeepaliveWantReply() {
        return mKeepAliveWantReply;
    }

    public void onPromptPassword(String prompt, Acceptor acceptor) {
        // The acceptor is stored before the prompt opens, so the receiver can find it when the
        // answer arrives.
        mInfoReceiver.addAcceptor(acceptor);
        openInfoActivity("action_prompt_password", prompt);
    }

    protected void onPromptKeyboardInteractive(String prompt, Acceptor acceptor) {
        mInfoReceiver.addAcceptor(acceptor);
        openInfoActivity("action_prompt_keyboard_interactive", prompt);
    }

    /**
     * No acceptor is registered here. The passphrase comes back as RESULT_CODE_SET_PASSPHRASE and
     * goes to the result listener instead.
     */
    public void onPromptPassphrase(String prompt) {
        openInfoActivity("action_prompt_passphrase", prompt);
    }

    public void onPromptUsername() {
        // The prompt shows the connection's alias, or its host when the alias is empty.
        String alias = mConnection.getAlias();
        openInfoActivity(
                "action_prompt_username", TextUtils.isEmpty(alias) ? mConnection.getHost() : alias);
    }

    /* Alert with Host And fingerPrints */
    public void onPromptYesNo(String prompt, KnownhostsRequest knownhostsRequest, Acceptor acceptor) {
        // Records the key type and fingerprint before the prompt opens, so the prompt can read
        // them through getHostFingerprintType and getHostFingerprint.
        if (mInfoReceiver != null) {
            mInfoReceiver.addAcceptor(acceptor);
        }
        hostFingerprintType = knownhostsRequest.getKeyType();
        hostFingerprint = knownhostsRequest.getFingerprint();
        openInfoActivity("action_prompt_yes_no", prompt);
    }

    public void onPromptHostChain(ChainingHost chainingHost) {
        // This bypasses openInfoActivity and hands the chain's host list and the request straight
        // to SessionManager. The chained result comes back later as
        // RESULT_CODE_HOST_CHAIN_CONNECTED.
        InfoActivityRequest infoActivityRequest = new InfoActivityRequest("action_prompt_host_chain", "", mIsTerminalSession, this, chainingHost);
        ArrayList<Host> hostArrayList = infoActivityRequest.getChainingHost().getHostList();
        SessionManager.getInstance().connectHostChainSession(hostArrayList, infoActivityRequest);
    }

    /* snippet startup variables set */
    public void onPromptStartupSnippetVariablesRestricted() {
        openInfoActivity("action_prompt_snippet_variables", null);
    }

    public void onPromptConnectionType() {
        openInfoActivity("action_prompt_connection_type", null);
    }

    public void onConnect() {
        // The client-state listener is called without a null check, so it must be set before the
        // first connect.
        mIsConnected = true;
        mIsAuthenticated = true;
        mOnClientStateChanged.onConnected();
        if (mOptionsListener != null) {
            mOptionsListener.onConnected();
        }
    }


    public void onDisconnect() {

        mIsConnected = false;
        // Only mIsConnected is reset here, so isAuthenticated stays true after a disconnect.
        mOnClientStateChanged.onDisconnected();

        if (mOptionsListener != null) {
            mOptionsListener.onDisconnected();
        }
    }


    public void onError(int type, int errorCode, String message) {
        // The error is kept for onFailed's analytics. The options listener hears onDisconnected,
        // because it has no separate error callback.
        lastErrorType = type;
        lastErrorCode = errorCode;
        lastErrorMessage = message;
        mOnClientStateChanged.onFailed(type, errorCode, message);

        if (mOptionsListener != null) {
            mOptionsListener.onDisconnected();
        }
    }

    public void onFailed(String message) {
        // Nothing is reported after a user cancel. The protocol label is overwritten by later
        // checks, so SFTP beats PortForwarding, which beats Mosh, which beats the connection type.
        // For example, a telnet connection with port forwarding is reported as "PortForwarding".
        if (!isCanceled()) {
            SshProperties properties = mConnection.getSafeSshProperties();
            ConnectionType connectionType = mConnection.getType();
            String connectionProtocol = connectionType == ConnectionType.telnet ? "Telnet" :
                    (connectionType == ConnectionType.local ? "Local" : "SSH");
            if (properties.isUseMosh()) {
                connectionProtocol = "Mosh";
            }
            if (properties.isIsPortForwarding() != null && properties.isIsPortForwarding()) {
                connectionProtocol = "PortForwarding";
            }
            if (mOptionsListener != null && mOptionsListener.getSftpOptions() != null) {
                connectionProtocol = "SFTP";
            }

            AvoAnalytics.getInstance().trackConnectionFailed(mConnection, connectionProtocol, lastErrorType, lastErrorCode);
            openInfoActivity("action_failed", message);
        }
    }

    public void onSuccess() {

        // The connect listener is read before the success screen opens and is called after it.
        LibTermiusConnectListener connectListener = mConnectListener;
        if (mConnection.getSafeSshProperties().isIsPortForwarding() != null &&
                mConnection.getSafeSshProperties().isIsPortForwarding()) {
            AvoAnalytics.getInstance().trackConnectionProtocol(mConnection,
                    EventTracker.ConnectionProtocol.PORT_FORWARDING.toString());
        }
        openInfoActivity("action_success", "");
        if (connectListener != null) {
            connectListener.onConnect();
        }
    }

    public void onDisconnectMessageReceived(int reasonCode, String description, String language) {

        String connectionUuid = null;
        // Only sends analytics, with a null UUID when there is no connection.
        if (mConnection != null)
            connectionUuid = mConnection.getUUID();

        AvoAnalytics.getInstance().trackDisconnectMessage(reasonCode, connectionUuid);
    }

    public void onSessionInfo(SshSessionInfo sessionInfo) {
        adjustMultiChannelCapabilities(sessionInfo);
    }

    private void adjustMultiChannelCapabilities(SshSessionInfo sessionInfo) {
        String serverVersion = sessionInfo.getSoftwareVersion();

        // A missing or empty version leaves the current flag unchanged.
        if (serverVersion == null || serverVersion.isEmpty()) {
            return;
        }

        // indexOfAny does a case-sensitive substring search. For example,
        // "OpenSSH_for_windows_8.1" contains "windows" and turns multiple channels off, while
        // "OpenSSH_9.0" turns them on.
        String[] semaphoreStrings = {"cisco", "tinyssh", "windows", "winsshd"};
        // Multiple channels stay allowed only when StringUtils.indexOfAny returns -1 for the version
        // against these names.
        mCanUseMultipleChannels = StringUtils.indexOfAny(serverVersion, semaphoreStrings) == -1;
    }

    public void onAuthInfo(int authInfoMethods, int authStatus) {
        Timber.d("onAuthInfo: type %d, state %d", authInfoMethods, authStatus);
    }

    public void onKnownhostsRequest(KnownhostsRequest request) {
        // A cancelled connection rejects the host-key check at once, without prompting and without
        // reporting a failure.
        if (mIsCanceled) {
            if (request != null) {
                request.cancel();
            }
            return;
        }

        final String publicKey = request.getPublicKey();
        final String fingerprint = request.getFingerprint();

        // Without the host's public key nothing can be stored, so the failure screen shows the
        // fingerprint and the request is cancelled.
        if (publicKey == null) {
            onFailed("Could not get host's public key.\n\nFingerprint is: " + request.getFingerprint());
            request.cancel();
            return;
        }

        int checkResult = request.getCheckResult();

        String connectionUuid = null;
        if (mConnection != null)
            connectionUuid = mConnection.getUUID();

        // Any result other than a match asks the user whether to trust the host key
        if (checkResult != KNOWNHOST_CHECK_MATCH) {
            if (checkResult == KNOWNHOST_CHECK_MISMATCH) {
                AvoAnalytics.getInstance().trackConnectionFieldEvent(EventTracker.ConnectionField.FINGERPRINT_CHANGED, connectionUuid);
            } else if (checkResult == KNOWNHOST_CHECK_NOTFOUND) {
                AvoAnalytics.getInstance().trackConnectionFieldEvent(EventTracker.ConnectionField.NEW_FINGERPRINT, connectionUuid);
            }

            KnownhostAlias knownhostAlias = request.getKnownhostAlias();
            String hostNamePort;
            if (knownhostAlias != null) {
                // Use the hostname and port from the Knownhost Alias
                hostNamePort = String.format("%s:%s", knownhostAlias.getHost(), knownhostAlias.getPort());
            } else {
                // Use the hostname and port field as usual
                hostNamePort = String.format("%s:%d", getHost(), getPort());
            }

            onPromptYesNo(hostNamePort, request,
                    new Acceptor() {
                        @Override
                        public void accept() {
                            // The key and the cancel flag are checked again on accept, because the
                            // user may have cancelled while the prompt was open. The key is saved
                            // only when both checks pass.
                            final String publicKey = request.getPublicKey();

                            if (publicKey != null && !mIsCanceled) {

                                addPublicKeyToKnownHosts(publicKey, request.getKnownhostAlias());

                                request.resolve();
                            } else {
                                onFailed("Could not get host's public key.\nIt seems that connection has already refused.\n\nFingerprint is: " + fingerprint);
                                request.cancel();
                            }
                        }

                        @Override
                        public void decline() {
                            request.cancel();
                        }
                    }
            );
        } else {
            // A matching known host resolves at once, with no prompt.
            request.resolve();
        }
    }

    /**
     * Helper method that adds a public key to known hosts (according to the address and port of this request).
     */
    private void addPublicKeyToKnownHosts(String publicKey, KnownhostAlias knownhostAlias) {

        String host = getHost();
        String connectingPort = String.valueOf(getPort());
        if (knownhostAlias != null) {
            // We have a knownhost alias.
            host = knownhostAlias.getHost();
            connectingPort = knownhostAlias.getPort();
        }

        String ipAddressPort = String.format("[%s]:%s", host, connectingPort);
        KnownHostsHelper.addKnownHostIfMissing(new KnownHostsDBModel(ipAddressPort, publicKey.trim()));
    }

    @Override
    public void onKeyInteractive(final KeyInteractiveRequest request) {

        // The picker opens only when at least one non-deleted key is stored; otherwise the request
        // is cancelled at once. Accepting resolves with the current key fields, which
        // RESULT_CODE_SET_SSH_KEY_ID may have replaced.
        if (ServiceLocator.getInstance().getSshKeyDb().getItemsCountWhichNotDeleted() > 0) {

            mInfoReceiver.addAcceptor(new Acceptor() {

                @Override
                public void accept() {
                    request.resolve(mPublicKey, mPrivateKey, mPassphrase);
                }

                @Override
                public void decline() {
                    request.cancel();
                }

            });
            openInfoActivity("action_prompt_ssh_key_interactive", "");


        } else {
            request.cancel();
        }
    }

    @Override
    public void onKeyboardInteractive(final KeyboardInteractiveRequest request) {
        // Each prompt in the request goes through showRequest in order, and each one registers its
        // own acceptor.
        for (SshPrompt prompt : request.getPrompts()) {
            showRequest(prompt.getText(), request);
        }
    }

    @Override
    public void onLogMessage(int level, int severity, String message) {
        // Log messages are dropped when there is no session or the session has no connection
        // logger.
        if (mSession != null && mSession.getConnectionLogger() != null) {
            mSession.getConnectionLogger().log(level, severity, message);
        }
    }

    @Override
    public void onSignRequest(SignRequest signRequest) {
        // Only keys with a biometric alias are signed here. A missing connection, missing SSH
        // properties, missing key or missing alias each cancels the request.
        Connection connection = mConnection;
        if (connection == null) {
            signRequest.cancel();
            return;
        }

        SshProperties connectionSshProperties = connection.getSshProperties();
        if (connectionSshProperties == null) {
            signRequest.cancel();
            return;
        }

        SshKeyDBModel sshKey = connectionSshProperties.getSshKey();
        if (sshKey == null) {
            signRequest.cancel();
            return;
        }

        String biometricAlias = sshKey.getBiometricAlias();
        if (biometricAlias == null) {
            signRequest.cancel();
            return;
        }

        // A missing keystore entry, or any keystore or signature exception, is logged and the
        // request is cancelled, so the client always receives an answer.
        try {
            KeyStore.PrivateKeyEntry keyStoreEntry = openBiometricKeyFromAndroidKeyStore(biometricAlias);
            if (keyStoreEntry != null) {
                startBiometricSignatureSign(keyStoreEntry, signRequest);
            } else {
                signRequest.cancel();
            }
        } catch (KeyStoreException |
                 NoSuchAlgorithmException |
                 UnrecoverableEntryException |
                 NoSuchProviderException |
                 InvalidKeyException |
                 SignatureException |
                 InvalidKeySpecException e) {
            Logger.INSTANCE.d(e);
            signRequest.cancel();
        }
    }
}
