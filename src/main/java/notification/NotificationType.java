package notification;

/**
 * What changed when the session service refreshes its notification.
 */
public enum NotificationType {
    NOTIFICATION_NONE,
    NOTIFICATION_START_CONNECTION,
    NOTIFICATION_START_SFTP_SESSION,
    NOTIFICATION_START_PORT_FORWARDING,
    NOTIFICATION_DESTROY_SERVICE
}
