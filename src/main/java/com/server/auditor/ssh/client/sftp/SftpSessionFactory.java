/*
 * Creates file-browser managers for SSH-family, local and S3 connections and reports each result
 * through a SftpConnectionListener. connect dispatches on the connection type. SSH, telnet and
 * mixed connections reuse a connected session when one exists or open a new one. Local connections
 * are built on the UI thread. connectS3 is a separate entry point that builds an S3 client and
 * posts its manager to the main looper. The mTerminalSession field is written at the start of
 * every SSH connect, and its value is captured before the asynchronous callback fires.
 */
package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.termius.libtermius.wrappers.PrivateFileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TreeFileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import java.net.URI;
import java.util.Objects;

import listeners.SessionConnectListener;
import app.sftp.s3.S3SftpManager;
import session.TerminalSession;
import timber.log.Timber;
import transport.aws.AwsS3FileSystemSessionTransport;
import app.util.LocalUri;

/**
 * Builds SSH, local or S3 managers and hands them to a SftpConnectionListener. The activity is used for
 * UI-thread posting and string lookup.
 */
public class SftpSessionFactory {

    private final Activity mActivity;

    public SftpSessionFactory(Activity activity) {
        Timber.d("create new SFTP manager");

        // A null activity fails here with a NullPointerException rather than later, at a UI-thread
        // post.
        mActivity = Objects.requireNonNull(activity);
    }

