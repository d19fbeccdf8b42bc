/*
 * Merges downloaded snippets into the local snippet table. A fresh model is built for each record
 * and saved with the base save helper. The stored row is read only to decide whether its parsed
 * script structure can be kept.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;

import java.util.Objects;

/** Applies synced snippets, linking each to the local row id of its package; the script structure stays as stored while the script is unchanged (a new or changed one gets the plain script's). */
public class BulkMergeSnippets extends BulkDataMergeService<SnippetFullData> {

    private final SnippetDBAdapter snippetDBAdapter;
    private final SnippetPackageDBAdapter packageDBAdapter;

    public BulkMergeSnippets(Encryptor remoteEncryptor, Encryptor teamEncryptor, SnippetDBAdapter snippetDBAdapter, SnippetPackageDBAdapter packageDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.snippetDBAdapter = snippetDBAdapter;
        this.packageDBAdapter = packageDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.snippets) {
            snippetDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SnippetFullData item) {
        // The stored row is read before the new model is built, since the new model replaces the
        // whole row.
        SnippetDBModel stored = stored(snippetDBAdapter, item);
        // autoClose may be absent; Boolean.TRUE.equals turns null into false.
        SnippetDBModel snippet = new SnippetDBModel(item.label, item.script, Boolean.TRUE.equals(item.getAutoClose()));
        // An absent package, or one not stored here, leaves the snippet without a package.
        snippet.setPackageId(localId(packageDBAdapter, item.getPackageId()));
        // The comparison is exact string equality, so any edit, even to whitespace, counts as a
        // change. Two null scripts count as equal.
        if (stored != null && Objects.equals(stored.getExpression(), item.script)) {
            snippet.setScriptStructure(stored.getScriptStructure());
        }
        save(snippetDBAdapter, item, snippet);
    }

    @Override
    public void mergeFirstTime(SnippetFullData item) {
        // First-time and regular syncs merge snippets the same way.
        mergeDefaultTime(item);
    }
}
