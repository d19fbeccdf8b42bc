/*
 * Keeps the action mode returned by start and an active flag that is set between
 * onCreateActionMode and onDestroyActionMode. It posts a BooleanHolder on EventBus, false when the
 * mode is created and true when it is destroyed.
 */
package history;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.zentevel.BooleanHolder;
import org.greenrobot.eventbus.EventBus;

public class ActionModeHolder {

	private ActionMode actionMode;
	private boolean active = false;

	public void onCreateActionMode(ActionMode mode, Menu menu, int menuRes) {
		active = true;
		// A menuRes of zero skips inflation and leaves the menu as it was passed in.
		if (menuRes != 0) mode.getMenuInflater().inflate(menuRes, menu);
		EventBus.getDefault().post(new BooleanHolder(false));
	}

	public void onDestroyActionMode() {
		EventBus.getDefault().post(new BooleanHolder(true));
		active = false;
	}

	public void finish() {
		// Closes the mode only while it is active, so a call before start or after destroy does
		// nothing.
		if (active && actionMode != null) actionMode.finish();
	}

	public ActionMode getActionMode() {
		return actionMode;
	}

	public boolean isActive() {
		return active;
	}

	public void start(AppCompatActivity activity, ActionMode.Callback callback) {
		actionMode = activity.startSupportActionMode(callback);
	}
}
