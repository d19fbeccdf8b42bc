/*
 * Turns hardware key releases into actions on a Callback and posts toast events on the default
 * EventBus that say what was done. handle returns true when it consumed the key and false when the
 * caller should handle the key itself.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.KeyEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

public class HotkeyHandler {

  /**
   * Any action other than ACTION_UP returns false, so each hotkey acts once, on release, and not
   * on the press or its auto-repeats.
   */
  boolean handle(Callback target, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_UP) {
      switch (event.getKeyCode()) {

        case KeyEvent.KEYCODE_SLASH:
          target.toggleDrawer();
          return true;

        case KeyEvent.KEYCODE_0:
          // When switching is disabled the key is not consumed, so it goes on to the caller's own
          // handling.
          if (AppStorage.getInstance().isSwitchingEnabled()) {
            String switchToLastHostMessage = target.resolveString(R.string.hotkey_switch_to_the) + " " +
                    target.openAccount();
            EventBus.getDefault().post(
                    new SshNavigationDrawerActivity.HotkeysToastEvent(switchToLastHostMessage));

            return true;
          } else {
            return false;
          }

        case KeyEvent.KEYCODE_1:
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_3:
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_5:
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_7:
        case KeyEvent.KEYCODE_8:
        case KeyEvent.KEYCODE_9:
          // KEYCODE_1 to KEYCODE_9 are consecutive, so key 1 maps to index 0 and key 9 to index 8;
          // for example KEYCODE_3 gives 10 - 8 = 2.
          int hostNumber = event.getKeyCode() - KeyEvent.KEYCODE_1;
          String switchToHostMessage = target.resolveString(R.string.hotkey_switch_to_the) + " " +
                  target.openSection(hostNumber);
          EventBus.getDefault().post(
                  new SshNavigationDrawerActivity.HotkeysToastEvent(switchToHostMessage));
          return true;

        case KeyEvent.KEYCODE_N:
          // Posts an empty marker event; whatever subscribes to HotkeyEvent decides what N does.
          EventBus.getDefault().post(new HotkeyEvent());
          return true;

        case KeyEvent.KEYCODE_M:
          // Shows the side-panel hint only while the drawer is closed, and consumes M in both
          // cases.
          if (!target.isDrawerOpen()) {
            EventBus.getDefault().post(
                    new SshNavigationDrawerActivity.HotkeysToastEvent(
                            target.resolveString(R.string.hotkey_toast_open_side_panel))
            );
          }
          return true;

        case KeyEvent.KEYCODE_F:
          View searchButton = target.findView(R.id.search);
          // Clicks search and shows the toast only when the button exists and is visible, but the
          // key is consumed either way.
          if ((searchButton != null) && (searchButton.getVisibility() == View.VISIBLE)) {
            searchButton.performClick();
            EventBus.getDefault().post(
                    new SshNavigationDrawerActivity.HotkeysToastEvent(
                            target.resolveString(R.string.hotkey_toast_find))
            );
          }
          return true;

        case KeyEvent.KEYCODE_S:
          View saveButton = target.findView(R.id.save);
          // Same rule as search: the click and the toast happen only when the save button exists
          // and is visible.
          if ((saveButton != null) && (saveButton.getVisibility() == View.VISIBLE)) {
            saveButton.performClick();
            EventBus.getDefault().post(
                    new SshNavigationDrawerActivity.HotkeysToastEvent(
                            target.resolveString(R.string.hotkey_toast_save))
            );
          }
          return true;

        case KeyEvent.KEYCODE_T:
          target.openQuickConnect();
          EventBus.getDefault().post(
                  new SshNavigationDrawerActivity.HotkeysToastEvent(
                          target.resolveString(R.string.hotkey_toast_quickconnect))
          );
          return true;
      }
    }

    // Unlisted keys and every non-release action end here unconsumed.
    return false;
  }

  /**
   * Carries no data; the event's type alone is the signal.
   */
  public static class HotkeyEvent {
  }

  /**
   * The main screen's side of the hotkeys: key 0 opens the account screen, keys 1 to 9 open the
   * drawer sections by position; both return the title to show in the toast.
   */
  public interface Callback {

    String openAccount();
    String openSection(int index);

    boolean toggleDrawer();

    View findView(int viewId);

    String resolveString(int resId);

    boolean isDrawerOpen();

    void openQuickConnect();

    void onHotkeyIgnored();
  }

}
