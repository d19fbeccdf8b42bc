package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tags put on a host and taken off again, the way HostTagSync rewrites a host's tag links: all
 * links of the host are marked deleted, and the links kept are marked synced again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagsOnHostsTest {

    @Test
    public void tagsPutOnAndTakenOffAHost() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        HostsDBAdapter hosts = new HostsDBAdapter(resolver);
        TagDBAdapter tags = new TagDBAdapter(resolver);
        TagHostDBAdapter tagHosts = new TagHostDBAdapter(resolver);

        long hostId = hosts.add(new HostDBModel("db", "db.example"));
        long prodId = tags.add(new TagDBModel("prod"));
        long eastId = tags.add(new TagDBModel("east"));
        tagHosts.add(new TagHostDBModel(prodId, hostId));
        tagHosts.add(new TagHostDBModel(eastId, hostId));
        assertEquals(List.of("east", "prod"), tagTitles(tags, tagHosts, hostId));

        // A title is stored once: a second "prod" is refused, and found by its label instead.
        try {
            tags.add(new TagDBModel("prod"));
            fail("a second tag with the same title was stored");
        } catch (RuntimeException expected) {
            assertEquals(prodId, tags.getDBItemByLabel("prod").getIdInDatabase());
        }

        // Keep "prod" only.
        tagHosts.setStatus("host_id=?", new String[]{String.valueOf(hostId)}, 2);
        TagHostDBModel kept = tagHosts.getItemList("host_id=? AND tag_id=?",
                new String[]{String.valueOf(hostId), String.valueOf(prodId)}).get(0);
        kept.setStatus(0);
        tagHosts.editByLocalId((int) kept.getIdInDatabase(), kept);
        assertEquals(List.of("prod"), tagTitles(tags, tagHosts, hostId));

        // A deleted tag is offered back by title, and no longer by label.
        tags.setStatus("_id=?", new String[]{String.valueOf(eastId)}, 2);
        assertEquals("east", tags.getItemListDeleteFailed().get(0).getTitle());
        assertNull(tags.getDBItemByLabel("east"));
    }

    /** The titles of the host's live tag links, in the tags' natural order. */
    private static List<String> tagTitles(TagDBAdapter tags, TagHostDBAdapter tagHosts, long hostId) {
        List<TagDBModel> found = new ArrayList<>();
        for (TagHostDBModel link : tagHosts.getItemList("host_id=? AND status!=2",
                new String[]{String.valueOf(hostId)})) {
            found.add(tags.getItemByLocalId(link.getTagId()));
        }
        Collections.sort(found);
        List<String> titles = new ArrayList<>();
        for (TagDBModel tag : found) {
            titles.add(tag.getTitle());
        }
        return titles;
    }
}
