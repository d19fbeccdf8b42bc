/*
 * Binds R.layout.port_forwarding_label, whose root is a CoordinatorLayout, to typed fields. One of
 * them is itself a nested ActionBarBinding3 built from the included action bar view. inflate
 * creates the view tree and passes the root to bind. bind resolves each id in turn, creates the
 * nested binding as soon as its view is found, and constructs this binding only when all lookups
 * succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PortForwardingLabelBinding {
  /**
   * Root returned by getRoot; bind casts the given view to CoordinatorLayout, so another root
   * class throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding rather than the view it wraps; the underlying view is reached through
   * that binding.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextInputLayout labelLayout;

  @NonNull
  public final TextInputEditText labelTextEdit;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  @NonNull
  public final NestedScrollView scrollView;

  private PortForwardingLabelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull MaterialButton doneButton, @NonNull TextInputLayout labelLayout,
      @NonNull TextInputEditText labelTextEdit, @NonNull AppCompatTextView localRuleSubtitle,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.doneButton = doneButton;
    this.labelLayout = labelLayout;
    this.labelTextEdit = labelTextEdit;
    this.localRuleSubtitle = localRuleSubtitle;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the inflater returns the layout root, with parent used only for
    // layout params. Attachment is done by addView and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included action bar is looked up as a plain View and then passed to
      // ActionBarBinding3.bind, whose result fills the actionBar field.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      // The fully qualified R is the same class that is imported above.
      id = com.server.auditor.ssh.client.R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.label_layout;
      TextInputLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.label_text_edit;
      TextInputEditText labelTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (labelTextEdit == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the first argument is the cast root, and the
      // nested binding comes second.
      return new PortForwardingLabelBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, doneButton, labelLayout, labelTextEdit, localRuleSubtitle, scrollView);
    }
    // The id still holds the value of the lookup that failed, so the message carries that view's
    // resource name, e.g. ending in ":id/done_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
