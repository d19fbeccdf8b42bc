/*
 * Robolectric test that drives the snippet, snippet-package and snippet-host adapters over one
 * application ContentResolver, so all three read and write the same provider. It builds a package
 * holding two snippets, plus one snippet at the root and a host link for one snippet, then checks
 * the read paths. Each change goes through the same cycle of reading by local id, changing the
 * model and writing it with editByLocalId. Moving a snippet out clears its package id, and
 * deleting it sets its status instead of removing the row, so the later queries must filter on
 * status.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.PackageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A package with two snippets: one is moved to the root and one is deleted, as SnippetsListFragment
 * does it (read by local id, change, write back under the same id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnippetsAndPackagesTest {

    @Test
    public void snippetsAddedToPackageMovedOutAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        SnippetPackageDBAdapter packages = new SnippetPackageDBAdapter(resolver);
        SnippetDBAdapter snippets = new SnippetDBAdapter(resolver);
        SnippetHostDBAdapter snippetHosts = new SnippetHostDBAdapter(resolver);

        // The id returned by add is the local row id, and the two snippets point at it; "uptime"
        // is given no package id, so it stays at the root.
        long packageId = packages.add(new SnippetPackageDBModel("Deploy", false));
        SnippetDBModel build = new SnippetDBModel("build", "make all", true);
        build.setPackageId(packageId);
        long buildId = snippets.add(build);
        SnippetDBModel test = new SnippetDBModel("test", "make test");
        test.setPackageId(packageId);
        long testId = snippets.add(test);
        snippets.add(new SnippetDBModel("uptime", "uptime"));
        snippetHosts.add(new SnippetHostDBModel(buildId, 7));

        List<PackageItem> packageItems = packages.getAllPackageItems();
        assertEquals(1, packageItems.size());
        assertEquals("Deploy", packageItems.get(0).getLabel());
        assertEquals(2, snippets.getSnippetModelsByPackageId(packageId).size());
        // Only "build" was built with the third constructor argument true, so this checks that the
        // flag comes back from the provider.
        assertTrue(snippets.getDBItemByLabel("build").isCloseAfterRun());
        // The default hosts of a snippet, queried as CreateSnippet does.
        assertEquals(new SnippetHostDBModel(buildId, 7), snippetHosts.getItemList(
                "snippet_id=? and status!=2", new String[]{String.valueOf(buildId)}).get(0));

        // Move "test" out of the package to the root.
        SnippetDBModel moved = snippets.getItemByLocalId(testId);
        moved.setPackageId(null);
        // editByLocalId takes an int, so the long id from add is narrowed; for the next assertion
        // to pass, the null package id must be written as a cleared column.
        snippets.editByLocalId((int) testId, moved);
        assertNull(snippets.getItemByLocalId(testId).getPackageId());

        // Delete "build": marked deleted, it leaves the package and the snippet lists.
        SnippetDBModel deleted = snippets.getItemByLocalId(buildId);
        deleted.setStatus(SyncableModel.STATUS_DELETED);
        snippets.editByLocalId((int) buildId, deleted);
        // The row still exists with the deleted status, yet the package query and the label lookup
        // both skip it, and the full list drops from three snippets to two.
        assertTrue(snippets.getSnippetModelsByPackageId(packageId).isEmpty());
        assertNull(snippets.getDBItemByLabel("build"));
        assertEquals(2, snippets.getAllSnippetItems().size());
    }
}
