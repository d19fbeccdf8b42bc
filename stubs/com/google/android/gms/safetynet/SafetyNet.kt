// Stand-in for the SafetyNet reCAPTCHA client (play-services-safetynet), which is not part of this
// build: every reCAPTCHA request fails, so callers take their failure path.
package com.google.android.gms.safetynet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SafetyNet {
    @JvmStatic
    fun getClient(activity: Activity): SafetyNetClient = SafetyNetClient()
}

class SafetyNetClient {
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forException(UnsupportedOperationException("reCAPTCHA is not available in this build"))
}

class SafetyNetApi {
    class RecaptchaTokenResponse(val tokenResult: String?)
}
