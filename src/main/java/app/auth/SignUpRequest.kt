package app.auth

/**
 * What a sign-up keeps between its two gRPC steps.
 */
class SignUpRequest {
    data class SignUpData(
        val email: String,
        val encodedPassword: ByteArray,
        val reCaptchaToken: String? = null,
        val firebaseToken: String? = null,
        val domainSsoToken: String? = null,
        val playIntegrityToken: String? = null,
    )
}
