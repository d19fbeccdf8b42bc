/*
 * Declares the Retrofit endpoints of the cloud API, grouped by account, two-factor, subscriptions,
 * promo, real-time tokens, keys, teams, bulk sync and history. Each method maps to one HTTP verb
 * and path. @Body objects are serialized to JSON, @Path fills a placeholder in the path, and
 * @Query adds URL parameters. Suspend methods return Response, so an error status arrives as an
 * unsuccessful Response rather than an exception, and callers must check it. Some endpoints are
 * declared twice, once returning Call and once as a suspend function, so both kinds of caller
 * reach the same path.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import app.ixtelix.args.InviteRequest
import com.server.auditor.ssh.client.synchronization.api.models.Auth2faModel
import com.server.auditor.ssh.client.synchronization.api.models.GitHubStudentCheckResponse
import com.server.auditor.ssh.client.synchronization.api.models.PlayIntegrityNonceResponse
import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.api.models.TotpRegisterResponse
import com.server.auditor.ssh.client.synchronization.api.models.UserActiveDeviceResponse
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkSyncResponse
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkResponse
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryPageResponse
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ObtainTeamInvitationLinkResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.SendInviteResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CellPhoneModel
import com.server.auditor.ssh.client.synchronization.api.models.user.ChangeUsernameRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoChannelTokenList
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoClientId
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import com.server.auditor.ssh.client.synchronization.api.models.user.DowngradeBulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.SecurityTokenRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.SecurityTokenResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import com.server.auditor.ssh.client.synchronization.api.models.user.User
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud REST API. Paths are relative to the base URL that RetrofitHelper sets. Methods that
 * return Call are run by Java callers with execute(); the suspend ones are called from coroutines.
 */
interface SyncRestInterface {

    // Account and sign-in

    @POST("api/v1/account/reset-password/")
    suspend fun postPasswordReset(@Body user: User): Response<Void>

    /**
     * Both the body and the reply are raw Gson JsonObjects, so the caller builds the request
     * fields and reads the reply fields itself.
     */
    @POST("api/v1/account/firebase/detect-action/")
    suspend fun detectFirebaseAction(@Body body: JsonObject): Response<JsonObject>

    @POST("api/v1/account/security-token/")
    suspend fun requestSecurityToken(@Body body: SecurityTokenRequest): Response<SecurityTokenResponse>

    @POST("api/v1/account/change-username/")
    suspend fun changeUsername(@Body body: ChangeUsernameRequest): Response<Void>

    /**
     * Sends no body; the caller learns only the status code from the executed Call.
     */
    @POST("api/v1/account/logout/")
    fun logout(): Call<Void>

    @POST("api/v1/account/verify-email/")
    fun requestVerifyEmail(): Call<Void>

    @POST("api/v1/account/devices/activate/")
    fun activateDevice(@Body body: JsonObject): Call<Void>

    /**
     * Sends the settings as one JSON object and returns the server's JSON reply for the caller to
     * parse.
     */
    @PUT("api/v1/account/settings/")
    fun putSettings(@Body settings: JsonObject): Call<JsonObject>

    /**
     * The body and the reply are untyped JSON, so the caller assembles the fields of a password
     * change.
     */
    @POST("api/v1/account/change-password/")
    fun changePassword(@Body body: JsonObject): Call<JsonObject>

    @GET("api/v1/account/crypto-specs/")
    fun requestCryptoSpecs(): Call<JsonObject>

    /**
     * Only this call uses version 4 of the API; every other path in this interface uses version 1.
     */
    @GET("api/v4/account/")
    suspend fun requestBulkAccount(): Response<BulkAccountResponse>

    @GET("api/v1/account/srp/salt/")
    suspend fun requestSrpSalt(): Response<SrpSaltResponse>

    /**
     * The reply is Void, so success is read from the Response status alone.
     */
    @POST("api/v1/account/srp/migrate/")
    suspend fun migrateToNewCrypto(@Body request: SrpMigrationOldPasswordRequest): Response<Void>

    /**
     * The reply is a JSON array, parsed into a list of device entries.
     */
    @GET("api/v1/account/devices/")
    suspend fun obtainUserActiveDevices(): Response<List<UserActiveDeviceResponse>>

