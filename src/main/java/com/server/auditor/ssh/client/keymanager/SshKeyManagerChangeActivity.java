/*
 * Drives a screen for creating, editing, importing or viewing an SSH key, with its label, public
 * key, private key, passphrase and optional certificate. onCreate picks the title from the intent
 * action and, for a view action, parses the opened file into the intent's "ssh_key_extra" model.
 * It then fills the fields from that model and creates the validators and key adapter. Text
 * watchers dim or brighten the last menu item as fields change. The menu saves through
 * SshKeyUpdateHelper after validation and a duplicate-label check, or exports the key to a file, a
 * host or email.
 */
package com.server.auditor.ssh.client.keymanager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import app.analytics.AvoAnalytics;

import com.valmenex.termius.libtermius.Keygen;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.widget.UnsyncedBottomSheetDialog;

import app.dialogs.RepeatDialog;

import keyexport.KeyExportLauncher;
import keyexport.KeyExporter;

import keymanager.SshKeyUpdateHelper;

import logging.Logger;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import app.util.SimpleTextWatcher;
import app.util.SnackbarUtils;
import app.util.ThemeHelper;

import validation.FieldValidationRule;
import validation.FieldValidator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import timber.log.Timber;

import kotlinx.coroutines.Dispatchers;

public class SshKeyManagerChangeActivity extends SshBaseFragmentActivity {

    private View rootView = null;
    private SshKeyDBAdapter keyAdapter;
    private SshCertificateDBAdapter certificateAdapter;
    private TextInputEditText titleEdit;
    private TextInputLayout titleLayout;
    private TextInputLayout privateKeyLayout;
    private TextInputEditText privateKeyEdit;
    private TextInputEditText publicKeyEdit;
    private TextInputEditText certificateEdit;
    private TextInputEditText passphraseEdit;
    private LinearLayout passphraseLayout;
    private FieldValidator mainFieldsValidator;
    private FieldValidator privateKeyValidator;
    private String action;
    private String originalLabel;
    private int localKeyId;
    /**
     * Registered during onCreate and used only by the export-to-file item; its result arrives in
     * onExportResult.
     */
    private ActivityResultLauncher<Intent> exportLauncher;
    private KeyExporter keyExporter;
    /**
     * Holds the model chosen when export to file starts, so onExportResult can still reach it
     * after the document picker returns.
     */
    private SshKeyDBModel exportModel;

    /**
     * A null Editable yields "" and surrounding whitespace is trimmed, so "  ssh-rsa AAA  " is
     * saved as "ssh-rsa AAA".
     */
    private String getPublicKeyText() {
        Editable publicKeyText = publicKeyEdit.getText();
        return publicKeyText != null ? publicKeyText.toString().trim() : "";
    }

