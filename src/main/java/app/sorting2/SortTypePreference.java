/*
 * Stores and reflects a list's sort order under one preference key. onSortMenuItemClick saves the
 * chosen SortType by its constant name and notifies the listener, and checkSortMenuItem reads that
 * name back to tick the matching menu item. Each instance uses the key-value repository of the
 * AppStorage singleton, fetched when the object is built.
 */
package app.sorting2;

import android.view.Menu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;

public class SortTypePreference {

    public static final SortType DEFAULT_SORT = SortType.ByName;
    private final String key;
    private final KeyValueRepository settings = AppStorage.getInstance().getKeyValueRepository();
    private final SortChangeListener listener;

    public interface SortChangeListener {
        void onSortChanged();
    }

    public SortTypePreference(String key, SortChangeListener sortChangeListener) {
        this.key = key;
        this.listener = sortChangeListener;
    }

    private void saveSortType(SortType sortType) {
        settings.edit().putString(key, sortType.name()).apply();
        listener.onSortChanged();
    }

    public void onSortMenuItemClick(int itemId) {
        // Item ids other than the two sort items are ignored, leaving both the stored order and
        // the listener untouched.
        switch (itemId) {
            case R.id.sort_type_by_name:
                saveSortType(SortType.ByName);
                break;
            case R.id.sort_type_by_date:
                saveSortType(SortType.ByDate);
                break;
        }
    }

    public void checkSortMenuItem(Menu menu) {
        if (menu != null) {
            // A missing key falls back to ByName. valueOf throws IllegalArgumentException if the
            // stored text is not a SortType name, so renaming a constant breaks values already
            // saved.
            SortType sortType = SortType.valueOf(settings.getString(key, DEFAULT_SORT.name()));
            switch (sortType) {
                case ByName:
                    menu.findItem(R.id.sort_type_by_name).setChecked(true);
                    break;
                case ByDate:
                    menu.findItem(R.id.sort_type_by_date).setChecked(true);
                    break;
            }
        }
    }
}