    /**
     * The reply is a raw ResponseBody, so the caller reads the image bytes and must close the
     * body.
     */
    @GET("api/v1/account/avatar/{userId}/")
    suspend fun requestUserAvatar(@Path("userId") userId: Int): Response<ResponseBody>

    @GET("api/v1/account/play-integrity/nonce/")
    suspend fun requestPlayIntegrityNonce(): Response<PlayIntegrityNonceResponse>

    @GET("api/v1/account/github-student/")
    suspend fun requestGitHubStudentCheck(): Response<GitHubStudentCheckResponse>

    // Two-factor authentication

    @POST("api/v1/account/2fa/otp/enable/")
    suspend fun enable2faOtp(@Body model: Auth2faModel): Response<Void>

    @POST("api/v1/account/2fa/otp/disable/")
    suspend fun disable2faOtp(@Body model: Auth2faModel): Response<Void>

    /**
     * Takes no body; the registration data comes back in TotpRegisterResponse.
     */
    @POST("api/v1/account/2fa/otp/register/")
    suspend fun register2faOtp(): Response<TotpRegisterResponse>

    /**
     * Registers by the given phone model; the reply carries only a status.
     */
    @POST("api/v1/account/2fa/authy/register/")
    suspend fun register2faByAuthy(@Body cellPhone: CellPhoneModel): Response<Void>

    // Subscriptions and trials

    @POST("api/v1/subscriptions/individual-trial/")
    suspend fun requestIndividualTrialSubscription(): Response<Void>

    @POST("api/v1/subscriptions/pro-trial/extend/")
    suspend fun requestProTrialExtension(): Response<ProTrialExtensionResponse>

    // Promo e-mails and surveys

    @POST("api/v1/promo/backup-and-sync/email/")
    suspend fun sendBackUpAndSyncPromoEmail(): Response<Void>

    @POST("api/v1/promo/quick-import/email/")
    suspend fun sendQuickImportPromoEmail(): Response<Void>

    @POST("api/v1/survey/initialize/")
    suspend fun postRequestCustomerSurveyInitialization(): Response<Void>

    @POST("api/v1/survey/interaction/")
    suspend fun postCustomerSurveyInteractionData(@Body payload: CustomerSurveyPayload): Response<Void>

    // Real-time channel tokens

    @GET("api/v1/centrifugo/token/")
    suspend fun requestCentrifugoToken(): Response<CentrifugeToken>

    /**
     * Sends a client id and gets back a list of channel tokens.
     */
    @POST("api/v1/centrifugo/subscribe/")
    suspend fun requestPrivateSubscriptionToken(@Body clientId: CentrifugoClientId): Response<CentrifugoChannelTokenList>

    // Personal and team keys

    @GET("api/v1/account/keyset/")
    fun requestMyEncryptedKeySet(): Call<EncryptedPersonalKeySet>

    /**
     * Same GET as requestMyEncryptedKeySet, declared as a suspend function for coroutine callers.
     */
    @GET("api/v1/account/keyset/")
    suspend fun fetchMyEncryptedKeySet(): Response<EncryptedPersonalKeySet>

    /**
     * Uploads a whole key set and returns the set from the server's reply.
     */
    @POST("api/v1/account/keyset/")
    fun postMyEncryptedKeySet(@Body keySet: EncryptedPersonalKeySet): Call<EncryptedPersonalKeySet>

    @GET("api/v1/teams/encryption-key/")
    fun requestMyEncryptedEncryptionKey(): Call<EncryptedEncryptionKey>

    /**
     * This method and postNewEncryptedEncryptionKeyWithResponse hit the same POST; one returns a
     * Call and the other suspends.
     */
    @POST("api/v1/teams/encryption-key/")
    fun postNewEncryptedEncryptionKey(@Body key: NewEncryptedEncryptionKey): Call<EncryptedEncryptionKey>

    @POST("api/v1/teams/encryption-key/")
    suspend fun postNewEncryptedEncryptionKeyWithResponse(@Body key: NewEncryptedEncryptionKey): Response<EncryptedEncryptionKey>

