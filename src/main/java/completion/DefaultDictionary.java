/*
 * Loads a fixed command dictionary once from a bundled raw JSON resource and exposes it as
 * completion items through one lazily created instance. The JSON is read as an array of
 * DictionaryItem, and each entry becomes a MoveActionCallback carrying its command and rating,
 * kept in file order and unsorted.
 */
package completion;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.autocomplete.DictionaryItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import autocomplete.CompletionSource;
import autocomplete.MoveActionCallback;
import logging.Logger;

public final class DefaultDictionary implements CompletionSource {

    /**
     * Filled only by the constructor; getItems() returns this list itself.
     */
    private final List<MoveActionCallback> items = new ArrayList<>();

    private static DefaultDictionary instance;

    private DefaultDictionary() {
        loadDictionary();
    }

    public static DefaultDictionary getInstance() {
        if (instance == null) {
            instance = new DefaultDictionary();
        }
        return instance;
    }

    private void loadDictionary() {
        Gson gson = new Gson();
        InputStream is = TermiusApplication.getTermiusAppContext()
                .getResources()
                .openRawResource(R.raw.default_dictionary);
        if (is != null) {
            try {
                // An empty stream skips parsing and leaves the list empty.
                if (is.available() > 0) {
                    Type dictionaryType = new TypeToken<ArrayList<DictionaryItem>>(){}.getType();
                    List<DictionaryItem> dictionaryItems =
                            gson.fromJson(new InputStreamReader(is), dictionaryType);
                    // A null or empty parse result also leaves the list empty.
                    if (dictionaryItems != null && dictionaryItems.size() > 0) {
                        // Fill the in-memory list with the dictionary items
                        for (DictionaryItem item : dictionaryItems) {
                            items.add(new MoveActionCallback(item.getCommand(), item.getRating()));
                        }
                    }
                }
            } catch (IOException e) {
                // Logged; the list keeps whatever was added before the failure.
                Logger.INSTANCE.logException(e);
            } finally {
                try {
                    // The stream is closed on every path through the try, and a failure to close
                    // is only logged.
                    is.close();
                } catch (Exception ex) {
                    Logger.INSTANCE.logException(ex);
                }
            }
        }
    }

    @Override
    public List<MoveActionCallback> getItems() {
        return items;
    }
}
