// Part of the stand-in for the app's cloud service (see CloudServer): one account's stored state.
package server.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Account {
    final int id;
    final String email;
    final String identifier;
    String salt;      // Base64, as the client decodes it
    String verifier;  // SRP verifier, hex
    String keySalt;   // Base64 salts handed out with the credentials at sign-in
    String hmacSalt;
    JsonObject keySet;
    JsonObject encryptionKey;
    String publicKey;
    final List<String> apiKeys = new ArrayList<>();
    final List<JsonObject> history = new ArrayList<>();
    long nextHistoryId = 1;

    /** Synced entities: set name (e.g. "host_set") -> remote id -> object as last uploaded. */
    final Map<String, Map<Long, JsonObject>> sets = new TreeMap<>();
    /** Deleted entities: set name -> remote id -> time of deletion (ms). */
    final Map<String, Map<Long, Long>> deleted = new TreeMap<>();
    long nextObjectId = 1;

    Account(int id, String email, String identifier, String salt, String verifier) {
        this.id = id;
        this.email = email;
        this.identifier = identifier;
        this.salt = salt;
        this.verifier = verifier;
    }

    /**
     * Merges an upload: each "*_set" array is stored by "id" (new objects get an id; "local_id" is
     * echoed back so the client can map it), "delete_sets" removes ids. Every stored object gets
     * "updated_at" (ISO-8601) and "updated_at_ms".
     */
    synchronized void merge(JsonObject upload, long now) {
        for (Map.Entry<String, JsonElement> entry : upload.entrySet()) {
            if (!entry.getKey().endsWith("_set") || !entry.getValue().isJsonArray()) {
                continue;
            }
            Map<Long, JsonObject> set = sets.computeIfAbsent(entry.getKey(), k -> new LinkedHashMap<>());
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject().deepCopy();
                JsonElement idElement = object.get("id");
                long id = idElement != null && !idElement.isJsonNull() ? idElement.getAsLong() : nextObjectId++;
                if (id >= nextObjectId) {
                    nextObjectId = id + 1;
                }
                object.addProperty("id", id);
                object.addProperty("updated_at", java.time.Instant.ofEpochMilli(now).toString());
                object.addProperty("updated_at_ms", now);
                set.put(id, object);
                Map<Long, Long> gone = deleted.get(entry.getKey());
                if (gone != null) {
                    gone.remove(id);
                }
            }
        }
        JsonElement deleteSets = upload.get("delete_sets");
        if (deleteSets != null && deleteSets.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : deleteSets.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonArray()) {
                    continue;
                }
                Map<Long, JsonObject> set = sets.get(entry.getKey());
                for (JsonElement idElement : entry.getValue().getAsJsonArray()) {
                    long id = idElement.getAsLong();
                    if (set != null) {
                        set.remove(id);
                    }
                    deleted.computeIfAbsent(entry.getKey(), k -> new TreeMap<>()).put(id, now);
                }
            }
        }
    }

    /** Everything changed after sinceMs (all of it when sinceMs < 0), in the upload's shape. */
    synchronized JsonObject fullData(long sinceMs, long now) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Map<Long, JsonObject>> entry : sets.entrySet()) {
            JsonArray array = new JsonArray();
            for (JsonObject object : entry.getValue().values()) {
                if (sinceMs < 0 || object.get("updated_at_ms").getAsLong() > sinceMs) {
                    array.add(object.deepCopy());
                }
            }
            out.add(entry.getKey(), array);
        }
        JsonObject deleteSets = new JsonObject();
        for (Map.Entry<String, Map<Long, Long>> entry : deleted.entrySet()) {
            JsonArray array = new JsonArray();
            for (Map.Entry<Long, Long> gone : entry.getValue().entrySet()) {
                if (sinceMs < 0 || gone.getValue() > sinceMs) {
                    array.add(gone.getKey());
                }
            }
            deleteSets.add(entry.getKey(), array);
        }
        out.add("delete_sets", deleteSets);
        out.addProperty("last_synced", java.time.Instant.ofEpochMilli(now).toString());
        return out;
    }
}
