/*
 * Persists a list of integer action ids as one JSON string under a fixed key in a key-value store,
 * using Gson to convert between that string and the small LoadingState wrapper. Every query and
 * update reads the whole list back from storage, so the stored string is the only state and
 * nothing is cached here. Adding an id runs a membership check, re-reads the list, appends the id
 * and writes the full list back.
 */
package app.interactors;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ForcedActionStore {

    private final KeyValueRepository keyValueRepository;
    private final Gson jsonConverter;

    public ForcedActionStore(@NotNull KeyValueRepository keyValueRepository, @NotNull Gson jsonConverter) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        Intrinsics.checkNotNullParameter(jsonConverter, "jsonConverter");
        this.keyValueRepository = keyValueRepository;
        this.jsonConverter = jsonConverter;
    }

    // Falls back to an empty list when nothing is stored or the stored JSON can't be read.
    private final ArrayList<Integer> readForcedActionIds() {
        ArrayList actionsForce;
        try {
            // The key must match the one written in saveForcedActionIds, or stored ids will never
            // be found.
            String str = keyValueRepository.getString("key_notifications_forced_action_ids", null);
            if (str == null) {
                // An absent value becomes an empty string so it goes through the same parse path
                // and, with no object parsed, ends in the empty-list branch below.
                str = "";
            }
            LoadingState targetObject = jsonConverter.fromJson(str, LoadingState.class);
            // A parsed object whose list is null, such as stored "{}", also yields a fresh empty
            // list, so callers never receive null.
            if (targetObject == null || (actionsForce = targetObject.getForcedActionIds()) == null) {
                actionsForce = new ArrayList();
            }
        } catch (ClassCastException | JsonSyntaxException | NullPointerException e) {
            // Stored text that is malformed or has the wrong shape counts as holding no ids
            // instead of making the caller fail.
            actionsForce = new ArrayList();
        }
        return actionsForce;
    }

    private final void saveForcedActionIds(ArrayList<Integer> arrayList) {
        SharedPreferences.Editor editor = keyValueRepository.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // Wrapping the list in LoadingState gives the written JSON the same shape the read path
        // parses.
        editor.putString("key_notifications_forced_action_ids", jsonConverter.toJson(new LoadingState(arrayList)));
        // apply() returns without waiting for the write to reach disk and reports no failure.
        editor.apply();
    }

    public final boolean isForcedAction(int actionId) {
        // The int is boxed and compared by value, and each call reads storage again.
        return readForcedActionIds().contains(actionId);
    }

    public final void addForcedAction(int actionId) {
        // This check keeps ids unique: adding 5 to a stored [5] leaves [5], while adding 7 gives
        // [5, 7].
        if (!isForcedAction(actionId)) {
            ArrayList<Integer> notificationsForcedIds = readForcedActionIds();
            notificationsForcedIds.add(actionId);
            saveForcedActionIds(notificationsForcedIds);
        }
    }

    /** The stored JSON shape: the list of forced-action message ids. */
    private static final class LoadingState {
        private final ArrayList<Integer> forcedActionIds;

        LoadingState(ArrayList<Integer> forcedActionIds) {
            this.forcedActionIds = forcedActionIds;
        }

        ArrayList<Integer> getForcedActionIds() {
            return forcedActionIds;
        }
    }
}
