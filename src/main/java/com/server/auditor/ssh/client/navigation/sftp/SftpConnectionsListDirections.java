/*
 * Defines the navigation actions that lead away from the SFTP connections list. Three of them
 * carry no arguments: opening local storage selection, creating a new host, and choosing an S3
 * screen. The fourth, for editing a host, carries a Connection. That action stores the connection
 * in a map under the key "connection_bundle" and returns it in a Bundle under the same key. Its
 * getter is getConnection, and its toString labels the value connectionBundle.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.io.Serializable;
import java.util.HashMap;

public class SftpConnectionsListDirections {

  @NonNull
  public static ActionConnectionsListToEditHostFragment actionConnectionsListToEditHostFragment(@NonNull Connection connectionBundle) {
    return new ActionConnectionsListToEditHostFragment(connectionBundle);
  }

  @NonNull
  public static NavDirections actionConnectionsListToLocalStorageSelector() {
    return new ActionOnlyNavDirections(R.id.action_connections_list_to_local_storage_selector);
  }

  @NonNull
  public static NavDirections actionConnectionsListToNewHostFragment() {
    return new ActionOnlyNavDirections(R.id.action_connections_list_to_new_host_fragment);
  }

  @NonNull
  public static NavDirections actionConnectionsListToS3ChooserScreen() {
    return new ActionOnlyNavDirections(R.id.action_connections_list_to_s3_chooser_screen);
  }

  public static class ActionConnectionsListToEditHostFragment implements NavDirections {
    /**
     * Holds the connection under "connection_bundle". That key, not the Java parameter name, is
     * what the receiving screen finds in the Bundle.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionConnectionsListToEditHostFragment(@NonNull Connection connectionBundle) {
      if (connectionBundle == null) {
        throw new IllegalArgumentException("Argument \"connection_bundle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("connection_bundle", connectionBundle);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("connection_bundle")) {
        Connection connectionBundle = (Connection) arguments.get("connection_bundle");
        // The choice is made from the Connection class itself. A Parcelable class is stored with
        // putParcelable, a Serializable class with putSerializable, and any other class throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Connection.class) || connectionBundle == null) {
          __outArguments.putParcelable("connection_bundle", Parcelable.class.cast(connectionBundle));
        } else if (Serializable.class.isAssignableFrom(Connection.class)) {
          __outArguments.putSerializable("connection_bundle", Serializable.class.cast(connectionBundle));
        } else {
          throw new UnsupportedOperationException(Connection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_connections_list_to_edit_host_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Connection getConnection() {
      return (Connection) arguments.get("connection_bundle");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConnectionsListToEditHostFragment that = (ActionConnectionsListToEditHostFragment) object;
      if (arguments.containsKey("connection_bundle") != that.arguments.containsKey("connection_bundle")) {
        return false;
      }
      if (getConnection() != null ? !getConnection().equals(that.getConnection()) : that.getConnection() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: a connection hash of 10 and an action id of 6 give 31 * (31 + 10) + 6 =
      // 1277.
      result = 31 * result + (getConnection() != null ? getConnection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConnectionsListToEditHostFragment(actionId=" + getActionId() + "){"
          + "connectionBundle=" + getConnection()
          + "}";
    }
  }
}
