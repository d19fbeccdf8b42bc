/*
 * Encrypts and decrypts data with a personal key pair and a team key kept in key storage, and sets
 * those keys up from a master password. Setup runs on a one-thread coroutine scope. It derives two
 * legacy keys and builds a password crypto system. It then decrypts the server's personal key set,
 * or generates and posts a new one. For team owners it also fetches or creates the team key. Each
 * step writes a label into statusMessage, and failure callbacks report the last label set. The
 * encrypt, decrypt and team-key methods read what setup stored, so they return null until setup
 * has stored a key pair.
 */
package app.prefs

import android.util.Base64
import app.analytics.AvoAnalytics
import app.crypto.KeyStoredCallback
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.CryptoSystem
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.valmenex.termius.libtermius.crypto.Utils
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.KeyStorage
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.util.concurrent.Executors
import javax.crypto.SecretKey
import kotlinx.coroutines.asCoroutineDispatcher
import timber.log.Timber

/**
 * The constructor defaults can be replaced to supply other storage, API helper or key generator.
 * Construction throws IllegalStateException when the crypto library fails to initialise, so every
 * instance starts with it initialised.
 */
class EncryptionHelper(
  val termiusKeyStorage: KeyStorage = AppStorage.getInstance(),
  private val encryptionApiHelper: UserProfileSyncApi = UserProfileSyncApi(),
  private val encryptionKeyGen: EncryptionKeyGenerator = object : EncryptionKeyGenerator {
    /**
     * The default generator passes both calls to the library's Utils. Passing another generator
     * controls which key pair and encryption key the setup methods produce.
     */
    override fun generateKeyPair(): KeyPair = Utils.generateKeyPair()

    override fun generateEncryptionKey(): ByteArray = Utils.generateEncryptionKey()
  }
) {
  // Java code reaches these helpers through the codec field. Encoding with Base64.DEFAULT wraps
  // lines and ends with a newline. Decoding throws IllegalArgumentException on malformed input.
  companion object Base64Codec {
    // Java callers reach the Base64 helpers through this field.
    @JvmField
    val codec: Base64Codec = this

    fun decodeBase64(message: String): ByteArray {
      return Base64.decode(message, Base64.DEFAULT)
    }

    fun encodeBase64(buffer: ByteArray): String {
      return Base64.encodeToString(buffer, Base64.DEFAULT)
    }
  }

  // With a single worker thread, launched setup jobs run one at a time in launch order. The
  // SupervisorJob keeps a failed job from cancelling the others.
  private val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
  private val job: Job = SupervisorJob()
  private val scope: CoroutineScope = CoroutineScope(dispatcher + job)

  // Shared by every setup path and helper. It is overwritten before each risky step, so after a
  // failure it names the step that failed.
  private var statusMessage = "General initialization."
  // Only encryptWithTeamKey and decryptWithTeamKey set this. Zero means the last call succeeded.
  var lastError = 0
    private set

  init {
    val successCreateCS = Crypto.Init()
    if (!successCreateCS) {
      throw IllegalStateException("Unable to init crypto system.")
    }
  }

  // Builds a member crypto system from the stored publicKey and signature as the key pair, with
  // the stored nonce as the encrypted key. It returns null if any of the three is missing or the
  // system reports an init error.
  fun decryptPersonal(cipher: ByteArray): ByteArray? {
    val encodedPubKey: ByteArray? = termiusKeyStorage.publicKey
    val encodedSignature: ByteArray? = termiusKeyStorage.signature
    val encodedEncryptedKey: ByteArray? = termiusKeyStorage.nonce

    if (encodedPubKey != null && encodedSignature != null && encodedEncryptedKey != null) {
      val kp = KeyPair(encodedPubKey, encodedSignature)
      val encryptedKey = encodedEncryptedKey

      val cryptoSys = Crypto.Systems.ForMember(kp, encryptedKey)

      return if (cryptoSys.lastError != 0) {
        Timber.i("Decryption: Personal crypto system init error ${cryptoSys.lastError}")
        cryptoSys.dispose()
        null
      } else {
        // When decrypt sets an error code, that code is only logged and the decrypt result is
        // still returned.
        val message = cryptoSys.decrypt(cipher)
        if (cryptoSys.lastErrorAndDispose != 0) {
          Timber.i("Decryption: Personal crypto system decrypt error ${cryptoSys.lastError}")
        }
        message
      }
    } else {
      if (encodedPubKey == null) {
        Timber.i("Decryption: Personal public key is empty")
      }
      if (encodedSignature == null) {
        Timber.i("Decryption: Personal private key is empty")
      }
      if (encodedEncryptedKey == null) {
        Timber.i("Decryption: Personal encryption key is empty")
      }
      return null
    }
  }

  // Same key lookup and crypto system as decryptPersonal, but it encrypts. Missing keys or an init
  // error give null.
  fun encryptPersonal(message: ByteArray): ByteArray? {
    val encodedPubKey: ByteArray? = termiusKeyStorage.publicKey
    val encodedSignature: ByteArray? = termiusKeyStorage.signature
    val encodedEncryptedKey: ByteArray? = termiusKeyStorage.nonce

    if (encodedPubKey != null && encodedSignature != null && encodedEncryptedKey != null) {
      val kp = KeyPair(encodedPubKey, encodedSignature)
      val encryptedKey = encodedEncryptedKey
      val cryptoSys = Crypto.Systems.ForMember(kp, encryptedKey)

      return if (cryptoSys.lastError != 0) {
        Timber.i("Encryption: Personal crypto system init error ${cryptoSys.lastError}")
        cryptoSys.dispose()
        null
      } else {
        val cipher = cryptoSys.encrypt(message)
        if (cryptoSys.lastErrorAndDispose != 0) {
          Timber.i("Encryption: Personal crypto system encrypt error ${cryptoSys.lastError}")
        }
        cipher
      }
    } else {
      if (encodedPubKey == null) {
        Timber.i("Encryption: Personal public key is empty")
      }
      if (encodedSignature == null) {
        Timber.i("Encryption: Personal private key is empty")
      }
      if (encodedEncryptedKey == null) {
        Timber.i("Encryption: Personal encryption key is empty")
      }
      return null
    }
  }

  // The key pair comes from the stored encryptedKey and signature with no null check. The result
  // is null when the error code is non-zero or nothing was produced, and the code stays in
  // lastError for the caller.
  fun encryptWithTeamKey(message: ByteArray, teamKey: ByteArray): ByteArray? {
    val kp = KeyPair(termiusKeyStorage.encryptedKey, termiusKeyStorage.signature)
    val cryptoSystem = Crypto.Systems.ForMember(kp, teamKey)

    val key = cryptoSystem.encrypt(message)
    lastError = cryptoSystem.lastErrorAndDispose

    return if (lastError != 0 || key == null) {
      null
    } else {
      key
    }
  }

  // Decrypting mirror of encryptWithTeamKey. It uses the same key pair and team key, and lastError
  // follows the same rule.
  fun decryptWithTeamKey(cipher: ByteArray, teamKey: ByteArray): ByteArray? {
    val kp = KeyPair(termiusKeyStorage.encryptedKey, termiusKeyStorage.signature)
    val cryptoSystem = Crypto.Systems.ForMember(kp, teamKey)

    val key = cryptoSystem.decrypt(cipher)
    lastError = cryptoSystem.lastErrorAndDispose

    return if (lastError != 0 || key == null) {
      null
    } else {
      key
    }
  }

  // With no stored API key it returns ApiError(404) without a request. The request runs in the
  // background executor's context.
  private suspend fun requestTeamKeyOnServer(): ApiResponse<EncryptedEncryptionKey> {
    val apiKey = termiusKeyStorage.apiKey ?: return ApiError(404)
    encryptionApiHelper.apiKey = apiKey
    return withContext(AppComponent2.getBackgroundExecutor()) {
      encryptionApiHelper.requestMyEncryptedEncryptionKey()
    }
  }

  // Returns the encrypted team key once it is verified to decrypt with the stored keys.
  fun requestActualTeamKey(): ByteArray? {
    // runBlocking holds the calling thread until the request finishes. An exception leaves
    // response null, which falls into the else branch and clears the flag.
    val response = runCatching {
      runBlocking {
        requestTeamKeyOnServer()
      }
    }.getOrNull()

    // Every outcome writes key_account_has_team_key with apply(), so the flag ends true only when
    // the server key is non-empty and checks out against the stored keys.
    val editor = AppStorage.getInstance().sharedPreferences.edit()

    return when {
      response is ApiSuccess && response.data != null && response.data!!.encryptedKey.isNotEmpty() -> {
        val pubKey = termiusKeyStorage.encryptionKey
        val privateKey = termiusKeyStorage.getPersonalPrivateKey()
        val keyEntry = response.data!!
        val encryptionKeyCrypted = decodeBase64(keyEntry.encryptedKey)

        // When isEnabled is set, the key is checked by decrypting it with the pair (encryptionKey,
        // personal private key). Otherwise it is checked by building a member system around the
        // server's encryptedWith public key. The method always returns the still-encrypted bytes,
        // never the decrypted key.
        if (AppStorage.getInstance().isEnabled) {
          val ownerCryptoSystem = Crypto.Systems.FromKeyPair(KeyPair(pubKey, privateKey))
          val decryptedKey = ownerCryptoSystem.decrypt(encryptionKeyCrypted)
          if (ownerCryptoSystem.lastErrorAndDispose != 0 || decryptedKey == null) {
            editor.putBoolean("key_account_has_team_key", false).apply()
            return null
          }
          editor.putBoolean("key_account_has_team_key", true).apply()
        } else {
          val memberCryptoSystem = Crypto.Systems.ForMember(
            decodeBase64(keyEntry.encryptedWith.publicKey),
            privateKey,
            encryptionKeyCrypted
          )
          // The member path only checks that the crypto system was created without error; it never
          // decrypts anything.
          if (memberCryptoSystem.lastErrorAndDispose != 0) {
            editor.putBoolean("key_account_has_team_key", false).apply()
            return null
          }
          editor.putBoolean("key_account_has_team_key", true).apply()
        }
        encryptionKeyCrypted
      }
      else -> {
        editor.putBoolean("key_account_has_team_key", false).apply()
        null
      }
    }
  }

  // Decodes ASCII hex digits into raw bytes.
  private fun hexToBytes(bytes: ByteArray): ByteArray {
    // Reads two characters per output byte. For example "4f" gives (4 shl 4) + 15 = 79 = 0x4F. The
    // input must have an even length: with three bytes, the pass at i = 2 reads index 3 and
    // throws. A non-hex character makes Character.digit return -1, so "zz" gives (-16) + (-1) =
    // -17 with no error.
    val length = bytes.size
    val result = ByteArray(length / 2)
    for (i in 0 until length step 2) {
      result[i / 2] = ((Character.digit(bytes[i].toInt().toChar(), 16) shl 4) +
        Character.digit(bytes[i + 1].toInt().toChar(), 16)).toByte()
    }
    return result
  }

  // The password hash takes the password's hex digits as raw bytes, as generateEncryption does.
  private fun preparePassword(password: String): ByteArray = hexToBytes(password.toByteArray(Charsets.UTF_8))

  // Both keys come from the same password but different salts: the master key uses base64Salt and
  // the encryption key uses base64HMacSalt. Setup stores them only after its other steps succeed.
  private fun deriveKeys(apiKeyEntry: ApiKey, password: ByteArray): Pair<SecretKey, SecretKey> {
    val boxer = KeyDeriver()
    val masterKey = boxer.deriveMasterKey(password, apiKeyEntry.base64Salt)
    val encryptionKey = boxer.deriveEncryptionKey(password, apiKeyEntry.base64HMacSalt)

    return Pair(masterKey, encryptionKey)
  }

  // Creates a fresh key pair and a fresh encryption key. The result is true only when
  // postPersonalKeySet stores a set, either the new one or the server's existing one after a 400
  // response.
  private fun generatePersonalKeys(masterPasswordCryptoSystem: CryptoSystem): Boolean {
    val kp = encryptionKeyGen.generateKeyPair()
    return postPersonalKeySet(masterPasswordCryptoSystem, encryptionKeyGen.generateEncryptionKey(), kp)
  }

  // Runs on the scope, and calls both callbacks on the scope's thread rather than the main thread.
  // The password hash salt is the decoded salt followed by the decoded HMAC salt, so two 16-byte
  // salts give a 32-byte salt.
  fun reGenerateEncryption(apiKey: ApiKey, encodedPassword: ByteArray, callback: KeyStoredCallback, failCallback: ErrorCallback) {
    encryptionApiHelper.apiKey = apiKey
    scope.launch {
      val saltTemp: ByteArray = decodeBase64(apiKey.base64Salt)
      val hmacSaltTemp: ByteArray = decodeBase64(apiKey.base64HMacSalt)
      val salt = saltTemp + hmacSaltTemp
      statusMessage = "Init legacy encryption"
      var cryptoSystem: CryptoSystem? = null

      try {
        val (masterKeyLiegacy, encryptionKeyLegacy) = deriveKeys(apiKey, encodedPassword)

        statusMessage = "Init pw hash"
        // Turning the bytes into a string and back to hex bytes gives the same input as
        // generateEncryption's hexToBytes(encodedPassword) when the password is ASCII hex.
        cryptoSystem = Crypto.Systems.FromPassword(preparePassword(String(encodedPassword, Charsets.UTF_8)), salt)
        if (cryptoSystem.lastError != 0) {
          statusMessage = "Pw hash error ${cryptoSystem.lastError}"
          throw CryptoCreationException()
        }

        // These start as the stored pair (public key, private key), where decryptPersonalKeys and
        // postPersonalKeySet keep it, and are read again when a key set is decrypted or generated.
        var pubKeySetHack = termiusKeyStorage.publicKey
        var encryptedKeysHack = termiusKeyStorage.signature

        val created: Boolean
        if (apiKey.personalKeySet != null) {
          created = decryptPersonalKeys(cryptoSystem, apiKey.personalKeySet)
          if (created) {
            pubKeySetHack = termiusKeyStorage.publicKey
            encryptedKeysHack = termiusKeyStorage.signature
          }
        } else {
          created = false
        }

        statusMessage = "Init new key pair"
        // A new pair is generated when the server had no set or it failed to decrypt. If
        // generation also fails, the variables keep whatever storage held before.
        if (!created && generatePersonalKeys(cryptoSystem)) {
          pubKeySetHack = termiusKeyStorage.publicKey
          encryptedKeysHack = termiusKeyStorage.signature
        }

        statusMessage = "Encrypt private key"
        // When no pair exists at all, this step is skipped. The legacy keys are still stored and
        // onKeyStored is still called.
        if (pubKeySetHack != null && encryptedKeysHack != null) {
          val kp = KeyPair(pubKeySetHack, encryptedKeysHack)

          val encryptedPrivateKey = cryptoSystem.encrypt(kp.privateKey)

          val encodedKey = encodeBase64(encryptedPrivateKey)
          termiusKeyStorage.setUsername(encodedKey)
        }

        cryptoSystem.dispose()

        termiusKeyStorage.setMasterKey(masterKeyLiegacy)
        termiusKeyStorage.setEncryptionKey(encryptionKeyLegacy)
        callback.onKeyStored()
      } catch (throwable: Throwable) {
        Timber.d(throwable)
        Logger.logException(throwable)
        cryptoSystem?.dispose()
        failCallback.onError("Error at the step $statusMessage")
      }
    }
  }

  // size is the key size sent when a team owner creates a new team key. Both callbacks are
  // switched to the main thread.
  fun generateEncryption(
    apiKey: ApiKey,
    encodedPassword: ByteArray,
    size: Int,
    callback: KeyStoredCallback,
    failCallback: ErrorCallback
  ) {
    encryptionApiHelper.apiKey = apiKey
    scope.launch {
      val saltTemp: ByteArray = decodeBase64(apiKey.base64Salt)
      val hmacSaltTemp: ByteArray = decodeBase64(apiKey.base64HMacSalt)
      val salt = saltTemp + hmacSaltTemp

      statusMessage = "Init legacy encryption"
      var cryptoSystem: CryptoSystem? = null

      try {
        val (masterKeyLiegacy, encryptionKeyLegacy) = deriveKeys(apiKey, encodedPassword)

        statusMessage = "Init pw hash"
        val bytePass: ByteArray = hexToBytes(encodedPassword)
        encodedPassword.fill(0)
        cryptoSystem = Crypto.Systems.FromPassword(bytePass, salt)
        bytePass.fill(0)

        if (cryptoSystem.lastError != 0) {
          statusMessage = "Pw hash error ${cryptoSystem.lastError}"
          throw CryptoCreationException()
        }

        var personalKeysPresent = false
        val keyEntity = apiKey.personalKeySet
        // The server set is used only when all three fields are non-empty. Otherwise the
        // key-pair-created analytics event is tracked before generation, even if generation then
        // fails.
        if (
          keyEntity != null &&
          keyEntity.encryptedPrivateKey.isNotEmpty() &&
          keyEntity.publicKey.isNotEmpty() &&
          keyEntity.encryptedPersonalKey.isNotEmpty()
        ) {
          statusMessage = "Parse existing key pair"
          personalKeysPresent = decryptPersonalKeys(cryptoSystem, keyEntity)
        } else {
          statusMessage = "Init new key pair"
          AvoAnalytics.getInstance().trackPersonalKeyPairCreated()
          personalKeysPresent = generatePersonalKeys(cryptoSystem)
        }

        statusMessage = "Checking is in team"
        // Runs on the scope's thread. A failure here goes to the catch block with the label
        // "Checking is in team".
        val response = encryptionApiHelper.requestBulkAccount()
        val teamPresent = response.team != null

        statusMessage = "Requesting team info"
        val isTeamOwner = teamPresent && response.team!!.isOwner
        // Starts true for users with no team, so they succeed with personal keys alone.
        var teamKeysDerived = !teamPresent
        // A team member with personal keys pulls the member key, but its result is ignored, so a
        // failed pull does not fail setup. An owner without personal keys skips the team key
        // entirely.
        if (!personalKeysPresent || !isTeamOwner) {
          if (personalKeysPresent && teamPresent) {
            pullTeamMemberKey()
          }
        } else {
          statusMessage = "Requesting team encryption key"
          val response = encryptionApiHelper.requestMyEncryptedEncryptionKey()
          when {
            response is ApiSuccess && response.data != null && response.data!!.encryptedKey.isNotEmpty() -> {
              teamKeysDerived = parseTeamKey(response.data!!)
            }
            // A 404 means the team has no key yet, so the owner creates one of the requested size.
            response is ApiError && response.code == HttpURLConnection.HTTP_NOT_FOUND -> {
              teamKeysDerived = initTeamKey(size)
            }
            else -> {
              statusMessage = "Team encryption key response code ${response.code}"
              teamKeysDerived = false
            }
          }
        }

        cryptoSystem.dispose()

        // Fails when personal keys are missing, or when an owner ends without a team key. For
        // example, a member whose pull failed still reaches onKeyStored.
        if (!(personalKeysPresent) || (isTeamOwner && !teamKeysDerived)) {
          withContext(Dispatchers.Main) {
            failCallback.onError("Error at the step $statusMessage.")
          }
          return@launch
        }

        termiusKeyStorage.setMasterKey(masterKeyLiegacy)
        termiusKeyStorage.setEncryptionKey(encryptionKeyLegacy)
        withContext(Dispatchers.Main) {
          callback.onKeyStored()
        }
      } catch (throwable: Throwable) {
        Timber.d(throwable)
        Logger.logException(throwable)
        cryptoSystem?.dispose()
        withContext(Dispatchers.Main) {
          failCallback.onError("Error at the step $statusMessage.")
        }
      }
    }
  }

  // Accepts only a version 4 ciphertext. It builds a member system from the server's encryptedWith
  // public key, the stored signature and the encrypted key, and on success stores that public key.
  // A non-v4 key fails without changing the step label.
  private fun pullTeamMemberKey(): Boolean {
    statusMessage = "Pulling team member encryption key."
    var success = true
    val apiTeamKeyResponse = encryptionApiHelper.requestMyEncryptedEncryptionKey()
    when {
      apiTeamKeyResponse is ApiSuccess && apiTeamKeyResponse.data != null && apiTeamKeyResponse.data!!.encryptedKey.isNotEmpty() -> {
        val signature = termiusKeyStorage.signature
        val encKey: ByteArray = decodeBase64(apiTeamKeyResponse.data!!.encryptedKey)
        val version = Utils.getVersionFromCiphertext(encKey)
        if (version == 4) {
          val memberPubKey = decodeBase64(apiTeamKeyResponse.data!!.encryptedWith.publicKey)
          val cryptoSystem = Crypto.Systems.ForMember(memberPubKey, signature, encKey)
          val parseError = cryptoSystem.lastErrorAndDispose
          if (parseError != 0) {
            success = false
            statusMessage = "Team member decryption error $parseError"
          } else {
            AvoAnalytics.getInstance().trackTeamMemberKeyDecrypted()
            termiusKeyStorage.setEncryptedWithPublicKey(memberPubKey)
          }
        } else {
          success = false
        }
      }
      // A 404 here means no member key exists for this account; any other non-success response
      // also gives false.
      apiTeamKeyResponse is ApiError && apiTeamKeyResponse.code == HttpURLConnection.HTTP_NOT_FOUND -> {
        success = false
        statusMessage = "Team member key is not exist."
      }
      else -> {
        success = false
      }
    }
    return success
  }

  // Accepts only a version 4 private key. It decrypts that key with the password system, then uses
  // the server public key and the decrypted private key to decrypt the personal encryption key.
  // The password system belongs to the caller and is not disposed here.
  private fun decryptPersonalKeys(
    cryptoSystem: CryptoSystem,
    keyEntity: EncryptedPersonalKeySet
  ): Boolean {
    statusMessage = "Decrypting personal private key."
    var success = true
    val encryptedPrivateKey = decodeBase64(keyEntity.encryptedPrivateKey)
    val versionFromCipherText = Utils.getVersionFromCiphertext(encryptedPrivateKey)
    if (versionFromCipherText == 4) {
      val decryptedPrivateKey = cryptoSystem.decrypt(encryptedPrivateKey)
      // The error code is checked before the decrypted private key is used.
      if (cryptoSystem.lastError != 0) {
        statusMessage = "Private key decrypt error ${cryptoSystem.lastError}"
        return false
      } else {
        statusMessage = "Decrypting personal encryption key."

        val kp = KeyPair(decodeBase64(keyEntity.publicKey), decryptedPrivateKey)
        val memberCryptoSystem = Crypto.Systems.FromKeyPair(kp)

        val encryptedEncryptionKey = decodeBase64(keyEntity.encryptedPersonalKey)
        val decryptedEncryptionKey = memberCryptoSystem.decrypt(encryptedEncryptionKey)
        val error = memberCryptoSystem.lastErrorAndDispose
        if (error != 0 || decryptedEncryptionKey == null) {
          success = false
          statusMessage = "Encryption key decrypt error $error"
        }
        else {
          // The nonce keeps the personal key still encrypted. decryptPersonal and encryptPersonal
          // later hand it to ForMember together with this public and private key.
          termiusKeyStorage.setNonce(encryptedEncryptionKey)
          termiusKeyStorage.publicKey = kp.publicKey
          termiusKeyStorage.setSignature(kp.privateKey)
        }

        return success
      }
    } else {
      statusMessage = "Personal private key version != 4."
      Timber.i("Personal private key version != 4.")
      return false
    }
  }

  // Encrypts the new encryption key with the new pair's own system and the private key with the
  // password system, then posts all three base64 values.
  private fun postPersonalKeySet(
    masterPasswordCryptoSystem: CryptoSystem,
    encryptionKey: ByteArray,
    kp: KeyPair
  ): Boolean {
    statusMessage = "Encrypt personal encryption key."
    val memberKp = Crypto.Systems.FromKeyPair(kp)
    val encryptedEncryptionKey = memberKp.encrypt(encryptionKey)

    val error = memberKp.lastErrorAndDispose
    if (error != 0 || encryptedEncryptionKey == null) {
      statusMessage = "Personal key encrypt error $error"
      Timber.i(statusMessage)
      return false
    }

    statusMessage = "Encrypt personal private key."
    val encryptedPrivate = masterPasswordCryptoSystem.encrypt(kp.privateKey)

    val finalError = masterPasswordCryptoSystem.lastError

    if (finalError != 0 || encryptedPrivate == null) {
      statusMessage = "Private key encrypt error $finalError"
      Timber.i(statusMessage)
      return false
    }

    statusMessage = "Post personal key set."
    val personalKeySet = EncryptedPersonalKeySet(
      publicKey = encodeBase64(kp.publicKey),
      encryptedPrivateKey = encodeBase64(encryptedPrivate),
      encryptedPersonalKey = encodeBase64(encryptedEncryptionKey)
    )
    val response = encryptionApiHelper.postPersonalKeySet(personalKeySet)

    // A 400 response is taken to mean the server already holds a set. That set is fetched and
    // decrypted instead, and the new pair is dropped.
    return if (response is ApiError && response.code == HttpURLConnection.HTTP_BAD_REQUEST) {
      val secondResponse = encryptionApiHelper.requestMyEncryptedKeySet()
      if (secondResponse is ApiSuccess) {
        secondResponse.data?.let {
          decryptPersonalKeys(masterPasswordCryptoSystem, it)
        } ?: false
      } else {
        false
      }
    } else if (response is ApiSuccess) {
      // Stores the same three values decryptPersonalKeys stores on success.
      termiusKeyStorage.setNonce(encryptedEncryptionKey)
      termiusKeyStorage.setSignature(kp.privateKey)
      termiusKeyStorage.publicKey = kp.publicKey
      true
    } else {
      false
    }
  }

  fun hasVersionHeader(message: ByteArray): Boolean {
    // Needs more than two bytes, with the first byte 4 and the second 1. [4, 1, 9] gives true; [4,
    // 1] gives false.
    return message.size > 2 && message[0] == 4.toByte() && message[1] == 1.toByte()
  }

  // Runs synchronously, so its network calls block the caller's thread. It does nothing when no
  // API key is stored.
  fun syncTeamKey() {
    try {
      val apiKey: ApiKey = termiusKeyStorage.apiKey ?: return
      encryptionApiHelper.apiKey = apiKey

      val isSynced = termiusKeyStorage.isSynced
      val isTeamCreatedByUs = termiusKeyStorage.isEnabled
      val keySize = termiusKeyStorage.version
      val teamKey = termiusKeyStorage.encryptionKey
      val privateKey = termiusKeyStorage.getPersonalPrivateKey()

      // Without the private key, team key or key size there is nothing to sync. The synced flag is rewritten
      // only when it is already set.
      if (privateKey == null ||
        teamKey == null ||
        keySize == null) {

        if (isSynced) {
          termiusKeyStorage.setSynced(true)
        }

        return
      }

      // The isEnabled path fetches and parses the team key, or creates one on 404. In that path a
      // parse failure throws IllegalStateException, which the generic catch logs. The result of
      // initTeamKey is ignored.
      if (isTeamCreatedByUs) {
        // Try to get encryption key
        val response = encryptionApiHelper.requestMyEncryptedEncryptionKey()
        when {
          response is ApiSuccess && response.data != null && response.data!!.encryptedKey.isNotEmpty() ->
            if (!parseTeamKey(response.data!!)) {
              throw IllegalStateException("Couldn't decrypt the team encryption key.")
            }

          response is ApiError && response.code == HttpURLConnection.HTTP_NOT_FOUND -> {
            // team didn't create yet.
            initTeamKey(keySize)
          }

          else -> {
            Timber.i("Response code on get team encryption key: ${response.code}")
          }
        }
      } else { // Team is not enabled
        // Non-owners pull the member key only when storage is already marked synced.
        if (isSynced) {
          pullTeamMemberKey()
        }
      }

    } catch (exception: KeySyncException) {
      termiusKeyStorage.setSynced(true)
    } catch (exc: Exception) {
      Logger.logException(exc)
    }
  }

  // The crypto system pairs the server's encryptedWith public key with the stored signature.
  // Success only records that public key; the decrypted team key is not stored here.
  private fun parseTeamKey(masterKeyEntry: EncryptedEncryptionKey): Boolean {
    statusMessage = "Parse existing team encryption key."
    val signature = termiusKeyStorage.publicKey
    val pubKey = termiusKeyStorage.signature

    return if (signature != null && pubKey != null) {
      val encryptedKeyFromServer: ByteArray = decodeBase64(masterKeyEntry.encryptedKey)

      val derivedKey = decodeBase64(masterKeyEntry.encryptedWith.publicKey)

      val cs = Crypto.Systems.FromKeyPair(KeyPair(derivedKey, pubKey))
      val decryptedTeamKey = cs.decrypt(encryptedKeyFromServer)
      val error = cs.lastError

      if (error != 0 || decryptedTeamKey == null) {
        statusMessage = "Team key decrypt error $error"
        cs.dispose()
        false
      } else {
        cs.dispose()

        termiusKeyStorage.setEncryptedWithPublicKey(derivedKey)

        true
      }
    } else {
      false
    }
  }

  // Generates a team key, encrypts it with the member's own stored pair, and posts it with
  // keySize.
  private fun initTeamKey(keySize: Int): Boolean {
    statusMessage = "Init new team encryption key."
    val teamKey = encryptionKeyGen.generateEncryptionKey()
    val memberPublicKey = termiusKeyStorage.publicKey
    val memberPrivateKey = termiusKeyStorage.signature

    if (memberPublicKey == null || memberPrivateKey == null) {
      return false
    }

    val ks = Crypto.Systems.FromKeyPair(KeyPair(memberPublicKey, memberPrivateKey))
    val encryptedTeamKey = ks.encrypt(teamKey)
    val error = ks.lastErrorAndDispose

    if (error != 0 || encryptedTeamKey == null) {
      statusMessage = "Team key encrypt error $error."
      return false
    }

    val base64encodedTeamKey = encodeBase64(encryptedTeamKey)
    val key = NewEncryptedEncryptionKey(keySize, base64encodedTeamKey)

    statusMessage = "Posting new team encryption key."
    val response = encryptionApiHelper.postNewEncryptionKey(key)

    // The when has no else branch, so ApiSuccess and ApiError cover every response.
    return when (response) {
      is ApiSuccess -> {
        AvoAnalytics.getInstance().trackTeamKeyCreated()

        termiusKeyStorage.setEncryptedWithPublicKey(memberPublicKey)
        true
      }

      is ApiError -> {
        // After any post error, the key is fetched again. If one now exists, the call counts as
        // success and records the member's own public key.
        val secondResponse = encryptionApiHelper.requestMyEncryptedEncryptionKey()
        if (secondResponse is ApiSuccess) {
          termiusKeyStorage.setEncryptedWithPublicKey(memberPublicKey)
          true
        } else {
          false
        }
      }
    }
  }

  // Thrown when the password crypto system reports an error. The setup catch blocks turn it into a
  // failure callback.
  class CryptoCreationException : RuntimeException("Create master password CryptoSystem.")

  // Receives "Error at the step " followed by the last step label.
  interface ErrorCallback {
    fun onError(message: String)
  }
}
