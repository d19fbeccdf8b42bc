/*
 * Reads a command dictionary once from its own bundled raw JSON resource, separate from the one
 * DefaultDictionary uses, and serves it as completion items through one lazily created instance.
 * Each DictionaryItem in the JSON array becomes a MoveActionCallback with its command and rating,
 * in file order.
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

public class MikrotikDictionary implements CompletionSource {

    /**
     * Populated only in the constructor and handed out directly by getItems().
     */
    private final List<MoveActionCallback> items = new ArrayList<>();

    private static MikrotikDictionary instance;

    private MikrotikDictionary() {
        loadDictionary();
    }

    public static MikrotikDictionary getInstance() {
        if (instance == null) {
            instance = new MikrotikDictionary();
        }
        return instance;
    }

    private void loadDictionary() {
        Gson gson = new Gson();
        InputStream is = TermiusApplication.getTermiusAppContext()
                .getResources()
                .openRawResource(R.raw.mikrotik_dictionary);
        if (is != null) {
            try {
                // Parsing is skipped when the stream reports no bytes, leaving no items.
                if (is.available() > 0) {
                    Type dictionaryType = new TypeToken<ArrayList<DictionaryItem>>(){}.getType();
                    List<DictionaryItem> dictionaryItems =
                            gson.fromJson(new InputStreamReader(is), dictionaryType);
                    // A missing or empty array adds nothing.
                    if (dictionaryItems != null && dictionaryItems.size() > 0) {
                        // Fill the in-memory list with the dictionary items
                        for (DictionaryItem item : dictionaryItems) {
                            items.add(new MoveActionCallback(item.getCommand(), item.getRating()));
                        }
                    }
                }
            } catch (IOException e) {
                // The failure is logged, and items added before it remain.
                Logger.INSTANCE.logException(e);
            } finally {
                try {
                    // Closing runs whether parsing succeeded or not; close errors are logged and
                    // swallowed.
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
