/*
 * Shows the hosts tied to a group being shared, with a bold group title in the text, a clickable
 * "learn more" link, and buttons that hand the user's choice to a GroupSharingViewModel. onCreate
 * fetches that view model from the activity, onCreateView inflates the binding, and onViewCreated
 * passes this fragment to the view model through updateFragmentView. The GroupHostsListener
 * callback onGroupHostsUpdated then fills the title, the description, the call to action, both
 * host lists and the button listeners. The binding exists only between onCreateView and
 * onDestroyView, and getBinding throws outside that window, so anything that touches views must
 * run while the view is alive.
 */
package com.server.auditor.ssh.client.navigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FragmentGroupMoveBinding;

import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SpacingItemDecoration;

import app.theme.ThemeUtils;

import androidx.core.content.ContextCompat;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

public final class GroupMoveFragment extends Fragment implements GroupHostsListener {
    public static final int VISIBLE_HOSTS_LIMIT = 8;
    public static final Companion Companion = new Companion();
    /**
     * Scoped to the activity in onCreate, so fragments of the same activity that ask
     * ViewModelProvider for this class get the same instance.
     */
    private GroupSharingViewModel viewModel;
    /**
     * Non-null only while the fragment's view exists: set in onCreateView, cleared in
     * onDestroyView. Read it through getBinding, which throws when it is null.
     */
    private FragmentGroupMoveBinding binding;

    /**
     * Wraps each host in a HostContainer, in list order, and shows them in hostsList as a vertical
     * list with spacing between rows. An empty list gives an empty adapter.
     */
    private final void setupHostList(List<? extends Host> hosts) {
        ArrayList<ListItem> items = new ArrayList<>();
        for (Host host : hosts) {
            items.add(new HostContainer(host));
        }

        ContainerListAdapter adapter = new ContainerListAdapter(items);
        // getDimensionPixelSize converts the spacing dimension resource into a whole number of
        // pixels for the item decoration.
        int spaceHeight = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        this.getBinding().hostsList.addItemDecoration(new SpacingItemDecoration(0, spaceHeight));
        this.getBinding().hostsList.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().hostsList.setAdapter(adapter);
    }

    /**
     * Same construction as setupHostList, but it fills chainHostsList with the hosts that
     * onGroupHostsUpdated receives as hostsWithChains.
     */
    private final void setupChainHostsList(List<? extends Host> hosts) {
        ArrayList<ListItem> items = new ArrayList<>();
        for (Host host : hosts) {
            items.add(new HostContainer(host));
        }

        int spaceHeight = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        ContainerListAdapter adapter = new ContainerListAdapter(items);
        this.getBinding().chainHostsList.addItemDecoration(new SpacingItemDecoration(0, spaceHeight));
        this.getBinding().chainHostsList.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().chainHostsList.setAdapter(adapter);
    }

    /**
     * Fills every text, list and button on the screen from one update. The group title is inserted
     * twice as bold text, once in the description and once in the call to action. A tappable
     * "learn more" segment is appended last, and the subtitle wording depends on how many chain
     * hosts there are.
     */
    @Override
    public void onGroupHostsUpdated(@NonNull GroupDBModel sharingGroup, @NonNull List<? extends Host> hostsWithChains, @NonNull List<? extends Host> hostList) {
        this.getBinding().titleText.setText(this.getString(R.string.group_sharing_move_chain_hosts_title, sharingGroup.getTitle()));
        SpannableStringBuilder descriptionMessage = new SpannableStringBuilder(this.getString(R.string.group_sharing_host_moving_message_part1));
        descriptionMessage.append(" ");
        // start and end bracket only the group title, so the bold span covers the title and not
        // the surrounding sentence. For example, with a first part of 6 characters, start is 7
        // after the space; a 4-character title gives end 11.
        int start = descriptionMessage.length();
        descriptionMessage.append(sharingGroup.getTitle());
        int end = descriptionMessage.length();
        descriptionMessage.append(" ").append(this.getString(R.string.group_sharing_host_moving_message_part2));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the " " and part two appended
        // just before it.
        descriptionMessage.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getBinding().descriptionText.setText(descriptionMessage, TextView.BufferType.SPANNABLE);
        SpannableStringBuilder ctaMessage = new SpannableStringBuilder(this.getString(R.string.group_sharing_host_moving_cta_part1));
        ctaMessage.append(" ");
        int ctaStart = ctaMessage.length();
        ctaMessage.append(sharingGroup.getTitle());
        int ctaEnd = ctaMessage.length();
        // The trailing space separates the sentence from the link text, so learnMoreStart, taken
        // next, points just past that space.
        ctaMessage.append(" ").append(this.getString(R.string.group_sharing_host_moving_cta_part2)).append(" ");
        ctaMessage.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold)), ctaStart, ctaEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int learnMoreStart = ctaMessage.length();
        ctaMessage.append(this.getString(R.string.group_sharing_cta_part3));
        int learnMoreEnd = ctaMessage.length();
        // The accent colour comes from the current theme: ThemeUtils resolves the colorAccent
        // attribute to a resource id, which ContextCompat.getColor turns into a colour.
        ctaMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.requireContext(), ThemeUtils.getAttributeResourceId(this.requireContext(), R.attr.colorAccent))), learnMoreStart, learnMoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctaMessage.setSpan(new UnderlineSpan(), learnMoreStart, learnMoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctaMessage.setSpan(new StyleSpan(Typeface.BOLD), learnMoreStart, learnMoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same learnMoreStart..learnMoreEnd range also gets colour, underline and bold, so the
        // whole link looks and acts as one unit. A tap is passed on to the view model.
        ctaMessage.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                GroupMoveFragment.this.viewModel.onLearnMoreClicked();
            }
        }, learnMoreStart, learnMoreEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.getBinding().ctaText.setText(ctaMessage, TextView.BufferType.SPANNABLE);
        // ClickableSpan only gets taps when the TextView has a LinkMovementMethod; without this
        // line the link would be styled but would not respond.
        this.getBinding().ctaText.setMovementMethod(new LinkMovementMethod());
        this.setupChainHostsList(hostsWithChains);
        this.setupHostList(hostList);
        // Only more than one chain host picks the plural subtitle; a size of 0 or 1 falls through
        // to the singular text.
        if (hostsWithChains.size() > 1) {
            this.getBinding().subtitleText.setText(this.getString(R.string.group_sharing_host_moving_subtitle_many));
        } else {
            this.getBinding().subtitleText.setText(this.getString(R.string.group_sharing_host_moving_subtitle_one));
        }

        // setOnClickListener replaces any earlier listener, so repeated updates leave one handler
        // per button.
        this.getBinding().moveAndShareButton.setOnClickListener(view -> this.viewModel.onMoveAndShareClick());
        this.getBinding().cancelButton.setOnClickListener(view -> this.viewModel.onCancelClick());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity() throws if the fragment is not attached; in onCreate it is attached.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(GroupSharingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        this.binding = FragmentGroupMoveBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed stops the fragment from holding on to
        // views it no longer shows.
        this.binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call comes after the binding is inflated, so a listener callback made from it can
        // read views through getBinding.
        this.viewModel.updateFragmentView(this);
    }

    /**
     * Fails fast with IllegalStateException when views are accessed before onCreateView or after
     * onDestroyView.
     */
    private final FragmentGroupMoveBinding getBinding() {
        if (this.binding == null) {
            throw new IllegalStateException();
        } else {
            return this.binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
