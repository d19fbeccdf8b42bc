/*
 * Builds the navigation action from the create-snippet destination to the package selector,
 * carrying two boolean flags. The static factory stores both flags in a private map under their
 * string argument keys. getArguments copies whichever keys are present into a Bundle, and
 * getActionId returns the navigation resource id. equals, hashCode and toString all work from the
 * two flags plus the action id, so two instances built from the same flags compare equal and hash
 * alike.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class CreateSnippetFragmentDirections {
  public static ActionCreateSnippetFragmentToPackageSelectorFragment actionCreateSnippetFragmentToPackageSelectorFragment(
      boolean bundleIsPanelTerminalKey, boolean bundleIsNeedSharedPackage) {
    return new ActionCreateSnippetFragmentToPackageSelectorFragment(bundleIsPanelTerminalKey, bundleIsNeedSharedPackage);
  }

  public static class ActionCreateSnippetFragmentToPackageSelectorFragment implements NavDirections {
    /**
     * Keys are the Bundle argument names and values are boxed Booleans, which is why the getters
     * cast and carry unchecked suppressions.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The constructor is private and always puts both keys, so any instance from the factory has a
     * full argument map.
     */
    @SuppressWarnings("unchecked")
    private ActionCreateSnippetFragmentToPackageSelectorFragment(boolean bundleIsPanelTerminalKey,
        boolean bundleIsNeedSharedPackage) {
      this.arguments.put("bundle_is_panel_terminal_key", bundleIsPanelTerminalKey);
      this.arguments.put("bundle_is_need_shared_package", bundleIsNeedSharedPackage);
    }

    @SuppressWarnings({ "unchecked", "IfMayBeConditional" })
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // For factory-built instances both containsKey checks always pass, so the Bundle always
      // holds both flags.
      if (this.arguments.containsKey("bundle_is_panel_terminal_key")) {
        boolean bundleIsPanelTerminalKey = (boolean) this.arguments.get("bundle_is_panel_terminal_key");
        __outBundle.putBoolean("bundle_is_panel_terminal_key", bundleIsPanelTerminalKey);
      }
      if (this.arguments.containsKey("bundle_is_need_shared_package")) {
        boolean bundleIsNeedSharedPackage = (boolean) this.arguments.get("bundle_is_need_shared_package");
        __outBundle.putBoolean("bundle_is_need_shared_package", bundleIsNeedSharedPackage);
      }
      return __outBundle;
    }

    @SuppressWarnings({ "unchecked", "StringBuilderReusableInspection" })
    @Override
    public int getActionId() {
      return R.id.action_create_snippet_fragment_to_package_selector_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getBundleIsPanelTerminalKey() {
      // Unboxes the stored value; this relies on the key being present, which the constructor
      // guarantees.
      return (boolean) this.arguments.get("bundle_is_panel_terminal_key");
    }

    @SuppressWarnings("unchecked")
    public boolean getBundleIsNeedSharedPackage() {
      return (boolean) this.arguments.get("bundle_is_need_shared_package");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreateSnippetFragmentToPackageSelectorFragment that = (ActionCreateSnippetFragmentToPackageSelectorFragment) object;
      // Key presence is compared before the values, so a map lacking a key can only match another
      // map lacking the same key.
      if (arguments.containsKey("bundle_is_panel_terminal_key") != that.arguments.containsKey("bundle_is_panel_terminal_key")) {
          return false;
      }
      if (getBundleIsPanelTerminalKey() != that.getBundleIsPanelTerminalKey()) {
          return false;
      }
      if (arguments.containsKey("bundle_is_need_shared_package") != that.arguments.containsKey("bundle_is_need_shared_package")) {
          return false;
      }
      if (getBundleIsNeedSharedPackage() != that.getBundleIsNeedSharedPackage()) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier hash; for example, with both flags true it gives ((31+1)*31+1)*31 +
      // actionId = 30783 + actionId.
      int result = 1;
      result = 31 * result + (getBundleIsPanelTerminalKey() ? 1 : 0);
      result = 31 * result + (getBundleIsNeedSharedPackage() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreateSnippetFragmentToPackageSelectorFragment(actionId=" + getActionId() + "){"
          + "bundleIsPanelTerminalKey=" + getBundleIsPanelTerminalKey()
          + ", bundleIsNeedSharedPackage=" + getBundleIsNeedSharedPackage()
          + "}";
    }
  }
}
