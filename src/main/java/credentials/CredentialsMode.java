package credentials;

/**
 * How a shared host or group shares its credentials. The value is the string stored on the host
 * or group and passed between the sharing screens.
 */
public enum CredentialsMode {
    DoNotShareCredentials("no_credentials_sharing"),
    ShareCredentials("credentials_sharing"),
    Multikey("multikey");

    private final String value;

    CredentialsMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
