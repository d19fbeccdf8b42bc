/*
 * Single-method callback that hands back one SshMultiKeyItem as its result.
 */
package fragments.sshkeys;

import keymanager.SshMultiKeyItem;

public interface KeyCallback {
    void onResult(SshMultiKeyItem selected);
}
