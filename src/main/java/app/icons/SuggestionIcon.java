package app.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import icons.HostIcons;

/**
 * The icon of a search suggestion row: a host icon for connections, or a drawable resource for
 * action rows.
 */
public final class SuggestionIcon {

    @DrawableRes
    private final int drawableRes;
    private final HostIcons hostIcon;

    private SuggestionIcon(int drawableRes, HostIcons hostIcon) {
        this.drawableRes = drawableRes;
        this.hostIcon = hostIcon;
    }

    public static SuggestionIcon ofResource(@DrawableRes int drawableRes) {
        return new SuggestionIcon(drawableRes, null);
    }

    public static SuggestionIcon ofHost(HostIcons hostIcon) {
        return new SuggestionIcon(0, hostIcon);
    }

    public Drawable getDrawable(Context context) {
        return hostIcon != null ? hostIcon.getDrawable(context) : ContextCompat.getDrawable(context, drawableRes);
    }
}
