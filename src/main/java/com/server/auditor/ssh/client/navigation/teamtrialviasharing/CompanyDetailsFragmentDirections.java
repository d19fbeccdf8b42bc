/*
 * Offers two navigation actions from the company-details step. One carries only a sharing-data
 * object to the account step; the other carries an email, an encoded password and the sharing data
 * to the loading step. Each static factory calls a private constructor, which rejects null sharing
 * data and fills a per-instance map. Both action classes read that map to build the navigation
 * Bundle, to answer their typed getters, and to define value equality and hashing. The sharing
 * data goes into the Bundle as a Parcelable or a Serializable, chosen by what its class
 * implements.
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

public class CompanyDetailsFragmentDirections {
    /**
     * The parameter has no non-null annotation here, but the constructor still throws
     * IllegalArgumentException if sharingData is null.
     */
    public static ToIxteLixAccountAction actionToIxteLixAccount(CreateIxteLixSharingData sharingData) {
        return new ToIxteLixAccountAction(sharingData);
    }

    /**
     * userEmail and encodedPassword may be null and are passed on as given. Only sharingData is
     * required.
     */
    public static CompanyDetailsToIxteLixLoadingAction actionToIxteLixLoading(String userEmail,
                                                                                  String encodedPassword,
                                                                                  @NonNull CreateIxteLixSharingData sharingData) {
        return new CompanyDetailsToIxteLixLoadingAction(userEmail, encodedPassword, sharingData);
    }

    /**
     * Same keys and argument types as the loading action in
     * CreateIxteLixAccountFragmentDirections, but it is a separate class with its own action id.
     * Because equals compares classes, the two never equal each other.
     */
    public static class CompanyDetailsToIxteLixLoadingAction implements NavDirections {
        /**
         * Holds the three arguments by key. Any constructor call that returns has put all three,
         * including null values for email and password.
         */
        private final HashMap arguments = new HashMap();

        private CompanyDetailsToIxteLixLoadingAction(String userEmail,
                                                       String encodedPassword,
                                                       @NonNull CreateIxteLixSharingData sharingData) {
            // These keys are stored even when the value is null, so getArguments still writes
            // them, as null strings.
            this.arguments.put("userEmail", userEmail);
            this.arguments.put("encodedPassword", encodedPassword);
            // This check runs after email and password are stored, but the exception drops the
            // object, so no caller ever sees it half-built.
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
                // sharingData is never null in a built instance, yet the null test below keeps a
                // null value on the Parcelable path instead of the Serializable check.
                CreateIxteLixSharingData sharingData = (CreateIxteLixSharingData) this.arguments.get("sharingData");
                // Decides by the declared class, not by the instance, so every call for a given
                // class takes the same branch. Parcelable wins if the class implements both
                // interfaces.
                if(Parcelable.class.isAssignableFrom(CreateIxteLixSharingData.class) || sharingData == null) {
                    __outBundle.putParcelable("sharingData", (Parcelable) Parcelable.class.cast(sharingData));
                } else {
                    // Reached only when the class is not Parcelable. A class that is neither
                    // Parcelable nor Serializable makes every getArguments call throw.
                    if(!Serializable.class.isAssignableFrom(CreateIxteLixSharingData.class)) {
                        throw new UnsupportedOperationException(CreateIxteLixSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    // Class.cast checks the type at runtime, and the check above has already
                    // established that the class is Serializable.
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
                CompanyDetailsToIxteLixLoadingAction that = (CompanyDetailsToIxteLixLoadingAction) object;
                // Key-presence checks always agree between two built instances. The real decisions
                // are the value comparisons that follow them.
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
                    // The action id is a class constant, so this is true whenever it is reached.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hashes the fields in the order equals compares them. A null field adds 0, so a null
            // email and an email whose hashCode is 0 add the same amount.
            result = 31 * result + (this.getUserEmail() != null ? this.getUserEmail().hashCode() : 0);
            result = 31 * result + (this.getEncodedPassword() != null ? this.getEncodedPassword().hashCode() : 0);
            // Uses the sharing data's own hashCode, which must agree with its equals for these
            // actions to work as map keys.
            result = 31 * result + (this.getSharingData() != null ? this.getSharingData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            return "ActionCreateIxteLixCompanyDetailsToCreateIxteLixLoading(actionId=" + this.getActionId() + "){userEmail=" + this.getUserEmail() + ", encodedPassword=" + this.getEncodedPassword() + ", sharingData=" + this.getSharingData() + "}";
        }

        @Override
        public int getActionId() {
            // The fixed destination id for this action. It differs from the account action's id.
            return R.id.action_createIxteLixCompanyDetails_to_createIxteLixLoading;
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

    /**
     * Carries only the sharing data, with its own fixed action id. Its equality and hashing depend
     * only on that object and the id.
     */
    public static class ToIxteLixAccountAction
    implements NavDirections {
        /**
         * Holds the single sharingData entry, which the constructor always puts when it returns
         * normally.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Checks for null before anything is stored, so a null argument leaves no instance behind.
         */
        private ToIxteLixAccountAction(@NonNull CreateIxteLixSharingData sharingData) {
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
            if (this.arguments.containsKey("sharingData")) {
                CreateIxteLixSharingData sharingData = (CreateIxteLixSharingData) this.arguments.get("sharingData");
                // Same class-level choice as the loading action: Parcelable if the class
                // implements it, otherwise Serializable, otherwise UnsupportedOperationException.
                if(Parcelable.class.isAssignableFrom(CreateIxteLixSharingData.class) || sharingData == null) {
                    __outBundle.putParcelable("sharingData", (Parcelable) Parcelable.class.cast(sharingData));
                } else {
                    if(!Serializable.class.isAssignableFrom(CreateIxteLixSharingData.class)) {
                        throw new UnsupportedOperationException(CreateIxteLixSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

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
                ToIxteLixAccountAction that = (ToIxteLixAccountAction) object;
                // Always equal for built instances, since each has the key.
                if (this.arguments.containsKey("sharingData") != that.arguments.containsKey("sharingData")) {
                    return false;
                } else if (this.getSharingData() != null ? !this.getSharingData().equals(that.getSharingData()) : that.getSharingData() != null) {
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
            // With one argument the hash is 31 * (31 + h) + actionId, where h is the sharing
            // data's hash, or 0 if it is null.
            result = 31 * result + (this.getSharingData() != null ? this.getSharingData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            return "ActionCreateIxteLixCompanyDetailsToCreateIxteLixAccount(actionId=" + this.getActionId() + "){sharingData=" + this.getSharingData() + "}";
        }

        @Override
        public int getActionId() {
            // A constant per class, so actions of this class differ only in their sharing data.
            return R.id.action_createIxteLixCompanyDetails_to_createIxteLixAccount;
        }

        @NonNull
        public CreateIxteLixSharingData getSharingData() {
            return (CreateIxteLixSharingData) this.arguments.get("sharingData");
        }
    }
}
