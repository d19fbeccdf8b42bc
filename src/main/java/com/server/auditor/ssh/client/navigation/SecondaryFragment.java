/*
 * Shows the bell's notification list and takes its orders from InAppMessagesViewModel through the
 * InAppMessagesPresenter.View callbacks. onViewCreated wires the list, the swipe-to-refresh
 * gesture and route requests before calling presenter.onViewCreated, and each onResume is passed
 * on to the view model. Rows come from the view model's notifications LiveData each time
 * showMessageCount is called. Routed messages go to the hosting activity when it is an
 * InAppMessageRouterActivity.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

import app.notifications.NotificationsAdapter;
import app.repositories.BellNotificationsWrapper;
import app.trial.SyncNotification;
import titles.TitleProvider;

/**
 * The screen behind the drawer header's bell: the user's notifications, one row each
 * (NotificationsAdapter on InAppMessagesViewModel), or the empty state. The main activity opens it
 * with a back stack entry, so back returns to the section shown before.
 */
public class SecondaryFragment extends Fragment implements TitleProvider, InAppMessagesPresenter.View {

    private InAppMessagesViewModel presenter;
    private NotificationsAdapter adapter;
    private RecyclerView list;
    private View emptyText;
    private SwipeRefreshLayout refresh;

    @Override
    public int getTitleRes() {
        return R.string.notifications_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secondary_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model outlives configuration changes together with
        // it and no other screen gets the same instance.
        presenter = new ViewModelProvider(this).get(InAppMessagesViewModel.class);
        adapter = new NotificationsAdapter(presenter);
        list = view.findViewById(R.id.notifications_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.secondary_empty_text);
        refresh = view.findViewById(R.id.notifications_refresh);
        // The gesture only reports to the view model; the spinner stops when the view model calls
        // hideProgress.
        refresh.setOnRefreshListener(presenter::onSwipeToRefreshGesture);
        presenter.getRouteRequests().observe(getViewLifecycleOwner(), message -> {
            // A null value, or a host that is not an InAppMessageRouterActivity, leaves the
            // request as it is; onRouted is reported only after the activity has routed the
            // message.
            if (message != null && requireActivity() instanceof InAppMessageRouterActivity) {
                ((InAppMessageRouterActivity) requireActivity()).routeInAppMessage(message);
                presenter.onRouted();
            }
        });
        // Called last, so any callback the view model makes in reply finds the adapter, the list,
        // the empty text and the refresh view already set.
        presenter.onViewCreated(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void hideProgress() {
        refresh.setRefreshing(false);
    }

    @Override
    public void setButtonState(int position, ProgressButton.ButtonState state) {
        // Only sync rows hold a button state; for any other row the call does nothing and the row
        // is not redrawn.
        if (adapter.getItem(position) instanceof SyncNotification) {
            ((SyncNotification) adapter.getItem(position)).setButtonState(state);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showEmpty() {
        adapter.setItems(java.util.Collections.emptyList());
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int errorMessage) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessageAt(int position) {
        list.scrollToPosition(position);
    }

    @Override
    public void showMessageCount(int count) {
        // The rows and the empty text are set separately: the adapter gets rows only when the
        // current state is Success, and the empty text follows count alone. A count of 0 therefore
        // shows the empty text over whatever rows the adapter already holds.
        BellNotificationsWrapper.NotificationsState state = presenter.getNotifications().getValue();
        if (state instanceof BellNotificationsWrapper.NotificationsState.Success) {
            adapter.setItems(((BellNotificationsWrapper.NotificationsState.Success) state).getNotifications());
        }
        emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
