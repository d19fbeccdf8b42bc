/*
 * Turns a detect-action response into a DetectActionResult. An Action response is mapped by its
 * string value. Error, Failed and Throttled responses become failure or throttling results, and
 * any other response gives NoAction.
 */
package app.auth

import app.passwordreset.FirebaseAuthDependencies

class FirebaseDetectActionInteractor(private val firebaseDetectActionRepository: FirebaseAuthDependencies) {
    suspend fun detectAction(input: String): DetectActionResult {
        val response = firebaseDetectActionRepository.detectAction(input = input)
        return if (response is FirebaseAuthDependencies.DetectActionResponse.Action) {
            // Matching is exact and case-sensitive, so "Sign-in" or an empty value falls to
            // NoAction; "link" and "sign-in" differ only in isLinked.
            when (response.value) {
                "sign-up" -> DetectActionResult.SignUpAction
                "link" -> DetectActionResult.RequiredSignIn(isLinked = true)
                "sign-in" -> DetectActionResult.RequiredSignIn(isLinked = false)
                else -> DetectActionResult.NoAction
            }
        } else {
            // Error carries a detail object, so its toString() text becomes the message, while
            // Failed passes its message through unchanged.
            when (response) {
                is FirebaseAuthDependencies.DetectActionResponse.Error -> DetectActionResult.Failed(response.detail.toString())
                is FirebaseAuthDependencies.DetectActionResponse.Failed -> DetectActionResult.Failed(response.message)
                is FirebaseAuthDependencies.DetectActionResponse.Throttled -> DetectActionResult.Throttled(response.secondsRemaining)
                else -> DetectActionResult.NoAction
            }
        }

    }

    sealed class DetectActionResult {
        object SignUpAction : DetectActionResult()
        data class RequiredSignIn(val isLinked: Boolean) : DetectActionResult()
        object NoAction : DetectActionResult()
        data class Failed(val errorMessage: String) : DetectActionResult()
        data class Throttled(val secondsRemaining: Int) : DetectActionResult()
    }
}
