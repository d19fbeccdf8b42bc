/*
 * Screen for creating a new SSH key: the user picks a key type, size, name, passphrase and rounds
 * count, and the generate action checks the name, asks for confirmation when a key with that name
 * already exists, then runs KeyGenerator on a single background thread behind a modal progress
 * dialog. The choices live in the nested ViewModel's LiveData, and observers registered in
 * onCreate write them back into the views. Generation runs in a Main scope tied to job, which
 * onDestroy cancels before closing the executor. On success it reports key counts, returns
 * RESULT_OK, finishes and sends a local broadcast.
 */
package com.server.auditor.ssh.client.keymanager

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import binding.SshKeyGenBinding

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.SshBaseFragmentActivity
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.widget.UnsyncedBottomSheetDialog

import crypto.KeyType

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.analytics.EventTracker.KeySource
import app.analytics.EventTracker.KeychainItem
import app.analytics.EventTracker.KeychainItemLocation
import app.analytics.AvoAnalytics

import app.dialogs.RepeatDialog

import pincode.PinCodeChecker

import util.PopupMenuHelper
import app.util.SimpleTextWatcher

import logging.Logger

class SshKeyGenActivity : SshBaseFragmentActivity() {
    /**
     * Null until onCreate inflates the layout; every view access goes through requireBinding, so
     * touching views earlier throws IllegalStateException.
     */
    private var binding: SshKeyGenBinding? = null
    private lateinit var progressDialog: ProgressDialog
    /**
     * Handle of the running generation coroutine; isGenerating reads its isActive state to block a
     * second start and to decide whether onStart shows the dialog again.
     */
    private var keyGenerationJob: Job? = null
    private lateinit var popupMenuHelper: PopupMenuHelper
    /**
     * Held through ViewModelProvider, so the chosen type, size, rounds and passphrase come back
     * when the activity is recreated instead of resetting to these defaults.
     */
    class SshKeyGenViewModel : ViewModel() {
        var passphrase: String? = null
        var keyType = MutableLiveData<KeyType>()
        var keySize = MutableLiveData<Int>()
        var rounds = MutableLiveData<Int>()

        /**
         * Starts at ED25519 with 256 bits and 100 rounds; the keyType and keySize observers apply
         * these to the views once the activity starts.
         */
        init {
            keyType.setValue(KeyType.ED25519)
            keySize.setValue(256)
            rounds.setValue(100)
        }
    }
    private val job = Job()
    /**
     * Coroutines launched here resume on the main thread and share job as parent, so cancelling
     * job in onDestroy cancels any generation still in progress.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * One worker thread, so generate calls run one after another and never in parallel; it must be
     * closed in onDestroy to release the thread.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private lateinit var sshKeyGenViewModel: SshKeyGenViewModel

    /**
     * Called on the main thread after a successful generation, so the three database reads run
     * there too.
     */
    private fun sendKeyCountStats() {
        val certificatesCount = ServiceLocator.getInstance().getSshCertificateDb().itemsCountWhichNotDeleted
        val identitiesCount = ServiceLocator.getInstance().getIdentityDb().visibleItemsCountWhichNotDeleted
        val keys = ServiceLocator.getInstance().getSshKeyDb().itemListWhichNotDeleted

        var local = 0
        var generated = 0

        // A key with a biometric alias counts as local and any other key counts as generated, e.g.
        // three keys with one alias give local 1 and generated 2.
        keys.forEach { if (it.getBiometricAlias() != null) local++ else generated++ }

        AvoAnalytics.getInstance().trackKeyCounts(
            local,
            identitiesCount,
            generated,
            certificatesCount,
            KeychainItemLocation.LOCAL,
            KeySource.GENERATED,
            KeychainItem.SSH_KEY
        )
    }

