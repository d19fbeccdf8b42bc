/*
 * Creates or edits one SSH identity from a title field and an identity editor view holding the
 * username, password and key, and saves it through the identity API when the editor menu calls
 * save. setIdentityData has to run before the view is built, because onCreateView fills the fields
 * from the stored identity, and a localId above zero switches the title, the model build and the
 * save path to edit mode. A save validates the fields, builds an IdentityDBModel and checks for a
 * non-deleted duplicate. It then stores the model, pops the back stack and starts a full sync.
 * Showing the password can pass through the PIN screen and come back through onActivityResult, and
 * the window is marked secure from onCreate until onDestroy.
 */
package identity.select;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.widget.UnsyncedBottomSheetDialog;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import app.dialogs.RepeatDialog;
import app.host.EditorMenuFragment;
import org.greenrobot.eventbus.EventBus;
import app.util.SharedIdentities;
import app.util.SimpleTextWatcher;

import titles.TitleProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import pincode.AppLockManager;

import java.util.List;

public class IdentityFragment extends EditorMenuFragment implements TitleProvider {

    /**
     * Starts as an empty Identity, so onCreateView can fill the fields even when setIdentityData
     * was never called.
     */
    private Identity identity = new Identity();
    private TextInputLayout titleLayout;
    private TextInputEditText titleEdit;
    private IdentityEditorLayout identityEditor;
    private ToggleButton passLockButton;
    private TextInputLayout passLayout;
    private TextInputEditText passEdit;
    /**
     * -1 marks a new identity; any value above zero is the local database id of the identity being
     * edited.
     */
    private long localId = -1;
    private final View.OnClickListener passLockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When isLockSet returns true, the toggle is reset to unchecked and the PIN
            // screen starts with request code 100. onActivityResult checks the toggle and reveals
            // the password only on success.
            if (passLockButton.isChecked()) {
                if (new AppLockManager().isLockSet(AppStorage.getInstance().getPinSettings())) {
                    Intent intent = new Intent(getActivity(), PinScreenActivity.class);
                    intent.setAction("pin_screen_action_confirm_4");

                    ((ToggleButton) v).setChecked(false);
                    startActivityForResult(intent, 100);
                } else {
                    // With no PIN lock set, the password is shown at once by removing the
                    // transformation.
                    passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock);
                    passEdit.setTransformationMethod(null);
                }
            } else {
                // Unchecking masks the password again and restores the lock icon, with no PIN
                // check.
                passLockButton.setBackgroundResource(R.drawable.btn_pass_lock);
                passEdit.setTransformationMethod(new PasswordTransformationMethod());
            }
        }
    };

    /**
     * Returns true when a matching non-deleted identity exists, and only then shows the repeat
     * dialog whose confirm button runs the given listener; the caller skips the direct save on
     * true.
     */
    private boolean checkDuplicateAndWarn(IdentityDBModel model,
            DialogInterface.OnClickListener listener) {
        boolean isDuplicate = ServiceLocator.getInstance().getIdentityDb().checkOnRepeatInNotDeletedItems(model);
        if (isDuplicate) {
            RepeatDialog.show2(getActivity(), listener);
        }
        return isDuplicate;
    }

    /**
     * Existing rows (localId above zero) go through putItem and new ones through postItem, and
     * only new ones send creation stats. The back-stack pop and the full sync run last on both
     * paths.
     */
    private void saveIdentity(IdentityDBModel model) {
        if (localId > 0) {
            ServiceLocator.getInstance().getIdentityApi().putItem(model);
        } else {
            ServiceLocator.getInstance().getIdentityApi().postItem(model);
            sendIdentityStats();
        }

        if (model.isShared()) {
            SharedIdentities.Companion.refreshSharedGroupsForIdentity(model.getIdInDatabase());
        }

        getParentFragmentManager().popBackStack();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Splits the non-deleted SSH keys by whether they carry a biometric alias. For example, three
     * keys with one alias give biometricCount 1 and plainOldKeyCount 2. These counts, the visible
     * identity count and the certificate count go into one keychain-item-created event tagged
     * local, pasted and identity.
     */
    private void sendIdentityStats(){
        int sshCertificatesStat =ServiceLocator.getInstance().getSshCertificateDb().getItemsCountWhichNotDeleted();
        IdentityDBAdapter identityAdapter = ServiceLocator.getInstance().getIdentityDb();
        DbAdapterAbstract keyDbAdapter = ServiceLocator.getInstance().getSshKeyDb();

        int identitiesWithKey = identityAdapter.getVisibleItemsCountWhichNotDeleted();
        // The abstract adapter's list is cast here, so the key adapter has to return SshKeyDBModel
        // items.
        List<SshKeyDBModel> keys = (List<SshKeyDBModel>) keyDbAdapter.getItemListWhichNotDeleted();
        int biometricCount = 0;
        int plainOldKeyCount = 0;
        for (SshKeyDBModel key: keys) {
            if (key.getBiometricAlias() != null) {
                biometricCount += 1;
            } else {
                plainOldKeyCount += 1;
            }
        }
        AvoAnalytics.getInstance().trackKeychainItemCreated(
            biometricCount,
            identitiesWithKey,
            plainOldKeyCount,
            sshCertificatesStat,
            EventTracker.KeychainItemLocation.LOCAL,
            EventTracker.KeySource.PASTED,
            EventTracker.KeychainItem.IDENTITY);
    }

    @Override
    protected void save() {
        // Only the team owner can save a shared identity; anyone else gets an alert, and nothing
        // is stored or posted.
        if (identity.isShared() && !AppStorage.getInstance().isTeamOwner()) {
            new MaterialAlertDialogBuilder(getActivity())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        if (!identityEditor.validateFields())
            return;

        IdentityDBModel model = buildModel();
        // When a duplicate exists, the save waits for the dialog's confirm button through
        // createSaveListener.
        if (!checkDuplicateAndWarn(model, createSaveListener(model))) {
            saveIdentity(model);
        }

        // Runs on both paths and posts the identity converted from the built model.
        EventBus.getDefault().post(new IdentityHolder(model.convertToIdentity()));
    }

    /**
     * Builds a new model from the editor fields and the trimmed title. A selected key with a
     * biometric alias is linked as the biometric key id, and any other key as the SSH key id. In
     * edit mode, the server id, update time, local id and shared flag are copied from the stored
     * row, so putItem targets the same record. Also hides the soft keyboard.
     */
    public IdentityDBModel buildModel() {
        IdentityDBModel model;
        model = new IdentityDBModel(identityEditor.getUsername(), identityEditor.getPassword(), getTitleText(), false);

        SshKeyDBModel sshKeyModel;
        if (identityEditor.getIdentity().getSshKey() != null) {
            sshKeyModel = identityEditor.getIdentity().getSshKey();
            if (sshKeyModel.getBiometricAlias() != null){
                model.setBiometricKeyId(sshKeyModel.getIdInDatabase());
            } else {
                model.setSshKeyId(sshKeyModel.getIdInDatabase());
            }
        }

        if (localId > 0) {
            SyncableModel itemByLocalId = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(localId);
            model.setIdOnServer(itemByLocalId.getIdOnServer());
            model.setUpdatedAtTime(itemByLocalId.getUpdatedAtTime());
            model.setIdInDatabase(localId);
            model.setShared(itemByLocalId.isShared());
        }

        InputMethodManager im = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(titleEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        model.setVisible(true);
        return model;
    }

    @Override
    public int getTitleRes() {
        // A localId above zero selects the edit title; otherwise the create title is used.
        return localId > 0 ? R.string.edit_ssh_identity : R.string.create_new_identity;
    }

    /**
     * Returns the trimmed title text, or an empty string when the field has no Editable.
     */
    public String getTitleText() {
        String result;
        Editable titleEditData = titleEdit.getText();
        if (titleEditData != null) {
            result = titleEditData.toString().trim();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Call before onCreateView; an id above zero puts the screen in edit mode.
     */
    public void setIdentityData(long id, @NonNull Identity identity) {
        this.localId = id;
        this.identity = identity;
    }

    /**
     * Null becomes an empty string, and the trimmed value goes to both the identity and the field,
     * so titleEdit must already be assigned.
     */
    public void setTitle(String title) {
        String stringToSet = "";
        if (title != null) {
            stringToSet = title.trim();
        }

        identity.setTitle(stringToSet);
        titleEdit.setText(stringToSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.create_identity, container, false);
        titleLayout = root.findViewById(R.id.title_edit_layout);
        titleEdit = root.findViewById(R.id.title_edit_text);
        identityEditor = root.findViewById(R.id.identity_editor_layout);
        identityEditor.attachGroup(getParentFragmentManager(), null);
        identityEditor.setEditMode(true);
        // The lock toggle and the password field live inside the editor layout, so they are looked
        // up in it after it has been found.
        passLockButton = identityEditor.findViewById(R.id.pass_lock_button);
        passLockButton.setOnClickListener(passLockClickListener);
        passLayout = identityEditor.findViewById(R.id.text_input_layout_pass);
        passEdit = identityEditor.findViewById(R.id.password_edit_text);

        if (identity != null) {
            setTitle(identity.getTitle());
            identityEditor.setIdentity(identity);

            // A non-owner viewing a shared identity gets a read-only form, with the title drawn in
            // the disabled colour.
            if (identity != null && identity.isShared() && !AppStorage.getInstance().isTeamOwner()) {
                int colorRes =
                        ContextCompat.getColor(requireContext(), R.color.colorDisabledButtonBackground);
                titleLayout.setEnabled(false);
                titleEdit.setEnabled(false);
                titleEdit.setTextColor(colorRes);
                titleEdit.setHintTextColor(colorRes);
                identityEditor.disableFields();
            }
        }

        return wrapContent(root);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (AppStorage.getInstance().hasUnsyncedData()) {
            inflater.inflate(R.menu.unsynced_menu, menu);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // this screen exists.
        if (activity != null && AppStorage.getInstance().isSecureScreenEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onDestroy() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful PIN result for request 100 checks the toggle and shows the password;
        // any other result leaves the toggle unchecked, as onClick set it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            passLockButton.setChecked(true);

            if (AppStorage.getInstance().getLockType() == 0) {
                passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock);
            } else {
                passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock);
            }
            passEdit.setTransformationMethod(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.unsynced_data) {
            // The format string is filled with the literal word identity.
            String message = String.format(getString(R.string.unsynced_title), "identity");
            UnsyncedBottomSheetDialog dialog = new UnsyncedBottomSheetDialog(message, item);
            dialog.show(requireActivity().getSupportFragmentManager(), "UnsyncedBottomSheetDialogTag");
            // After the dialog opens, the icon switches to the attention drawable at the
            // half-alpha value taken from resources.
            item.setIcon(R.drawable.ic_unsynced_attention);
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Captures the model, so the duplicate dialog's confirm button saves exactly the model that
     * was checked.
     */
    private DialogInterface.OnClickListener createSaveListener(IdentityDBModel model) {
        return (dialog, which) -> onSaveConfirmed(model, dialog, which);
    }

    private void onSaveConfirmed(IdentityDBModel dbModel, DialogInterface dialog, int which) {
        saveIdentity(dbModel);
    }

    @Override
    public boolean isFormInvalid() {
        // True while the editor is empty, so only an empty editor dims the save icon.
        return identityEditor.isEmpty();
    }

    @Override
    public void bindFormData() {
        // Each username change invalidates the options menu, so the menu is rebuilt on its next
        // pass.
        identityEditor.getUsernameEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                requireActivity().invalidateOptionsMenu();
            }
        });
    }
}
