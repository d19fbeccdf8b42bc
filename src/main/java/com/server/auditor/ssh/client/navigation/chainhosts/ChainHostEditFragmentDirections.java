/*
 * Builds the navigation action that leads from the chain-host edit screen to host selection,
 * carrying an array of host ids. The factory method wraps the array in an action object, which
 * keeps it in a map under "filtered_hosts_id". The action reports its destination action id and
 * puts the array into a Bundle for the navigation library. Equality and hashing compare the
 * array's contents together with the action id.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class ChainHostEditFragmentDirections {

	public static ActionChainHostEditToSelectHost actionChainHostEditToSelectHost(
			@NonNull long[] filteredHostsId) {

		return new ActionChainHostEditToSelectHost(filteredHostsId);
	}

	public static class ActionChainHostEditToSelectHost implements NavDirections {
		private final HashMap arguments = new HashMap();

		private ActionChainHostEditToSelectHost(@NonNull long[] filteredHostsId) {
			// The annotation alone does not stop null at runtime, so this check does. It also
			// means the key is always present once construction succeeds.
			if (filteredHostsId == null) {
				throw new IllegalArgumentException("Argument \"filtered_hosts_id\" is marked as non-null but was passed a null value.");
			}
			arguments.put("filtered_hosts_id", filteredHostsId);
		}

		@Override
		@IdRes
		public int getActionId() {
			return R.id.action_chainHostEdit_to_selectHost;
		}

		@NonNull
		@SuppressWarnings("unchecked")
		@Override
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			// This is always true for objects built through the constructor, so the Bundle always
			// carries the array.
			if (arguments.containsKey("filtered_hosts_id")) {
				long[] filteredHostsId = (long[]) arguments.get("filtered_hosts_id");
				__result.putLongArray("filtered_hosts_id", filteredHostsId);
			}
			return __result;
		}

		@NonNull
		public long[] getFilteredHostsId() {
			return (long[]) arguments.get("filtered_hosts_id");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionChainHostEditToSelectHost that = (ActionChainHostEditToSelectHost) object;
			if (arguments.containsKey("filtered_hosts_id") != that.arguments.containsKey("filtered_hosts_id")) {
				return false;
			}
			// Arrays.equals compares element by element. Two actions holding separate arrays that
			// both contain {1, 2} are therefore equal.
			if (!Arrays.equals(getFilteredHostsId(), that.getFilteredHostsId())) {
				return false;
			}
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = 1;
			// Hashing the array contents rather than its identity keeps hashCode consistent with
			// equals.
			result = 31 * result + Arrays.hashCode(getFilteredHostsId());
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionChainHostEditToSelectHost(actionId=" + getActionId() + "){"
					+ "filteredHostsId=" + getFilteredHostsId()
					+ "}";
		}
	}
}
