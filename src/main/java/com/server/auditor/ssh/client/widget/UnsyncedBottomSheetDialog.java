package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;

/**
 * Bottom sheet that tells the user the entity being edited is not synced yet. The caller dims the
 * "unsynced data" menu icon while the sheet is open; the icon is shown at full alpha again when
 * the sheet goes away.
 */
public class UnsyncedBottomSheetDialog extends BottomSheetDialogFragment {

    private final String title;
    private final MenuItem menuItem;

    public UnsyncedBottomSheetDialog() {
        this(null, null);
    }

    public UnsyncedBottomSheetDialog(String title, MenuItem menuItem) {
        this.title = title;
        this.menuItem = menuItem;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unsynced_bottom_sheet_dialog, container, false);
        TextView titleView = view.findViewById(R.id.unsynced_title);
        titleView.setText(title);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (menuItem != null) {
            Drawable icon = menuItem.getIcon();
            if (icon != null && isAdded()) {
                icon.setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
            }
        }
    }
}
