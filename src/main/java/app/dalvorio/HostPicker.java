/*
 * Shows the currently chosen host in an inflated row and opens a chooser when the row is tapped.
 * In SFTP mode that chooser is a tabbed picker fragment, otherwise the plain host list; each
 * replaces the container's content on the back stack. Whatever the chooser returns goes through
 * onHostSelected, which pops the list, notifies the caller's listener, remembers the host and
 * refreshes the icon and label. attach must run before a host is selected, since updateHostView
 * writes to the views it looks up.
 */
package app.dalvorio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import connection.ConnectionType;

import app.groups.BaseGroupListFragment;

import icons.HostIcons;

public final class HostPicker {
    private final Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private final HostListFragment hostList = new HostListFragment();

    private BaseGroupListFragment.HostPickerMode selectionMode;
    private final HostListFragment.HostChosenListener listener;

    private ImageView hostImageView;
    private TextView hostNameView;
    private Host selectedHost;
    private LabelFormatter<Host> labelFormatter = new HostLabelFormatter();

    public HostPicker(Context context,
                      FragmentManager fragmentManager,
                      int containerId,
                      BaseGroupListFragment.HostPickerMode selectionMode,
                      HostListFragment.HostChosenListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.selectionMode = selectionMode;
        this.listener = listener;

        hostList.setPickerMode(selectionMode);
        hostList.openGroup(null);
        hostList.setListener(host -> onHostSelected(host));
    }

    private void onViewClicked(View view) {
        if (selectionMode == BaseGroupListFragment.HostPickerMode.SFTP) {
            showTabbedPicker();
        } else {
            showHostList();
        }
    }

    private void onHostSelected(Host host) {
        hideHostList();

        listener.onHostChosen(host);

        selectedHost = host;
        updateHostView();
    }

    private void showHostList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, hostList).addToBackStack(null);
        transaction.commit();
    }

    private void showTabbedPicker() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, HostPickerFragment.create(host -> onHostSelected(host), host -> onHostSelected(host),
                bucketWrapper -> onHostSelected(bucketWrapper))).addToBackStack(null);
        transaction.commit();
    }

    public boolean hideHostList() {
        // Returns true only when a HostListFragment occupies the container and a pop was
        // requested.
        if (isHostListShown()) {
            fragmentManager.popBackStack();
            return true;
        }

        return false;
    }

    private boolean isHostListShown() {
        return fragmentManager.findFragmentById(containerId) instanceof HostListFragment;
    }

    private void updateHostView() {
        if (selectedHost == null) {
            return;
        }

        // A non-zero id marks a saved host: its icon is made visible, gets its OS icon, and its
        // label comes from HostLabelFormatter.
        if (selectedHost.getId() != 0L) {
            hostImageView.setVisibility(View.VISIBLE);
            hostImageView.setImageDrawable(HostIcons.fromOsModelType(selectedHost.getOsModelType()).getDrawable(context));
            hostNameView.setText(labelFormatter.format(selectedHost));
        } else {
            if (selectedHost.getType() == ConnectionType.none) {
                hostImageView.setImageResource(R.drawable.ic_host_active);
            } else {
                hostImageView.setImageResource(R.drawable.ic_new_circled_android_active);
            }
        }
    }

    public void attach(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout and returns the root itself, so the
        // lookups below search the whole group.
        View view = inflater.inflate(R.layout.host_picker, viewGroup);

        hostImageView = view.findViewById(R.id.hostImageView);
        hostNameView = view.findViewById(R.id.hostTextView);

        viewGroup.setOnClickListener(clickedView -> onViewClicked(clickedView));
    }
}
