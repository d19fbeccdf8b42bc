/*
 * Gives a screen what it needs to show the current host or group "chain" by calling back into
 * ChainCallback. Host lookups scan the full list from HostsDBAdapter.getItemsForBaseAdapter for a
 * matching id. onChainChanged picks an OS icon type for a host or the group type for a group.
 * showChainTitle builds a styled title with the entity name in bold between localized texts.
 */
package search;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.models.Host;

import icons.HostIcons;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.SpanUtils;

public final class HostChainPresenter {
    private static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    @NotNull
    private final HostsDBAdapter hostsAdapter;
    @NotNull
    private final ChainCallback view;

    public HostChainPresenter(@NotNull HostsDBAdapter hostBDAdapter, @NotNull ChainCallback callback) {
        super();
        this.hostsAdapter = hostBDAdapter;
        this.view = callback;
    }

    /**
     * The scan does not stop early, so if several hosts share the id the last one wins. A missing
     * host or a null OS type both report none.
     */
    private final void notifyOsModelTypeForHost(long id) {
        Iterable items = this.hostsAdapter.getItemsForBaseAdapter();
        Intrinsics.checkNotNull(items);
        Iterable hosts = (Iterable<Host>)items;
        Object o = null;
        Iterator iterator = hosts.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((Host) element).getId() == id) {
                o = element;
            }
        }

        Host host = (Host)o;
        HostIcons.HostOsType osType = host != null ? host.getOsModelType() : null;
        if (osType != null) {
            this.view.onOsModelTypeResolved(osType);
        } else {
            this.view.onOsModelTypeResolved(HostIcons.HostOsType.none);
        }
    }

    /**
     * Scans the whole list like the method above, and passes null to the callback when no host has
     * the id.
     */
    public final void notifyHostSelected(long id) {
        Iterable items = this.hostsAdapter.getItemsForBaseAdapter();
        Intrinsics.checkNotNull(items);
        Iterable hosts = (Iterable<Host>)items;
        Object o = null;
        Iterator iterator = hosts.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((Host) element).getId() == id) {
                o = element;
            }
        }

        Host host = (Host)o;
        this.view.onHostResolved(host);
    }

    public final void onChainChanged(long hostId, @NotNull String chainType) {
        Intrinsics.checkNotNullParameter(chainType, "chainType");
        // Any chain type other than "host" or "group" produces no callback.
        if (Intrinsics.areEqual(chainType, "host")) {
            this.notifyOsModelTypeForHost(hostId);
        } else if (Intrinsics.areEqual(chainType, "group")) {
            this.view.onOsModelTypeResolved(HostIcons.HostOsType.group);
        }
    }

    public final void showChainTitle(@NotNull String entityName, @NotNull String chainType) {
        Intrinsics.checkNotNullParameter(entityName, "entityName");
        Intrinsics.checkNotNullParameter(chainType, "chainType");
        // The span is searched for in a builder made of the name itself, so its first match starts
        // at index 0 and the whole name becomes bold.
        SpannableStringBuilder styledTitle = SpanUtils.Companion.setSpanOnFirstMatch(new SpannableStringBuilder((CharSequence)entityName), entityName, new StyleSpan(Typeface.BOLD));
        SpannableStringBuilder title;
        // Example: a host named "web" yields the current-host text, a space, then a bold "web".
        // Any chain type other than "host" gets the group text with the suffix after the name.
        if (Intrinsics.areEqual(chainType, "host")) {
            String prefix = TermiusApplication.getInstance().getString(R.string.current_host_title);
            title = (new SpannableStringBuilder((CharSequence)prefix)).append((CharSequence)" ").append(styledTitle);
        } else {
            String prefix = TermiusApplication.getInstance().getString(R.string.current_group_title);
            String postfix = TermiusApplication.getInstance().getString(R.string.current_group_title_finish);
            title = (new SpannableStringBuilder((CharSequence)prefix)).append((CharSequence)" ").append(styledTitle).append((CharSequence)" ").append((CharSequence)postfix);
        }

        this.view.onTitleReady(title);
    }

    private static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface ChainCallback {
        void onHostResolved(@Nullable Host host);

        void onOsModelTypeResolved(@NotNull HostIcons.HostOsType osType);

        void onTitleReady(@NotNull SpannableStringBuilder title);
    }
}
