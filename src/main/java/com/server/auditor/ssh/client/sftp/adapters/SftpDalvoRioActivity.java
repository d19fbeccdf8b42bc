/*
 * Shows a host picker inside an activity and returns the user's choice to the caller. The same
 * activity is passed to HostPickerFragment as all three listeners. Each choice is put in an intent
 * under one key: "host" for a chosen host, "bucket" for a bucket wrapper, or "local_storage" for a
 * selected host. The intent is set as the result with code 9583, and the activity then finishes.
 * When the launch intent has "is_in_terminal" set to true, the window goes full-screen with an
 * overlay action bar.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import app.dalvorio.HostListFragment;
import app.dalvorio.HostPickerFragment;

public class SftpDalvoRioActivity extends SshBaseFragmentActivity implements HostListFragment.HostChosenListener, HostListFragment.BucketChosenListener, HostListFragment.HostSelectedListener {

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.host_picker_connect_to);
    }

    @Override
    public void onHostChosen(Host host) {
        Intent result = new Intent();
        result.putExtra("host", host);
        setResult(9583, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are applied before super.onCreate and setContentView,
        // because Android requires window features to be requested before content is set.
        if (getIntent().getBooleanExtra("is_in_terminal", false))
        {
            supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sftp_host_picker_layout);

        initToolbar();

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace clears anything already in content_frame, so the picker is the only fragment
        // shown there.
        fragmentTransaction.replace(R.id.content_frame,
                HostPickerFragment.create(SftpDalvoRioActivity.this, SftpDalvoRioActivity.this,
                        SftpDalvoRioActivity.this));
        // commitNow attaches the fragment synchronously, so it exists as soon as onCreate returns.
        fragmentTransaction.commitNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBucketChosen(HostBucketWrapper hostBucketWrapper) {
        Intent result = new Intent();
        result.putExtra("bucket", hostBucketWrapper);
        setResult(9583, result);
        finish();
    }

    @Override
    public void onHostSelected(Host host) {
        Intent result = new Intent();
        result.putExtra("local_storage", host);
        setResult(9583, result);
        finish();
    }
}
