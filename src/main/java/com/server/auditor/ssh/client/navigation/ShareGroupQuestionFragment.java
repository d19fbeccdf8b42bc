/*
 * Asks the user whether to share a group: it shows the group's title in a question, a message with
 * one word in bold, an underlined "learn more" text and a one-row list with the group. Its
 * lifecycle matches the move-hosts fragment: it gets the activity-scoped GroupSharingViewModel in
 * onCreate, inflates the binding in onCreateView and passes itself to updateFragmentView in
 * onViewCreated. Views are then filled in the GroupSelectionListener callback, and button taps are
 * sent back to the view model.
 */
package com.server.auditor.ssh.client.navigation;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import app.ui.binding.FragmentGroupSharingBinding;

import app.groups.GroupContainer;
import app.groups.ListItem;
import app.groups.SpacingItemDecoration;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.ArrayList;

public final class ShareGroupQuestionFragment extends Fragment implements GroupSelectionListener {
    private GroupSharingViewModel viewModel;
    private FragmentGroupSharingBinding binding;

    /**
     * Loads the plain message and makes the first case-sensitive occurrence of the highlight word
     * bold. For example, in "Share this group" with the word "group", start is 11 and end is 16.
     */
    private SpannableStringBuilder createSharingMessage() {
        CharSequence sharingMessage = getString(R.string.group_sharing_message_simple);

        SpannableStringBuilder spannableSharingMessage = new SpannableStringBuilder(sharingMessage);

        CharSequence textToMakeBold = getString(R.string.group_sharing_message_simple_highlight_word);

        // position of the highlighted word within the message
        int start = kotlin.text.StringsKt.indexOf(spannableSharingMessage, textToMakeBold.toString(), 0, false);
        int end = start + textToMakeBold.length();

        spannableSharingMessage.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableSharingMessage;
    }

    /**
     * Shows the single selected group as the only item in groupList, using the same spacing
     * dimension as the host lists.
     */
    private final void setupGroupList(GroupDBModel group) {
        ArrayList<ListItem> items = new ArrayList<>();
        items.add(new GroupContainer(group));

        int spaceHeight = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        ContainerListAdapter adapter = new ContainerListAdapter(items);
        getBinding().groupList.addItemDecoration(new SpacingItemDecoration(0, spaceHeight));
        getBinding().groupList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        getBinding().groupList.setAdapter(adapter);
    }

    @Override
    public void onGroupSelected(@NonNull GroupDBModel sharingGroup) {
        // The group title is put into the question string as a format argument.
        getBinding().titleText.setText(getString(R.string.group_sharing_share_question, sharingGroup.getTitle()));
        getBinding().messageText.setText(createSharingMessage(), TextView.BufferType.SPANNABLE);
        // Underlines the learn-more text by adding UNDERLINE_TEXT_FLAG to the flags the paint
        // already has; the whole view is tappable, not a span.
        getBinding().learnMoreText.setPaintFlags(getBinding().learnMoreText.getPaintFlags() + Paint.UNDERLINE_TEXT_FLAG);
        getBinding().learnMoreText.setOnClickListener(view -> viewModel.onLearnMoreClicked());
        setupGroupList(sharingGroup);
        getBinding().shareButton.setOnClickListener(view -> viewModel.onShareClick());
        getBinding().cancelButton.setOnClickListener(view -> viewModel.onCancelClick());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope lets this fragment share its view model with other fragments of the same
        // activity.
        viewModel = new ViewModelProvider(requireActivity()).get(GroupSharingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGroupSharingBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here means getBinding throws after the view is gone instead of
        // returning stale views.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding exists when the view model is given this
        // fragment.
        viewModel.updateFragmentView(this);
    }

    /**
     * Throws IllegalStateException when no view exists, that is before onCreateView or after
     * onDestroyView.
     */
    private FragmentGroupSharingBinding getBinding() {
        if (binding == null) {
            throw new IllegalStateException();
        } else {
            return binding;
        }
    }

}
