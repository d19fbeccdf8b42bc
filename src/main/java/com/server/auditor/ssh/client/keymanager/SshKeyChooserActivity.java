/*
 * Lets the user pick a key file through the inherited file chooser, parses it with SshKeyParser
 * using the given password, and hands the parsed SshKeyDBModel back to the caller as a result
 * extra. A parse failure reopens the picker so the user can try again. Cancel, back, a read
 * failure or a rejected file each close the activity without a result. onStart and onStop post
 * timer events on the default EventBus, with the closing timeout read from shared preferences.
 */
package com.server.auditor.ssh.client.keymanager;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ipaulpro.afilechooser.FileChooserActivity;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.File;

import logging.Logger;
import events.TimeoutChangedEvent;
import events.TimerResetEvent;
import org.greenrobot.eventbus.EventBus;

public class SshKeyChooserActivity extends FileChooserActivity {

    /**
     * Any exception from parsing leads to the same path: an invalid-key toast, a call to
     * openFilePicker(), and a return without setting a result. On success, the parsed key is
     * returned with RESULT_OK and the activity finishes.
     */
    private void importKey(String filePath, String password) {
        SshKeyDBModel sshKey;
        try {
            SshKeyParser mParser = new SshKeyParser();
            sshKey = mParser.parseKeyFile(filePath, password);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.error_invalid_key), Toast.LENGTH_LONG).show();
            openFilePicker();
            return;
        }

        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The extra name "ssh_key_extra" is the same one SshKeyExpActivity reads its key from.
        b.putParcelable("ssh_key_extra", sshKey);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens at creation only when the activity was started with ACTION_MAIN.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            openFilePicker();
        }
    }

    @Override
    protected void onPickCancelled() {
        finish();
    }

    @Override
    protected void onBackPressedInChooser() {
        finish();
    }

    @Override
    protected void onFileReadFailed(Exception e) {
        Logger.INSTANCE.logException(e);
        // runOnUiThread puts the toast on the main thread; finish() is called right after without
        // waiting for it.
        runOnUiThread(this::showFileError);
        finish();
    }

    @Override
    protected void onFilePicked(File file, String password) {
        // A null file is ignored, so the chooser stays open with no result set.
        if (file != null) {
            importKey(file.getAbsolutePath(), password);
        }
    }

    @Override
    protected void onFileRejected(String message) {
        runOnUiThread(this::showIncorrectFileSize);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        postTimerReset();
    }

    public void postClosingTimeout() {
        // The preference holds seconds as a string and is turned into milliseconds, e.g. "30"
        // gives 30000; when unset, "-1" gives -1000. A non-numeric value throws
        // NumberFormatException here.
        long timeout = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("timeClosing", "-1")) * 1000L;
        EventBus.getDefault().post(new TimeoutChangedEvent(timeout));
    }

    @Override
    protected void onStop() {
        // The closing timeout is posted only when SshBaseFragmentActivity reports the app as not
        // in the background.
        if (!SshBaseFragmentActivity.Companion.isInBackground(this)) {
            postClosingTimeout();
        }
        super.onStop();
    }

    private void showFileError() {
        Toast.makeText(this, getString(R.string.file_error), Toast.LENGTH_LONG).show();
    }

    private void showIncorrectFileSize() {
        Toast.makeText(this, getString(R.string.incorrect_file_size), Toast.LENGTH_SHORT).show();
    }

    public void postTimerReset() {
        EventBus.getDefault().post(new TimerResetEvent());
    }

}
