/*
 * Drives an account-creation form that gathers an email and a password, rates the password's
 * strength on each edit and can check whether the password was breached. The password is kept as
 * bytes, and the latest strength score is kept in failedAttempts. isFormValid combines the two
 * validators with that score to enable the continue button. A new strength measurement cancels any
 * pending breach check. A Compromised breach result resets the score to 0, which keeps continue
 * disabled until the password is measured again. On create, back or destroy, the presenter clears
 * the password field and zero-fills the stored bytes.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import android.text.Editable
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import app.prefs.PrefKeys.decode
import app.prefs.PrefKeys.encode
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.interactor.PasswordBreachChecker
import app.interactor.PasswordBreachChecker.BreachCheckResult
import app.interactor.PasswordStrengthMeasurer
import app.repositories.PasswordBreachCheckRepository
import app.interactors.EmailValidator
import app.interactors.PasswordValidator
import app.team.trial.PasswordCheckView
import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard

class CreateIxteLixAccountPresenter(
    private val sharingData: CreateIxteLixSharingData,
) : MvpPresenter<PasswordCheckView>() {

    companion object

    /**
     * Holds the latest password strength score, not a count of attempts. isAttemptsExceeded
     * compares it with 3.
     */
    private var failedAttempts: Int = 0
    /**
     * Job handles let a newer request cancel an older one before it can update the view.
     */
    private var strengthMeasureJob: Job? = null
    private var breachCheckJob: Job? = null
    private var email = ""
    /**
     * Replaced on every password edit and zero-filled by wipePassword. It is empty when the field
     * is null or blank.
     */
    private var password = ByteArray(0)
    /**
     * Used only to send the create-account-opened event on first attach.
     */
    private val passwordRules = IxteLixViaSharingAnalyticsWizard()

    private val passwordValidator: PasswordValidator = PasswordValidator()
    private val emailValidator: EmailValidator = EmailValidator()
    private val passwordStrengthService: PasswordStrengthMeasurer = PasswordStrengthMeasurer()
    private val breachCheckService: PasswordBreachChecker = PasswordBreachChecker(
        PasswordBreachCheckRepository(AppComponent2.getBackgroundExecutor()),
        AvoAnalytics.getInstance(),
    )

    // Copies the entered text into a byte array, wiping every intermediate buffer.
    private fun encodePassword(editable: Editable?): ByteArray {
        // Null or whitespace-only input gives an empty array, so the validators see no password.
        return if (editable.isNullOrBlank()) {
            ByteArray(0)
        } else {
            val charArray = CharArray(editable.length)
            editable.getChars(0, editable.length, charArray, 0)
            // Encodes to bytes, decodes back to chars and encodes again, zero-filling each array
            // it leaves behind. Only the last byte array is returned.
            encode(charArray).also { charArray.fill('\u0000') }.let { encodedCharArray ->
                decode(encodedCharArray).also {
                    encodedCharArray.fill(0)
                }.let { charArray ->
                    encode(charArray).also { charArray.fill('\u0000') }
                }
            }
        }
    }

    private fun isFormValid(): Boolean {
        val validationResults = listOf(
            passwordValidator.validate(password),
            emailValidator.validate(email),
        )
        // Needs both validators to pass and a score of at least 3. For example, a valid email and
        // password with score 2 still returns false.
        return validationResults.all { it.isValid() } && isAttemptsExceeded()
    }

    private fun requestPasswordBreachCheck() {
        // Keeps a single breach check running, so an older result cannot overwrite a newer one.
        breachCheckJob?.cancel()
        breachCheckJob = presenterScope.launch {
            // Hides the strength hints and disables the check button while the request runs, then
            // shows the progress indicator.
            viewState.updateHowDoWeKnowVisibility(false)
            viewState.updatePasswordStrengthWarningVisibility(false)
            viewState.updatePasswordStrengthFirstSuggestionVisibility(false)
            viewState.updatePasswordStrengthSecondSuggestionVisibility(false)
            viewState.updateCheckPasswordBreachedButtonState(false)
            viewState.updateCheckPasswordBreachProgressVisibility(true)

            when (breachCheckService.checkForPasswordBreach(password)) {
                BreachCheckResult.Compromised -> {
                    // A breached password forces the score to 0, so isFormValid stays false until
                    // the next strength measurement.
                    failedAttempts = 0
                    viewState.setPasswordStrengthScore(failedAttempts)
                    viewState.updateContinueButtonState(false)
                    viewState.showPasswordWasBreachedWarning()
                    viewState.updateHowDoWeKnowVisibility(true)
                }
                BreachCheckResult.Safe -> {
                    viewState.showPasswordWasNotBreachedMessage()
                    viewState.updateHowDoWeKnowVisibility(true)
                }
                // Both outcomes show the same error and leave the score and the continue button
                // unchanged.
                BreachCheckResult.Skipped, BreachCheckResult.Unavailable -> {
                    viewState.showUnableToPerformCheckError()
                }
            }

            // Runs after every branch, so the progress indicator is hidden whatever the result.
            viewState.updateCheckPasswordBreachProgressVisibility(false)
        }
    }

    private fun requestPasswordStrengthMeasure() {
        // Any running breach check is cancelled because its result would describe the previous
        // password.
        breachCheckJob?.cancel()
        strengthMeasureJob?.cancel()
        strengthMeasureJob = presenterScope.launch {
            viewState.updateHowDoWeKnowVisibility(false)
            viewState.updateCheckPasswordBreachProgressVisibility(false)

            val passwordStrengthCheckResult = passwordStrengthService.measurePasswordStrength(
                password,
                listOfNotNull(email),
            )
            // Stored before isFormValid on the next lines, because isFormValid reads this score.
            failedAttempts = passwordStrengthCheckResult.score
            viewState.setPasswordStrengthScore(failedAttempts)
            viewState.updateContinueButtonState(isFormValid())

            // Only the first warning is shown, even when the measurer returns several.
            val warning = if (passwordStrengthCheckResult.warnings.isNotEmpty()) {
                passwordStrengthCheckResult.warnings.first()
            } else {
                null
            }

            if (warning != null) viewState.setPasswordStrengthWarning(warning)
            viewState.updatePasswordStrengthWarningVisibility(warning != null)

            // getOrNull returns null when fewer suggestions exist. At most two suggestions are
            // shown.
            val firstSuggestion = passwordStrengthCheckResult.suggestions.getOrNull(0)
            val secondSuggestion = passwordStrengthCheckResult.suggestions.getOrNull(1)

            if (firstSuggestion != null) {
                viewState.setPasswordStrengthFirstSuggestion(passwordStrengthCheckResult.suggestions[0])
            }

            if (secondSuggestion != null) {
                viewState.setPasswordStrengthSecondSuggestion(
                    passwordStrengthCheckResult.suggestions[1],
                )
            }

            viewState.updatePasswordStrengthFirstSuggestionVisibility(firstSuggestion != null)
            viewState.updatePasswordStrengthSecondSuggestionVisibility(secondSuggestion != null)

            // The breach check becomes available only for a password with no warnings, no
            // suggestions and a score of 3 or more.
            val showBreachCheckButton = passwordStrengthCheckResult.warnings.isEmpty()
                    && passwordStrengthCheckResult.suggestions.isEmpty()
                    && isAttemptsExceeded()
            viewState.updateCheckPasswordBreachedButtonState(showBreachCheckButton)
        }
    }

    override fun attachView(view: PasswordCheckView?) {
        super.attachView(view)
        // Sends the stored email again on every attach, so a recreated view shows it.
        viewState.setEmail(email)
    }

    fun onAccountEmailEntered(email: String) {
        presenterScope.launch {
            // The email is stored first, so isFormValid validates the new value.
            this@CreateIxteLixAccountPresenter.email = email
            viewState.updateContinueButtonState(isFormValid())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the visible field and zero-fills the stored bytes when the presenter ends.
        viewState.clearPasswordField()
        wipePassword()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        passwordRules.sendCreateAccountOpened()
    }

    private fun wipePassword() {
        password.fill(0)
    }

    /**
     * The threshold is inclusive: a score of 3 passes and a score of 2 fails.
     */
    private fun isAttemptsExceeded() = failedAttempts >= 3

    fun onAccountPasswordEntered(editable: Editable?) {
        presenterScope.launch {
            // Each edit replaces the stored bytes and starts a fresh measurement.
            password = encodePassword(editable)
            requestPasswordStrengthMeasure()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
            viewState.clearPasswordField()
            wipePassword()
        }
    }

    fun onCheckPasswordBreachButtonClicked() {
        presenterScope.launch {
            requestPasswordBreachCheck()
        }
    }

    fun onCreateAccountButtonClicked() {
        presenterScope.launch {
            // Ignores the click unless both validators pass and the score is at least 3.
            if (!isFormValid()) return@launch

            // The bytes are decoded to a UTF-8 string before wipePassword runs. Wiping first would
            // hand zero bytes to the loading screen.
            viewState.navigateToLoadingScreen(email, password.toString(Charsets.UTF_8), sharingData)
            viewState.clearPasswordField()
            wipePassword()
        }
    }

    fun onHowDoWeKnowButtonClicked() {
        presenterScope.launch {
            viewState.openHowDoWeKnowLink()
        }
    }
}
