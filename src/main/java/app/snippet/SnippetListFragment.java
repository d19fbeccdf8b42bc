/*
 * Presents the snippet list as a picker. Loaded items are filtered to item types 0 and 1 before
 * the parent class receives them. A tap on a snippet hands it to the callback set through
 * setSelectionCallback, and a tap on a package opens that package. Long press, touch, root
 * onboarding and every action mode hook return false here. The callback must be set before any
 * snippet is tapped.
 */
package app.snippet;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;

import app.callbacks.ItemCallbacks.ItemCallback;
import app.groups.SelectionToggleCallback;
import androidx.loader.content.Loader;
import app.snippet.SnippetTargetAdapter.ListItem;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

public class SnippetListFragment extends SnippetsListFragment {

    private ItemCallback<SnippetItem> selectionCallback;

    /**
     * Builds a new list rather than editing the loader's result; an empty input yields an empty
     * list.
     */
    private List<ListItem> filterSelectable(List<ListItem> list) {
        List<ListItem> models = new ArrayList<>();

        // Only items of type 0 and 1 are kept in the list.
        for (ListItem model : list) {
            if (model.getItemType() == 0
                    || model.getItemType() == 1) {
                models.add(model);
            }
        }

        return models;
    }

    @Override
    public void setOnItemSelectListener(int adapterPosition, SelectionToggleCallback callback) {
        // A position holding no snippet is tried as a package; if it holds neither, the tap is
        // ignored.
        if (getSnippetItem(adapterPosition) == null) {
            PackageItem packageItem = getPackageItem(adapterPosition);

            if (packageItem != null) {
                openPackage(packageItem.getId());
            }
        } else {
            // selectionCallback is not null-checked here, so it has to be set before this point.
            selectionCallback.onItemSelected(getSnippetItem(adapterPosition));
        }
    }

    @Override
    public boolean onItemLongPress(int adapterPosition, SelectionToggleCallback callback) {
        return false;
    }

    @Override
    public boolean onItemTouchAt(int adapterPosition, Point touchPoint, SelectionToggleCallback callback) {
        return false;
    }

    @Override
    protected boolean isRootOnboardingNeeded() {
        // The && false makes the result false whatever the parent returns, though the parent's
        // method is still called first.
        return super.isRootOnboardingNeeded() && false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Dimensions come back as float pixels and the cast truncates, e.g. 12.75 becomes 12; the
        // single side value pads both left and right.
        int padding_side = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int padding_top = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int padding_bottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        recyclerView.setPadding(padding_side, padding_top, padding_side, padding_bottom);

        return view;
    }

    @Override
    public void onLoadFinished(Loader<List<ListItem>> loader, List<ListItem> list) {
        // Filtering before the parent call means the parent only ever receives the kept item
        // types.
        super.onLoadFinished(loader, filterSelectable(list));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public void setSelectionCallback(ItemCallback<SnippetItem> callback) {
        this.selectionCallback = callback;
    }
}
