/*
 * Wraps the back-up-and-sync desktop promo layout. inflate builds the view tree from
 * R.layout.back_up_and_sync_desktop_promo_screen and passes its root to bind. bind finds the
 * action bar and the two ProgressButtons by ID and stores them in final fields. The action bar is
 * not kept as a raw view: bind passes it to ActionBarBinding3.bind and keeps that nested binding.
 * A missing view stops bind with a NullPointerException naming the first absent ID, so every built
 * instance has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

/**
 * Holds the views of the back-up-and-sync desktop promo layout. None may be null.
 */
public final class BackUpAndSyncDesktopPromoScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final ProgressButton copyDownloadLinkButton;

  @NonNull
  public final ProgressButton sendLinkViaEmailButton;

  private BackUpAndSyncDesktopPromoScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull ProgressButton copyDownloadLinkButton,
      @NonNull ProgressButton sendLinkViaEmailButton) {
    this.rootView = rootView;
    // Holds the nested binding that bind built from the view with ID action_bar, not that view
    // itself.
    this.actionBar = actionBar;
    this.copyDownloadLinkButton = copyDownloadLinkButton;
    this.sendLinkViaEmailButton = sendLinkViaEmailButton;
  }

  /**
   * Returns the root that bind was given; all three child fields lie beneath it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncDesktopPromoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while still returning
    // the layout's own root, which bind needs; inflating with true would return parent instead.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.back_up_and_sync_desktop_promo_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncDesktopPromoScreenBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so on a miss it names the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if both buttons were absent the
    // message would name only copy_download_link_button.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.copy_download_link_button;
      ProgressButton copyDownloadLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyDownloadLinkButton == null) {
        break missingId;
      }

      id = R.id.send_link_via_email_button;
      ProgressButton sendLinkViaEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkViaEmailButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though every lookup succeeded.
      return new BackUpAndSyncDesktopPromoScreenBinding((ConstraintLayout) rootView,
          ActionBarBinding3.bind(actionBar), copyDownloadLinkButton, sendLinkViaEmailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
