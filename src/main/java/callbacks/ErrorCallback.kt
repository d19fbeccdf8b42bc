package callbacks

/**
 * The failure outcomes of a two-factor request, shared by the enable and disable flows.
 */
interface ErrorCallback {
    fun onTwoFactorAuthThrottledError(time: Int)
    fun onTwoFactorAuthNetworkError()
    fun onTwoFactorAuthTokenExpiredError()
    fun onTwoFactorAuthFailed(message: String)
    fun onTwoFactorAuthUnexpectedError()
}
