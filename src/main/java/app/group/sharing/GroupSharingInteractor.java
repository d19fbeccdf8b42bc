/*
 * Keeps one shared group in an in-memory repository and reports changes through
 * GroupSharingCallback. createSharedGroup builds a shared group with credentials mode
 * DoNotShareCredentials, replaces the in-memory contents with it and calls onSharedGroupCreated.
 * deleteSharedGroup takes the first in-memory group, hands it to the database repository's
 * createGroup and calls onSharedGroupDeleted. The in-memory repository is the state the two calls
 * share, so deleteSharedGroup acts only once something has been added there. Both methods accept a
 * coroutine Continuation but never suspend, returning Unit.INSTANCE directly.
 */
package app.group.sharing;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import credentials.CredentialsMode;

import repositories.GroupInMemoryRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.repositories.GroupDBRepository;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

public final class GroupSharingInteractor {

    private static final Companion Companion;
    public static final int $stable;

    private final GroupInMemoryRepository groupInMemoryRepository;
    private final GroupDBRepository groupDBRepository;
    private final GroupSharingCallback callback;

    public interface GroupSharingCallback {

        void onSharedGroupCreated(GroupDBModel group);

        void onSharedGroupDeleted();

    }

    public GroupSharingInteractor(GroupInMemoryRepository groupInMemoryRepository,
                                  GroupDBRepository groupDBRepository,
                                  GroupSharingCallback callback) {
        this.groupInMemoryRepository = groupInMemoryRepository;
        this.groupDBRepository = groupDBRepository;
        this.callback = callback;
    }

    /**
     * Saves to the database the group that CollectionsKt.firstOrNull returns from the in-memory list. When that is
     * null, nothing is saved and the callback is not called. Returns Unit without suspending.
     */
    public final Object deleteSharedGroup(Continuation<? super Unit> continuation) {
        GroupDBModel group = CollectionsKt.firstOrNull(this.groupInMemoryRepository.getAll());
        if (group != null) {
            groupDBRepository.createGroup(group);
            // The callback runs only after createGroup returns; if createGroup throws, no callback
            // is made.
            callback.onSharedGroupDeleted();
        }
        return Unit.INSTANCE;
    }

    public final Object createSharedGroup(Continuation<? super Unit> continuation) {
        GroupDBModel group = new GroupDBModel("Shared Group");
        group.setShared(true);
        group.setCredentialsMode(CredentialsMode.DoNotShareCredentials.getValue());
        // Clearing first leaves no group from before this call, so the group added next is the one
        // firstOrNull returns in deleteSharedGroup.
        groupInMemoryRepository.clear();
        groupInMemoryRepository.add(group);
        callback.onSharedGroupCreated(group);
        return Unit.INSTANCE;
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        Companion = new Companion(null);
        $stable = 8;
    }
}
