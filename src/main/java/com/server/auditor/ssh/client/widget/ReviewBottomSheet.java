package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

/**
 * Step of the rate-us flow that asks a user who rated well to leave a store review. The sheet never
 * closes itself on a choice; the callback dismisses it.
 */
public final class ReviewBottomSheet extends BottomSheetDialogFragment {

    public interface Callback {
        /** Back press or a tap outside the sheet. */
        void onDismissed();

        void onLeaveReview(ReviewBottomSheet sheet);

        /** The close button. */
        void onClose(ReviewBottomSheet sheet);
    }

    private final InAppMessageModel message;
    private final Callback callback;

    public ReviewBottomSheet(InAppMessageModel message, Callback callback) {
        super();
        this.message = message;
        this.callback = callback;
    }

    /**
     * The fragment manager's constructor when it restores the sheet with its activity: the message
     * and callback are not kept, so the restored sheet closes.
     */
    public ReviewBottomSheet() {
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
        return inflater.inflate(R.layout.rate_us_leave_review_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = message != null ? message.getTitle() : null;
        ((TextView) view.findViewById(R.id.review_title)).setText(
                title != null ? title : getString(R.string.leave_review_title));
        view.findViewById(R.id.leave_review_button).setOnClickListener(v -> callback.onLeaveReview(this));
        view.findViewById(R.id.review_close_button).setOnClickListener(v -> callback.onClose(this));
    }
}
