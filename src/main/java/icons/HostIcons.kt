package icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R

/**
 * Icons shown for hosts, local sessions, buckets and groups. A host's icon follows its OS model
 * type (see [fromOsModelType]).
 */
enum class HostIcons(@DrawableRes private val drawableRes: Int) {
    HOST(R.drawable.ic_host_active),
    LOCAL(R.drawable.ic_new_circled_android_active),
    BUCKET(R.drawable.ic_aws),
    GROUP(R.drawable.ic_scope_personal),
    SHARED_GROUP(R.drawable.ic_scope_team);

    /** OS model type of a host, stored by name. */
    enum class HostOsType {
        none,
        android,
        group
    }

    fun getDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    fun getActiveDrawable(context: Context): Drawable? = getDrawable(context)

    /** The same icon dimmed to half opacity, for hosts without an open session. */
    fun getInactiveDrawable(context: Context): Drawable? =
        getDrawable(context)?.mutate()?.also { it.alpha = 128 }

    companion object {
        @JvmStatic
        fun fromOsModelType(osModelType: HostOsType?): HostIcons = when (osModelType) {
            HostOsType.android -> LOCAL
            HostOsType.group -> GROUP
            else -> HOST
        }

        fun getIcon(icon: HostOsType?, context: Context): Drawable? =
            fromOsModelType(icon).getDrawable(context)
    }
}
