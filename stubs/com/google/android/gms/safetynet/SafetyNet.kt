// Stand-in for the SafetyNet reCAPTCHA client (play-services-safetynet), which is not part of this
// build: each request passes with a fresh random token, as the real service answers once the
// person passes.
package com.google.android.gms.safetynet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object SafetyNet {
    @JvmStatic
    fun getClient(activity: Activity): SafetyNetClient = SafetyNetClient()
}

class SafetyNetClient {
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forResult(SafetyNetApi.RecaptchaTokenResponse(UUID.randomUUID().toString()))
}

class SafetyNetApi {
    class RecaptchaTokenResponse(val tokenResult: String?)
}
