/*
 * Orders hosts by interaction date string with the larger string first, and undated hosts after
 * dated ones. Ties between two undated hosts or between equal dates are broken by id ascending.
 * TextUtils.isEmpty counts null as empty, so null dates never reach the string comparison.
 */
package app.sorting;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

public class HostInteractionDateComparator implements Comparator<Host> {

    @Override
    public int compare(Host lhs, Host rhs) {
        String lhsInteractionDate = lhs.getInteractionDate();
        String rhsInteractionDate = rhs.getInteractionDate();

        boolean lhsIsEmpty = TextUtils.isEmpty(lhsInteractionDate);
        boolean rhsIsEmpty = TextUtils.isEmpty(rhsInteractionDate);

        if (lhsIsEmpty && rhsIsEmpty) {
           return Long.valueOf(lhs.getId())
                   .compareTo(rhs.getId());
        } else if (lhsIsEmpty || rhsIsEmpty) {
            return lhsIsEmpty ? 1 : -1;
        } else if (rhs.getInteractionDate().equals(lhs.getInteractionDate())) {
            return Long.valueOf(lhs.getId())
                    .compareTo(rhs.getId());
        }

        // Swapped operands put the larger string first: lhs "b" and rhs "a" give
        // "a".compareTo("b") < 0, so lhs comes first.
        return rhs.getInteractionDate()
                .compareTo(lhs.getInteractionDate());
    }
}
