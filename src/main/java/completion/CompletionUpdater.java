/*
 * Runs as a task that saves a batch of terminal commands for completion. It counts each batch
 * command that is not already stored, merges those new entries into DbCompletionSource, bulk
 * inserts them with their counts and one shared timestamp, then trims old rows while the table
 * holds more than 5000. The in-memory source is updated before the database write, so new commands
 * reach completion even before they are stored.
 */
package completion;

import android.content.ContentValues;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stores new terminal commands in the completion database and in {@link DbCompletionSource}.
 */
public class CompletionUpdater implements Runnable {

    private CompletionDBAdapter dbAdapter;
    private List<String> commands;

    public CompletionUpdater(List<String> commands) {
        this.commands = commands;
        dbAdapter = ServiceLocator.getInstance().getCompletionDb();
    }

    private void trimHistory() {
        // Remove entries older than 9, 8, ... 1 months until something is removed or the table is small enough
        for (int i = 9; getCount() > 5000 && i >= 1; i--) {
            Calendar time = Calendar.getInstance();
            time.add(Calendar.MONTH, -1 * i);

            int removed = dbAdapter.remove(
                    String.format(Locale.ENGLISH, "%s < %d",
                            "updated_at",
                            time.getTimeInMillis()));
            if (removed > 0) {
                break;
            }
        }
    }

    private int getCount() {
        return dbAdapter.getItemCount(null);
    }

    private Map<CompletionDBModel, Integer> buildCounts() {
        // The membership test relies on CompletionDBModel equality, so a command already stored is
        // skipped.
        Set<CompletionDBModel> store = new HashSet<>(dbAdapter.getItemList(null));

        Map<CompletionDBModel, Integer> models = new HashMap<>();
        // Duplicates within the batch are counted: ls, ls, pwd with nothing stored yields ls with
        // 2 and pwd with 1.
        for (String command : commands) {
            CompletionDBModel item = new CompletionDBModel(command, 0L);
            if (!store.contains(item)) {
                if (models.containsKey(item)) {
                    int count = models.get(item) + 1;
                    models.put(item, count);
                } else {
                    models.put(item, 1);
                }
            }
        }
        return models;
    }

    private void saveCounts(Map<CompletionDBModel, Integer> models, long timestamp) {
        ContentValues[] valuess = new ContentValues[models.size()];
        Set<Map.Entry<CompletionDBModel, Integer>> entries = models.entrySet();
        int i = 0;
        for (Map.Entry<CompletionDBModel, Integer> entry : entries) {
            CompletionDBModel item = entry.getKey();
            // The map keys themselves receive their batch count and the shared timestamp before
            // conversion.
            item.setUseCounter(entry.getValue());
            item.setUpdated(timestamp);

            valuess[i] = item.toContentValues();
            i++;
        }

        dbAdapter.bulkInsert(valuess);
        // i ends equal to the number of distinct new commands inserted.
        AppStorage.getInstance().getCompletionStatistics().addSavedCommands(i);
    }

    @Override
    public void run() {
        Map<CompletionDBModel, Integer> entries = buildCounts();

        List<CompletionDBModel> models = new ArrayList<>(entries.size());
        models.addAll(entries.keySet());

        // First - update the in-memory completion source
        DbCompletionSource.getInstance().load(models);

        // Second - write to database
        saveCounts(entries, System.currentTimeMillis());

        // Then remove old entries
        trimHistory();
    }
}
