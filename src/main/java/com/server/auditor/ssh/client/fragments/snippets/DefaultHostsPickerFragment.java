/*
 * Hosts the snippet host picker inside a screen with an optional toolbar and a bottom action
 * container. Callers must call the setters (toolbar flag, callback, preselected hosts, snippet)
 * before the view is created, because onViewCreated passes those values straight into a newly
 * built SnippetHostsPickerFragment added as a child. The child reports back through
 * SelectionCallback: refreshSelection inserts the inflated save-button layout into the action
 * container, and onDismiss empties it. The save button from that layout is handed to the child,
 * which wires its click to saving the selection.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import app.groups.BaseGroupListFragment;
import app.snippet.SelectionCallback;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

import titles.TitleProvider;

import java.util.List;

public class DefaultHostsPickerFragment extends Fragment implements SelectionCallback, TitleProvider {

    private CreateSnippet.HostsSelectionListener callback;
    private List<SnippetHostDBModel> selectedHosts;
    private SnippetItem snippet;
    private ViewGroup actionContainer;
    private ViewGroup defaultHostsContainer;
    /**
     * When false, the toolbar is hidden and the child keeps its own action-mode menu items.
     */
    private boolean showToolbar = false;

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The lookup may return null if the layout has no toolbar, in which case nothing is
        // configured.
        if (toolbar != null) {
            if (showToolbar) {
                toolbar.setTitle(getString(R.string.choose_target));
                toolbar.setNavigationIcon(R.drawable.ic_action_back_button);
                toolbar.setNavigationOnClickListener(this::onNavigationBackClicked);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshSelection() {
        // Adds the button layout only when the lookup for the bottom container id finds nothing,
        // which guards against adding the same layout again each time action mode starts.
        if (actionContainer.findViewById(R.id.bottom_snippet_container) == null) {
            actionContainer.addView(defaultHostsContainer);
        }
    }

    @Override
    public void onDismiss() {
        // Clears the container so the save button disappears when the child's action mode ends.
        actionContainer.removeAllViews();
        if (actionContainer.getChildCount() > 0) {
            actionContainer.removeView(defaultHostsContainer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.snippet_default_hosts_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        actionContainer = view.findViewById(R.id.snippet_action_container);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with actionContainer as the parent for layout params but not attached; it is
        // attached later in refreshSelection.
        defaultHostsContainer = (ViewGroup) inflater.inflate(R.layout.button_set_default_hosts_layout, actionContainer, false);

        SnippetHostsPickerFragment hostsPickerFragment = new SnippetHostsPickerFragment();
        // The child clears its action menu only when this screen shows its own toolbar.
        hostsPickerFragment.setClearActionMenu(showToolbar);
        hostsPickerFragment.setPickerMode(BaseGroupListFragment.HostPickerMode.PortForwarding);
        hostsPickerFragment.setSelectedHosts(selectedHosts);
        // Without a snippet, the child leaves the snippet id unset on the rows it creates.
        if (snippet != null) {
            hostsPickerFragment.setSnippet(snippet);
        }
        hostsPickerFragment.setSelectionHandler(this);
        hostsPickerFragment.setCallback(callback);
        // The button must exist in the inflated layout, because the child installs its click
        // listener on it right away.
        hostsPickerFragment.setDefaultSaveButton(defaultHostsContainer.findViewById(R.id.default_save_button));
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.snippet_host_picker_container, hostsPickerFragment)
                .commit();
    }

    private void onNavigationBackClicked(View view) {
        // The toolbar's back arrow behaves like the system back button.
        requireActivity().onBackPressed();
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_target;
    }

    public void setCallback(CreateSnippet.HostsSelectionListener callback) {
        this.callback = callback;
    }

    public void setSelectedHosts(List<SnippetHostDBModel> selectedHosts) {
        this.selectedHosts = selectedHosts;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }
}
