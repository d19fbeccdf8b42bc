package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ObtainSecurityTokenInteractor
import app.account2.SecurityTokenClient
import app.interactor.CheckPasswordInteractor
import app.interactor.NewCryptoCheckingSetupInteractor
import app.passwordreset.SecurityTokenApiRepository
import app.passwordreset.EncryptionSchemaVersionRepository
import app.prefs.PrefKeys
import app.repo.AppApiKeyRepository
import app.repo.InvalidateSyncDBRepo
import app.repo.MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult
import app.repo.NewCryptoCheckingSetupRepo
import app.repo.SrpSaltRepo
import app.repo.SrpSession
import app.repositories.CryptoSyncRepository
import app.repositories.FetchKeySetApiRepository
import app.repositories.SyncHistoryRetriever
import app.repository.user.TeamOwnerRepository
import app.util.TimeFormatter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberObject
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import com.google.gson.Gson
import crypto.KeyDecryptionChecker
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity-scoped presenter of the new-encryption screens; where to go next is posted on
 * [navigation] for the host activity to follow. The migration proves the password for a security
 * token (CheckPasswordInteractor), runs the pre-migration check (NewCryptoCheckingSetupInteractor),
 * lists on [stale] the devices and team members still on the old crypto, if any, then moves the
 * account with its password (MigrateToNewCryptoWithPasswordRepo) and re-sends every record under
 * the new crypto.
 */
