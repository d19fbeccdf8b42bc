/*
 * Narrows the shared identities screen to picking an identity. The loaders for storage keys and
 * multikeys are overridden with empty bodies, and both section header factories return null. Row
 * touches and the contextual action mode are refused by returning false. The screen adds its own
 * recycler padding, empty-state title and hint, title, and a floating button that calls
 * openNewIdentity.
 */
package identity.select;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import app.groups.SelectionToggleCallback;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * Allow user to select identity
 */
public class IdentitySelectFragment extends IdentitiesFragment {

    @Override
    protected List<Identity> filterIdentities(String query) {
        List<Identity> filtered = super.filterIdentities(query);

        return new ArrayList<>(filtered);
    }

    @Override
    protected void loadStorageKeys() {

    }

    @Override
    protected void loadMultiKeys() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // getDimension returns pixels as a float, and the int cast drops any fraction. This
        // padding replaces whatever padding was on recyclerView before.
        int rightLeftPadding = (int) getResources().getDimension(
                R.dimen.recycler_padding_right_left);
        int bottomPadding =
                (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int topPadding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(rightLeftPadding, topPadding, rightLeftPadding,
                bottomPadding);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView emptyHeaderView = view.findViewById(R.id.empty_title);
        // The null check allows a layout that has no empty_title view.
        if (emptyHeaderView != null) {
            emptyHeaderView.setText(R.string.identity_select_empty_title);
        }
    }

    @Override
    protected void setupBottomBar() {
        super.setupBottomBar();
        // The floating button's click is routed to onAddButtonClicked, which calls
        // openNewIdentity.
        bottomBarHelper.setFabClickListener(this::onAddButtonClicked);
    }
    private void onAddButtonClicked(View view) {
        openNewIdentity();
    }

    @Override
    protected int getEmptyHintRes() {
        return R.string.empty_hint_ssh_identities;
    }

    @Override
    protected IdentityAndKeyListAdapter.ListItem createIdentityHeader() {
        return null;
    }

    @Override
    protected IdentityAndKeyListAdapter.ListItem createKeyHeader() {
        return null;
    }

    @Override
    public boolean onItemTouchAt(int pos, Point holder, SelectionToggleCallback listener) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setOnItemSelectListener(int pos, SelectionToggleCallback listener) {
        super.setOnItemSelectListener(pos, listener);
    }

    @Override
    public int getTitleRes() {
        return R.string.select_identity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the action mode menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false reports every action item click as not handled.
        return false;
    }
}
