/*
 * Obtains a security token through a callback-driven exchange and exposes it as a suspending call
 * plus a blocking wrapper. The suspending method connects the client with a listener and sends an
 * empty request. The first reply supplies public data, salt and identifier; these configure the
 * session and are checked before the client sends its public value and proof. A later reply
 * carries the server proof and token. Each callback that finishes the request closes the client
 * and resets the session before resuming with one result.
 */
package app.auth

import android.util.Base64
import app.account2.SecurityTokenClient
import app.repo.SrpSession
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class ObtainSecurityTokenInteractor(
    private val grpcSecurityTokenGrpcRepo: SecurityTokenClient,
    private val srpSessionRepo: SrpSession,
) {
    /**
     * Result of one token request; the listener maps each server callback to one of these, and
     * several callbacks share Aborted.
     */
    sealed class ObtainSecurityTokenResult() {
        object Unsupported : ObtainSecurityTokenResult()
        object InvalidCredentials : ObtainSecurityTokenResult()
        data class Failed(val message: String) : ObtainSecurityTokenResult()
        object ServerProofMismatch : ObtainSecurityTokenResult()
        object VerificationFailed : ObtainSecurityTokenResult()
        object ProtocolError : ObtainSecurityTokenResult()
        object Timeout : ObtainSecurityTokenResult()
        object Cancelled : ObtainSecurityTokenResult()
        object Rejected : ObtainSecurityTokenResult()
        object Aborted : ObtainSecurityTokenResult()
        data class Success(val token: String) : ObtainSecurityTokenResult()
    }

    /**
     * Suspends until a listener callback resumes the continuation; connect and the initial request
     * run inside the suspend block, after the listener that receives the replies has been built.
     */
    suspend fun obtainSecurityTokenSuspend(
        encodedPassword: ByteArray,
        apiToken: String
    ): ObtainSecurityTokenResult =
        suspendCancellableCoroutine { continuation ->
            val listener = object : SecurityTokenClient.SecurityTokenListener {
                override fun onInitialResponse(
                    publicData: String,
                    salt: String,
                    identifier: String
                ) {
                    // The salt arrives as Base64 text and is decoded with DEFAULT flags; malformed
                    // text makes decode throw inside this callback.
                    val saltBytes = Base64.decode(salt, Base64.DEFAULT)
                    val configured = srpSessionRepo.configure(identifier, encodedPassword, saltBytes)
                    // If the session cannot be configured from identifier, password and salt, the
                    // request ends as InvalidCredentials and nothing further is sent.
                    if (!configured) {
                        grpcSecurityTokenGrpcRepo.close()
                        srpSessionRepo.reset()
                        continuation.resume(ObtainSecurityTokenResult.InvalidCredentials)
                        return
                    }
                    // The server's public value is checked before any client value is derived; a
                    // rejected value gives VerificationFailed.
                    if (!srpSessionRepo.verifyServerPublicValue(publicData)) {
                        grpcSecurityTokenGrpcRepo.close()
                        srpSessionRepo.reset()
                        continuation.resume(ObtainSecurityTokenResult.VerificationFailed)
                        return
                    }
                    // The proof is generated only after the session is configured and the server
                    // value accepted; sending it leaves the coroutine suspended until the next
                    // callback.
                    val clientPublic = srpSessionRepo.getPublicValue()
                    val clientProof = srpSessionRepo.generateProof()
                    grpcSecurityTokenGrpcRepo.sendProof(clientPublic, clientProof)
                }

                // Final step: the connection is closed first, and the token is returned as Success
                // only when the server proof verifies against the session; otherwise the token is
                // discarded and ServerProofMismatch is returned.
                override fun onSecurityToken(serverProof: String, token: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    if (srpSessionRepo.verifyServerProof(serverProof)) {
                        srpSessionRepo.reset()
                        continuation.resume(ObtainSecurityTokenResult.Success(token))
                    } else {
                        srpSessionRepo.reset()
                        continuation.resume(ObtainSecurityTokenResult.ServerProofMismatch)
                    }
                }

                // From here on each callback is a terminal failure that closes the client and
                // resets the session before resuming with its mapped result.
                override fun onUnauthenticated(message: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Rejected)
                }

                override fun onInvalidProof(message: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Timeout)
                }

                override fun onThrottled() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Cancelled)
                }

                override fun onAppOutdated(message: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Unsupported)
                }

                override fun onCancelled() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.ProtocolError)
                }

                override fun showError(message: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Failed(message))
                }

                // This callback and every one through onUnexpectedError resume with Aborted, so
                // the caller cannot tell these causes apart; the message or exception they receive
                // is dropped.
                override fun onInvalidPublicData() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onDeletionScheduled(message: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onError(e: Exception) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onServerUnavailable() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onUnrecognizedError(message: String) {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onInvalidArgument() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onUnknownError() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                override fun onUnexpectedError() {
                    grpcSecurityTokenGrpcRepo.close()
                    srpSessionRepo.reset()
                    continuation.resume(ObtainSecurityTokenResult.Aborted)
                }

                // Delivers no result; the request is completed by the other callbacks.
                override fun reportError(code: String, message: String) {
                }

            }

            // Connect registers the listener with the fixed endpoint and the API token; the empty
            // request then starts the exchange that the listener handles.
            grpcSecurityTokenGrpcRepo.connect("grpc.service.example:443", apiToken, listener)
            grpcSecurityTokenGrpcRepo.sendEmptyRequest()
        }

    /**
     * Runs the suspending version inside runBlocking, holding the calling thread until a listener
     * callback resumes it; no timeout is applied here.
     */
    fun obtainSecurityTokenBlocking(
        encodedPassword: ByteArray,
        apiToken: String
    ): ObtainSecurityTokenResult = runBlocking {
        obtainSecurityTokenSuspend(encodedPassword, apiToken)
    }
}
