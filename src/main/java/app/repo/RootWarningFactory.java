/*
 * Builds the in-app message container for a rooted-device check. When the injected predicate
 * reports root, it adds one message stamped with the injected clock's time and sets the status to
 * critical. Otherwise it returns an empty list and an empty status. Because both functions are
 * injected, callers supply the check and the time source.
 */
package app.repo;

import com.server.auditor.ssh.client.navigation.InAppMessageContainer;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RootWarningFactory {

    private final Function0<Boolean> checkIsRooted;
    private final Function0<Long> currentTime;

    public RootWarningFactory(Function0<Boolean> checkIsRooted, Function0<Long> currentTime) {
        Intrinsics.checkNotNullParameter(checkIsRooted, "checkIsRooted");
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");
        this.checkIsRooted = checkIsRooted;
        this.currentTime = currentTime;
    }

    public final InAppMessageContainer buildWarnings() {
        List messages = new ArrayList();
        boolean isRooted = this.checkIsRooted.invoke().booleanValue();
        if (isRooted) {
            long timestamp = ((Number) this.currentTime.invoke()).longValue();
            // The timestamp is formatted as a display date and then converted back to an ISO
            // string. A null result from that conversion fails the null check below.
            String isoDate = DateFormatter.displayToIsoString(DateFormatter.formatDisplayDate(new Date(timestamp)));
            Intrinsics.checkNotNull(isoDate);
            messages.add(new InAppMessageModel(Integer.MIN_VALUE, false, false, false, "", isoDate, "", "", null, "app-message://rooted", null, 1024, null));
        }
        String status = isRooted ? "critical" : "";
        return new InAppMessageContainer(false, status, messages);
    }
}
