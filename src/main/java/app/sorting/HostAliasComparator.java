/*
 * Orders hosts case-insensitively by display name, which is the alias, or the host name when the
 * alias is null or empty, since TextUtils.isEmpty treats both alike.
 */
package app.sorting;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

public class HostAliasComparator implements Comparator<Host> {

    @Override
    public int compare(Host lhs, Host rhs) {
        String lhsAlias = lhs.getAlias();
        String rhsAlias = rhs.getAlias();
        String a = TextUtils.isEmpty(lhsAlias) ? lhs.getHost() : lhsAlias;
        String b = TextUtils.isEmpty(rhsAlias) ? rhs.getHost() : rhsAlias;
        return a.compareToIgnoreCase(b);
    }
}
