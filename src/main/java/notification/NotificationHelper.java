/*
 * Builds and posts the single notification that the session service keeps on screen under
 * NOTIFICATION_ID. The constructor gets the NotificationManager and, on Android 8 and later,
 * creates the low-importance channel. buildNotification returns a notification with the session
 * count summary, updateConnectionNotification posts one that names a connection and has a close
 * action, and cancelNotification removes it. The methods that post or cancel do nothing when the
 * manager is null.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import icons.HostIcons;

/**
 * The foreground notification of the session storage service: how many terminal, SFTP and
 * port-forwarding sessions are open, and for a terminal connection a "close" action that asks
 * the service to close it.
 */
public class NotificationHelper {

    /**
     * Shared id: posting under it again replaces whatever notification is showing, so the summary
     * and a connection notification never show side by side.
     */
    public static final int NOTIFICATION_ID = 7001;
    static final String CHANNEL_ID = "sessions";

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    public NotificationHelper(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; on older versions NotificationCompat ignores the
        // channel id that the builder is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Sessions",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification buildNotification(NotificationType type, int terminalCount, int sftpCount, int portForwardingCount) {
        return builder(summary(terminalCount, sftpCount, portForwardingCount)).build();
    }

    /**
     * Shows the connection with the given session id, with an action that closes it.
     */
    public void updateConnectionNotification(BaseConnection connection, int sessionId, HostIcons.HostOsType osType) {
        if (mNotificationManager == null) {
            return;
        }
        // The alias is the title unless it is null or empty, in which case the host is shown.
        String title = !TextUtils.isEmpty(connection.getAlias()) ? connection.getAlias() : connection.getHost();
        Intent close = new Intent(mContext, SessionStorageService.class)
                .setAction(SessionStorageService.ACTION_CLOSE_CHOSEN_CONNECTION)
                .putExtra(SessionStorageService.EXTRA_CONNECTION_ID_CLOSE, (long) sessionId);
        // The session id is also the request code, so each session gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT puts the new extras into a matching existing one, and Android 12 and
        // later require FLAG_IMMUTABLE or FLAG_MUTABLE on every PendingIntent.
        PendingIntent closeIntent = PendingIntent.getService(mContext, sessionId, close,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = builder(title)
                .addAction(0, mContext.getString(android.R.string.cancel), closeIntent);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private NotificationCompat.Builder builder(String text) {
        // The title is the app's label. Ongoing notifications cannot be swiped away, and
        // setOnlyAlertOnce keeps repeated posts under the same id from alerting again.
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_host_active)
                .setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    /**
     * Joins one part for each positive count with ", ", using "session" for a count of one; (2, 0,
     * 1) gives "2 terminal sessions, 1 port forwarding session", and counts that are all zero or
     * less give "No open sessions".
     */
    static String summary(int terminalCount, int sftpCount, int portForwardingCount) {
        StringBuilder text = new StringBuilder();
        append(text, terminalCount, "terminal");
        append(text, sftpCount, "SFTP");
        append(text, portForwardingCount, "port forwarding");
        return text.length() > 0 ? text.toString() : "No open sessions";
    }

    private static void append(StringBuilder text, int count, String kind) {
        if (count <= 0) {
            return;
        }
        // The separator goes only between parts, never before the first.
        if (text.length() > 0) {
            text.append(", ");
        }
        text.append(count).append(' ').append(kind).append(count == 1 ? " session" : " sessions");
    }
}
