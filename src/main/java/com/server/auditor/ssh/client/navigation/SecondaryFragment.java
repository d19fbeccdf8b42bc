package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

import titles.TitleProvider;

/**
 * The screen behind the drawer header's bell: the user's notifications. The main activity opens
 * it with a back stack entry, so back returns to the section shown before. No notification list
 * is wired to it yet, so it shows the empty state.
 */
public class SecondaryFragment extends Fragment implements TitleProvider {

    @Override
    public int getTitleRes() {
        return R.string.notifications_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secondary_fragment, container, false);
    }
}