    /**
     * Needs sshKeyGenViewModel to be assigned first, because the rounds observer and both watchers
     * read it.
     */
    private fun setupListeners() {
        requireBinding().editPassphrase.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // An empty or null passphrase disables saveToAuth and its label and hides
                // keySizeSpinner, whatever the key type.
                val showPrivateKeyBlock = !TextUtils.isEmpty(editable)

                requireBinding().saveToAuth.isEnabled = showPrivateKeyBlock
                requireBinding().saveToAuthLabel.isEnabled = showPrivateKeyBlock
                requireBinding().keySizeSpinner.visibility =
                    if (showPrivateKeyBlock && sshKeyGenViewModel.keyType.getValue() == KeyType.ED25519) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        })

        // Read once when the listeners are set up; a PIN set later on this screen is not picked up
        // until the activity is recreated.
        val isAppLocked = PinCodeChecker().isPinCodeSet(AppStorage.getInstance().getKeyValueStorage())
        requireBinding().btnPassToggle.setOnClickListener(View.OnClickListener { v: View ->
            val toggleButton = v as ToggleButton
            // When a PIN is set, revealing the passphrase needs a confirmed PIN: the toggle is
            // reset to unchecked and only onActivityResult checks it again, after a RESULT_OK for
            // request code 100.
            if (toggleButton.isChecked) {
                if (isAppLocked) {
                    val intent = Intent(this, PinScreenActivity::class.java)
                    intent.action = "pin_screen_action_confirm_4"
                    toggleButton.isChecked = false
                    startActivityForResult(intent, 100)
                } else {
                    requireBinding().btnPassToggle.setBackgroundResource(R.drawable.btn_pass_unlock)
                    requireBinding().editPassphrase.transformationMethod = null
                }
            } else {
                requireBinding().btnPassToggle.setBackgroundResource(R.drawable.btn_pass_lock)
                requireBinding().editPassphrase.transformationMethod = PasswordTransformationMethod()
            }
        })

        requireBinding().etRoundsCount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(v: Editable?) {
                // Only non-empty digit strings that fit in an Int reach the ViewModel; an empty
                // field or a value such as 99999999999, which toIntOrNull turns into null, leaves
                // rounds unchanged.
                v?.let {
                    if (TextUtils.isDigitsOnly(it) && it.isNotEmpty()) {
                        it.toString().toIntOrNull()?.let { rounds ->
                            val currentRounds = sshKeyGenViewModel.rounds.getValue()
                            // Writing only on a change, together with the text comparison in the
                            // observer below, stops the watcher and the observer from calling each
                            // other forever.
                            if (currentRounds == null || currentRounds != rounds) {
                                sshKeyGenViewModel.rounds.setValue(rounds)
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // ignore
            }

        })

        // Also normalises the field: typing 007 sets rounds to 7, the observer sees 7 differs from
        // 007 and writes 7, and the watcher then finds 7 already stored and stops.
        sshKeyGenViewModel.rounds.observe(this@SshKeyGenActivity, Observer<Int> { integer ->
            val text = integer.toString()
            if (requireBinding().etRoundsCount.text.toString() != text) {
                requireBinding().etRoundsCount.setText(text)
            }
        })
    }

    /**
     * Applies the alpha once, then again on each change to the key name.
     */
    private fun setupSaveMenuItem(saveItem: MenuItem) {
        updateSaveIconAlpha(saveItem)
        requireBinding().keyName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSaveIconAlpha(saveItem)
            }
        })
    }

    /**
     * A non-empty key name shows the save icon at the full alpha resource and an empty one at the
     * half alpha resource; only the look changes, the item stays clickable.
     */
    private fun updateSaveIconAlpha(saveItem: MenuItem) {
        if (!TextUtils.isEmpty(requireBinding().keyName.text)) {
            saveItem.icon?.alpha = resources.getInteger(R.integer.save_item_alpha_100)
        } else {
            saveItem.icon?.alpha = resources.getInteger(R.integer.save_item_alpha_50)
        }
    }

    private fun setupPopupMenuHelper() {
        popupMenuHelper = PopupMenuHelper(this)
        requireBinding().keyTypeItem.setOnClickListener { showKeyTypeMenu() }
    }

    /**
     * Each choice sets the type before the size: the keyType observer runs updateKeyType, which
     * first writes the old size into bitsCount, and the keySize observer then writes the new one;
     * e.g. ED25519 to RSA shows 256, then 4096.
     */
    private fun showKeyTypeMenu() {
        popupMenuHelper.show(R.menu.key_type_popup_menu, requireBinding().keyTypeAnchor) { item: MenuItem ->
            when (item.itemId) {
                R.id.rsa_key_type -> {
                    sshKeyGenViewModel.keyType.setValue(KeyType.RSA)
                    sshKeyGenViewModel.keySize.setValue(4096)
                }
                R.id.dsa_key_type -> {
                    sshKeyGenViewModel.keyType.setValue(KeyType.DSA)
                    sshKeyGenViewModel.keySize.setValue(4096)
                }
                R.id.ed25519_key_type -> {
                    sshKeyGenViewModel.keyType.setValue(KeyType.ED25519)
                    sshKeyGenViewModel.keySize.setValue(256)
                }
                R.id.ecdsa_key_type -> {
                    sshKeyGenViewModel.keyType.setValue(KeyType.ECDSA)
                    sshKeyGenViewModel.keySize.setValue(521)
                }
            }
            // Returning true marks any clicked item as handled, including ids not listed above.
            true
        }
    }

    private fun setupToolbar() {
        val appToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(appToolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.key_generator)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Handles only the PIN screen started from the passphrase toggle; any other result, or a
     * cancelled PIN check, leaves the passphrase masked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) {
            requireBinding().btnPassToggle.isChecked = true
            if (AppStorage.getInstance().authMode == 0) {
                requireBinding().btnPassToggle.setBackgroundResource(R.drawable.btn_pass_unlock)
            } else {
                requireBinding().btnPassToggle.setBackgroundResource(R.drawable.btn_pass_unlock)
            }

            requireBinding().editPassphrase.transformationMethod = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and display on non-secure screens; it is set before any
        // content is added.
        if (AppStorage.getInstance().isSecureScreenEnabled) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding = SshKeyGenBinding.inflate(LayoutInflater.from(this))
        val view = requireBinding().root
        addContentView(view)
        // Must be assigned before setupListeners, which reads it; reading the lateinit property
        // earlier would throw.
        sshKeyGenViewModel = ViewModelProvider(this).get(SshKeyGenViewModel::class.java)
        setupToolbar()
        setupListeners()
        setupPopupMenuHelper()
        progressDialog = ProgressDialog(this)
        requireBinding().saveToAuth.isChecked = false

        // setValue calls these observers right away on the main thread while the activity is
        // started, and the initial values arrive when it first starts.
        sshKeyGenViewModel.keyType.observe(this@SshKeyGenActivity, Observer<KeyType> { keyType ->
            updateKeyType(keyType)
        })

        sshKeyGenViewModel.keySize.observe(this@SshKeyGenActivity, Observer<Int> { keySize ->
            requireBinding().bitsCount.setText(keySize.toString())
        })
    }

    /**
     * A null menu yields false, so no options menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            if (AppStorage.getInstance().hasUnsyncedData()) {
                menuInflater.inflate(R.menu.unsynced_menu, this)
            }
            menuInflater.inflate(R.menu.generate_key_menu, this)
            // generate_key_menu is inflated last, so the last item comes from it whether or not
            // the unsynced menu was added first.
            val saveItem = getItem(size() - 1)
            setupSaveMenuItem(saveItem)
        } ?: return false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            R.id.generate -> {
                // A missing name only shows the field error and nothing else runs.
                if (validateRequiredFields()) {
                    val sshKeyDbAdapter = ServiceLocator.getInstance().getSshKeyDb()
                    // A name that already exists opens RepeatDialog, and any click delivered to
                    // its listener continues to onGenerateRequested; the which argument is never
                    // checked.
                    if (sshKeyDbAdapter.isSshKeyExists(requireBinding().keyName.text.toString())) {
                        RepeatDialog.show2(this, createUnsyncedDialogListener())
                    } else {
                        onGenerateRequested()
                    }
                }
            }
            R.id.unsynced_data -> {
                // The title string receives "key" as its format argument.
                val label = String.format(getString(R.string.unsynced_title), "key")
                UnsyncedBottomSheetDialog(label, item).show(supportFragmentManager, "UnsyncedBottomSheetDialogTag")
                item.apply {
                    setIcon(R.drawable.ic_unsynced_attention)
                    icon?.alpha = resources.getInteger(R.integer.save_item_alpha_50)
                }
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }
        return handled
    }

    override fun onStart() {
        super.onStart()
        // onStop dismisses the dialog, so it is shown again here while the generation job is still
        // active.
        if (isGenerating()) {
            progressDialog.show()
        }
    }

    override fun onStop() {
        super.onStop()
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Cancelling job stops the coroutine: it does not resume after withContext, so no result,
     * finish or broadcast follows.
     */
    override fun onDestroy() {
        job.cancel()
        dispatcher.close()
        super.onDestroy()
    }

    /**
     * Rebuilds the size row for a new type: shown by default with a per-type menu, hidden for
     * ED25519, which has no size menu.
     */
    private fun updateKeyType(keyType: KeyType) {
        requireBinding().bitChangeItem.visibility = View.VISIBLE
        requireBinding().keySizeSpinner.visibility = View.GONE
        requireBinding().keyType.text = keyType.toString()
        if (KeyType.ECDSA == keyType) {
            requireBinding().bitChangeItem.setOnClickListener { onEcdsaClick(it) }
        } else if (KeyType.DSA == keyType) {
            requireBinding().bitChangeItem.setOnClickListener { onDsaClick(it) }
        } else if (KeyType.RSA == keyType) {
            requireBinding().bitChangeItem.setOnClickListener { onRsaClick(it) }
        } else if (KeyType.ED25519 == keyType) {
            requireBinding().bitChangeItem.setOnClickListener(null)
            requireBinding().bitChangeItem.visibility = View.GONE
            val showPrivateKeyBlock = !TextUtils.isEmpty(requireBinding().editPassphrase.text)
            // Same rule as the passphrase watcher, so the spinner state matches when the type
            // changes after a passphrase was typed.
            requireBinding().keySizeSpinner.visibility = if (showPrivateKeyBlock) View.VISIBLE else View.GONE
        } else {
            // An unknown type is only logged; the views keep the reset state set above and no
            // exception is thrown.
            Logger.logException(IllegalArgumentException("Key type has unexpected value"))
        }
        // Shows the size stored at this moment, which in a type change is still the old one until
        // the keySize observer runs.
        requireBinding().bitsCount.text = sshKeyGenViewModel.keySize.getValue().toString()
    }

    private fun onRsaClick(view: View) {
        showRsaKeySizeMenu()
    }

    private fun onDsaClick(view: View?) {
        showDsaKeySizeMenu()
    }

    private fun onEcdsaClick(view: View?) {
        showEcdsaKeySizeMenu()
    }

    /**
     * Each size menu changes only keySize, which the keySize observer writes to bitsCount; the
     * type stays as it was.
     */
    private fun showRsaKeySizeMenu() {
        popupMenuHelper.show(R.menu.rsa_key_size_popup_menu, requireBinding().keySizeAnchor) { item: MenuItem ->
            when (item.itemId) {
                R.id.rsa_key_size_1024 -> sshKeyGenViewModel.keySize.setValue(1024)
                R.id.rsa_key_size_2048 -> sshKeyGenViewModel.keySize.setValue(2048)
                R.id.rsa_key_size_4096 -> sshKeyGenViewModel.keySize.setValue(4096)
            }
            true
        }
    }

    private fun showDsaKeySizeMenu() {
        popupMenuHelper.show(R.menu.dsa_key_size_popup_menu, requireBinding().keySizeAnchor) { item: MenuItem ->
            when (item.itemId) {
                R.id.dsa_key_size_1024 -> sshKeyGenViewModel.keySize.setValue(1024)
                R.id.dsa_key_size_2048 -> sshKeyGenViewModel.keySize.setValue(2048)
                R.id.dsa_key_size_4096 -> sshKeyGenViewModel.keySize.setValue(4096)
            }
            true
        }
    }

    private fun showEcdsaKeySizeMenu() {
        popupMenuHelper.show(R.menu.ecdsa_key_size_popup_menu, requireBinding().keySizeAnchor) { item: MenuItem ->
            when (item.itemId) {
                R.id.ecdsa_key_size_256 -> sshKeyGenViewModel.keySize.setValue(256)
                R.id.ecdsa_key_size_384 -> sshKeyGenViewModel.keySize.setValue(384)
                R.id.ecdsa_key_size_521 -> sshKeyGenViewModel.keySize.setValue(521)
            }
            true
        }
    }

    /**
     * A second request while the job is active only shows a toast, so at most one generation
     * started from here runs at a time.
     */
    private fun onGenerateRequested() {
        if (isGenerating()) {
            Toast.makeText(this, getString(R.string.toast_alreay_generate), Toast.LENGTH_LONG).show()
            return
        }
        startKeyGeneration()
    }

    private fun startKeyGeneration() {
        // Keeps the passphrase in the ViewModel before the values below are read and handed to the
        // coroutine.
        sshKeyGenViewModel.passphrase = requireBinding().editPassphrase.text.toString()
        val keyName = requireBinding().keyName.text.toString()
        val saveToTmpBin = requireBinding().saveToAuth.isChecked
        val passphrase = sshKeyGenViewModel.passphrase

        // The fallbacks apply only when a LiveData holds null; the ViewModel's init normally fills
        // all three.
        val keySize = sshKeyGenViewModel.keySize.getValue() ?: 4096
        val keyType = sshKeyGenViewModel.keyType.getValue() ?: KeyType.RSA
        val rounds = sshKeyGenViewModel.rounds.getValue() ?: 100

        keyGenerationJob = launchKeyGeneration(keyName, passphrase, keySize, keyType, rounds, saveToTmpBin)
    }


    private fun onUnsyncedDialogConfirmed(dialog: DialogInterface?, choice: Int) {
        onGenerateRequested()
    }

    /**
     * Returns the launched Job, which startKeyGeneration stores for isGenerating.
     */
    private fun launchKeyGeneration(
        keyName: String,
        passphrase: String?,
        keySize: Int,
        keyType: KeyType,
        rounds: Int,
        saveToTmpBin: Boolean
    ) = scope.launch {
        // Shown on the main thread before the work moves to the worker thread, so the dialog is
        // already up while generate runs.
        showProgressDialog()
        // withContext suspends the main coroutine until generate returns on the single worker
        // thread; its Boolean result picks the branch below.
        val successfully = withContext(dispatcher) {
            KeyGenerator(keyName, passphrase, keySize, keyType, rounds, saveToTmpBin).generate()
        }
        if (successfully) {
            // The success steps run only while the dialog is showing; if onStop dismissed it, the
            // key is still created but no stats, result, finish or broadcast follow.
            if (isProgressDialogShowing()) {
                sendKeyCountStats()
                progressDialog.cancel()
                setResult(RESULT_OK)
                // finish does not stop this code, so the broadcast below is still sent.
                finish()
                val updateIntent = Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS")
                LocalBroadcastManager.getInstance(this@SshKeyGenActivity).sendBroadcast(updateIntent)
            }
        } else {
            // On failure the toast appears in either case, but the activity finishes with
            // RESULT_CANCELED only while the dialog is showing.
            if (isProgressDialogShowing()) {
                progressDialog.cancel()
                setResult(RESULT_CANCELED)
                finish()
            }
            Toast.makeText(this@SshKeyGenActivity, R.string.key_generation_has_been_failed, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A job that was never started counts as not generating; a finished or cancelled job is no
     * longer active.
     */
    private fun isGenerating(): Boolean = keyGenerationJob?.isActive ?: false

    private fun createUnsyncedDialogListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> onUnsyncedDialogConfirmed(dialog, which) }
    }

    private fun isProgressDialogShowing(): Boolean = progressDialog.isShowing

    /**
     * Not cancelable by back press or an outside touch, so it closes only through cancel in
     * launchKeyGeneration or dismiss in onStop.
     */
    private fun showProgressDialog() {
        progressDialog.setTitle(resources.getString(R.string.title_progressdialog_key_gen))
        progressDialog.setMessage(resources.getString(R.string.progressdialog_key_gen))
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * The key name is the only required field; a valid name also clears any earlier error.
     */
    private fun validateRequiredFields(): Boolean {
        var result = true
        if (requireBinding().keyName.text.isNullOrEmpty()) {
            requireBinding().keyNameLayout.error = getString(R.string.required_field)
            result = false
        } else {
            requireBinding().keyNameLayout.error = null
        }
        return result
    }

    /**
     * Throws when binding is still null, which happens only before onCreate inflates the layout.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    companion object
}
