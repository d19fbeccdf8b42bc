package com.server.auditor.ssh.client.synchronization.api.converters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Brings a row's stored content (a JSON object) up to date with the fields of its upload record:
 * each set field replaces the stored one, keys the record does not know are kept.
 */
public class ContentPatcher<T> {

    private static final List<String> SYNC_KEYS = Arrays.asList("id", "local_id", "updated_at", "content");

    private final Gson gson;

    public ContentPatcher(Gson gson) {
        this.gson = gson;
    }

    public String patch(String content, T record) {
        JsonObject patched = content == null || content.isEmpty()
                ? new JsonObject() : JsonParser.parseString(content).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(record).getAsJsonObject().entrySet()) {
            if (!SYNC_KEYS.contains(field.getKey())) {
                patched.add(field.getKey(), field.getValue());
            }
        }
        return gson.toJson(patched);
    }
}
