/*
 * Wraps the root of the manage_shortcuts_activity layout, which must itself be a DrawerLayout. No
 * child views are looked up, so binding cannot fail on a missing ID, only on a null or wrongly
 * typed root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.server.auditor.ssh.client.R;

public final class InAppMessage implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  private InAppMessage(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppMessage inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppMessage inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_shortcuts_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppMessage bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds. Without it, an instance holding
    // null would be returned. The message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    DrawerLayout drawerLayout = (DrawerLayout) rootView;
    return new InAppMessage(drawerLayout, drawerLayout);
  }
}
