package app.util;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.server.auditor.ssh.client.R;

/**
 * Sets up the search item of a list screen's menu: the item gets a SearchView as its action view
 * (collapsible into the icon) that reports its text to the screen's query listener.
 */
public class SearchMenuHelper {

    private final Activity mActivity;
    private final MenuItem mItem;
    private SearchView mSearchView;

    public SearchMenuHelper(Activity activity, MenuItem item) {
        mActivity = activity;
        mItem = item;
    }

    /**
     * Gives the item its search view, unless it already has one.
     */
    public void setup() {
        View actionView = mItem.getActionView();
        if (actionView instanceof SearchView) {
            mSearchView = (SearchView) actionView;
        } else {
            mSearchView = new SearchView(mActivity);
            mItem.setActionView(mSearchView);
        }
        mItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        mSearchView.setQueryHint(mActivity.getString(R.string.menu_search));
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
    }

    public void setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        mItem.setOnActionExpandListener(listener);
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        if (mSearchView == null) {
            setup();
        }
        mSearchView.setOnQueryTextListener(listener);
    }

    public SearchView getSearchView() {
        return mSearchView;
    }
}
