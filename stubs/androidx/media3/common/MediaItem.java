// Stands in for androidx.media3.common.MediaItem (Jetpack Media3, not in the offline Maven
// repository): a piece of media identified by its URI.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {

    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
