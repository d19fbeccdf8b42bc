/*
 * Keeps a sorted in-memory list of completion items built from stored commands, reached through
 * one lazily created instance. The first getInstance() loads every row from the completion
 * database. Later CompletionUpdater runs merge new rows through load(), which rebuilds a sorted
 * copy and swaps it into the list that getItems() returns.
 */
package completion;

import android.text.TextUtils;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import autocomplete.CompletionSource;
import autocomplete.MoveActionCallback;

public final class DbCompletionSource implements CompletionSource {

    /**
     * Copy-on-write, so iterators taken from getItems() see a snapshot while load() replaces the
     * contents.
     */
    private final List<MoveActionCallback> items = new CopyOnWriteArrayList<>();

    private Comparator<MoveActionCallback> comparator = new Comparator<MoveActionCallback>() {
        @Override
        public int compare(MoveActionCallback left, MoveActionCallback right) {
            return compareItems(left, right);
        }
    };

    /**
     * Matches a run of word characters followed by whitespace; each command is split with it.
     */
    private Pattern wordPattern = Pattern.compile("\\w+\\s+");

    private static DbCompletionSource instance;

    private DbCompletionSource() {
        List<CompletionDBModel> items = ServiceLocator
                .getInstance()
                .getCompletionDb()
                .getItemList(null);
        load(items);

        items.clear();
    }

    public static DbCompletionSource getInstance() {
        if (instance == null) {
            instance = new DbCompletionSource();
        }
        return instance;
    }

    /**
     * Merges the given database entries into the sorted item list.
     */
    public synchronized void load(List<CompletionDBModel> dbItems) {
        // Existing items are copied and new ones appended without deduplication, so loading a
        // command twice lists it twice.
        List<MoveActionCallback> result = new ArrayList<>(this.items);
        for (CompletionDBModel item : dbItems) {
            if (TextUtils.isEmpty(item.getCommand())) {
                continue;
            }
            MoveActionCallback callback = new MoveActionCallback(item.getId(), item.getCommand(), item.getUseCounter());
            result.add(callback);
            result.addAll(callback.splitByPattern(wordPattern));
        }

        Collections.sort(result, comparator);

        items.clear();
        items.addAll(result);
    }

    private static int compareItems(MoveActionCallback o1, MoveActionCallback o2) {
        // Orders by toString() through String.compareTo, which is case sensitive.
        return o1.toString().compareTo(o2.toString());
    }

    @Override
    public List<MoveActionCallback> getItems() {
        return items;
    }
}