    /**
     * Runs when a key or certificate field gains focus, before any paste. It rewrites an HTML clip
     * as plain text from its first item and keeps the clip's label.
     */
    private void pasteWithoutHtml() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The null check on the description guards the hasMimeType call, since either call would
        // otherwise be made on a missing description.
        if(clipboard.hasPrimaryClip() &&
                        clipboard.getPrimaryClipDescription() != null &&
                        clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
            // Gets the ClipData from the Clipboard
            ClipData cd = clipboard.getPrimaryClip();

            if (cd != null) {
                // Remove HTML formatting from the text
                String text = cd.getItemAt(0).getText().toString();

                ClipData plain = ClipData.newPlainText(cd.getDescription().getLabel(), text);
                clipboard.setPrimaryClip(plain);
            }

        }
    }

    private void disableEditing() {
        titleEdit.setEnabled(false);
        publicKeyEdit.setEnabled(false);
        privateKeyEdit.setEnabled(false);
        passphraseEdit.setEnabled(false);
    }

    private void showOnlyOwnerAlert() {
        new MaterialAlertDialogBuilder(this).setMessage(R.string.alert_edit_only_owner).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Full alpha signals that saving can pass validation, and half alpha that it cannot. No error
     * text is shown here, because isValid is used instead of validate.
     */
    private void updateSaveIconAlpha(MenuItem menuItem) {
        Drawable saveIconDrawable = menuItem.getIcon();
        Timber.d("--- icon info: %s menuItem: %s", saveIconDrawable, menuItem);
        if (saveIconDrawable == null) {
            return;
        }

        int alphaInInt;
        // Both checks return true for the private key when there is no private key validator, so
        // for a biometric key only the title decides the alpha.
        if (hasNonEmptyFields() && validatePrivateKeyFormat()) {
            alphaInInt = getResources().getInteger(R.integer.save_item_alpha_100);
        } else {
            alphaInInt = getResources().getInteger(R.integer.save_item_alpha_50);
        }
        saveIconDrawable.setAlpha(alphaInInt);
    }

    /**
     * Only called while filling fields from the intent, so later edits to the private key do not
     * show or hide the passphrase row.
     */
    private void updatePassphraseVisibility(String privateKey) {
        if (!TextUtils.isEmpty(privateKey) && Keygen.checkPrivateKeyEncrypted(privateKey)) {
            if (passphraseLayout.getVisibility() != View.VISIBLE) {
                passphraseLayout.setVisibility(View.VISIBLE);
            }
        } else {
            passphraseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The duplicate-label check runs for new, import and view actions, and for edit only when the
     * label changed. For example, editing "work" and keeping "work" saves at once, while renaming
     * it to "home" checks whether "home" already exists. Any other action saves without the check.
     */
    private void checkExistingKeyAndSave(String label, String pubkey, String privateKey, String passphrase, String certificate) {
        if (!action.equals("new") && !action.equals("import") &&
                !action.equals(Intent.ACTION_VIEW) &&
                (!action.equals("edit") || originalLabel.equals(label))) {
            startSaveTask(label, pubkey, privateKey, passphrase, certificate);
            return;
        }

        // When the label is taken, saving waits for the repeat dialog's callback, which reaches
        // the same startSaveTask path.
        if (keyAdapter.isSshKeyExists(label)) {
            RepeatDialog.show2(this, (d, w) -> {
                saveKeyAfterConfirm(label, pubkey, privateKey, passphrase, certificate, d, w);
            });
        } else {
            startSaveTask(label, pubkey, privateKey, passphrase, certificate);
        }
    }

    /**
     * An empty certificate passes, because it is optional. A non-empty one must be recognised by
     * Keygen as a certificate, or the field shows an error and saving stops.
     */
    private boolean validateCertificate(String certificate) {
        if (!TextUtils.isEmpty(certificate)) {
            boolean checkPublicKeyIsCertificate = Keygen.checkPublicKeyIsCertificate(certificate);
            if (!checkPublicKeyIsCertificate) {
                certificateEdit.setError(getString(R.string.unknown_certificate_format));
                return false;
            }

            return checkPublicKeyIsCertificate;
        }

        return true;
    }

    /**
     * The private key format is checked before the certificate, so a bad key stops the save before
     * the certificate is examined. The shared flag is copied from the stored record with
     * localKeyId, and is false when no record is found.
     */
    private void startSaveTask(String label, String pubkey, String privateKey, String passphrase, String certificate) {
        if (!validatePrivateKeyField()) {
            return;
        }
        if (!validateCertificate(certificate)) {
            return;
        }
        boolean isShared = keyAdapter.getItemByLocalId(localKeyId) != null ? keyAdapter.getItemByLocalId(localKeyId).isShared() : false;
        SshKeyUpdateHelper sshKeyUpdateHelper = new SshKeyUpdateHelper();
        sshKeyUpdateHelper.continueCreating(this, action, localKeyId, label, pubkey, privateKey, passphrase, isShared, certificate);
    }


    /**
     * On success, the parsed model is placed in the intent extras under "ssh_key_extra", where
     * fillFieldsFromIntent reads it next. Any parse failure is logged, a toast is shown and the
     * activity finishes.
     */
    private void importKeyFromFile(String sshKeyPath) {
        if (TextUtils.isEmpty(sshKeyPath)) {
            return;
        }

        SshKeyParser sshKeyParser = new SshKeyParser();
        try {
            SshKeyDBModel sshKeyDBModel = sshKeyParser.parse(sshKeyPath);
            Bundle dataBundle = new Bundle();
            dataBundle.putParcelable("ssh_key_extra", sshKeyDBModel);
            getIntent().putExtras(dataBundle);
        } catch (Throwable e) {
            Logger.INSTANCE.logException(e);
            Toast.makeText(this, getString(R.string.import_failed), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Export actions use the stored record when localKeyId finds one. Otherwise they use an
     * unsaved model built from the current fields, in which the private key is trimmed but the
     * passphrase and public key are taken as typed.
     */
    private SshKeyDBModel getOrCreateKeyModel() {
        SshKeyDBModel itemByLocalId = keyAdapter.getItemByLocalId(localKeyId);
        if (itemByLocalId == null) {
            return new SshKeyDBModel(getTitleText(),
                            passphraseEdit.getText().toString(), getPrivateKeyText(),
                            publicKeyEdit.getText().toString());
        }
        return itemByLocalId;
    }

    /**
     * "file" URIs are parsed in place. "content" URIs are first copied into the cache directory
     * under their display name, because the parser takes a file path.
     */
    private void loadKeyFromUri() {
        Uri parcelUri = getIntent().getData();
        if (parcelUri == null) {
            Toast.makeText(this, R.string.open_file_failed, Toast.LENGTH_LONG).show();
            return;
        }
        if (parcelUri.getScheme().equals("file")) {
            importKeyFromFile(parcelUri.getPath());
        } else if (parcelUri.getScheme().equals("content")) {
            String fileName;
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(parcelUri, null, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // A missing display-name column or a null name ends the import quietly, with no
                // toast and without finishing the activity.
                if (columnIndex < 0 || (fileName = cursor.getString(columnIndex)) == null) {
                    cursor.close();
                    return;
                }
                cursor.close();
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.INSTANCE.logException(e);
                return;
            }
            // The stream is copied in 1024-byte chunks until read returns -1. The outer finally
            // closes the input on every path, including the early return after a failed write.
            InputStream input = null;
            try {
                try {
                    input = getContentResolver().openInputStream(parcelUri);
                    // Only the last path segment is used so the copy stays inside the cache directory
                    File file = new File(getCacheDir(), new File(fileName).getName());
                    OutputStream fout = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                    try {
                        try {
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int readLength = input.read(bArr);
                                if (readLength == -1) {
                                    break;
                                }
                                fout.write(bArr, 0, readLength);
                            }
                            fout.flush();
                        } finally {
                            fout.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.import_failed), Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    importKeyFromFile(file.getAbsolutePath());
                } catch (FileNotFoundException e32) {
                    e32.printStackTrace();
                }
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e33) {
                        e33.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * For edit, import and view actions, the "ssh_key_extra" model is required. Without it the
     * method returns false, which skips creating the validators and the key adapter. For other
     * actions, such as "new", the fields stay empty and the validators are still created.
     */
    private boolean fillFieldsFromIntent(Intent intent) {
        if ("edit".equals(action) || "import".equals(action) || Intent.ACTION_VIEW.equals(action)) {
    
            SshKeyDBModel sshKeyDBModel = (SshKeyDBModel) intent.getParcelableExtra("ssh_key_extra");
            if (sshKeyDBModel == null) {
                return false;
            }
    
            certificateAdapter = ServiceLocator.getInstance().getSshCertificateDb();
            // Only the first linked certificate is shown, even when the key has several.
            List<SshCertificateDBModel> certificates = certificateAdapter.getCertificatesBySshKeyId(sshKeyDBModel.getIdInDatabase());
            String privateKey = sshKeyDBModel.getPrivateKey();
            if (!TextUtils.isEmpty(privateKey)) {
                // The passphrase row is shown or hidden before the texts are set, based on whether
                // Keygen reports the private key as encrypted.
                updatePassphraseVisibility(privateKey);
            }
            titleEdit.setText(sshKeyDBModel.getLabel());
            publicKeyEdit.setText(sshKeyDBModel.getPublicKey());
    
            privateKeyEdit.setText(privateKey);
            passphraseEdit.setText(sshKeyDBModel.getPassphrase());
            if (!certificates.isEmpty()) {
                SshCertificateDBModel certificateModel = certificates.get(0);
                certificateEdit.setText(certificateModel.getMaterial());
            }
            // A biometric-backed key cannot have its key material edited, and its passphrase field
            // is hidden. createFieldValidators also skips the private key validator for such keys.
            if (sshKeyDBModel.getBiometricAlias() != null) {
                privateKeyEdit.setEnabled(false);
                publicKeyEdit.setEnabled(false);
                passphraseEdit.setVisibility(View.GONE);
            }
            // Only edits carry a database id; for other actions localKeyId stays 0. originalLabel
            // lets checkExistingKeyAndSave tell a rename from an unchanged label.
            if ("edit".equals(action)) {
                localKeyId = intent.getIntExtra("idOfKeyOfDataBase", 0);
                originalLabel = sshKeyDBModel.getLabel();
            }
            if (!canEditKey()) {
                disableEditing();
            }
        }
        createFieldValidators();
        return true;
    }

    private void setFocusListeners() {
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> onFieldFocusChanged(view, hasFocus);
        privateKeyEdit.setOnFocusChangeListener(onFocusChangeListener);
        publicKeyEdit.setOnFocusChangeListener(onFocusChangeListener);
        certificateEdit.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * The alpha is set once immediately and again on every change to the title or private key.
     * Changes to other fields do not update it.
     */
    private void attachTextWatchers(MenuItem menuItem) {
        updateSaveIconAlpha(menuItem);
        SimpleTextWatcher onTextChanged = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveIconAlpha(menuItem);
            }
        };

        titleEdit.addTextChangedListener(onTextChanged);
        privateKeyEdit.addTextChangedListener(onTextChanged);
    }

    /**
     * FLAG_SECURE stops the window from being captured in screenshots or shown in the recent-apps
     * preview while secure screen is enabled.
     */
    private void applySecureFlag() {
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The private key validator is left null for a biometric-backed key. Each private key check
     * treats null as passing, so such keys are validated on the title alone.
     */
    private void createFieldValidators() {
        mainFieldsValidator = new FieldValidator(titleLayout, titleEdit);
    
        final SshKeyDBModel sshKeyDBModel = (SshKeyDBModel) getIntent().getParcelableExtra("ssh_key_extra");
        if ((sshKeyDBModel == null) || (sshKeyDBModel.getBiometricAlias() == null)) {
            privateKeyValidator = new FieldValidator(privateKeyLayout, privateKeyEdit);
        }
    }

    /**
     * A key that is missing from the intent or is not shared is always editable. A shared key is
     * editable only when AppStorage allows editing shared data.
     */
    private boolean canEditKey() {
        SshKeyDBModel sshKeyDBModel = (SshKeyDBModel) getIntent().getParcelableExtra("ssh_key_extra");
        if (sshKeyDBModel == null || !sshKeyDBModel.isShared()) {
            return true;
        }

        return AppStorage.getInstance().canEditSharedData();
    }

    /**
     * Unlike hasNonEmptyFields, this calls validate with an error message resource. It returns
     * false when no validators exist, which happens when fillFieldsFromIntent returned false.
     */
    private boolean validateRequiredFields() {
        FieldValidationRule<String> required = value -> !TextUtils.isEmpty(value);

        if (mainFieldsValidator != null && privateKeyValidator != null) {
            boolean mainValid = mainFieldsValidator.validate(R.string.required_field, required);
            boolean privateKeyValid = privateKeyValidator.validate(R.string.required_field, required);
            return mainValid && privateKeyValid;
        } else if (mainFieldsValidator != null) {
            return mainFieldsValidator.validate(R.string.required_field, required);
        }

        return false;
    }

    private boolean hasNonEmptyFields() {
        FieldValidationRule<String> required = value -> !TextUtils.isEmpty(value);

        if (mainFieldsValidator != null && privateKeyValidator != null) {
            boolean mainNonEmpty = mainFieldsValidator.isValid(required);
            boolean privateKeyNonEmpty = privateKeyValidator.isValid(required);
            return mainNonEmpty && privateKeyNonEmpty;
        } else if (mainFieldsValidator != null) {
            return mainFieldsValidator.isValid(required);
        }

        return false;
    }

    private void showExportFailed() {
        SnackbarUtils.Companion.makeErrorSnackbarFromRes(this, rootView, R.string.toast_export_failed, Snackbar.LENGTH_SHORT).show();
    
    }

    private void showExportSucceeded() {
        SnackbarUtils.Companion.makeInfoSnackbarFromRes(this, rootView, R.string.toast_export_sucsses, Snackbar.LENGTH_SHORT).show();
    
    }

    /**
     * A cancelled picker, a missing model, a missing result intent or a missing document URI each
     * end the export silently. Only exportPublicKey reports success or failure, through a
     * snackbar.
     */
    private void onExportResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        if(exportModel == null){
            return;
        }

        Intent data = result.getData();
        if (data == null) {
            return;
        }

        Uri treeUri = data.getData();
        if (treeUri == null) {
            return;
        }

        keyExporter.exportPublicKey(exportModel, treeUri, new KeyExporter.ExportCallback() {
        
        
            @Override
            public void onFailure() {
                showExportFailed();
            }
        
            @Override
            public void onSuccess() {
                showExportSucceeded();
            }
        
        });
    
    }

    /**
     * Certificate and passphrase text are returned untrimmed, unlike the title and key fields.
     */
    private String getCertificateText() {
        Editable text = certificateEdit.getText();
        return text != null ? text.toString() : "";
    }

    private String getTitleText() {
        Editable text = titleEdit.getText();
        return text != null ? text.toString().trim() : "";
    }

    private String getPassphraseText() {
        Editable text = passphraseEdit.getText();
        return text != null ? text.toString() : "";
    }

    private String getPrivateKeyText() {
        Editable text = privateKeyEdit.getText();
        return text != null ? text.toString().trim() : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views inflated afterwards use it.
        ThemeHelper.applyTheme(this, AppStorage.getInstance().getThemeId());
        super.onCreate(savedInstanceState);
    
        applySecureFlag();

        int contentLayoutId = R.layout.ssh_add_public_key_dialog;
        inflateContentLayout(contentLayoutId);

        String namePkey = getString(R.string.add_new_key_title);
        action = getIntent().getAction();

        rootView = findViewById(R.id.ssh_add_public_key_root);
        titleLayout = (TextInputLayout)findViewById(R.id.input_layout_for_title_of_public_key);
        titleEdit= (TextInputEditText)findViewById(R.id.edit_for_title_of_public_key);
        publicKeyEdit = (TextInputEditText)findViewById(R.id.edit_for_public_key);
        certificateEdit = (TextInputEditText)findViewById(R.id.edit_for_certificate);
    
        if (!AppStorage.getInstance().isCertificatesEnabled()) {
            certificateEdit.setVisibility(View.GONE);
        }
        privateKeyLayout = (TextInputLayout)findViewById(R.id.input_layout_for_private_key);
        privateKeyEdit = (TextInputEditText)findViewById(R.id.edit_for_private_key);
        passphraseEdit = (TextInputEditText)findViewById(R.id.edit_for_passphrase);
        // The empty override suppresses the initial accessibility events for the passphrase field.
        passphraseEdit.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                        // do not send this events
            } 
        });

        passphraseLayout = (LinearLayout)findViewById(R.id.passphrase_layout);
        if ("edit".equals(action) || "import".equals(action)) {
            namePkey = getResources().getString(R.string.edit_key_title);
        } else if ("new".equals(action) || Intent.ACTION_VIEW.equals(action)) {
            namePkey = getResources().getString(R.string.add_new_key_title);
            // Loading the URI must run before fillFieldsFromIntent, because it places the parsed
            // model in the intent extras that filling reads.
            if (Intent.ACTION_VIEW.equals(action)) {
                loadKeyFromUri();

            }
        
        }

        setupToolbar(namePkey);
        // The key adapter is created only when filling succeeds. After a failure the menu still
        // appears, but validateRequiredFields then returns false, so the menu's key actions are
        // not reached.
        if (fillFieldsFromIntent(getIntent())) {
            initKeyAdapter();
        }

        // registerForActivityResult is called here because the Activity Result API requires
        // registration before the activity is started.
        exportLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onExportResult);
        keyExporter = new KeyExporter(Dispatchers.getIO(), TermiusApplication.getInstance().getContentResolver(), Logger.INSTANCE);
        setFocusListeners();
        
        AvoAnalytics.getInstance().reportKeyScreenShown();
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppStorage.getInstance().hasUnsyncedData()) {
            getMenuInflater().inflate(R.menu.unsynced_menu, menu);
        }
        //Have to show different UI if it is a new KEY
        if ("new".equals(action) ||
                "import".equals(action) || Intent.ACTION_VIEW.equals(action)) {

            getMenuInflater().inflate(R.menu.create_key_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.change_key_manager, menu);
        }

        // The unsynced menu is inflated first, so the last item comes from the key menu. That
        // item's icon alpha tracks the field state.
        MenuItem checkItem = menu.getItem(menu.size() - 1);
        attachTextWatchers(checkItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The unsynced indicator is handled before field validation, so it works even when
        // required fields are empty. "key" fills the placeholder in the title string.
        if (menuItem.getItemId() == R.id.unsynced_data) {
            String s = String.format(getString(R.string.unsynced_title), "key");
            UnsyncedBottomSheetDialog bottomSheetDialog = new UnsyncedBottomSheetDialog(s, menuItem);
            bottomSheetDialog.show(getSupportFragmentManager(), "UnsyncedBottomSheetDialogTag");

            menuItem.setIcon(R.drawable.ic_unsynced_attention);
            menuItem.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
            return true;
        }

        // Save and every export action require the title, and the private key when a validator
        // exists, to be non-empty. Otherwise the click falls through to the superclass.
        boolean isValid = validateRequiredFields();

        if(isValid) {
            int menuItemId = menuItem.getItemId();
            if(menuItemId == R.id.save_key) {
                if (canEditKey()) {
                    checkExistingKeyAndSave(getTitleText(), getPublicKeyText(),
                                    getPrivateKeyText(), getPassphraseText(),
                                    getCertificateText());
                    return true;
                }

                // Returning false after the alert reports that the save click was not handled.
                showOnlyOwnerAlert();
                return false;
            }else if(menuItemId == R.id.export_to_file){
                exportModel = getOrCreateKeyModel();

                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setTypeAndNormalize("*/*");
                // The suggested file name is the label plus ".pub", so a key labelled "work" is
                // offered as "work.pub".
                intent.putExtra(Intent.EXTRA_TITLE, exportModel.getLabel() + ".pub");
                exportLauncher.launch(intent);

                return true;

            }else if(menuItemId == R.id.export_to_host){
                 KeyExportLauncher.exportToHost(this, getOrCreateKeyModel(), localKeyId);

                 return true;

            }else if(menuItemId == R.id.export_via_email){
                KeyExportLauncher.exportViaEmail(this, getOrCreateKeyModel());
                return true;
            
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * With a validator present, a private key is accepted when Keygen recognises it as a PuTTY key
     * or when it starts with "-----". This check runs at save time with an error message, while
     * validatePrivateKeyFormat runs on each keystroke without one.
     */
    private boolean validatePrivateKeyField() {
        return privateKeyValidator == null ||
            privateKeyValidator.validate(R.string.error_invalid_key, value -> isValidPrivateKey(value));

    }

    private boolean validatePrivateKeyFormat() {
        return privateKeyValidator == null ||
                        privateKeyValidator.isValid(value -> isPrivateKeyFormatValid(value));
    }

    private void initKeyAdapter() {
        keyAdapter = ServiceLocator.getInstance().getSshKeyDb();
    }

    /**
     * The dialog and button arguments are not used; confirming simply continues the save.
     */
    private void saveKeyAfterConfirm(String label, String pubkey, String privateKey, String passphrase, String certificate, DialogInterface dialog, int which) {
        startSaveTask(label, pubkey, privateKey, passphrase, certificate);
    }

    private static boolean isValidPrivateKey(String privateKey) {
        return Keygen.checkPrivateKeyIsPuttyKey(privateKey) || privateKey.startsWith("-----");
    }

    private static boolean isPrivateKeyFormatValid(String privateKey) {
        return Keygen.checkPrivateKeyIsPuttyKey(privateKey) || privateKey.startsWith("-----");
    }

    private void onFieldFocusChanged(View view, boolean hasFocus) {
        // Replace HTML clipboard content with plain text before pasting
        if (hasFocus) {
            pasteWithoutHtml();
   
        }
    }

}
