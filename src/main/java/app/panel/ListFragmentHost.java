package app.panel;

import titles.TitleProvider;

/**
 * A page of a side panel pager: it has a title, can be retried after an error, and clears its
 * selection when the panel asks.
 */
public interface ListFragmentHost extends TitleProvider {

    void onRetry();

    void clearSelection();

    boolean canSelect(int position);
}
