/*
 * Builds a bottom sheet in code for choosing a CredentialsMode. onCreateView adds a title and
 * three text rows: do not share, share, and multikey. Each enabled row passes its mode to the
 * listener, then dismisses the sheet. The listener and the multikey flag come only through the
 * constructor, so a sheet created with the no-argument constructor has neither.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;

import credentials.CredentialsMode;

/**
 * Bottom sheet listing the credentials kinds of a shared host. A pick is handed to the listener
 * and closes the sheet. When multikey is not enabled its row is shown as unavailable and cannot
 * be picked.
 */
public class CredentialsKindBottomSheetDialog extends BottomSheetDialogFragment {

    private final EditorLayoutListener listener;
    private final boolean multikeyEnabled;

    public CredentialsKindBottomSheetDialog(EditorLayoutListener listener, boolean multikeyEnabled) {
        this.listener = listener;
        this.multikeyEnabled = multikeyEnabled;
    }

    /**
     * The fragment manager's constructor when it restores the sheet with its activity: the
     * listener is not kept, so the restored sheet closes.
     */
    public CredentialsKindBottomSheetDialog() {
        // The null listener is what onCreate checks to close the sheet, and false leaves multikey
        // disabled.
        this(null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissing here keeps the sheet from showing rows whose tap would call a null listener.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on each side; at a density of 3 that is 48 px, truncated by the int
        // cast.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        AppCompatTextView title = new AppCompatTextView(context);
        title.setText(R.string.credentials_sharing_choose_mode_toolbar_title);
        layout.addView(title);

        addOption(layout, R.string.credentials_sharing_do_not_share_toolbar_title, CredentialsMode.DoNotShareCredentials, true);
        addOption(layout, R.string.credentials_sharing_share_toolbar_title, CredentialsMode.ShareCredentials, true);
        // The multikey row changes its label and is enabled only when multikeyEnabled is true; the
        // other two rows are always enabled.
        addOption(layout, multikeyEnabled
                        ? R.string.credentials_sharing_multikey_toolbar_title
                        : R.string.credentials_sharing_multikey_unavailable_toolbar_title,
                CredentialsMode.Multikey, multikeyEnabled);
        return layout;
    }

    private void addOption(LinearLayout layout, int titleRes, CredentialsMode mode, boolean enabled) {
        AppCompatTextView option = new AppCompatTextView(layout.getContext());
        int padding = (int) (12 * layout.getResources().getDisplayMetrics().density);
        option.setPadding(0, padding, 0, padding);
        option.setText(titleRes);
        option.setEnabled(enabled);
        // Disabled rows get no click listener at all, so tapping them does nothing.
        if (enabled) {
            option.setOnClickListener(v -> {
                // The listener receives the mode before dismiss is called.
                listener.setIdentityCredentialsMode(mode);
                dismiss();
            });
        }
        layout.addView(option);
    }
}
