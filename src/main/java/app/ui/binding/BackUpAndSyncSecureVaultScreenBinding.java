/*
 * Binds the secure vault backup-and-sync screen layout to typed fields, including a nested binding
 * for the action bar. Some guidelines and a bottom section may be absent from the layout. inflate
 * builds the view tree without attaching it, adds it to the parent if asked, and then delegates to
 * bind. bind walks the ids in a fixed order: seven are required (counting the action bar) and
 * seven are optional. The first required id it cannot find raises a NullPointerException that
 * names it. The root stays a plain View, and the same object is stored both as the root and as
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;

public final class BackUpAndSyncSecureVaultScreenBinding {
  /**
   * Typed as View rather than a layout class, and bind applies no cast, so a root of any view type
   * is accepted.
   */
  @NonNull
  private final View rootView;

  /**
   * Binding that ActionBarBinding3.bind built from the action_bar view; the action bar's children
   * are reached through it.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  /**
   * Holds the same object as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final View container;

  /**
   * The nullable fields are filled from lookups that have no null check, so they hold null when
   * the layout lacks that id; callers must check them before use.
   */
  @Nullable
  public final Guideline bottomGuide;

  @Nullable
  public final ConstraintLayout bottomSection;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionTwo;

  @NonNull
  public final Guideline endGuide;

  @Nullable
  public final Guideline innerBottomGuide;

  @Nullable
  public final Guideline innerEndGuide;

  @Nullable
  public final Guideline innerStartGuide;

  @Nullable
  public final Guideline innerTopGuide;

  @NonNull
  public final RecyclerView secureSyncRecycler;

  @NonNull
  public final MaterialButton setupSecureSyncButton;

  @NonNull
  public final Guideline startGuide;

  @Nullable
  public final Guideline topGuide;

  /**
   * Only bind calls this, after all seven required views have been found.
   */
  private BackUpAndSyncSecureVaultScreenBinding(@NonNull View rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull View container, @Nullable Guideline bottomGuide,
      @Nullable ConstraintLayout bottomSection, @NonNull TextView description,
      @NonNull TextView descriptionTwo, @NonNull Guideline endGuide,
      @Nullable Guideline innerBottomGuide, @Nullable Guideline innerEndGuide,
      @Nullable Guideline innerStartGuide, @Nullable Guideline innerTopGuide,
      @NonNull RecyclerView secureSyncRecycler, @NonNull MaterialButton setupSecureSyncButton,
      @NonNull Guideline startGuide, @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.container = container;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.description = description;
    this.descriptionTwo = descriptionTwo;
    this.endGuide = endGuide;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.secureSyncRecycler = secureSyncRecycler;
    this.setupSecureSyncButton = setupSecureSyncButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncSecureVaultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R, so both spellings resolve to
    // the same ids.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.back_up_and_sync_secure_vault_screen,
        parent, false);
    // Attaching with a null parent throws NullPointerException at addView, so a true flag needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncSecureVaultScreenBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be named in the error;
    // the guides and the bottom section are optional and may be null.
    int id;
    // Any break lands after this block with id naming the lookup that failed, which skips
    // construction.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Reached only when action_bar was found, so the nested bind always gets a non-null view.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      // Optional lookups still overwrite id but never break. The name in the error stays right
      // because each break follows its own required lookup. For example, if bottom_guide and
      // description are both absent, id holds description when the break runs, so the error names
      // description.
      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.bottom_section;
      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description_two;
      TextView descriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTwo == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // The four inner guidelines are optional in the same way and pass null through when absent.
      id = com.server.auditor.ssh.client.R.id.inner_bottom_guide;
      Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.inner_end_guide;
      Guideline innerEndGuide = ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.inner_start_guide;
      Guideline innerStartGuide = ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.inner_top_guide;
      Guideline innerTopGuide = ViewBindings.findChildViewById(rootView, id);

      id = com.server.auditor.ssh.client.R.id.secure_sync_recycler;
      RecyclerView secureSyncRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secureSyncRecycler == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.setup_secure_sync_button;
      MaterialButton setupSecureSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (setupSecureSyncButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // top_guide is the last lookup and is optional, so once start_guide is found nothing more
      // can fail.
      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);

      // The root goes in twice, as rootView and as container, and is not cast, unlike roots typed
      // to a layout class.
      return new BackUpAndSyncSecureVaultScreenBinding(rootView, binding_actionBar, rootView, bottomGuide,
          bottomSection, description, descriptionTwo, endGuide, innerBottomGuide, innerEndGuide,
          innerStartGuide, innerTopGuide, secureSyncRecycler, setupSecureSyncButton, startGuide,
          topGuide);
    }
    // Reached only through a break, and reports the resource name of the required id that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
