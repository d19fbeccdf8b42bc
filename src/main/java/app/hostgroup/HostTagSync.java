/*
 * Replaces the tag set of one host: it first marks every tag-host relation of that host as
 * deleted, then revives or creates one relation for each tag in the given list. Tags not yet
 * stored locally are posted before their relation, because the relation needs the tag's local id.
 * Relations for tags missing from the list keep the deleted status.
 */
package app.hostgroup;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

import logging.Logger;

import java.util.List;

public class HostTagSync {

    public static void saveHostTags(long hostId, List<TagDBModel> tagDBModels) {

        // A host id of -1 is treated as having no local id, so nothing is changed.
        if (hostId == -1) {
            return;
        }
        ApiAdapterAbstract tagApi = ServiceLocator.getInstance().getTagApi();
        TagHostDBAdapter tagHostDbAdapter = ServiceLocator.getInstance().getTagHostDb();
        ApiAdapterAbstract tagHostApiAdapter = ServiceLocator.getInstance().getTagHostApi();

        // Reset the status of all existing tag-host relations of this host
        tagHostDbAdapter.setStatus(String.format("%s=%s", "host_id", hostId), SyncableModel.STATUS_DELETED);

        // The deleted marks are already written by the time a null list is seen, so a null list
        // leaves every relation of the host deleted and only logs the error.
        if (tagDBModels != null) {
            for (TagDBModel tagDBModel : tagDBModels) {

                // Save tag first
                if (tagDBModel.getIdInDatabase() <= 0) {
                    // The id returned by postItem is stored on the tag so that the relation lookup
                    // and creation below use it.
                    long id = tagApi.postItem(tagDBModel);
                    tagDBModel.setIdInDatabase(id);
                }

                // Save relation tag-host
                TagHostDBModel tagHostDBModel = tagHostDbAdapter.getItem(
                        String.format("%s=%s AND %s=%s",
                                "host_id", hostId,
                                "tag_id", tagDBModel.getIdInDatabase()));

                // If relation exist. Do update
                if (tagHostDBModel != null) {
                    // A relation already known on the server is switched back to synced by a local
                    // edit, clearing the deleted mark set above without another API call.
                    if (tagHostDBModel.getIdOnServer() > 0) {

                        tagHostDBModel.setStatus(SyncableModel.STATUS_SYNCED);
                        tagHostDbAdapter.editByLocalId((int) tagHostDBModel.getIdInDatabase(), tagHostDBModel);

                    } else {

                        // If relation was created offline, just put it again
                        tagHostApiAdapter.putItem(tagHostDBModel);

                    }
                } else {

                    // If relation doesn't exist. Create it
                    tagHostApiAdapter.postItem(new TagHostDBModel(tagDBModel.getIdInDatabase(), hostId));

                }
            }
        } else {
            Logger.INSTANCE.logException(new IllegalArgumentException("Save tag to database got null tagList"));
        }
    }
}
