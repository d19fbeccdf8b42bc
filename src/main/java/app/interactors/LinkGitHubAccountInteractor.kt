package app.interactors

import app.repositories.GitHubStudentCheckRepository
import app.repositories.GitHubStudentCheckRepository.StudentCheckResult
import logging.Logger

/**
 * Checks through the API whether the account's linked GitHub account belongs to a student, and
 * turns the answer into what the student offer screen does next.
 */
class LinkGitHubAccountInteractor(
    private val repository: GitHubStudentCheckRepository
) {

    sealed class Result {
        /** The linked GitHub account is a student's one. */
        object Success : Result()

        /** No GitHub account is linked yet, or access to it was not granted: the user must link it. */
        object AccessRequired : Result()

        /** The check ran and said no (not a student), or the account may not run it. */
        object Failed : Result()

        object NetworkError : Result()

        data class UnknownError(val exception: Exception?) : Result()
    }

    suspend fun linkGitHubAccount(): Result =
        when (val result = repository.requestGitHubStudentCheck()) {
            is StudentCheckResult.Success ->
                if (result.isStudent) Result.Success else Result.Failed
            StudentCheckResult.NotFound,
            StudentCheckResult.Forbidden -> Result.AccessRequired
            StudentCheckResult.Unauthorized -> Result.Failed
            StudentCheckResult.NetworkError -> Result.NetworkError
            is StudentCheckResult.ThrottlingError,
            StudentCheckResult.Unknown -> Result.UnknownError(null)
            is StudentCheckResult.Error -> {
                Logger.logException(result.exception)
                Result.UnknownError(result.exception)
            }
        }
}
