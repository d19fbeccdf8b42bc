/*
 * Builds the upload record for a tag row, with nothing to look up. On the new crypto schema the
 * tag's stored JSON content is merged with the fields the record serializes.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;

/** On the new crypto schema the stored content is patched with the record's fields. */
public class TagBulkCreator implements BulkCreator<TagBulk, TagDBModel> {

    private final AppStorage appStorage;
    private final ContentPatcher<TagBulk> contentPatcher;

    public TagBulkCreator(AppStorage appStorage, ContentPatcher<TagBulk> contentPatcher) {
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public TagBulk create(TagDBModel item) {
        TagBulk bulk = new TagBulk(item);
        if (appStorage.isUserOnNewCrypto()) {
            // A null or empty stored content makes the merge start from an empty JSON object.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
