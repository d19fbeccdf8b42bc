/*
 * Inflates the item_user_device layout, or wraps one already inflated, and returns typed
 * references to its two text views under a ConstraintLayout root. Both inflate overloads lead into
 * bind. bind looks up each child by id and, if either one is absent, throws with that id's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ItemUserDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceDate;

  @NonNull
  public final TextView tvDeviceName;

  private ItemUserDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDeviceDate,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.tvDeviceDate = tvDeviceDate;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // the flag below, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_user_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDeviceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found: if only the date view exists, it still holds R.id.tv_device_name.
    int id;
    missingId: {
      id = R.id.tv_device_date;
      TextView tvDeviceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDate == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemUserDeviceBinding((ConstraintLayout) rootView, tvDeviceDate, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
