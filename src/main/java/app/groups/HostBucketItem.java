/*
 * A list item of type 8 that holds one HostBucketWrapper, set in the constructor and returned
 * unchanged by getBucket.
 */
package app.groups;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

public final class HostBucketItem extends ListItem {

    private final HostBucketWrapper bucket;

    public HostBucketItem(HostBucketWrapper hostBucketWrapper) {
        super(8);
        this.bucket = hostBucketWrapper;
    }

    public final HostBucketWrapper getBucket() {
        return bucket;
    }
}
