/*
 * List row wrapping a Host, passing the fixed type code 0 to ListItem. Equality and hashing
 * delegate to the wrapped Host, so rows for equal hosts compare equal.
 */
package app.groups;

import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.internal.Intrinsics;

public final class HostContainer extends ListItem {
    private final Host host;

    public HostContainer(Host host) {
        super(0);
        this.host = host;
    }

    public final Host getHost() {
        return this.host;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HostContainer)) {
            return false;
        }
        HostContainer hostContainer = (HostContainer) other;
        // Intrinsics.areEqual treats two nulls as equal; otherwise it uses Host.equals.
        return Intrinsics.areEqual(this.host, hostContainer.host);
    }

    @Override
    public int hashCode() {
        return this.host.hashCode();
    }

    @Override
    public String toString() {
        return "HostContainer(host=" + this.host + ")";
    }
}
