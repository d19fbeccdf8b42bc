package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import app.ui.binding.RateUsFeedbackBottomSheetBinding;

/**
 * Second step of the rate-us flow: the user writes what could be better. The sheet never closes
 * itself on a choice; the callback dismisses it.
 */
public final class TextFeedbackSheet extends BottomSheetDialogFragment {

    public interface Callback {
        /** Back press or a tap outside the sheet. */
        void onDismissed();

        void onFeedbackSubmitted(String feedback, TextFeedbackSheet sheet);

        /** The close button. */
        void onClose(TextFeedbackSheet sheet);
    }

    private final InAppMessageModel message;
    private final Callback callback;
    private RateUsFeedbackBottomSheetBinding binding;

    public TextFeedbackSheet(InAppMessageModel message, Callback callback) {
        super();
        this.message = message;
        this.callback = callback;
    }

    /**
     * The fragment manager's constructor when it restores the sheet with its activity: the message
     * and callback are not kept, so the restored sheet closes.
     */
    public TextFeedbackSheet() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onDismissed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RateUsFeedbackBottomSheetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = message != null ? message.getTitle() : null;
        binding.feedbackSurveyTitle.setText(title != null ? title : getString(R.string.text_feedback_title));
        binding.feedbackDescription.setText(R.string.text_feedback_description);
        binding.sendFeedback.setText(R.string.send);
        binding.feedbackCloseButton.setOnClickListener(v -> callback.onClose(this));
        binding.sendFeedback.setOnClickListener(v -> {
            Editable text = binding.feedbackInput.getText();
            callback.onFeedbackSubmitted(text != null ? text.toString() : "", this);
        });
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
