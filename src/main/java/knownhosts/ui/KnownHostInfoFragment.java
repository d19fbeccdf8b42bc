/*
 * Shows the details of one known host passed in through the fragment arguments and lists the saved
 * hosts whose address matches it. onCreateView reads the host, fills the title and key text views,
 * filters the hosts database into mConnectionList and hands that list to a HostListAdapter.
 * Tapping a row opens the host at the same index of mConnectionList, so that list and the
 * adapter's items must stay in the same order. A BooleanHolder event is posted with false when the
 * view is built and with true when it is destroyed, so the two posts always come in pairs.
 */
package knownhosts.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.HostContainer;
import app.groups.HostListAdapter;
import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;

import app.zentevel.BooleanHolder;
import app.zentevel.ResponsiveGridController;

import titles.TitleProvider;

import app.ui.layout.ScrollBgLayoutFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnownHostInfoFragment extends ScrollBgLayoutFragment implements TitleProvider, PathGestureListener{

    private List<Host> mConnectionList = new ArrayList<>();

    /**
     * Sizes the recycler view's grid; it is attached in onCreateView and detached in
     * onDestroyView, so each view lifetime gets one attach and one detach.
     */
    protected ResponsiveGridController recyclerHelper = new ResponsiveGridController();

    /**
     * The fragment must be created through this factory, because onCreateView reads the host back
     * from the arguments under the same "known_host_key" key and fails without it.
     */
    public static KnownHostInfoFragment newInstance(KnownHost knownHost) {
        Bundle args = new Bundle();
        args.putParcelable("known_host_key", knownHost);
        KnownHostInfoFragment fragment = new KnownHostInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        // Returns quietly when the fragment is no longer attached to an activity, so a late tap
        // does nothing.
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The position indexes mConnectionList directly; this works because the adapter items were
        // built from that list in the same order.
        activity.openHost(mConnectionList.get(position), false);
    }

    /**
     * Returning false leaves touch events unhandled here; only plain taps open a host.
     */
    @Override
    public boolean onItemTouchAt(int pos, Point point, SelectionToggleCallback callback) {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.known_host_info_fragment, container, false);
        // Throws if the argument is missing, so the screen is never built without a host.
        KnownHost knownHost = getArguments().getParcelable("known_host_key");
        if (knownHost == null) {
            throw new IllegalArgumentException("KnownHost may not be null");
        }
        TextView textView = rootView.findViewById(R.id.editForTitleOfKnownHost);
        TextView textView1 = rootView.findViewById(R.id.editForKnownHostKey);

        // Square brackets are removed for display, so "[example.com]:2222" is shown as
        // "example.com:2222"; the raw value is still what gets passed to hostOf below.
        textView.setText(knownHost.getHost().replace("[", "").replace("]", ""));
        textView1.setText(knownHost.getKey());

        // The stored host string is reduced to the key used to match the saved hosts, which
        // compare with equals against each Host's getHost().
        String host = KnownHostsDBAdapter.hostOf(knownHost.getHost());

        List<Host> hostsList = ServiceLocator.getInstance().getHostsDb().getItemsForBaseAdapter();
        // Cleared first so a rebuilt view does not add the same matches twice.
        mConnectionList.clear();
        for (Host h : hostsList) {
            if (host.equals(h.getHost())) {
                mConnectionList.add(h);
                // Runs once per match; when nothing matches, the section keeps the visibility the
                // layout gives it.
                rootView.findViewById(R.id.hostsLayout).setVisibility(View.VISIBLE);
            }
        }

        // Each match is wrapped in a HostContainer, which is the item type the adapter takes.
        List<HostContainer> items = new ArrayList<>();
        for (Host c : mConnectionList) {
            HostContainer item = new HostContainer(c);
            items.add(item);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.known_hosts_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HostListAdapter adapter = new HostListAdapter(this);
        adapter.updateHosts(items);
        recyclerView.setAdapter(adapter);
        recyclerHelper.attachWithDefaultWidth(getActivity(), recyclerView);

        // Posted when the view is built; the matching post with true is in onDestroyView.
        EventBus.getDefault().post(new BooleanHolder(false));
        return wrapContent(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerHelper.detach();
        // Posts true to undo the false posted in onCreateView, after the grid controller has been
        // detached.
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    /**
     * Long presses are also left unhandled, so no selection mode starts from this list.
     */
    @Override
    public boolean onItemLongPress(int pos, SelectionToggleCallback callback) {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.known_hosts_title;
    }
}
