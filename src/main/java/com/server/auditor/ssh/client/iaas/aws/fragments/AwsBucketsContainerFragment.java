/*
 * Hosts the bucket list as a child fragment inside the R.layout.s3_buckets_fragment layout. The
 * factory creates the fragment and stores the bucket-chosen listener before the fragment is
 * attached. onCreate fetches the activity-scoped AwsCredentialsViewModel, and onCreateView
 * inflates the layout. onViewCreated then places an AmazonBucketsFragment, built with the same
 * listener, into R.id.container. onDestroy cancels the fragment's supervisor job before the
 * superclass teardown.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

import app.dalvorio.HostListFragment;

import timber.log.Timber;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;

public final class AwsBucketsContainerFragment extends Fragment {

    /**
     * Shared factory instance; the marker constructor just delegates to the private no-argument
     * one, so null is the only argument it needs.
     */
    public static final AwsBucketsContainerFactory Companion = new AwsBucketsContainerFactory(
            null);

    /**
     * Supervisor job with no parent, created per fragment instance and cancelled in onDestroy.
     */
    private final CompletableJob coroutineScope = SupervisorKt.SupervisorJob(null);
    /**
     * Set only through the static setter, which the factory calls right after construction, and
     * held only in memory; it is handed to the child fragment each time the view is created.
     */
    private HostListFragment.BucketChosenListener bucketSelectedListener;
    /**
     * Taken from the activity's ViewModelProvider, so every fragment in the same activity asking
     * for this class gets the same instance; it stays null if there was no activity at onCreate.
     */
    private AwsCredentialsViewModel awsCredentialsViewModel;



    /**
     * Uses the child fragment manager, so the bucket list lives inside this fragment's own
     * R.id.container; replace (not add) keeps one child even when the view is recreated.
     */
    private void loadBucketsFragment() {
        try {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, AmazonBucketsFragment.Companion.create(bucketSelectedListener))
                    .commit();
        } catch (Exception e) {
            // Any failure building or committing the transaction is logged and swallowed, so view
            // creation still completes, just with an empty container.
            Timber.e(e);
        }

    }

    public static final void setBucketSelectedListener(@NonNull AwsBucketsContainerFragment fragment, @NonNull HostListFragment.BucketChosenListener listener) {
        fragment.bucketSelectedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            awsCredentialsViewModel = new ViewModelProvider(activity).get(AwsCredentialsViewModel.class);
        }
    }

    @Override
    public void onDestroy() {
        // The job is cancelled before super.onDestroy() so nothing tied to it outlives the
        // fragment's destroyed state.
        coroutineScope.cancel(null);
        super.onDestroy();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.s3_buckets_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The child can only be placed once the inflated layout, which holds R.id.container,
        // exists; that is why this runs here and not in onCreate.
        loadBucketsFragment();
    }

    public static final class AwsBucketsContainerFactory {
        @NonNull
        public final AwsBucketsContainerFragment newInstance(@NonNull HostListFragment.BucketChosenListener onBucketChosenListener) {
            // The listener must be non-null; a null argument throws before any fragment is
            // created.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBucketChosenListener, "onBucketChosenListener");
            AwsBucketsContainerFragment fragment = new AwsBucketsContainerFragment();
            AwsBucketsContainerFragment.setBucketSelectedListener(fragment, onBucketChosenListener);
            return fragment;
        }

        private AwsBucketsContainerFactory() {

        }

        public AwsBucketsContainerFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
