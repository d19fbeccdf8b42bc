/*
 * Shows a user's S3 buckets in a grid with swipe-to-refresh and an empty-state view, acting as the
 * view that S3BucketsPresenter drives. onCreate obtains the fragment-scoped presenter, registers
 * this fragment with it, enables the options menu and fetches the activity-scoped credentials view
 * model. onCreateView inflates the root and content bindings plus the empty layout, and
 * onViewCreated wires swipe refresh and the RecyclerView. In onResume, if all three credential
 * values are set, they are handed to the presenter. The presenter answers through showLoading,
 * showBuckets, onNoBuckets or showNetworkUnreachable, and a tapped bucket is passed to the
 * bucket-chosen listener. The forget-credentials menu item clears credentials and swaps the
 * activity's container back to AmazonBucketsFragment.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.groups.SpacingItemDecoration;
import app.dalvorio.HostListFragment;
import app.zentevel.LegacyEmptyStateView;
import app.zentevel.ResponsiveGridController;
import app.ui.binding.ContentBinding;
import app.ui.binding.LayoutBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import java.util.Iterator;
import java.util.List;

public final class S3BucketsFragment extends Fragment implements S3BucketsPresenter.S3BucketsView, PathGestureListener {

    /**
     * Shared factory instance used to create the fragment with its listener already set.
     */
    public static final S3BucketsFragmentFactory Companion = new S3BucketsFragmentFactory(null);
    
    /**
     * Set in onCreate; every access checks it and throws if it is still unset.
     */
    private S3BucketsPresenter s3BucketsPresenter;
    private AwsBucketsAdapter adapter;
    private AwsCredentialsViewModel awsCredentialsViewModel;
    /**
     * Set by the factory before attachment; when it is null, bucket taps are ignored.
     */
    private HostListFragment.BucketChosenListener bucketSelectedListener;
    
    /**
     * Bound in onCreateView to the inflated empty layout, and shown or hidden by the presenter
     * callbacks.
     */
    private final LegacyEmptyStateView stateView = new LegacyEmptyStateView();
    /**
     * Attached to the RecyclerView in setupRecyclerView and detached in onDestroyView.
     */
    private final ResponsiveGridController recyclerHelper = new ResponsiveGridController();
    /**
     * Swipe-to-refresh delegates to refreshBuckets, which forwards to the presenter.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshBuckets(this);
    
 /**
  * Both bindings are assigned in onCreateView and read only through the getters below, which throw
  * IllegalStateException while they are null.
  */
 private LayoutBinding layoutBinding;
    private ContentBinding contentBinding;
    private void openBucketsList() {
        // Uses the activity's fragment manager, not the child manager, so whatever occupies the
        // activity's R.id.container is replaced with a fresh AmazonBucketsFragment carrying the
        // same listener.
        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, AmazonBucketsFragment.Companion.create(bucketSelectedListener)).commit();
    }
    
    /**
     * Dismisses the dialog first, then clears the credentials through the view model, then
     * navigates; if the view model was never set, the throw stops before either step.
     */
    private static final void onForgetCredentialsConfirmed(S3BucketsFragment fragment, DialogInterface dialog, int which) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        AwsCredentialsViewModel awsCredentialsViewModel = 
 fragment.awsCredentialsViewModel;
        if (awsCredentialsViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("awsCredentialsViewModel");
            awsCredentialsViewModel = null;
        }
            awsCredentialsViewModel.clearAwsCredentials();
            fragment.openBucketsList();
    }
    
    /**
     * Called from the swipe listener; throws if onCreate has not yet created the presenter.
     */
    private static final void refreshBuckets(S3BucketsFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            S3BucketsPresenter s3BucketsPresenter = 
 fragment.s3BucketsPresenter;
        if (s3BucketsPresenter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("s3BucketsPresenter");
            s3BucketsPresenter = null;
        }
            s3BucketsPresenter.onRefresh();
    }
    
    /**
     * Needs the content binding, so it may only run after onCreateView; onViewCreated calls it
     * last.
     */
    private final void setupRecyclerView() {
        int horizontalSpace = 
 getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpace = 
 getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
            getContentBinding().recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpace, verticalSpace));

        int horizontalPadding = 
 (int)getResources().getDimension(R.dimen.recycler_padding_right_left);

            // The left/right padding dimension is applied to all four sides, top and bottom
            // included.
            getContentBinding().recyclerView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
            // The adapter gets this fragment as its gesture listener, so taps reach
            // setOnItemSelectListener below.
            adapter = new AwsBucketsAdapter(this);
 recyclerHelper.attachWithDefaultWidth(getActivity(), getContentBinding().recyclerView);

            getContentBinding().recyclerView.setItemAnimator(new DefaultItemAnimator());
            ContentBinding binding = getContentBinding();
        AwsBucketsAdapter bucketsAdapter = 
 adapter;
        if (bucketsAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            bucketsAdapter = null;
        }
        // The adapter is set after the grid controller attaches and the animator is installed.
        binding.recyclerView.setAdapter(bucketsAdapter);
    }
    
    @Override
    public void showLoading() {
        // Hides the empty-state view while loading so it does not show alongside the refresh
        // spinner.
        stateView.updateVisibility(false, null);
            getContentBinding().swipeRefreshLayout.setRefreshing(true);
    }
    
    @Override
    public boolean onItemTouchAt(int position, Point touchPoint, SelectionToggleCallback checkedChangeListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(touchPoint, "touchPoint");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkedChangeListener, "checkedChangeListener");
        // Touches are not handled here and the method returns false; the same holds for long
        // presses below.
        return false;
    }
    
    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback checkedChangeListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkedChangeListener, "checkedChangeListener");
        return false;
    }
    
    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback checkedChangeListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkedChangeListener, "checkedChangeListener");
            if (bucketSelectedListener != null) {

                // position indexes the adapter's current items and must be within their range; the
                // wrapper is unwrapped from the adapter's BucketItem.
                HostBucketWrapper bucket = adapter.getItems().get(position).getWrapper();

            bucketSelectedListener.onBucketChosen(bucket);
        }
    }
    
    @Override
    public void onNoBuckets() {
            // Clears the grid and then shows the empty state, so stale buckets never show beside
            // the empty hint; the spinner is stopped too.
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            stateView.updateVisibility(true, null);
            getContentBinding().swipeRefreshLayout.setRefreshing(false);
    }
    
    @Override
    public void showNetworkUnreachable() {
        Toast.makeText(getContext(), R.string.network_is_unreachable, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void showBuckets(List<? extends HostBucketWrapper> buckets) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buckets, "buckets");
                // Rebuilds the list from scratch, wrapping each bucket in a BucketItem and keeping
                // their order; an empty list leaves the grid empty with the empty-state view
                // hidden, since only onNoBuckets shows it.
                adapter.getItems().clear();
                Iterator iterator = buckets.iterator();

                while(iterator.hasNext()) {
                    HostBucketWrapper wrapper = (HostBucketWrapper)iterator.next();
                    adapter.getItems().add(new AwsBucketsAdapter.BucketItem(wrapper));
                }

                adapter.notifyDataSetChanged();
            stateView.updateVisibility(false, null);
            getContentBinding().swipeRefreshLayout.setRefreshing(false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same presenter instance survives recreation of the
        // fragment; create(this) then registers the current fragment as its view each time.
        s3BucketsPresenter = ((S3BucketsPresenter)(new ViewModelProvider(this)).get(
 S3BucketsPresenterImpl.class));
            s3BucketsPresenter.create(this);
            // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for
            // this fragment.
            setHasOptionsMenu(true);
            FragmentActivity activity = getActivity();
        if (activity != null) {
            // Same activity-scoped instance that AwsBucketsContainerFragment obtains, so the
            // credentials are shared; it stays null when there is no activity.
            awsCredentialsViewModel = new ViewModelProvider(activity).get(AwsCredentialsViewModel.class);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.aws_import_menu, menu);
    }
    
    @NonNull
   @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
            layoutBinding = LayoutBinding.inflate(inflater, container, false);
            RelativeLayout root = getRootBinding().getRoot();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            // Content is inflated straight into the root's content container (attachToRoot true),
            // so only the root view is returned.
            contentBinding = ContentBinding.inflate(inflater, getRootBinding().contentContainer, true);
            FrameLayout viewContainer = getContentBinding().emptyViewContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewContainer, "emptyViewContainer");
            int layoutRes = this.getEmptyLayoutRes();
        // getEmptyLayoutRes returns a layout resource, which is nonzero, so this branch is always
        // taken.
        if (layoutRes != 0) {
            // inflate with a root attaches the layout and returns that root, so the empty-state
            // view is bound to the container holding the inflated layout.
            View view = inflater.inflate(layoutRes, viewContainer);
            stateView.bindViews(view);
            stateView.setHintResId(R.string.empty_hint_s3_buckets);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Detached before the superclass destroys the view, while the RecyclerView still exists.
        recyclerHelper.detach();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // Only the forget item is consumed (true); the callback on confirmation runs
        // onForgetCredentialsConfirmed, and every other item returns false.
        if (item.getItemId() == R.id.forget_aws_credentials) {
            AwsCredentialsHelper.showForgetCredentialsDialog(this.getActivity(), (dialog, which) -> onForgetCredentialsConfirmed(this, dialog, which));
            return true;
        } else {
                return false;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on awsCredentialsViewModel having been set in onCreate; any of the three values
        // may be null if it was never posted.
        String accessKey = awsCredentialsViewModel.getAccessKeyLiveData().getValue();

        String secretKey = awsCredentialsViewModel.getSecretKeyLiveData().getValue();

        String region = awsCredentialsViewModel.getRegionLiveData().getValue();

        // Loading starts only when all three values are present; otherwise the screen stays as it
        // is.
        if (accessKey != null && secretKey != null && region != null) {
            S3BucketsPresenter presenter = s3BucketsPresenter;
            if (presenter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("s3BucketsPresenter");
                presenter = null;
            }

            presenter.onResume(accessKey, secretKey, region);
                // The spinner is turned on right after the request is sent; the presenter's
                // callbacks turn it off.
                getContentBinding().swipeRefreshLayout.setRefreshing(true);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MultiSwipeRefreshLayout swipeRefreshLayout = getContentBinding().swipeRefreshLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        SwipeRefreshStyler.apply(swipeRefreshLayout);
            // The RecyclerView's id is given as the layout's swipeable child.
            getContentBinding().swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
            getContentBinding().swipeRefreshLayout.setOnRefreshListener(refreshListener);
            // Runs after swipe refresh is wired; both depend on the content binding created in
            // onCreateView.
            this.setupRecyclerView();
    }

    private int getEmptyLayoutRes() {
            return R.layout.buckets_empty_layout;
    }
    
    /**
     * Static setter used by the factory right after construction.
     */
    public static final void setBucketSelectedListener(S3BucketsFragment fragment, HostListFragment.BucketChosenListener bucketSelectedListener) {
        fragment.bucketSelectedListener = bucketSelectedListener;
    }
    
    /**
     * Valid only between onCreateView and the view's destruction; outside that window it throws
     * IllegalStateException.
     */
    private final LayoutBinding getRootBinding() {
        LayoutBinding binding = layoutBinding;
        if (binding == null) {
            throw new IllegalStateException();
        } else {
            return binding;
        }
    }
    
    private final ContentBinding getContentBinding() {
        ContentBinding binding = contentBinding;
        if (binding == null) {
            throw new IllegalStateException();
        } else {
            return binding;
        }
    }


/**
 * Creates the fragment and sets the listener before it is attached; the listener may be null,
 * which disables bucket selection.
 */
public static final class S3BucketsFragmentFactory {
    public final S3BucketsFragment newInstance(HostListFragment.BucketChosenListener bucketSelectedListener) {
        S3BucketsFragment fragment = new S3BucketsFragment();
        setBucketSelectedListener(fragment, bucketSelectedListener);
        return fragment;
    }

    private S3BucketsFragmentFactory() {
    }

    public S3BucketsFragmentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
}
