/*
 * Resolves twenty-four child views of an already inflated layout whose root is a ConstraintLayout
 * and keeps them in public final fields. By id they form groups: icon and title pairs for groups,
 * hosts, port forwarding rules and snippets; icon, status icon and title triples for biometric
 * keys, identities and SSH keys; one checkbox; and three description and card pairs. Because the
 * constructor is private, the static bind is how instances are made. It works on a view the caller
 * has already inflated, checks every lookup, and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class SyncOptionsBinding {
    /**
     * Set to bind's argument cast to ConstraintLayout; that cast throws ClassCastException if the
     * root is another type.
     */
    private final ConstraintLayout rootView;

    /**
     * Paired with backUpAndSyncGroupsTitle. Each of the four back-up-and-sync entries contributes
     * an icon field and a title field, and bind requires all eight.
     */
    public final AppCompatImageView backUpAndSyncGroupsIcon;

    public final TextView backUpAndSyncGroupsTitle;

    public final AppCompatImageView backUpAndSyncHostsIcon;

    public final TextView backUpAndSyncHostsTitle;

    public final AppCompatImageView backUpAndSyncPortForwardingRulesIcon;

    public final TextView backUpAndSyncPortForwardingRulesTitle;

    public final AppCompatImageView backUpAndSyncSnippetsIcon;

    public final TextView backUpAndSyncSnippetsTitle;

    /**
     * The biometric keys, identities and SSH keys entries each add a status icon beside the plain
     * icon, so those three groups bind three views apiece rather than two.
     */
    public final AppCompatImageView biometricKeysSyncIcon;

    public final AppCompatImageView biometricKeysSyncStatusIcon;

    public final TextView biometricKeysSyncTitle;

    public final AppCompatImageView credentialsSyncIdentitiesIcon;

    public final AppCompatImageView credentialsSyncIdentitiesStatusIcon;

    public final TextView credentialsSyncIdentitiesTitle;

    /**
     * Typed as the platform CheckBox, so the cast in bind accepts any CheckBox subclass placed in
     * the layout under this id.
     */
    public final CheckBox credentialsSyncKeysAndPasswordCheckbox;

    public final AppCompatImageView credentialsSyncSshKeysIcon;

    public final AppCompatImageView credentialsSyncSshKeysStatusIcon;

    public final TextView credentialsSyncSshKeysTitle;

    public final TextView syncBiometricKeysDescription;

    /**
     * Each of the three CardView fields is paired with the TextView description declared just
     * before it, and bind requires both members of every pair.
     */
    public final CardView syncBiometricKeysList;

    public final TextView syncCredentialsDescription;

    public final CardView syncCredentialsList;

    public final TextView syncDataEntitiesDescription;

    public final CardView syncDataEntitiesList;

    /**
     * Receives the root and twenty-four views in the order bind passes them. Many parameters share
     * a type, so swapping two of them would still compile but attach fields to the wrong views;
     * keep this list aligned with the field list and the call in bind.
     */
    private SyncOptionsBinding(ConstraintLayout rootView,
            AppCompatImageView backUpAndSyncGroupsIcon, TextView backUpAndSyncGroupsTitle,
            AppCompatImageView backUpAndSyncHostsIcon, TextView backUpAndSyncHostsTitle,
            AppCompatImageView backUpAndSyncPortForwardingRulesIcon,
            TextView backUpAndSyncPortForwardingRulesTitle,
            AppCompatImageView backUpAndSyncSnippetsIcon, TextView backUpAndSyncSnippetsTitle,
            AppCompatImageView biometricKeysSyncIcon, AppCompatImageView biometricKeysSyncStatusIcon,
            TextView biometricKeysSyncTitle, AppCompatImageView credentialsSyncIdentitiesIcon,
            AppCompatImageView credentialsSyncIdentitiesStatusIcon,
            TextView credentialsSyncIdentitiesTitle,
            CheckBox credentialsSyncKeysAndPasswordCheckbox,
            AppCompatImageView credentialsSyncSshKeysIcon,
            AppCompatImageView credentialsSyncSshKeysStatusIcon,
            TextView credentialsSyncSshKeysTitle, TextView syncBiometricKeysDescription,
            CardView syncBiometricKeysList, TextView syncCredentialsDescription,
            CardView syncCredentialsList, TextView syncDataEntitiesDescription,
            CardView syncDataEntitiesList) {
        this.rootView = rootView;
        this.backUpAndSyncGroupsIcon = backUpAndSyncGroupsIcon;
        this.backUpAndSyncGroupsTitle = backUpAndSyncGroupsTitle;
        this.backUpAndSyncHostsIcon = backUpAndSyncHostsIcon;
        this.backUpAndSyncHostsTitle = backUpAndSyncHostsTitle;
        this.backUpAndSyncPortForwardingRulesIcon = backUpAndSyncPortForwardingRulesIcon;
        this.backUpAndSyncPortForwardingRulesTitle = backUpAndSyncPortForwardingRulesTitle;
        this.backUpAndSyncSnippetsIcon = backUpAndSyncSnippetsIcon;
        this.backUpAndSyncSnippetsTitle = backUpAndSyncSnippetsTitle;
        this.biometricKeysSyncIcon = biometricKeysSyncIcon;
        this.biometricKeysSyncStatusIcon = biometricKeysSyncStatusIcon;
        this.biometricKeysSyncTitle = biometricKeysSyncTitle;
        this.credentialsSyncIdentitiesIcon = credentialsSyncIdentitiesIcon;
        this.credentialsSyncIdentitiesStatusIcon = credentialsSyncIdentitiesStatusIcon;
        this.credentialsSyncIdentitiesTitle = credentialsSyncIdentitiesTitle;
        this.credentialsSyncKeysAndPasswordCheckbox = credentialsSyncKeysAndPasswordCheckbox;
        this.credentialsSyncSshKeysIcon = credentialsSyncSshKeysIcon;
        this.credentialsSyncSshKeysStatusIcon = credentialsSyncSshKeysStatusIcon;
        this.credentialsSyncSshKeysTitle = credentialsSyncSshKeysTitle;
        this.syncBiometricKeysDescription = syncBiometricKeysDescription;
        this.syncBiometricKeysList = syncBiometricKeysList;
        this.syncCredentialsDescription = syncCredentialsDescription;
        this.syncCredentialsList = syncCredentialsList;
        this.syncDataEntitiesDescription = syncDataEntitiesDescription;
        this.syncDataEntitiesList = syncDataEntitiesList;
    }

    /**
     * Binds the child views of an already inflated layout.
     */
    public static SyncOptionsBinding bind(View view) {
        // Holds the id of the current lookup. It is reassigned before every lookup, so whichever
        // check fails, the code after the nested blocks reads the matching id from it.
        int id;
        // Lookups follow the alphabetical order of the field names, starting with the groups icon.
        // When several views are missing, the earliest in this order is the one reported and the
        // rest are never tried.
        id = R.id.back_up_and_sync_groups_icon;
        AppCompatImageView backUpAndSyncGroupsIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (backUpAndSyncGroupsIcon != null) {
            id = R.id.back_up_and_sync_groups_title;
            TextView backUpAndSyncGroupsTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (backUpAndSyncGroupsTitle != null) {
                id = R.id.back_up_and_sync_hosts_icon;
                AppCompatImageView backUpAndSyncHostsIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (backUpAndSyncHostsIcon != null) {
                    id = R.id.back_up_and_sync_hosts_title;
                    TextView backUpAndSyncHostsTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (backUpAndSyncHostsTitle != null) {
                        id = R.id.back_up_and_sync_port_forwarding_rules_icon;
                        AppCompatImageView backUpAndSyncPortForwardingRulesIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (backUpAndSyncPortForwardingRulesIcon != null) {
                            id = R.id.back_up_and_sync_port_forwarding_rules_title;
                            TextView backUpAndSyncPortForwardingRulesTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (backUpAndSyncPortForwardingRulesTitle != null) {
                                id = R.id.back_up_and_sync_snippets_icon;
                                AppCompatImageView backUpAndSyncSnippetsIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (backUpAndSyncSnippetsIcon != null) {
                                    id = R.id.back_up_and_sync_snippets_title;
                                    TextView backUpAndSyncSnippetsTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (backUpAndSyncSnippetsTitle != null) {
                                        // The biometric keys group is three separate required
                                        // checks. A layout that drops only the status icon still
                                        // fails, with id set to
                                        // R.id.biometric_keys_sync_status_icon.
                                        id = R.id.biometric_keys_sync_icon;
                                        AppCompatImageView biometricKeysSyncIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                        if (biometricKeysSyncIcon != null) {
                                            id = R.id.biometric_keys_sync_status_icon;
                                            AppCompatImageView biometricKeysSyncStatusIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                            if (biometricKeysSyncStatusIcon != null) {
                                                id = R.id.biometric_keys_sync_title;
                                                TextView biometricKeysSyncTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (biometricKeysSyncTitle != null) {
                                                    // The identities group is checked like the biometric
                                                    // group: icon, then status icon, then title, each
                                                    // with its own id assignment.
                                                    id = R.id.credentials_sync_identities_icon;
                                                    AppCompatImageView credentialsSyncIdentitiesIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                    if (credentialsSyncIdentitiesIcon != null) {
                                                        id = R.id.credentials_sync_identities_status_icon;
                                                        AppCompatImageView credentialsSyncIdentitiesStatusIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                        if (credentialsSyncIdentitiesStatusIcon != null) {
                                                            id = R.id.credentials_sync_identities_title;
                                                            TextView credentialsSyncIdentitiesTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (credentialsSyncIdentitiesTitle != null) {
                                                                // The checkbox sits between the identities and SSH
                                                                // keys groups in lookup order. If it is missing,
                                                                // none of the SSH keys views are looked up before
                                                                // the exception.
                                                                id = R.id.credentials_sync_keys_and_password_checkbox;
                                                                CheckBox credentialsSyncKeysAndPasswordCheckbox = (CheckBox) ViewBindings.findChildViewById(view, id);
                                                                if (credentialsSyncKeysAndPasswordCheckbox != null) {
                                                                    id = R.id.credentials_sync_ssh_keys_icon;
                                                                    AppCompatImageView credentialsSyncSshKeysIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (credentialsSyncSshKeysIcon != null) {
                                                                        id = R.id.credentials_sync_ssh_keys_status_icon;
                                                                        AppCompatImageView credentialsSyncSshKeysStatusIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (credentialsSyncSshKeysStatusIcon != null) {
                                                                            id = R.id.credentials_sync_ssh_keys_title;
                                                                            TextView credentialsSyncSshKeysTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (credentialsSyncSshKeysTitle != null) {
                                                                                // From here the description and card pairs are
                                                                                // checked, with each CardView lookup following its
                                                                                // own description.
                                                                                id = R.id.sync_biometric_keys_description;
                                                                                TextView syncBiometricKeysDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (syncBiometricKeysDescription != null) {
                                                                                    id = R.id.sync_biometric_keys_list;
                                                                                    CardView syncBiometricKeysList = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                    if (syncBiometricKeysList != null) {
                                                                                        id = R.id.sync_credentials_description;
                                                                                        TextView syncCredentialsDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (syncCredentialsDescription != null) {
                                                                                            id = R.id.sync_credentials_list;
                                                                                            CardView syncCredentialsList = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                            if (syncCredentialsList != null) {
                                                                                                id = R.id.sync_data_entities_description;
                                                                                                TextView syncDataEntitiesDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (syncDataEntitiesDescription != null) {
                                                                                                    id = R.id.sync_data_entities_list;
                                                                                                    CardView syncDataEntitiesList = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                    // This is the last required lookup; passing it means
                                                                                                    // all twenty-four views were found and none of the
                                                                                                    // fields will be null.
                                                                                                    if (syncDataEntitiesList != null) {
                                                                                                        // Arguments are passed in lookup order, which
                                                                                                        // matches the constructor's parameter list one to
                                                                                                        // one.
                                                                                                        return new SyncOptionsBinding((ConstraintLayout) view,
                                      backUpAndSyncGroupsIcon, backUpAndSyncGroupsTitle,
                                      backUpAndSyncHostsIcon, backUpAndSyncHostsTitle,
                                      backUpAndSyncPortForwardingRulesIcon,
                                      backUpAndSyncPortForwardingRulesTitle,
                                      backUpAndSyncSnippetsIcon, backUpAndSyncSnippetsTitle,
                                      biometricKeysSyncIcon, biometricKeysSyncStatusIcon,
                                      biometricKeysSyncTitle, credentialsSyncIdentitiesIcon,
                                      credentialsSyncIdentitiesStatusIcon, credentialsSyncIdentitiesTitle,
                                      credentialsSyncKeysAndPasswordCheckbox,
                                      credentialsSyncSshKeysIcon, credentialsSyncSshKeysStatusIcon,
                                      credentialsSyncSshKeysTitle, syncBiometricKeysDescription,
                                      syncBiometricKeysList, syncCredentialsDescription,
                                      syncCredentialsList, syncDataEntitiesDescription,
                                      syncDataEntitiesList);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id holds the one that failed.
        String missingId =
                    view.getResources().getResourceName(id);
        // Example: a layout lacking both back_up_and_sync_snippets_title and
        // sync_data_entities_list stops at the snippets title, the eighth lookup. id then holds
        // R.id.back_up_and_sync_snippets_title, and only that name appears in the message; the
        // other missing view is never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
