/*
 * Lets the user edit a chain of hosts used to reach a final host. The chain's hosts come from the
 * fragment arguments and are copied into selectedHosts. That list is shown in a RecyclerView and
 * offered in a ChainingHostPicker. A host picked in the picker is only stored in pendingHost, and
 * it joins the front of the chain the next time setupViews runs. On Done the list is written back
 * into a ChainingHost, handed to the listener if one is set, and the back stack is popped.
 */
package chaining;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import adapters.HostListAdapter;
import app.host.BaseHostFragment;
import app.dalvorio.ChainingHostPicker;
import titles.TitleProvider;
import animators.SlideItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class ChainingHostsEditFragment extends BaseHostFragment implements TitleProvider {
    /**
     * Receives the ChainingHost holding the edited list when Done is pressed; it is called only if
     * a listener was set by then.
     */
    public interface OnChainingChangedListener {
        void onChainingChanged(ChainingHost host);
    }

    /**
     * Name of the final host: shown as the chain's end and used in the connection label while the
     * chain is empty.
     */
    private String hostName;
    private ChainingHost chainingHost;
    /**
     * Host being edited, read from the arguments; it is offered in the picker ahead of the chain
     * unless it is already part of it.
     */
    private Host editedHost;
    /**
     * Hosts of the chain in order; index 0 is the first hop and is the name shown in the
     * connection label.
     */
    private List<Host> selectedHosts = new ArrayList<>();
    private HostListAdapter hostsAdapter;
    /**
     * Host chosen in the picker, held until setupViews next runs; it is null once consumed.
     */
    private Host pendingHost;
    private TextView connectionToView;
    private Button clearAllButton;

    private OnChainingChangedListener listener;

    private void setupViews(final View view) {

        // The callback only records the choice; the chain and the adapter change in setupViews,
        // not here.
        final ChainingHostPicker picker = new ChainingHostPicker(getActivity(), getFragmentManager(),
                R.id.content_frame,
                host -> setPendingHost(host));
        picker.attach((ViewGroup) view.findViewById(R.id.host_picker_root));

        // Animate size changes of the expandable section
        final LinearLayout mExpandableLayout = (LinearLayout) view.findViewById(R.id.expandable_layout);
        mExpandableLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mExpandableLayout.getLayoutTransition().setDuration(200);
        mExpandableLayout.getLayoutTransition().setInterpolator(LayoutTransition.CHANGING, new LinearInterpolator());

        // A host picked while the view was gone goes to the front of the chain, only once
        if (pendingHost != null) {
            selectedHosts.add(0, pendingHost);
            hostsAdapter.addHost(pendingHost);

            pendingHost = null;
        }

        connectionToView = view.findViewById(R.id.connectionToTextView);
        connectionToView.setText(String.format(getString(R.string.chaining_connection_to),  hostName));

        // Replaces the label just set with the chain's first host when the chain is not empty, and
        // fills the picker.
        updateHostPicker(picker);

        RecyclerView hostsRecyclerView = (RecyclerView) view.findViewById(R.id.hostsRecyclerView);
        hostsRecyclerView.setItemAnimator(new SlideItemAnimator());
        hostsRecyclerView.getItemAnimator().setAddDuration(500);
        hostsRecyclerView.getItemAnimator().setRemoveDuration(500);
        hostsRecyclerView.getItemAnimator().setMoveDuration(500);
        hostsRecyclerView.getItemAnimator().setChangeDuration(500);
        hostsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hostsRecyclerView.setAdapter(hostsAdapter);

        TextView textView = (TextView) view.findViewById(R.id.finalHostTextView);
        textView.setText(hostName);

        // Clear all is only shown while the chain has hosts
        clearAllButton = (Button) view.findViewById(R.id.clearAllButton);

        if (selectedHosts.size() > 0) {
            clearAllButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the views around it do not
            // shift.
            clearAllButton.setVisibility(View.INVISIBLE);
        }

        clearAllButton.setOnClickListener(v -> onClearAllClicked(picker, v));
    }

    /**
     * Empties both the chain and the adapter, then refreshes the picker so it offers only the
     * edited host and the label falls back to the final host name.
     */
    private void onClearAllClicked(final ChainingHostPicker hostPicker, View view) {
        selectedHosts.clear();
        hostsAdapter.clearHosts();

        updateHostPicker(hostPicker);
        clearAllButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Packs the three values under the keys that onCreate reads back; any of them may be null.
     */
    public static ChainingHostsEditFragment newInstance(String hostName,
                                                        ChainingHost chainingHost,
                                                        Host existingHost) {
        ChainingHostsEditFragment fragment = new ChainingHostsEditFragment();
        Bundle args = new Bundle();
        args.putString("bundle_host_key", hostName);
        args.putParcelable("bundle_chaining_hosts_key", chainingHost);
        args.putParcelable("bundle_edited_host", existingHost);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the picker list as the edited host followed by the chain: editedHost E with chain [A,
     * B] gives [E, A, B], while chain [E, A] gives [E, A] with no duplicate. The label check skips
     * the text while the view is not yet bound.
     */
    private void updateHostPicker(final ChainingHostPicker hostPicker) {
        List<Host> fullList = new ArrayList<>();
        if (editedHost != null && !selectedHosts.contains(editedHost)) {
            fullList.add(editedHost);
        }
        fullList.addAll(selectedHosts);
        hostPicker.setHosts(fullList);

        if (connectionToView != null) {
            String connection = selectedHosts.isEmpty()
                    ? hostName
                    : selectedHosts.get(0).getReadableHostname();
            connectionToView.setText(String.format(getString(R.string.chaining_connection_to), connection));
        }
    }

    @Override
    protected void onDoneClicked() {
        // With a listener, the chain is saved into the existing ChainingHost or into a new one
        // built with a null first argument, and the listener receives it.
        if (listener != null) {
            if (chainingHost != null) {
                chainingHost.setHostList(selectedHosts);
            } else {
                chainingHost = new ChainingHost(null, selectedHosts);
            }

            listener.onChainingChanged(chainingHost);
        }

        chainingHost.setHostList(selectedHosts);
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("bundle_host_key")) {
                hostName = getArguments().getString("bundle_host_key");
            }
            if (getArguments().containsKey("bundle_chaining_hosts_key")) {
                chainingHost = getArguments().getParcelable("bundle_chaining_hosts_key");
            }
            if (getArguments().containsKey("bundle_edited_host")) {
                editedHost = getArguments().getParcelable("bundle_edited_host");
            }
        }

        // addAll copies the stored hosts into this fragment's own list, so edits stay here until
        // Done writes them back.
        if (chainingHost != null) {
            selectedHosts.addAll(chainingHost.getHostList());
        }

        // The adapter must exist here because setupViews uses it when the view is created.
        hostsAdapter = new HostListAdapter(getContext());
        hostsAdapter.setHosts(selectedHosts);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.chaining_hosts_edit_fragment, container, false);
        setupViews(root);
        return wrapContent(root);
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_chain;
    }

    private void setPendingHost(Host pHost) {
        pendingHost = pHost;
    }

    public void setListener(final OnChainingChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResetState() {

    }
}
