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
    String email;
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
    /** The device of each API key: "id", "name", "latest_activity" (null until it is activated). */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Security tokens (short-lived proofs of the password) -> expiry (ms). */
    final Map<String, Long> securityTokens = new java.util.HashMap<>();
    Team team;
    boolean hadTeamTrial;  // one team trial an account, ever
    long trialFrom;       // the individual Pro trial, 0 = never started
    long trialUntil;
    boolean trialExtended;
    String otpSecret;     // base32 TOTP secret once registered
    String otpBackupCode;
    boolean otpEnabled;
    String authyPhone;
    JsonObject settings = new JsonObject();
    String emailVerificationRequestedAt;
    final JsonArray surveyInteractions = new JsonArray();
    String realtimeToken;
    String encryptionSchema = "v5"; // "v3": the old crypto, until the account migrates (account/srp/migrate/)

    /** Synced entities: set name (e.g. "host_set") -> remote id -> object as last uploaded. */
    final Map<String, Map<Long, JsonObject>> sets = new TreeMap<>();
    /** Deleted entities: set name -> remote id -> time of deletion (ms). */
    final Map<String, Map<Long, Long>> deleted = new TreeMap<>();
    /** One sequence for every store (accounts' and teams'), so a record keeps its id when it moves between them. */
    static long nextObjectId = 1;

    Account(int id, String email, String identifier, String salt, String verifier) {
        this.id = id;
        this.email = email;
        this.identifier = identifier;
        this.salt = salt;
        this.verifier = verifier;
    }

    /** The sets a full-data answer carries. */
    private static final List<String> SETS = List.of("group_set", "host_set", "sshconfig_set", "telnetconfig_set",
            "identity_set", "sshkeycrypt_set", "sshcertificate_set", "pfrule_set", "tag_set", "taghost_set", "snippethost_set",
            "proxycommand_set", "package_set", "snippet_set", "knownhost_set", "chainhost_set", "sshconfigidentity_set",
            "telnetconfigidentity_set", "sshmultikey_set");

    /** Reference fields of each set: field name -> set of the record it points at. */
    private static final Map<String, Map<String, String>> REFERENCES = Map.ofEntries(
            Map.entry("group_set", Map.of("parent_group", "group_set", "ssh_config", "sshconfig_set", "telnet_config", "telnetconfig_set")),
            Map.entry("host_set", Map.of("group", "group_set", "ssh_config", "sshconfig_set", "telnet_config", "telnetconfig_set")),
            Map.entry("identity_set", Map.of("ssh_key", "sshkeycrypt_set")),
            Map.entry("proxycommand_set", Map.of("identity", "identity_set")),
            Map.entry("pfrule_set", Map.of("host", "host_set")),
            Map.entry("snippet_set", Map.of("package", "package_set")),
            Map.entry("sshcertificate_set", Map.of("ssh_key", "sshkeycrypt_set")),
            Map.entry("sshconfig_set", Map.of("identity", "identity_set", "startup_snippet", "snippet_set", "proxycommand", "proxycommand_set")),
            Map.entry("telnetconfig_set", Map.of("identity", "identity_set")),
            Map.entry("sshconfigidentity_set", Map.of("ssh_config", "sshconfig_set", "identity", "identity_set")),
            Map.entry("telnetconfigidentity_set", Map.of("telnet_config", "telnetconfig_set", "identity", "identity_set")),
            Map.entry("taghost_set", Map.of("tag", "tag_set", "host", "host_set")),
            Map.entry("snippethost_set", Map.of("snippet", "snippet_set", "host", "host_set")),
            Map.entry("chainhost_set", Map.of("ssh_config", "sshconfig_set", "hosts_chain", "host_set")));

    /**
     * Merges an upload: each "*_set" array is stored by "id" (new objects get an id), "delete_sets"
     * removes ids. A reference sent as a path ending in "/" and a local id (so each path of a list,
     * as a chain's hosts) names a new record of the same upload, a number is a server id; it is
     * stored as {"id": n}, the shape downloads carry (null when a path names no new record). Every
     * stored object gets "updated_at" (ISO-8601) and "updated_at_ms".
     * Returns "set:id" of every stored object, so the reply can echo "local_id" to this upload only.
     */
    synchronized java.util.Set<String> merge(JsonObject upload, long now) {
        java.util.Set<String> uploaded = new java.util.HashSet<>();
        Map<String, Long> newIds = new java.util.HashMap<>();
        List<Map.Entry<String, JsonObject>> objects = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : upload.entrySet()) {
            if (!entry.getKey().endsWith("_set") || !entry.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject().deepCopy();
                JsonElement idElement = object.get("id");
                long id;
                if (idElement != null && !idElement.isJsonNull()) {
                    id = idElement.getAsLong();
                } else {
                    id = nextObjectId++;
                    JsonElement localId = object.get("local_id");
                    if (localId != null && !localId.isJsonNull()) {
                        newIds.put(entry.getKey() + ":" + localId.getAsLong(), id);
                    }
                }
                if (id >= nextObjectId) {
                    nextObjectId = id + 1;
                }
                object.addProperty("id", id);
                objects.add(Map.entry(entry.getKey(), object));
            }
        }
        for (Map.Entry<String, JsonObject> entry : objects) {
            JsonObject object = entry.getValue();
            for (Map.Entry<String, String> ref : REFERENCES.getOrDefault(entry.getKey(), Map.of()).entrySet()) {
                JsonElement value = object.get(ref.getKey());
                if (value != null && value.isJsonPrimitive()) {
                    object.add(ref.getKey(), reference(newIds, ref.getValue(), value.getAsJsonPrimitive()));
                } else if (value != null && value.isJsonArray()) {
                    JsonArray targets = new JsonArray();
                    value.getAsJsonArray().forEach(n -> targets.add(n.isJsonPrimitive() ? reference(newIds, ref.getValue(), n.getAsJsonPrimitive()) : n));
                    object.add(ref.getKey(), targets);
                }
            }
            long id = object.get("id").getAsLong();
            object.addProperty("updated_at", java.time.Instant.ofEpochMilli(now).toString());
            object.addProperty("updated_at_ms", now);
            sets.computeIfAbsent(entry.getKey(), k -> new LinkedHashMap<>()).put(id, object);
            uploaded.add(entry.getKey() + ":" + id);
            Map<Long, Long> gone = deleted.get(entry.getKey());
            if (gone != null) {
                gone.remove(id);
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
        return uploaded;
    }

    /** {"id": n}: the server id of the record that reference n of the upload names in set (null if none). */
    private static JsonElement reference(Map<String, Long> newIds, String set, com.google.gson.JsonPrimitive n) {
        Long id = n.isString() ? newIds.get(set + ":" + n.getAsString().substring(n.getAsString().lastIndexOf('/') + 1)) : (Long) n.getAsLong();
        JsonObject target = new JsonObject();
        target.addProperty("id", id);
        return id == null ? com.google.gson.JsonNull.INSTANCE : target;
    }

    /** Stores each object of a flat list (as a password change re-encrypts them) in the set that holds its id. */
    synchronized void replaceById(JsonArray objects, long now) {
        JsonObject upload = new JsonObject();
        for (JsonElement element : objects) {
            JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("id") : null;
            if (id == null || id.isJsonNull()) {
                continue;
            }
            for (Map.Entry<String, Map<Long, JsonObject>> set : sets.entrySet()) {
                if (set.getValue().containsKey(id.getAsLong())) {
                    if (!upload.has(set.getKey())) {
                        upload.add(set.getKey(), new JsonArray());
                    }
                    upload.getAsJsonArray(set.getKey()).add(element);
                }
            }
        }
        merge(upload, now);
    }

    /** Everything changed after sinceMs (all of it when sinceMs < 0), in the upload's shape. */
    synchronized JsonObject fullData(long sinceMs, long now) {
        return fullData(sinceMs, now, java.util.Set.of());
    }

    /**
     * As fullData(sinceMs, now); "local_id" (a local id of the device that uploaded the object)
     * is kept only on the objects named in own ("set:id"), the ones the asking device just sent.
     */
    synchronized JsonObject fullData(long sinceMs, long now, java.util.Set<String> own) {
        JsonObject out = new JsonObject();
        // Every set is answered, an empty one too.
        for (String name : SETS) {
            out.add(name, new JsonArray());
        }
        for (Map.Entry<String, Map<Long, JsonObject>> entry : sets.entrySet()) {
            JsonArray array = new JsonArray();
            for (JsonObject object : entry.getValue().values()) {
                if (sinceMs < 0 || object.get("updated_at_ms").getAsLong() > sinceMs) {
                    JsonObject copy = object.deepCopy();
                    if (!own.contains(entry.getKey() + ":" + copy.get("id").getAsLong())) {
                        copy.remove("local_id");
                    }
                    array.add(copy);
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
