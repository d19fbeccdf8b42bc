package completion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import autocomplete.CompletionSource;
import autocomplete.MoveActionCallback;

/**
 * The primary completion source, searched for every host whatever its OS, ahead of the OS and
 * dictionary sources. No built-in list ships for it, so it starts empty; the list is shared and
 * safe to read while it changes.
 */
public final class CommonDictionary implements CompletionSource {

    private static CommonDictionary instance;

    private final List<MoveActionCallback> items = new CopyOnWriteArrayList<>();

    private CommonDictionary() {
    }

    public static synchronized CommonDictionary getInstance() {
        if (instance == null) {
            instance = new CommonDictionary();
        }
        return instance;
    }

    @Override
    public List<MoveActionCallback> getItems() {
        return items;
    }
}