    private void connectSsh(final SftpConnectionListener context, final Connection connection, long termialId) {
        // The connection id is narrowed to int for the session lookup, so ids outside the int
        // range do not map one to one.
        final FileSystemSession libTermiusSftpSession = SessionManager.getInstance().
                getLibTermiusSftpSession((int)connection.getId());
        try {
            // Cleared first, so a failed lookup leaves null rather than the terminal session of an
            // earlier connect.
            mTerminalSession = null;
            mTerminalSession = SessionManager.getInstance().getTerminalSession((int) termialId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reuse path: the answer is posted to the UI thread too, so that it comes after the pane's
        // dialog, shown in the caller's step, is laid out and can be dismissed.
        if (libTermiusSftpSession != null && libTermiusSftpSession.isConnected()) {
            final SftpManager sftpManager = new SftpManager(libTermiusSftpSession,
                    connection.getId(), connection, mTerminalSession);
            new Handler(Looper.getMainLooper()).post(() -> context.onConnected(sftpManager));
            return;
        }

        // Captured in a final local so the callback keeps this request's terminal session even if
        // the field changes before the connection completes.
        final TerminalSession requestTerminalSession = mTerminalSession;
        SessionManager.getInstance().connectSftpSession(connection, (int) connection.getId(), new SessionConnectListener() {
            @Override
            public void onSessionConnected(AbstractTerminalSession terminalSession) {
                final SftpManager sftpManager = new SftpManager((FileSystemSession) terminalSession, connection.getId(),
                        connection, requestTerminalSession);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    context.onConnected(sftpManager);
                    }
                });

            }

            @Override
            public void onSessionConnectFailed(int errorCode) {
                // Error code -103 gets a fixed English message; any other code uses the localized
                // resource string. Both reach onError on the callback's thread, not posted to the
                // UI thread.
                if (errorCode == -103) {
                    context.onError("Software caused connection abort");
                } else {
                    context.onError(mActivity.getString(R.string.toast_wireless_connecint_failed));
                }
            }

            @Override
            public void onSessionDisconnected(AbstractTerminalSession terminalSession) {
                // Disconnects are forwarded with no argument, so the listener cannot tell which
                // session ended.
                context.onDisconnected();
            }
        });
    }

    /**
     * A host that begins with "content", such as a content URI string, gets a tree transport built
     * from that string. Any other host gets the private-storage transport.
     */
    private FileSystemSession createFileSystemSession(String host) {
        FileSystemSessionTransport transport;
        if (host.startsWith("content")) {
            transport = new TreeFileSystemSessionTransport(host);
        } else {
            transport = new PrivateFileSystemSessionTransport();
        }
        return new FileSystemSession(transport);
    }

    private FileSystemSession createS3Session(AmazonS3Client s3Client, Bucket bucket) {
        AwsS3FileSystemSessionTransport awsS3FileSystemSessionTransport =
                new AwsS3FileSystemSessionTransport(s3Client, bucket);
        return new FileSystemSession(awsS3FileSystemSessionTransport);
    }

    /**
     * Runs synchronously on the calling thread; connect wraps it in runOnUiThread, so onConnected
     * arrives on the UI thread.
     */
    private void connectLocal(Connection connection, SftpConnectionListener context) {
        FileSystemSession fileSystemSession = createFileSystemSession(connection.getHost());
        SftpManager sftpManager = new SftpManager(fileSystemSession, connection.getId(), connection);
        context.onConnected(sftpManager);
    }

    /** The setting that points the app's S3 clients at another S3 server: -Ds3.endpoint=http://host:port. */
    public static final String S3_ENDPOINT_PROPERTY = "s3.endpoint";

    /**
     * An S3 client for the region; with the endpoint setting it talks to that server instead,
     * naming the bucket in the path.
     */
    public static AmazonS3Client newS3Client(AWSCredentials credentials, Region region) {
        AmazonS3Client client = new AmazonS3Client(credentials, region);
        String endpoint = System.getProperty(S3_ENDPOINT_PROPERTY);
        if (endpoint != null) {
            client.setEndpoint(endpoint);
            // Without the property, the client keeps the endpoint chosen from the region.
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        return client;
    }

    public void connectS3(final BasicAWSCredentials credentials, final Bucket bucket, final String region, final SftpConnectionListener context) {
        // A blank access key id or secret is rejected at once and synchronously, before any client
        // is built.
        if (TextUtils.isEmpty(credentials.getAWSAccessKeyId()) || TextUtils.isEmpty(credentials.getAWSSecretKey())) {
            context.onError("Sorry, connection failed");
            return;
        }

        Region bucketRegion = Region.getRegion(region);
        // When the region lookup yields null, the SDK's default region is used instead of failing.
        if (bucketRegion == null) {
            bucketRegion = Region.getRegion(Regions.DEFAULT_REGION);
        }

        final AmazonS3Client amazonS3Client = newS3Client(credentials, bucketRegion);
        FileSystemSession s3Session = createS3Session(amazonS3Client, bucket);
        final S3SftpManager s3SftpManager = new S3SftpManager(s3Session, bucket.getName());
        // Posted to the main looper so onConnected runs on the UI thread, matching the SSH and
        // local paths.
        new Handler(Looper.getMainLooper()).post(() -> context.onConnected(s3SftpManager));
    }

    private TerminalSession mTerminalSession;

    public void connect(final Connection connection, long sessionId,
                        final SftpConnectionListener context) {
        // The null checks throw IllegalArgumentException before any work starts; the first message
        // says URI although it checks the connection.
        if (connection == null) {
            throw new IllegalArgumentException("URI cannot be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("SftpConnectionListener cannot be null");
        }

        // Types not listed here fall through the switch without any listener callback.
        switch (connection.getType()) {
            case ssh:
            case both_ssh_telnet:
            case telnet:
                connectSsh(context, connection, sessionId);
                break;
            case local:
                mActivity.runOnUiThread(() -> connectLocal(connection, context));
                break;
        }
    }

    public static final URI LOCAL_URI = LocalUri.getLocalUri();

    /**
     * Shared local-storage connection whose host comes from LOCAL_URI and which carries
     * LocalProperties, built once when the class loads.
     */
    public static final Connection LOCAL_CONNECTION = new Host(LOCAL_URI.getHost(), "Termius Local", new LocalProperties());
}
