/*
 * Wraps the values the account-creation step passes on to the loading step (an optional email, an
 * optional encoded password and required sharing data) into a navigation action with a fixed
 * action id. The static factory calls a private constructor, which stores the values in a map and
 * rejects null sharing data. getArguments turns that map into a Bundle, writing the sharing data
 * as a Parcelable or a Serializable depending on its class. The getters, equals, hashCode and
 * toString read the same map.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import java.io.Serializable;
import java.util.HashMap;

public class CreateIxteLixAccountFragmentDirections {
    /**
     * Both strings may be null. Only sharingData is checked, and that check happens in the
     * constructor.
     */
    public static ToIxteLixLoadingAction actionToIxteLixLoading(String userEmail,
                                                                    String encodedPassword,
                                                                    @NonNull CreateIxteLixSharingData sharingData) {
        return new ToIxteLixLoadingAction(userEmail, encodedPassword, sharingData);
    }

    public static class ToIxteLixLoadingAction implements NavDirections {
        /**
         * Keyed by "userEmail", "encodedPassword" and "sharingData". All three are present after
         * construction, though the first two may map to null.
         */
        private final HashMap arguments = new HashMap();

        private ToIxteLixLoadingAction(String userEmail,
                                         String encodedPassword,
                                         @NonNull CreateIxteLixSharingData sharingData) {
            // Stored before the null check on sharingData, but an exception there discards the
            // instance.
            this.arguments.put("userEmail", userEmail);
            this.arguments.put("encodedPassword", encodedPassword);
            // A null sharingData throws IllegalArgumentException, so getSharingData never returns
            // null.
            if (sharingData == null) {
                throw new IllegalArgumentException("Argument \"sharingData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sharingData", sharingData);
            }
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("userEmail")) {
                String userEmail = (String) this.arguments.get("userEmail");
                __outBundle.putString("userEmail", userEmail);
            }

            if (this.arguments.containsKey("encodedPassword")) {
                String encodedPassword = (String) this.arguments.get("encodedPassword");
                __outBundle.putString("encodedPassword", encodedPassword);
            }

            if (this.arguments.containsKey("sharingData")) {
                CreateIxteLixSharingData sharingData = (CreateIxteLixSharingData) this.arguments.get("sharingData");
                // The branch depends on the declared class alone. A class that implements both
                // interfaces is written as a Parcelable.
                if(Parcelable.class.isAssignableFrom(CreateIxteLixSharingData.class) || sharingData == null) {
                    __outBundle.putParcelable("sharingData", (Parcelable) Parcelable.class.cast(sharingData));
                } else {
                    // Fails every call if the class implements neither Parcelable nor
                    // Serializable.
                    if(!Serializable.class.isAssignableFrom(CreateIxteLixSharingData.class)) {
                        throw new UnsupportedOperationException(CreateIxteLixSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    // Class.cast checks the type at runtime before the object goes in with
                    // putSerializable.
                    __outBundle.putSerializable("sharingData", (Serializable) Serializable.class.cast(sharingData));
                }
            }

            return __outBundle;
        }

        @Override

        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ToIxteLixLoadingAction that = (ToIxteLixLoadingAction) object;
                // Compares each argument as null-or-equal, in the same order hashCode combines
                // them.
                if (this.arguments.containsKey("userEmail") != that.arguments.containsKey("userEmail")) {
                    return false;
                } else if (this.getUserEmail() != null ? !this.getUserEmail().equals(that.getUserEmail()) : that.getUserEmail() != null) {
                    return false;
                } else if (this.arguments.containsKey("encodedPassword") != that.arguments.containsKey("encodedPassword")) {
                    return false;
                } else if (this.getEncodedPassword() != null ? !this.getEncodedPassword().equals(that.getEncodedPassword()) : that.getEncodedPassword() != null) {
                    return false;
                } else if (this.arguments.containsKey("sharingData") != that.arguments.containsKey("sharingData")) {
                    return false;
                } else if (this.getSharingData() != null ? !this.getSharingData().equals(that.getSharingData()) : that.getSharingData() != null) {
                    return false;
                } else {
                    // Always true here, since both objects are this class and the id is a
                    // constant.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts from 1 and multiplies by 31 before each field. A null string adds 0.
            result = 31 * result + (this.getUserEmail() != null ? this.getUserEmail().hashCode() : 0);
            result = 31 * result + (this.getEncodedPassword() != null ? this.getEncodedPassword().hashCode() : 0);
            result = 31 * result + (this.getSharingData() != null ? this.getSharingData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            return "ActionCreateIxteLixAccountToCreateIxteLixLoading(actionId=" + this.getActionId() + "){userEmail=" + this.getUserEmail() + ", encodedPassword=" + this.getEncodedPassword() + ", sharingData=" + this.getSharingData() + "}";
        }

        @Override
        public int getActionId() {
            // The fixed navigation id. It is part of both equals and hashCode.
            return R.id.action_createIxteLixAccount_to_createIxteLixLoading;
        }

        public String getUserEmail() {
            return (String) this.arguments.get("userEmail");
        }

        public String getEncodedPassword() {
            return (String) this.arguments.get("encodedPassword");
        }

        @NonNull
        public CreateIxteLixSharingData getSharingData() {
            return (CreateIxteLixSharingData) this.arguments.get("sharingData");
        }
    }
}
