/*
 * Shows a screen that offers to move a list of hosts into a group and share that group. onCreate
 * takes GroupSharingViewModel from the activity's ViewModelProvider, onCreateView inflates the
 * binding, and onViewCreated hands the fragment to the view model as its GroupSharingView.
 * showSharing then fills the subtitle, the two styled texts and the two RecyclerViews, and routes
 * the buttons and the learn-more link back to the view model, so the fragment makes no decisions
 * itself. The binding exists only from onCreateView to onDestroyView, and getBinding throws
 * outside that window, so showSharing must run while the view exists.
 */
package com.server.auditor.ssh.client.navigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import binding.GroupSharingBinding;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SpacingItemDecoration;
import app.theme.ThemeUtils;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

public final class GroupSharingFragment extends Fragment implements GroupSharingView {
    public static final Companion Companion = new Companion();
    public static final int SPAN_COUNT = 8;
    /**
     * Scoped to the activity, so this fragment shares one instance with the activity and with
     * anything else in it that asks for the same class.
     */
    private GroupSharingViewModel viewModel;
    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding.
     */
    private GroupSharingBinding binding;

    @Override
    public void showSharing(final GroupDBModel sharingGroup, final List<? extends Host> hostsToMove) {
        this.getBinding().subtitleText.setText(this.getString(R.string.group_sharing_subtitle_text, sharingGroup.getTitle()));
        final TextView messageText = this.getBinding().messageText;
        final String title = sharingGroup.getTitle();
        // SPANNABLE keeps the bold span that buildMessageText attached to the title.
        messageText.setText(this.buildMessageText(title), TextView.BufferType.SPANNABLE);
        this.getBinding().learnMoreText.setText(this.buildCtaText(sharingGroup.getTitle()), TextView.BufferType.SPANNABLE);
        // Without a LinkMovementMethod the TextView ignores taps on the ClickableSpan, and the
        // learn-more link would never reach the view model.
        this.getBinding().learnMoreText.setMovementMethod(new LinkMovementMethod());
        this.setupGroupList(sharingGroup);
        this.setupHostList(hostsToMove);
        // Both buttons only forward to the view model, which decides what moving, sharing or
        // cancelling does.
        this.getBinding().moveAndShareButton.setOnClickListener(view -> this.viewModel.onMoveAndShareClick());
        this.getBinding().cancelButton.setOnClickListener(view -> this.viewModel.onCancelClick());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity requireActivity = this.requireActivity();
        // Must be set in onCreate, before onViewCreated uses viewModel. Because the owner is the
        // activity, the same instance is kept across configuration changes.
        this.viewModel = new ViewModelProvider(requireActivity).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = GroupSharingBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment holds no views after they are destroyed; any later
        // getBinding call throws.
        this.binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done here rather than in onCreate, so that any showSharing call made in response finds
        // the binding already inflated.
        this.viewModel.updateFragmentView(this);
    }

    private final SpannableStringBuilder buildCtaText(final String groupTitle) {
        // The span offsets are taken between appends. For example, "Share" plus a space gives
        // titleStart 6, and a title "Prod" gives titleEnd 10, so bold covers [6, 10), the title only.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.getString(R.string.group_sharing_cta_part1)).append(" ");
        final int titleStart = spannableStringBuilder.length();
        spannableStringBuilder.append(groupTitle);
        final int titleEnd = spannableStringBuilder.length();
        spannableStringBuilder.append(" ").append(this.getString(R.string.group_sharing_cta_part2)).append(" ");
        // Exclusive at both ends, so text appended at either edge is not pulled into the span.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold)), titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link starts after the trailing space appended above, so that space is neither
        // coloured nor underlined.
        final int linkStart = spannableStringBuilder.length();
        spannableStringBuilder.append(this.getString(R.string.group_sharing_cta_part3));
        final int linkEnd = spannableStringBuilder.length();
        // The accent colour comes from the current theme's colorAccent attribute, which is
        // resolved to a resource id and then to a colour value.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.requireContext(), ThemeUtils.getAttributeResourceId(this.requireContext(), R.attr.colorAccent))), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the link calls the view model; this only works because showSharing sets a
        // LinkMovementMethod on the TextView.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                GroupSharingFragment.this.viewModel.onLearnMoreClicked();
            }
        }, linkStart, linkEnd, 33);
        return spannableStringBuilder;
    }

    /**
     * Same layout as the call-to-action text but with no link: part one, a space, the title, a
     * space, part two, with bold on the title only. With a part one of "Move to" and a title
     * "Ops", the title starts at 7 + 1 = 8 and ends at 11, so the bold covers [8, 11).
     */
    private final SpannableStringBuilder buildMessageText(final String groupTitle) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.getString(R.string.group_sharing_message_part1)).append(" ");
        final int titleStart = spannableStringBuilder.length();
        spannableStringBuilder.append(groupTitle);
        final int titleEnd = spannableStringBuilder.length();
        spannableStringBuilder.append(" ").append(this.getString(R.string.group_sharing_message_part2));
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold)), titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Turns a missing binding into an IllegalStateException with no message, raised when view code
     * runs before onCreateView or after onDestroyView.
     */
    private final GroupSharingBinding getBinding() {
        final GroupSharingBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    /**
     * Shows the group as a one-item list so that it uses the same ContainerListAdapter and spacing
     * as the host list.
     */
    private final void setupGroupList(final GroupDBModel sharingGroup) {
        final ArrayList<ListItem> list = new ArrayList<>();
        list.add(new GroupContainer(sharingGroup));
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        final ContainerListAdapter adapter = new ContainerListAdapter(list);
        this.getBinding().groupList.addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize));
        this.getBinding().groupList.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().groupList.setAdapter(adapter);
    }

    /**
     * Wraps each host in a HostContainer, keeping the given order; an empty list leaves the
     * RecyclerView with no items.
     */
    private final void setupHostList(final List<? extends Host> hostsToMove) {
        final ArrayList<ListItem> list = new ArrayList<>();
        for (final Host host : hostsToMove) {
            list.add(new HostContainer(host));
        }
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        final ContainerListAdapter adapter = new ContainerListAdapter(list);
        this.getBinding().hostsList.addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize));
        this.getBinding().hostsList.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().hostsList.setAdapter(adapter);
    }

    public static final class Companion
    {
        private Companion() {
            super();
        }
    }
}
