// Stand-in for the aFileChooser library's FileChooserActivity (com.ipaulpro.afilechooser), whose
// build with the app's hooks cannot be had here. It offers the system file picker and reports
// through the same hooks the subclass overrides: onFilePicked(file, password) with the picked file
// copied to the cache dir, onFileRejected(message) for a file over the size limit,
// onFileReadFailed(exception) for a read error, onPickCancelled() when the picker is cancelled and
// onBackPressedInChooser() when the screen is left with back.
package com.ipaulpro.afilechooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileChooserActivity extends FragmentActivity {

    private static final int REQUEST_PICK_FILE = 6384;
    /** Key files are small; anything over this is refused through onFileRejected(). */
    private static final long MAX_FILE_SIZE = 1024 * 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Opens the picker. */
    protected void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_FILE) return;
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || uri == null) {
            onPickCancelled();
            return;
        }
        try {
            File copy = new File(getCacheDir(), "picked_key_file");
            long size = 0;
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) throw new java.io.FileNotFoundException(uri.toString());
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    size += read;
                    if (size > MAX_FILE_SIZE) {
                        copy.delete();
                        onFileRejected("File is too large");
                        return;
                    }
                    out.write(buffer, 0, read);
                }
            }
            onFilePicked(copy, null);
        } catch (Exception e) {
            onFileReadFailed(e);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedInChooser();
    }

    /** The picker was cancelled. */
    protected abstract void onPickCancelled();

    /** The screen was left with back. */
    protected abstract void onBackPressedInChooser();

    /** Reading the picked file failed. */
    protected abstract void onFileReadFailed(Exception e);

    /** A file was picked; password is null unless one was asked for. */
    protected abstract void onFilePicked(File file, String password);

    /** The picked file was refused (too large). */
    protected abstract void onFileRejected(String message);
}
