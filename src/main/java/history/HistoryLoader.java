/*
 * Loads the history items that are not deleted on a background thread, converts them to UsedHost
 * objects, and returns them sorted newest first.
 */
package history;

import android.content.Context;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import loader.AsyncLoader;

public class HistoryLoader extends AsyncLoader<List<UsedHost>> {

	public HistoryLoader(Context context) {
		super(context);
	}

	@Override
	public List<UsedHost> loadInBackground() {
		List<UsedHost> usedHosts = HistoryUtils.toUsedHosts(ServiceLocator.getInstance().getHistoryApi().getItemListWhichNotDeleted());
		// Newest entries first
		Collections.sort(usedHosts, new Comparator<UsedHost>() {
			@Override
			public int compare(UsedHost lhs, UsedHost rhs) {
				// Entries are ordered by their created-at strings in reverse text order.
				// String.valueOf turns a null on the right side into the text null instead of
				// throwing.
				return String.valueOf(rhs.getCreatedAt()).compareTo(lhs.getCreatedAt());
			}
		});
		return usedHosts;
	}
}
