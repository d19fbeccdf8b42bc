package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The marks the sync reads: a row made here (updated, no server id), a row from the server
 * (synced), the whole table marked for sending again, and a row deleted here whose server id is
 * still to be sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncMarksTest {

    @Test
    public void newUpdatedAndDeletedRowsAreTold() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        GroupDBAdapter groups = new GroupDBAdapter(resolver);

        GroupDBModel local = new GroupDBModel("local");
        local.setStatus(SyncableModel.STATUS_UPDATED);
        long localId = groups.add(local);
        GroupDBModel remote = new GroupDBModel("remote");
        remote.setIdOnServer(501);
        remote.setUpdatedAtTime("2024-05-01T10:00:00");
        long remoteId = groups.add(remote);

        GroupDBModel storedLocal = groups.getItemByLocalId(localId);
        assertEquals(1, storedLocal.getStatus());
        assertEquals(0, storedLocal.getIdOnServer());
        GroupDBModel storedRemote = groups.getItemByRemoteId(501);
        assertEquals(remoteId, storedRemote.getIdInDatabase());
        assertEquals(0, storedRemote.getStatus());
        assertEquals("2024-05-01T10:00:00", storedRemote.getUpdatedAtTime());
        assertTrue(groups.checkOnRepeatInNotDeletedItems(new GroupDBModel("remote")));
        assertFalse(groups.checkOnRepeatInNotDeletedItems(storedRemote));

        // Send everything again: synced rows become updated.
        groups.markTableAsUpdateFailed(false);
        assertEquals(1, groups.getItemByLocalId(remoteId).getStatus());

        // Deleted here: out of the lists, its server id waits for the delete request.
        groups.setStatus("_id=?", new String[]{String.valueOf(remoteId)}, 2);
        assertEquals(1, groups.getItemsCountWhichNotDeleted());
        assertEquals(List.of(501L), groups.getDeletedRemoteId());
        groups.markTableAsUpdateFailed(false);
        assertEquals(2, groups.getItemByLocalId(remoteId).getStatus());
        groups.removeItemByRemoteId(501);
        assertTrue(groups.getItemListDeleteFailed().isEmpty());
    }
}