    /**
     * userId fills the path placeholder; the reply is one member's list of public keys.
     */
    @GET("api/v1/teams/members/{userId}/public-keys/")
    fun requestTeamMemberPublicKeyCollection(@Path("userId") userId: Int): Call<TeamMemberPublicKeyCollection>

    /**
     * Stores a public key; only the status comes back.
     */
    @POST("api/v1/account/public-keys/")
    suspend fun storePublicKey(@Body body: StorePublicKeyRequestBody): Response<Void>

    @GET("api/v1/teams/public-keys/")
    suspend fun requestPublicKeys(): Response<TeamPublicKeysByDevices>

    /**
     * Takes offset before limit, the same order as listTeamMembers. Both arguments are Int, so
     * swapping them still compiles.
     */
    @GET("api/v1/newcrypto/stale-devices/")
    suspend fun requestNotUpdatedDevices(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<StaleDeviceItemWithMeta>

    /**
     * Paged like requestNotUpdatedDevices, with offset first.
     */
    @GET("api/v1/newcrypto/stale-members/")
    suspend fun requestNotUpdatedMembers(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<StaleMemberItemWithMeta>

    // Teams

    @POST("api/v1/teams/trial/")
    suspend fun postCreateTeamForTrial(@Body body: CreateIxteLixRequest): Response<CreateATeamResponse>

    @POST("api/v1/teams/trial/extend/")
    suspend fun requestIxteLixExtension(): Response<TeamTrialExtensionResponse>

    @POST("api/v1/teams/deactivate/")
    suspend fun postDeactivateIxteLix(@Body body: DeactivateTeamRequestBody): Response<DowngradeBulkAccountResponse>

    @GET("api/v1/teams/shared-data/")
    suspend fun requestUserSharedDataForDeactivate(): Response<BulkModelFullData>

    /**
     * The PATCH body holds only the two-factor requirement flag, and the reply is left as a raw
     * ResponseBody.
     */
    @PATCH("api/v1/teams/")
    suspend fun updateTeamInfo(@Body body: TwoFactorAuthStateUpdateRequestBody): Response<ResponseBody>

    @POST("api/v1/teams/invites/")
    suspend fun sendInvite(@Body body: InviteRequest): Response<SendInviteResponse>

    /**
     * Takes limit before offset, the reverse of listTeamMembers, so each call must follow its own
     * signature.
     */
    @GET("api/v1/teams/invites/")
    suspend fun listPendingTeamInvitations(@Query("limit") limit: Int, @Query("offset") offset: Int): Response<ListPendingInvitesResponse>

    /**
     * Example: listTeamMembers(0, 20) asks for the first 20 members, while the same numbers passed
     * to requestTeamMembersAndInvitesNew mean limit 0 and offset 20.
     */
    @GET("api/v1/teams/members/")
    suspend fun listTeamMembers(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ListTeamMembersResponse>

    /**
     * Same GET path and reply model as listTeamMembers, but limit comes first.
     */
    @GET("api/v1/teams/members/")
    suspend fun requestTeamMembersAndInvitesNew(@Query("limit") limit: Int, @Query("offset") offset: Int): Response<ListTeamMembersResponse>

    @POST("api/v1/teams/invitation-link/")
    suspend fun obtainTeamInvitationLink(): Response<ObtainTeamInvitationLinkResponse>

    // Bulk sync of hosts, groups, keys and the other terminal records

    @POST("api/v1/terminal/bulk/")
    fun postBulkSync(@Body body: JsonObject): Call<BulkSyncResponse>

    // Connection history

    @GET("api/v1/terminal/history/")
    fun getHistoryPaginated(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<HistoryPageResponse>

    /**
     * Sends many history entries in one request body.
     */
    @POST("api/v1/terminal/history/bulk/")
    fun postMultipleHistoryBulk(@Body request: HistoryBulkRequest): Call<HistoryBulkResponse>

    /**
     * A DELETE without a body; the Void reply carries only the status.
     */
    @DELETE("api/v1/terminal/history/")
    suspend fun clearRemoteHistory(): Response<Void>
}
