/*
 * Invoked with no arguments, it reassigns each listed host to the view model's sharingGroup and
 * uploads it, then notifies the listener through onImportClick. Unlike MoveAndShareContinuation,
 * it makes no sharing or identity changes.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

final class MoveOnlyContinuation extends Lambda implements Function0 {

    final List<Long> hostIds;
    final GroupSharingViewModel viewModel;

    /**
     * Every id must name a stored host, because the looked-up model is used without a null check.
     * The listener is notified once at the end, even for an empty list.
     */
    public void moveOnly() {
        Iterable<Long> hostIdIterable = hostIds;
        GroupSharingViewModel owner = viewModel;
        Iterator<Long> iterator = hostIdIterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            long hostId = ((Number)element).longValue();
            HostDBModel host = ServiceLocator.getInstance().getHostsDb().getItemByLocalId(hostId);
            GroupDBModel group = owner.sharingGroup;
            if (group == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharingGroup");
                group = null;
            }

            host.setGroupId(group.getIdInDatabase());
            ServiceLocator.getInstance().getHostsApi().putItem(host);
        }

        NavigationListener listener = viewModel.mainView;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            listener = null;
        }

        listener.onImportClick();
    }

    MoveOnlyContinuation(List<Long> hostIds, GroupSharingViewModel viewModel) {
        super(0);
        this.hostIds = hostIds;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        moveOnly();
        return Unit.INSTANCE;
    }
}
