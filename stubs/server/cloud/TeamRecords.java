// Part of the stand-in for the app's cloud service (see CloudServer): the records a team shares.
// A record that a member of a team uploads with "shared": true is kept in the team's store
// (Team.records) instead of the member's own, and every member's sync answers it, edits and
// deletes included; uploaded again with "shared": false it goes back to the uploader's own records
// and is deleted on the other members' devices. A member who leaves gets the team's records deleted.
package server.cloud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TeamRecords {
    private TeamRecords() {
    }

    /**
     * After account.merge(upload), which stored the records named in uploaded ("set:id") in the
     * account's own data: moves the shared ones to the team's store, takes the unshared ones out of
     * it, and applies the upload's deletes of team records.
     */
    static void share(Account account, JsonObject upload, Set<String> uploaded, long now) {
        if (account.team == null) {
            return;
        }
        Account records = account.team.records;
        for (String key : uploaded) {
            String set = key.substring(0, key.lastIndexOf(':'));
            long id = Long.parseLong(key.substring(key.lastIndexOf(':') + 1));
            JsonElement shared = account.sets.get(set).get(id).get("shared");
            if (shared != null && shared.isJsonPrimitive() && shared.getAsBoolean()) {
                records.sets.computeIfAbsent(set, k -> new LinkedHashMap<>()).put(id, account.sets.get(set).remove(id));
                records.deleted.getOrDefault(set, new TreeMap<>()).remove(id);
            } else {
                drop(records, set, id, now);
            }
        }
        JsonElement deleteSets = upload.get("delete_sets");
        if (deleteSets != null && deleteSets.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : deleteSets.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    entry.getValue().getAsJsonArray().forEach(id -> drop(records, entry.getKey(), id.getAsLong(), now));
                }
            }
        }
    }

    /** Removes a team record (a no-op for an id the team has not), so members' devices delete it. */
    private static void drop(Account records, String set, long id, long now) {
        Map<Long, JsonObject> objects = records.sets.get(set);
        if (objects != null && objects.remove(id) != null) {
            records.deleted.computeIfAbsent(set, k -> new TreeMap<>()).put(id, now);
        }
    }

    /** The member leaves the team: its devices delete the team's records at their next sync. */
    static void leave(Team team, Account member, long now) {
        team.records.sets.forEach((set, objects) -> objects.keySet()
                .forEach(id -> member.deleted.computeIfAbsent(set, k -> new TreeMap<>()).put(id, now)));
    }

    /**
     * The account's own records and its team's (as Account.fullData, local_id kept on the ones
     * named in own); a record deleted from one store but kept in the other is not deleted.
     */
    static JsonObject fullData(Account account, long sinceMs, long now, Set<String> own) {
        JsonObject out = account.fullData(sinceMs, now, own);
        Account records = account.team == null ? null : account.team.records;
        if (records != null) {
            JsonObject shared = records.fullData(sinceMs, now, own);
            JsonObject sharedDeletes = shared.remove("delete_sets").getAsJsonObject();
            shared.remove("last_synced");
            shared.entrySet().forEach(e -> addAll(out, e.getKey(), e.getValue().getAsJsonArray()));
            sharedDeletes.entrySet().forEach(e -> addAll(out.getAsJsonObject("delete_sets"), e.getKey(), e.getValue().getAsJsonArray()));
        }
        for (Map.Entry<String, JsonElement> entry : out.getAsJsonObject("delete_sets").entrySet()) {
            JsonArray gone = new JsonArray();
            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                if (!account.sets.getOrDefault(entry.getKey(), Map.of()).containsKey(id.getAsLong())
                        && (records == null || !records.sets.getOrDefault(entry.getKey(), Map.of()).containsKey(id.getAsLong()))) {
                    gone.add(id);
                }
            }
            entry.setValue(gone);
        }
        return out;
    }

    private static void addAll(JsonObject out, String name, JsonArray values) {
        if (!out.has(name)) {
            out.add(name, new JsonArray());
        }
        out.getAsJsonArray(name).addAll(values);
    }
}
