/*
 * A text view that names the current CredentialsMode. A tap builds a fresh BottomSheetDialog with
 * one row per mode. Picking a row dismisses the sheet and, when the mode differs from the current
 * one, reports it to the listener. The view's own mode and title change only through
 * setSelectedCredentialsMode, which the caller uses to apply a pick. The telnet flag is read each
 * time the sheet opens, so setIsTelnet takes effect at the next opening. A listener has to be set
 * before the user can pick a mode other than the current one.
 */
package com.server.auditor.ssh.client.widget.sharingmodeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.server.auditor.ssh.client.R;

import app.ui.binding.CredentialsKindBottomSheetBinding;
import credentials.CredentialsMode;

/**
 * Shows the selected credentials mode; a tap opens the credentials kind sheet to pick another.
 * Multikey is not offered for telnet. Only a pick made here is reported to the listener.
 */
public class CredentialsModeSelectorView extends AppCompatTextView {

    public interface CredentialsModeListener {
        void onConfigModeChanged(CredentialsMode credentialsMode);

        void onSharingChanged(boolean isShareEnabled);
    }

    private CredentialsModeListener callBack;
    /**
     * Starts as not shared, so a new view shows the do-not-share title until a mode is set.
     */
    private CredentialsMode selectedCredentialsMode = CredentialsMode.DoNotShareCredentials;
    private boolean isTelnet;

    public CredentialsModeSelectorView(Context context) {
        this(context, null);
    }

    public CredentialsModeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap anywhere on the text opens the sheet, and the title is filled in from the starting
        // mode.
        setOnClickListener(view -> showModes());
        updateTitle();
    }

    public void setCallBack(CredentialsModeListener callBack) {
        this.callBack = callBack;
    }

    public CredentialsMode getSelectedCredentialsMode() {
        return selectedCredentialsMode;
    }

    public void setSelectedCredentialsMode(CredentialsMode credentialsMode) {
        selectedCredentialsMode = credentialsMode;
        updateTitle();
    }

    public void setIsTelnet(boolean isTelnet) {
        this.isTelnet = isTelnet;
    }

    private void showModes() {
        // A new dialog and binding are made on each tap, so nothing about the sheet is kept
        // between openings.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        CredentialsKindBottomSheetBinding binding =
                CredentialsKindBottomSheetBinding.inflate(LayoutInflater.from(getContext()), null, false);
        binding.privateModeInfoLayout.setOnClickListener(view -> select(dialog, CredentialsMode.DoNotShareCredentials));
        binding.sharedModeInfoLayout.setOnClickListener(view -> select(dialog, CredentialsMode.ShareCredentials));
        binding.multikeyModeInfoLayout.setOnClickListener(view -> select(dialog, CredentialsMode.Multikey));
        // For telnet the multikey row is hidden, which leaves only the private and shared rows to
        // pick from.
        binding.multikeyModeInfoLayout.setVisibility(isTelnet ? View.GONE : View.VISIBLE);
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    private void select(BottomSheetDialog dialog, CredentialsMode credentialsMode) {
        dialog.dismiss();
        // Picking the mode already shown just closes the sheet and reports nothing.
        if (credentialsMode == selectedCredentialsMode) {
            return;
        }
        // Both flags are computed before the listener runs, so a listener that applies the mode at
        // once does not change the comparison. Any mode other than DoNotShareCredentials counts as
        // shared. Going from ShareCredentials to Multikey reports only the mode; going from
        // DoNotShareCredentials to Multikey reports the mode and then onSharingChanged(true).
        boolean wasShared = selectedCredentialsMode != CredentialsMode.DoNotShareCredentials;
        boolean isShared = credentialsMode != CredentialsMode.DoNotShareCredentials;
        // The editor shows the mode once it applies it; a promotion instead leaves it unchanged.
        callBack.onConfigModeChanged(credentialsMode);
        if (wasShared != isShared) {
            callBack.onSharingChanged(isShared);
        }
    }

    private void updateTitle() {
        // Every mode other than ShareCredentials and Multikey falls to the default and gets the
        // do-not-share title.
        switch (selectedCredentialsMode) {
            case ShareCredentials:
                setText(R.string.credentials_sharing_share_toolbar_title);
                break;
            case Multikey:
                setText(R.string.credentials_sharing_multikey_toolbar_title);
                break;
            default:
                setText(R.string.credentials_sharing_do_not_share_toolbar_title);
                break;
        }
    }
}