class NewCryptoViewModel : ViewModel(), NewCryptoPresenter, NewCryptoCheckingSetupInteractor.Callback,
    CheckPasswordInteractor.PasswordCheckCallback {

    /** The devices' names and the members' e-mails still on the old crypto. */
    class Stale(val devices: List<String>, val members: List<String>)

    /**
     * Destinations the host activity follows: the info link, closing, and the migrated screen.
     */
    enum class Navigation { NEW_ENCRYPTION_INFO, CLOSE, MIGRATED }

    private val navigationData = MutableLiveData<Navigation>()
    val navigation: LiveData<Navigation> get() = navigationData

    /**
     * Message for the landing's password field; null clears it.
     */
    private val errorData = MutableLiveData<String?>()
    val error: LiveData<String?> get() = errorData

    /**
     * Starts false, so the Enable button is enabled when the landing is first drawn.
     */
    private val progressData = MutableLiveData(false)
    val inProgress: LiveData<Boolean> get() = progressData

    /**
     * A non-null value switches the activity to the before-proceed lists; null sends it back to
     * the password landing.
     */
    private val staleData = MutableLiveData<Stale?>()
    val stale: LiveData<Stale?> get() = staleData

    /**
     * Set only by showSecurityToken during the password check.
     */
    private var passwordChecked = false
    /**
     * Set only when the setup check reports no stale devices and no stale members.
     */
    private var checkPassed = false
    /**
     * Kept from the last Enable click, so onIWillUpdateClick can migrate with it without asking
     * for it again.
     */
    private var password = ""

    /**
     * Built on first use and kept for the view model's life; it reports back through this object's
     * PasswordCheckCallback methods.
     */
    private val passwordCheck by lazy {
        CheckPasswordInteractor(
            SecurityTokenApiRepository(AppComponent2.getApiKeyState(), Dispatchers.IO, Gson()),
            ObtainSecurityTokenInteractor(SecurityTokenClient(), SrpSession()),
            { AppStorage.getInstance().isNewCryptoEnabled }, AppApiKeyRepository(), this
        )
    }

    /**
     * Reports through the Callback methods below. Because it is lazy, the storage and service
     * lookups happen only when Enable is first used.
     */
    private val checkingSetup by lazy {
        val storage = AppStorage.getInstance()
        val syncHelper = ServiceLocator.getInstance().syncServiceHelperCache
        val api = AppComponent2.getApiKeyState()
        NewCryptoCheckingSetupInteractor(
            this, NewCryptoCheckingSetupRepo(api, Dispatchers.IO),
            TeamOwnerRepository(storage.insensitiveKeyValueRepository),
            EncryptionSchemaVersionRepository(storage.insensitiveKeyValueRepository),
            CryptoSyncRepository(syncHelper), SyncHistoryRetriever(syncHelper),
            FetchKeySetApiRepository(api, Dispatchers.IO), KeyDecryptionChecker(storage)
        )
    }

    override fun onAlreadyMigratedViewCreated(view: NewCryptoPresenter.AlreadyMigratedView) {
        view.setupViews()
    }

    override fun onNewEncryptionLinkClick() {
        navigationData.value = Navigation.NEW_ENCRYPTION_INFO
    }

    override fun onDoneClick() {
        navigationData.value = Navigation.CLOSE
    }

    override fun onMigrateClick(password: String) {
        // A click while a run is in progress is dropped.
        if (progressData.value == true) return
        progressData.value = true
        errorData.value = null
        this.password = password
        viewModelScope.launch {
            // Reset at the start of each run so that flags from an earlier attempt can't carry
            // over.
            passwordChecked = false
            checkPassed = false
            passwordCheck.checkPassword(PrefKeys.encode(password.toCharArray()))
            // Each step runs only if the one before it succeeded. For example, a failed password
            // check leaves passwordChecked false, so neither the setup check nor the migration
            // runs, and the error callback has already set the message.
            if (passwordChecked) checkingSetup.startCheckingSetup()
            if (checkPassed) migrate(password)
            // Cleared once every step has returned, whatever the outcome.
            progressData.value = false
        }
    }

    override fun onIWillUpdateClick() {
        if (progressData.value == true) return
        progressData.value = true
        viewModelScope.launch {
            // Uses the password stored by onMigrateClick; the password check and the setup check
            // are not run again.
            migrate(password)
            progressData.value = false
        }
    }

    override fun onBeforeProceedBackClick() {
        staleData.value = null
    }

    private suspend fun migrate(password: String) {
        val component = AppComponent2.INSTANCE
        // Any salt result other than success stops the run with the generic error.
        val srpSalt = component.srpSaltRepo.requestSrpSalt() as? SrpSaltRepo.SrpSaltResult.SuccessResult
            ?: return fail(R.string.new_crypto_migration_unexpected_error)
        // The new SRP salt and verifier of the same password; the password itself authorises the move.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // configure takes the salt identifier from the server, the encoded password and the new
        // random salt; a false result stops the migration.
        val srp = SrpSession()
        if (!srp.configure(srpSalt.identifier, PrefKeys.encode(password.toCharArray()), salt)) {
            return fail(R.string.new_crypto_migration_unexpected_error)
        }
        // The salt is sent as Base64 without line breaks, alongside the verifier and the plain
        // password.
        val request = SrpMigrationOldPasswordRequest(Base64.encodeToString(salt, Base64.NO_WRAP), srp.generateVerifier(), password)
        // Each result becomes one outcome: success finishes the move, a bad request shows the
        // detail from the response, throttling shows the wait formatted by TimeFormatter, and
        // network and other failures show fixed messages.
        when (val result = component.migrateToNewCryptoWithPasswordRepo.migrateToNewCrypto(request)) {
            SrpMigrationResult.Success -> onMigrated()
            is SrpMigrationResult.BadRequest -> showError(result.reason.detail)
            is SrpMigrationResult.ThrottlingError ->
                showError(string(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.format(result.seconds)))
            SrpMigrationResult.NetworkError -> fail(R.string.login_registration_network_error)
            else -> fail(R.string.new_crypto_migration_unexpected_error)
        }
    }

    /** The account is on the new crypto ("v5"): every record is marked to be sent again, and a full sync re-sends it so. */
    private suspend fun onMigrated() {
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putString("feature_toggle_encryption_schema", "v5").apply()
        val locator = ServiceLocator.getInstance()
        // Every record store passed here is marked to be sent again: groups, hosts, SSH and Telnet
        // configs, identities, keys, certificates, proxies, snippet packages, snippets, port
        // forwarding rules, tags and known hosts.
        InvalidateSyncDBRepo(Dispatchers.IO, locator.groupDb, locator.hostsDb, locator.sshConfigDb,
            locator.telnetConfigDb, locator.identityDb, locator.sshKeyDb, locator.sshCertificateDb,
            locator.proxyDb, locator.snippetPackageDb, locator.snippetDb, locator.pfRulesDb,
            locator.tagDb, locator.knownHostsDb).invalidateSyncDB(false)
        locator.syncServiceHelperCache.startFullSync()
        // Posted last, after the full sync has been started, so the host switches to the migrated
        // screen only then.
        navigationData.value = Navigation.MIGRATED
    }

    /**
     * A devices-only report is handled as those devices plus an empty member list.
     */
    override fun onShowDevicesToUpdate(devices: List<StaleDeviceObject>) = onShowDevicesAndMembersToUpdate(devices, listOf())

    override fun onShowDevicesAndMembersToUpdate(devices: List<StaleDeviceObject>, members: List<StaleMemberObject>) {
        // With nothing stale, the run may go on to migrate. Otherwise the names and e-mails go on
        // stale, with nulls as empty strings, and checkPassed stays false.
        if (devices.isEmpty() && members.isEmpty()) {
            checkPassed = true
        } else {
            staleData.value = Stale(devices.map { it.name.orEmpty() }, members.map { it.email.orEmpty() })
        }
    }

    /**
     * The setup check found the account already migrated, so the host goes straight to the
     * migrated screen.
     */
    override fun onAlreadyMigrated() {
        navigationData.value = Navigation.MIGRATED
    }

    override fun onCheckingSetupError() = fail(R.string.new_crypto_migration_unexpected_error)

    override fun onCheckingSetupNetworkError() = fail(R.string.login_registration_network_error)

    override fun onCheckingSetupException() = fail(R.string.new_crypto_migration_unexpected_error)

    /**
     * The token itself is not kept; only the fact that the password check passed is recorded.
     */
    override fun showSecurityToken(token: String) {
        passwordChecked = true
    }

    override fun onTokenRejected() = fail(R.string.new_crypto_migration_unexpected_error)

    override fun onRetryLater() = fail(R.string.new_crypto_migration_security_token_throttled_later)

    override fun onUnknownError() = fail(R.string.new_crypto_migration_unexpected_error)

    /** An error goes back to the password. */
    override fun showError(message: String?) {
        // Clears stale first, so the host goes back to the password landing before the message is
        // set.
        staleData.value = null
        errorData.value = message ?: string(R.string.new_crypto_migration_unexpected_error)
    }

    override fun onNetworkError() = fail(R.string.login_registration_network_error)

    private fun fail(message: Int) = showError(string(message))

    /**
     * Resolves strings through the application context, so no activity is needed.
     */
    private fun string(id: Int, vararg args: Any): String = TermiusApplication.getTermiusAppContext().getString(id, *args)
}
