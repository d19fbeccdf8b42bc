package events;

/**
 * A runtime permission answer handed on over the event bus to a fragment that asked for it.
 */
public class PermissionResultEvent {

    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionResultEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
