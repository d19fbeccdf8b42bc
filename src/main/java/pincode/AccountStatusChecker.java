/*
 * Reports that a sync account exists exactly when AppStorage holds a non-null API key.
 */
package pincode;

import com.server.auditor.ssh.client.app.AppStorage;

public final class AccountStatusChecker {
    private final AppStorage storage;

    public AccountStatusChecker(AppStorage termiusStorage) {
        this.storage = termiusStorage;
    }

    public boolean hasSyncAccount() {
        return storage.getApiKey() != null;
    }
}
