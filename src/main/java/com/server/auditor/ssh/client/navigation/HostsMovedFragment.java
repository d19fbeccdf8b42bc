/*
 * Builds the completion screen for moving hosts into a shared group, driven by a
 * GroupSharingViewModel scoped to the activity. onCreate fetches that view model from the
 * activity's provider, so it is the same instance any other fragment of that activity gets.
 * onViewCreated then hands this fragment to the view model through updateFragmentView, and
 * showSharing fills in the message, host list and done button. The view binding exists only
 * between onCreateView and onDestroyView, and getBinding throws outside that window, so
 * showSharing must run while the view is alive.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SpacingItemDecoration;
import app.ui.binding.SuccessCredentialsSharingBinding;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Final screen after hosts are moved into a shared group. It lists the moved hosts, and its done
 * button forwards to the activity's view model.
 */
public final class HostsMovedFragment extends Fragment implements GroupSharingCallback {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_COUNT = 8;

    private SuccessCredentialsSharingBinding binding;
    private GroupSharingViewModel groupSharingViewModel;

    /**
     * This is the done-button handler. It throws if onCreate has not yet stored the view model,
     * and otherwise forwards the click to onDoneClick.
     */
    private static final void onDoneButtonClicked(HostsMovedFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        GroupSharingViewModel groupSharingViewModel = fragment.groupSharingViewModel;
        if (groupSharingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
            groupSharingViewModel = null;
        }
        groupSharingViewModel.onDoneClick();
    }

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void showSharing(GroupDBModel sharingGroup, List<? extends Host> hostsWithChain) {
        Intrinsics.checkNotNullParameter(sharingGroup, "sharingGroup");
        Intrinsics.checkNotNullParameter(hostsWithChain, "hostsWithChain");
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
        // One host, or an empty list, takes the singular subtitle, while two or more take the
        // plural one.
        if (hostsWithChain.size() > 1) {
            messageBuilder.append(getString(R.string.group_sharing_host_moving_done_subtitle_many));
        } else {
            messageBuilder.append(getString(R.string.group_sharing_host_moving_done_subtitle_one));
        }
        messageBuilder.append(" ");
        // The span offsets are taken after the separating space so that only the group title is
        // bold. For example, with a 12-character subtitle the space sits at index 12 and the title
        // starts at 13, so a title "Ops" ends at 16 and gives the span 13 to 16.
        int startsWith = messageBuilder.length();
        messageBuilder.append(sharingGroup.getTitle());
        int endsWith = messageBuilder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended right after the title, the space and
        // the second message part below, out of the bold span.
        messageBuilder.setSpan(new CustomTypefaceSpan("circularxx_bold",
                androidx.core.content.res.ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)),
                startsWith, endsWith, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageBuilder.append(" ");
        messageBuilder.append(getString(R.string.group_sharing_message_part2));
        getBinding().messageView.setText((CharSequence) messageBuilder, TextView.BufferType.SPANNABLE);
        // Each host is wrapped in a HostContainer so that the list holds the ListItem type that
        // ContainerListAdapter takes.
        ArrayList<ListItem> hostContainersList = new ArrayList<>();
        for (Host host : hostsWithChain) {
            hostContainersList.add(new HostContainer(host));
        }
        ContainerListAdapter containerListAdapter = new ContainerListAdapter(hostContainersList);
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        // Spacing is vertical only, because the horizontal argument is zero.
        getBinding().recyclerView.addItemDecoration(new SpacingItemDecoration(0, verticalSpacing));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        getBinding().recyclerView.setAdapter(containerListAdapter);
        getBinding().doneButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(View view) {
                HostsMovedFragment.onDoneButtonClicked(HostsMovedFragment.this, view);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        this.groupSharingViewModel = new ViewModelProvider(activity).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = SuccessCredentialsSharingBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return (View)root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped so the fragment does not hold views after they are destroyed, and
        // getBinding throws until onCreateView runs again.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        GroupSharingViewModel groupSharingViewModel2 = this.groupSharingViewModel;
        if (groupSharingViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
            groupSharingViewModel2 = null;
        }
        // This is called here, after onCreateView has set the binding, so any showSharing call
        // that follows finds the views in place.
        groupSharingViewModel2.updateFragmentView(this);
    }

    private final SuccessCredentialsSharingBinding getBinding() {
        SuccessCredentialsSharingBinding successCredentialsSharingBinding = this.binding;
        if (successCredentialsSharingBinding != null) {
            return successCredentialsSharingBinding;
        }
        // The IllegalStateException signals access to views outside the window from onCreateView
        // to onDestroyView.
        throw new IllegalStateException();
    }

}
