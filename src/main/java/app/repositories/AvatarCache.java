/*
 * Keeps avatar images on disk as one file per numeric id, in a subfolder of the app cache
 * directory that is created when first needed. Lookups only check the file: getAvatarUri accepts
 * any existing file, and getNonEmptyAvatarUri also requires at least one byte. That difference
 * matters because saveAvatar can leave an empty placeholder. clear removes every file in the
 * folder so later lookups return null.
 */
package app.repositories;

import android.net.Uri;

import com.server.auditor.ssh.client.app.TermiusApplication;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AvatarCache {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private final File avatarFile(int id) {
        return new File(cacheDirectory(), fileName(id));
    }

    /**
     * The directory is rebuilt and checked on every call, so it comes back after clear or after
     * the system empties the cache.
     */
    private final File cacheDirectory() {
        File file = new File(TermiusApplication.getAppContext().getCacheDir(), "termius_team_avatars");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * For example, id 42 maps to "42.jpg" whatever the image format really is.
     */
    private final String fileName(int id) {
        return id + ".jpg";
    }

    public final void clear() {
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // deleted.
        File[] files = cacheDirectory().listFiles();
        if (files != null) {
            for (File delete : files) {
                delete.delete();
            }
        }
    }

    public final Uri getAvatarUri(int id) {
        File avatarFile = avatarFile(id);
        if (avatarFile.exists()) {
            return Uri.fromFile(avatarFile);
        }
        return null;
    }

    public final Uri getNonEmptyAvatarUri(int id) {
        File avatarFile = avatarFile(id);
        boolean nonEmpty = false;
        // An empty placeholder from saveAvatar passes hasAvatar and getAvatarUri but gives null
        // here.
        if (avatarFile.exists() && avatarFile.length() > 0) {
            nonEmpty = true;
        }
        if (nonEmpty) {
            return Uri.fromFile(avatarFile);
        }
        return null;
    }

    public final boolean hasAvatar(int id) {
        return avatarFile(id).exists();
    }

    // An existing file is left as it is; without bytes an empty placeholder file is created.
    public final Uri saveAvatar(int id, byte[] bytes) {
        File avatarFile = avatarFile(id);
        Uri uri = null;
        try {
            // createNewFile is false when the file already exists, so a second save for the same
            // id returns null and keeps the old image.
            if (avatarFile.createNewFile()) {
                if (bytes != null) {
                    FileOutputStream stream = SentryFileOutputStream.Factory.create(new FileOutputStream(avatarFile), avatarFile);
                    try {
                        try {
                            stream.write(bytes);
                            stream.flush();
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        avatarFile.delete();
                        throw e;
                    }
                    uri = Uri.fromFile(avatarFile);
                }
                return uri;
            }
            return null;
        } catch (IOException e) {
            Logger.INSTANCE.d(e);
            return null;
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
