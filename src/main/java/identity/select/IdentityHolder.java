/*
 * Holds one Identity in a public final field, set once by the constructor.
 */
package identity.select;

import com.server.auditor.ssh.client.models.Identity;

public final class IdentityHolder {
    public final Identity identity;

    public IdentityHolder(Identity identity) {
        this.identity = identity;
    }
}
