/*
 * Holds a host list fragment in the given picker mode and mirrors the chosen host into an icon and
 * a name view inflated by attach. A host picked in the list pops the list, is passed to the
 * caller's listener, is stored, and then decides the icon. attach must run before any host is
 * chosen and before setHostIcon or setHostName is called. Until then the view fields are null and
 * each access fails through Kotlin's uninitialized-property error. The constructor rejects a null
 * context, fragment manager, mode or listener.
 */
package app.dalvorio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import connection.ConnectionType;

import app.groups.BaseGroupListFragment;

import icons.HostIcons;

import kotlin.jvm.internal.Intrinsics;

public final class SftpHostPicker {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final HostListFragment hostList;
    private final BaseGroupListFragment.HostPickerMode selectionMode;

    private final HostListFragment.HostChosenListener listener;

    private ImageView hostIcon;
    private AppCompatTextView hostNameView;
    private Host selectedHost;
    private View mainView;

    public SftpHostPicker(Context context,
                          FragmentManager fragmentManager,
                          int containerId,
                          BaseGroupListFragment.HostPickerMode selectionMode,
                          HostListFragment.HostChosenListener onHostChosenListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(selectionMode, "selectionMode");
        Intrinsics.checkNotNullParameter(onHostChosenListener, "onHostChosenListener");
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.selectionMode = selectionMode;
        this.listener = onHostChosenListener;
        hostList = new HostListFragment();
        hostList.setPickerMode(selectionMode);
        hostList.openGroup(null);
        // The lambda passes this explicitly to the static handler, which checks it for null again.
        hostList.setListener(host -> onHostSelected(this, host));
    }

    /**
     * Order: request the pop, notify the caller, then store the host and redraw its icon; the name
     * view is left to setHostName.
     */
    private static final void onHostSelected(SftpHostPicker picker, Host host) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.hideHostList();
        picker.listener.onHostChosen(host);
        picker.selectedHost = host;
        picker.updateHostIcon();
    }

    private final void updateHostIcon() {
        Host host = this.selectedHost;
        if (host != null) {
            // The id decides the icon: non-zero means a saved host, whose OS icon is shown and
            // made visible; id 0 with connection type none gets the generic host icon; any other
            // id-0 host gets the new-android icon. A null selection changes nothing.
            long id = host.getId();
            ImageView imageView = null;
            if (id != 0L) {
                ImageView imageView2 = this.hostIcon;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
                    imageView2 = null;
                }
                imageView2.setVisibility(View.VISIBLE);
                ImageView imageView3 = this.hostIcon;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
                } else {
                    imageView = imageView3;
                }
                // The drawable is resolved from the host's OS model type using this picker's
                // context.
                imageView.setImageDrawable(HostIcons.fromOsModelType(host.getOsModelType()).getDrawable(this.context));
            } else if (host.getType() == ConnectionType.none) {
                ImageView imageView2 = this.hostIcon;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
                } else {
                    imageView = imageView2;
                }
                imageView.setImageResource(R.drawable.ic_host_active);
            } else {
                ImageView imageView2 = this.hostIcon;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
                } else {
                    imageView = imageView2;
                }
                imageView.setImageResource(R.drawable.ic_new_circled_android_active);
            }
        }
    }

    public final void attach(ViewGroup viewGroup) {
        // With the group as root, inflate attaches the layout and returns the group, so mainView
        // is the group itself and the lookups search all its children.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.sftp_host_picker, viewGroup);
        // Kotlin's non-null checks make a missing inflate result or view id fail at once rather
        // than later.
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.mainView = inflate;
        View view = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            inflate = null;
        }
        View findViewById = inflate.findViewById(R.id.host_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The cast fails with ClassCastException if the host_icon view is not an ImageView.
        this.hostIcon = (ImageView) findViewById;
        View view2 = this.mainView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
        } else {
            view = view2;
        }
        View findViewById2 = view.findViewById(R.id.sftp_host_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.hostNameView = (AppCompatTextView) findViewById2;
    }

    /**
     * Lets the caller set any drawable; the icon is also made visible, since updateHostIcon is not
     * the only way it gets shown.
     */
    public final void setHostIcon(Drawable drawable) {
        ImageView imageView = this.hostIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
            imageView = null;
        }
        ImageView imageView2 = this.hostIcon;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
            imageView2 = null;
        }
        imageView2.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Returns true only when a HostListFragment occupies the container and a pop was requested.
     */
    public final boolean hideHostList() {
        if (isHostListShown()) {
            this.fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    private final boolean isHostListShown() {
        return this.fragmentManager.findFragmentById(this.containerId) instanceof HostListFragment;
    }

    /**
     * Sets the label text directly; nothing here derives it from the selected host.
     */
    public final void setHostName(String string) {
        AppCompatTextView hostName = this.hostNameView;
        if (hostName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sftpHostName");
            hostName = null;
        }
        hostName.setText(string);
    }
}
