package app.lists;

/**
 * A list page shown under the search bar: it can be refreshed, hears when search closes, says
 * which rows take clicks and names its title.
 */
public interface ListFragmentHost {

    void onSearchClosed();

    void onRefresh();

    boolean isItemEnabled(int position);

    int getTitleResId();
}
