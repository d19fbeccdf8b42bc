/*
 * Builds the navigation requests that leave the loading screen: one goes to inviting colleagues
 * for a sharing group id, and two carry the failed request to an error screen or an offline
 * screen. A static factory feeds a private constructor, which stores values in a HashMap.
 * getArguments turns that map into a Bundle, and getActionId names the nav-graph action. Only the
 * error request has an optional message, set after construction through a chained setter. The
 * failed request is written to the bundle as a Parcelable or as a Serializable, depending on which
 * interface its class implements.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import java.io.Serializable;
import java.util.HashMap;

public class IxteLixLoadingDirections {
    @NonNull
    public static InviteColleaguesAction toInviteColleagues(long sharingGroupId) {
        // No null check is needed, because the only argument is a primitive.
        return new InviteColleaguesAction(sharingGroupId);
    }

    @NonNull
    public static ErrorAction toError(@NonNull CreateIxteLixFailedRequest lastFailedRequest) {
        return new ErrorAction(lastFailedRequest);
    }

    @NonNull
    public static OfflineAction toOffline(@NonNull CreateIxteLixFailedRequest lastFailedRequest) {
        return new OfflineAction(lastFailedRequest);
    }

    public static class InviteColleaguesAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private InviteColleaguesAction(long sharingGroupId) {
            // Autoboxed to Long, which the casts in getArguments and getSharingGroupId expect.
            this.arguments.put("sharingGroupId", sharingGroupId);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("sharingGroupId")) {
                __result.putLong("sharingGroupId", (Long) this.arguments.get("sharingGroupId"));
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Action id for the route from loading to inviting colleagues.
            return R.id.action_createIxteLixLoading_to_inviteColleagues;
        }

        public long getSharingGroupId() {
            return (Long) this.arguments.get("sharingGroupId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                InviteColleaguesAction that = (InviteColleaguesAction) object;
                if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                    return false;
                } else if (this.getSharingGroupId() != that.getSharingGroupId()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For example, with id 7 the running value becomes 31 + 7 = 38, and the final result
            // is 31 × 38 = 1178 plus the action id.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateIxteLixLoadingToInviteColleagues(actionId=" + this.getActionId() + "){sharingGroupId=" + this.getSharingGroupId() + "}";
        }
    }

    public static class ErrorAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ErrorAction(@NonNull CreateIxteLixFailedRequest lastFailedRequest) {
            // A null failed request is rejected here, so both later reads of this key see a
            // non-null value.
            if (lastFailedRequest == null) {
                throw new IllegalArgumentException("Argument \"lastFailedRequest\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("lastFailedRequest", lastFailedRequest);
            }
        }

        /**
         * Stores or replaces the optional message and returns this same instance, so it can be
         * chained onto toError. A second call overwrites the first.
         */
        @NonNull
        public ErrorAction setErrorMessage(@NonNull String errorMessage) {
            this.arguments.put("errorMessage", errorMessage);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("lastFailedRequest")) {
                // The declared type is the only route into this map, so the cast from the raw map
                // succeeds.
                CreateIxteLixFailedRequest lastFailedRequest = (CreateIxteLixFailedRequest) this.arguments.get("lastFailedRequest");
                {
                    // The test looks at the declared class, not at the value, so one branch is
                    // fixed for every instance. Parcelable types go through putParcelable, and a
                    // null value would also take this path, because casting null always succeeds.
                    if (Parcelable.class.isAssignableFrom(CreateIxteLixFailedRequest.class) || lastFailedRequest == null) {
                        __result.putParcelable("lastFailedRequest", (Parcelable) Parcelable.class.cast(lastFailedRequest));
                    } else {
                        // A class that is neither Parcelable nor Serializable cannot be put into a
                        // Bundle, so building the arguments throws UnsupportedOperationException
                        // instead of writing a value.
                        if (!Serializable.class.isAssignableFrom(CreateIxteLixFailedRequest.class)) {
                            throw new UnsupportedOperationException(CreateIxteLixFailedRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                        }

                        __result.putSerializable("lastFailedRequest", (Serializable) Serializable.class.cast(lastFailedRequest));
                    }
                }
            }

            // If setErrorMessage was never called, the bundle still carries an empty string under
            // errorMessage, while getErrorMessage on the same action returns null.
            if (this.arguments.containsKey("errorMessage")) {
                __result.putString("errorMessage", (String) this.arguments.get("errorMessage"));
            } else {
                __result.putString("errorMessage", "");
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Action id for the route from loading to the error screen.
            return R.id.action_createIxteLixLoading_to_createIxteLixError;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public CreateIxteLixFailedRequest getLastFailedRequest() {
            return (CreateIxteLixFailedRequest) this.arguments.get("lastFailedRequest");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getErrorMessage() {
            return (String) this.arguments.get("errorMessage");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ErrorAction that = (ErrorAction) object;
                if (this.arguments.containsKey("lastFailedRequest") != that.arguments.containsKey("lastFailedRequest")) {
                    return false;
                } else if (this.getLastFailedRequest() != null) {
                    if (!this.getLastFailedRequest().equals(that.getLastFailedRequest())) {
                        return false;
                    }
                } else {
                    if (that.getLastFailedRequest() != null) {
                        return false;
                    }

                }

                // An action whose message was set, even to an empty string, is not equal to one
                // whose message was never set, because key presence differs.
                if (this.arguments.containsKey("errorMessage") != that.arguments.containsKey("errorMessage")) {
                    return false;
                } else {
                    if (this.getErrorMessage() != null) {
                        if (!this.getErrorMessage().equals(that.getErrorMessage())) {
                            return false;
                        }
                    } else if (that.getErrorMessage() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // lastFailedRequest is mixed in through its own hashCode, so the equality of two
            // actions rests on CreateIxteLixFailedRequest's equals and hashCode.
            result = 31 * result + (this.getLastFailedRequest() != null ? this.getLastFailedRequest().hashCode() : 0);
            // A message that was never set adds 0 here.
            result = 31 * result + (this.getErrorMessage() != null ? this.getErrorMessage().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateIxteLixLoadingToCreateIxteLixError(actionId=" + this.getActionId() + "){lastFailedRequest=" + this.getLastFailedRequest() + ", errorMessage=" + this.getErrorMessage() + "}";
        }
    }

    /**
     * Handles the failed request the same way as ErrorAction but has no message, so its bundle
     * holds at most one entry.
     */
    public static class OfflineAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private OfflineAction(@NonNull CreateIxteLixFailedRequest lastFailedRequest) {
            // Rejects null before storing, as the error request does.
            if (lastFailedRequest == null) {
                throw new IllegalArgumentException("Argument \"lastFailedRequest\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("lastFailedRequest", lastFailedRequest);
            }
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("lastFailedRequest")) {
                CreateIxteLixFailedRequest lastFailedRequest = (CreateIxteLixFailedRequest) this.arguments.get("lastFailedRequest");
                {
                    // The same class-based choice between putParcelable and putSerializable as in
                    // ErrorAction.
                    if (Parcelable.class.isAssignableFrom(CreateIxteLixFailedRequest.class) || lastFailedRequest == null) {
                        __result.putParcelable("lastFailedRequest", (Parcelable) Parcelable.class.cast(lastFailedRequest));
                    } else {
                        if (!Serializable.class.isAssignableFrom(CreateIxteLixFailedRequest.class)) {
                            throw new UnsupportedOperationException(CreateIxteLixFailedRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                        }

                        __result.putSerializable("lastFailedRequest", (Serializable) Serializable.class.cast(lastFailedRequest));
                    }
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Action id for the route from loading to the offline screen.
            return R.id.action_createIxteLixLoading_to_createIxteLixOffline;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public CreateIxteLixFailedRequest getLastFailedRequest() {
            return (CreateIxteLixFailedRequest) this.arguments.get("lastFailedRequest");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                OfflineAction that = (OfflineAction) object;
                // Equality rests only on the failed request's own equals, after both maps are
                // checked for the key.
                if (this.arguments.containsKey("lastFailedRequest") != that.arguments.containsKey("lastFailedRequest")) {
                    return false;
                } else if (this.getLastFailedRequest() != null) {
                    if (!this.getLastFailedRequest().equals(that.getLastFailedRequest())) {
                        return false;
                    }
                } else {
                    if (that.getLastFailedRequest() != null) {
                        return false;
                    }

                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The failed request is mixed in through its own hashCode, so equal requests must also
            // hash equally for two actions to match in hashed collections.
            result = 31 * result + (this.getLastFailedRequest() != null ? this.getLastFailedRequest().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateIxteLixLoadingToCreateIxteLixOffline(actionId=" + this.getActionId() + "){lastFailedRequest=" + this.getLastFailedRequest() + "}";
        }
    }
}
