/*
 * Lists network services found by NSD discovery so the user can pick one, built on the generic
 * list picker. Discovery runs only while the fragment is resumed. onResume creates a fresh
 * listener and starts it, and onPause stops it and drops the listener. Pull-to-refresh stops
 * discovery, clears the list and starts it again. Listener callbacks are posted to the swipe
 * layout so list and spinner changes run on its UI thread, and each found service is appended to
 * both the adapter and the shared items list.
 */
package app.tags;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import adapters.ServiceListAdapter;

import java.util.ArrayList;
import java.util.List;

import discovery.DiscoveredItem;
import discovery.DiscoveredService;

import app.network.discovery.NsdDiscoveryManager;

import timber.log.Timber;

public class BonjourFragment extends ListPickerFragment<DiscoveredItem> {
	private ServiceListAdapter serviceAdapter;
	private MultiSwipeRefreshLayout swipeRefresh;

	/**
	 * Created in onCreate, so it exists before onResume first starts discovery.
	 */
	private NsdDiscoveryManager nsdDiscoverer;
	private NsdManager.DiscoveryListener discoveryListener;

	private void stopDiscovery() {
		nsdDiscoverer.stopDiscovery();
		discoveryListener = null;
	}

	/**
	 * Clearing between the stop and the start keeps services from the earlier run from lingering
	 * beside the ones the new run finds.
	 */
	private void restartDiscovery() {
		stopDiscovery();
		setItems(new ArrayList<DiscoveredItem>());
		startDiscovery();
	}

	private void startDiscovery() {
		discoveryListener = createDiscoveryListener();
		nsdDiscoverer.startDiscovery(discoveryListener);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// Kept in a field because addService pushes found services straight into this adapter.
		serviceAdapter = new ServiceListAdapter(getContext());
		serviceAdapter.setData(items);
		return serviceAdapter;
	}

	@Override
	public int getTitleRes() {
		return R.string.select_bonjour;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nsdDiscoverer = new NsdDiscoveryManager(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
			swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
			swipeRefresh.setSwipeableChildren(R.id.listViewWithItems);
			SwipeRefreshStyler.apply(swipeRefresh);
			swipeRefresh.setSwipeableChildren(R.id.listViewWithItems);
			swipeRefresh.setOnRefreshListener(() -> restartDiscovery());
			// Pull-to-refresh starts disabled and is turned on only by hideRefreshing, after a
			// discovery-stopped callback.
			swipeRefresh.setEnabled(false);
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		stopDiscovery();
	}

	@Override
	public void onResume() {
		super.onResume();
		startDiscovery();
	}

	private NsdManager.DiscoveryListener createDiscoveryListener() {
		return new NsdManager.DiscoveryListener() {
			private void showRefreshing() {
				// The isRefreshing check keeps a repeated start callback from toggling the layout
				// again; swiping stays disabled while a run is in progress.
				if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
					swipeRefresh.setEnabled(false);
					swipeRefresh.setRefreshing(true);
				}
			}

			private void hideRefreshing(String message) {
				// The spinner is cleared and swiping re-enabled only when the given text is empty.
				if (swipeRefresh != null && TextUtils.isEmpty(message)) {
					swipeRefresh.setRefreshing(false);
					swipeRefresh.setEnabled(true);
				}
			}

			private void addService(NsdServiceInfo serviceInfo) {
				// Skips results that arrive after the fragment has left its activity, since posted
				// callbacks can still run then.
				if (isAdded()) {
					DiscoveredItem item = new DiscoveredService(serviceInfo, 0);
					// Works on a copy, hands it to the adapter, then to setItems, which copies it
					// again into the base list; for example, two services shown plus one found
					// gives three entries in both.
					List<DiscoveredItem> items = new ArrayList<>(BonjourFragment.this.items);
					items.add(item);
					serviceAdapter.setData(items);

					setItems(items);
				}
			}

			/** Callback when service discovery has been initiated. */
			@Override
			public void onDiscoveryStarted(final String regType) {
				if (swipeRefresh != null) {
					swipeRefresh.post(() -> showRefreshing());
				}
			}

			/** Callback when service discovery has been stopped. */
			@Override
			public void onDiscoveryStopped(final String serviceType) {
				if (swipeRefresh != null) {
					swipeRefresh.post(() -> hideRefreshing(serviceType));
				}
			}

			@Override
			public void onStartDiscoveryFailed(String discoveredType, int errorCode) {

			}

			@Override
			public void onStopDiscoveryFailed(String discoveredType, int errorCode) {

			}

			@Override
			public void onServiceFound(final NsdServiceInfo serviceInfo) {
				Timber.d("onServiceFound %s", serviceInfo.toString());
				swipeRefresh.post(() -> addService(serviceInfo));
			}

			@Override
			public void onServiceLost(final NsdServiceInfo serviceInfo) {
				Timber.d("onServiceLost %s", serviceInfo.toString());
			}
		};
	}
}
