// Stand-in for the aFileChooser library's FileChooserActivity (com.ipaulpro.afilechooser), whose
// build with these hook names cannot be had here. It offers the system file picker and reports
// through the same hooks the subclass overrides: j(file, password) with the picked file copied to
// the cache dir, l(message) for a file over the size limit, i(exception) for a read error, h()
// when the picker is cancelled and k() when the screen is left with back.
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
    /** Key files are small; anything over this is refused through l(). */
    private static final long MAX_FILE_SIZE = 1024 * 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Opens the picker. */
    protected void n() {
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
            h();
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
                        l("File is too large");
                        return;
                    }
                    out.write(buffer, 0, read);
                }
            }
            j(copy, null);
        } catch (Exception e) {
            i(e);
        }
    }

    @Override
    public void onBackPressed() {
        k();
    }

    /** The picker was cancelled. */
    protected abstract void h();

    /** The screen was left with back. */
    protected abstract void k();

    /** Reading the picked file failed. */
    protected abstract void i(Exception e);

    /** A file was picked; password is null unless one was asked for. */
    protected abstract void j(File file, String password);

    /** The picked file was refused (too large). */
    protected abstract void l(String message);
}
