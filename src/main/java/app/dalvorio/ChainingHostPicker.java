/*
 * Lets the user pick a host for chaining by toggling a host list fragment in a container: a click
 * on the attached view group shows the list if it is hidden and pops it if it is shown. The list
 * is fixed to port-forwarding picker mode. A chosen host first pops the list off the back stack
 * and then reaches the caller's listener. Whether the list is showing is read from the fragment
 * manager each time, not kept in a field.
 */
package app.dalvorio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import app.groups.BaseGroupListFragment;

import java.util.List;

public final class ChainingHostPicker {
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private HostListFragment hostList = new HostListFragment();
    private HostListFragment.HostChosenListener listener;

    public ChainingHostPicker(Context context,
                              FragmentManager fragmentManager,
                              int containerId,
                              HostListFragment.HostChosenListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = listener;

        hostList.setPickerMode(BaseGroupListFragment.HostPickerMode.PortForwarding);
        hostList.openGroup(null);
        hostList.setListener(host -> onHostSelected(host));
    }

    /**
     * The container's current fragment decides the toggle, not a flag, so pops made elsewhere,
     * such as by the back button, keep it consistent.
     */
    private void onViewClicked(View view) {
        if (isHostListShown()) {
            hideHostList();
        } else {
            showHostList();
        }
    }

    private void onHostSelected(Host host) {
        hideHostList();

        listener.onHostChosen(host);
    }

    private void showHostList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added to the back stack so that popBackStack in hideHostList restores whatever the
        // container held before.
        transaction.replace(containerId, hostList).addToBackStack(null);
        transaction.commit();
    }

    private boolean hideHostList() {
        if (isHostListShown()) {
            fragmentManager.popBackStack();
            return true;
        }

        return false;
    }

    public void attach(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.chaining_host_picker, viewGroup);

        viewGroup.setOnClickListener(view -> onViewClicked(view));
    }

    private boolean isHostListShown() {
        return fragmentManager.findFragmentById(containerId) instanceof HostListFragment;
    }

    public void setHosts(List<Host> hosts) {
        hostList.setHosts(hosts);
    }
}
