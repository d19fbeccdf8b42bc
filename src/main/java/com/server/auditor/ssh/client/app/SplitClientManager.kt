/*
 * Builds a Split feature-flag client for the current user and calls goFurther once. That happens
 * on whichever comes first: the client reports ready, the SDK reports a ready timeout, or a
 * 3-second coroutine timer fires. An AtomicBoolean shared by the timer and both listeners decides
 * which path wins, and the winner cancels the timer Job held in a Ref. Each call destroys any
 * previous client before building a new one, which getSplitClient then returns. If building throws
 * one of the caught exceptions, the client stays null and only the timer can call goFurther.
 */
package com.server.auditor.ssh.client.app

import android.content.SharedPreferences
import android.text.TextUtils
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import io.split.android.client.SplitClient
import io.split.android.client.SplitClientConfig
import io.split.android.client.SplitFactoryBuilder
import logging.Logger
import io.split.android.client.api.Key
import io.split.android.client.events.SplitEvent
import io.split.android.client.events.SplitEventTask
import timber.log.Timber
import java.io.IOException
import java.net.URISyntaxException
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

object SplitClientManager {
    /**
     * Milliseconds after which goFurther runs even if the SDK has sent no event.
     */
    private const val SPLIT_TIMEOUT_MS = 3000L

    private var splitClient: SplitClient? = null

    fun initSplitClient(goFurther: () -> Unit) {
        val scope = CoroutineScope(SupervisorJob())
        val proceeded = AtomicBoolean(false)
        val timerJob = Ref.ObjectRef<Job>()
        // The timer starts before any client work, so goFurther still runs when the build fails or
        // no event arrives.
        timerJob.element = scope.launch {
            delay(SPLIT_TIMEOUT_MS)
            proceed(proceeded, timerJob, goFurther, true)
        }

        clearSplitClient()

        if (splitClient != null) {
            proceed(proceeded, timerJob, goFurther, false)
            return
        }

        val start = System.currentTimeMillis()

        val preferences: SharedPreferences = AppStorage.getInstance().getInsensitiveKeyValueRepository()
        // The profile user id wins when stored (for example 42 gives "42"). Otherwise the saved
        // Split user string is used, and if that is empty a random UUID is generated and saved, so
        // later launches reuse the same key.
        val userId = preferences.getInt("user_profile_user_id", -1)
        var user: String? = preferences.getString(TermiusApplication.SPLIT_USER_KEY, "")
        if (userId != -1) user = userId.toString()
        if (TextUtils.isEmpty(user)) {
            user = UUID.randomUUID().toString()
            preferences.edit().putString(TermiusApplication.SPLIT_USER_KEY, user).apply()
        }
        val apiKey = TermiusApplication.getAppContext().getString(R.string.split_key)
        // Connection timeout and ready wait are both 3000, matching SPLIT_TIMEOUT_MS.
        val config = SplitClientConfig.builder()
            .featuresRefreshRate(30)
            .connectionTimeout(3000)
            .ready(3000)
            .build()
        Timber.d("Split user: %s", user)
        val key = Key(user, null)

        var client: SplitClient? = null
        // Each of the four caught exception types is logged and swallowed, leaving client null.
        try {
            client = SplitFactoryBuilder.build(apiKey, key, config, TermiusApplication.getAppContext()).client()
        } catch (e: IOException) {
            Timber.d(e)
            Logger.logException(e)
        } catch (e: InterruptedException) {
            Timber.d(e)
            Logger.logException(e)
        } catch (e: TimeoutException) {
            Timber.d(e)
            Logger.logException(e)
        } catch (e: URISyntaxException) {
            Timber.d(e)
            Logger.logException(e)
        }
        splitClient = client

        // An already ready client proceeds at once; otherwise both ready and timed-out listeners
        // are registered, and the first to fire counts.
        client?.run {
            if (isReady()) {
                Timber.d("Split isReady")
                proceed(proceeded, timerJob, goFurther, false)
            } else {
                on(
                    SplitEvent.SDK_READY,
                    SdkReadyListener(
                        proceeded,
                        timerJob,
                        goFurther
                    )
                )
                on(
                    SplitEvent.SDK_READY_TIMED_OUT,
                    SdkTimedOutListener(
                        proceeded,
                        timerJob,
                        goFurther
                    )
                )
            }
        }

        Timber.d("SplitInit time %d", System.currentTimeMillis() - start)
    }

    private fun clearSplitClient() {
        splitClient?.run {
            destroy()
            splitClient = null
        }
    }

    private fun proceed(ab: AtomicBoolean, ref: Ref.ObjectRef<Job>, goFurther: () -> Unit, isTimeout: Boolean) {
        finishOnce(ab, ref, goFurther, isTimeout)
    }

    // Calls goFurther only once, on the first SDK event or after the timeout
    private fun finishOnce(ab: AtomicBoolean, ref: Ref.ObjectRef<Job>, goFurther: () -> Unit, isTimeout: Boolean) {
        // getAndSet lets only the first caller through, so a later SDK_READY after the timer has
        // fired does nothing.
        if (!ab.getAndSet(true)) {
            Timber.d("Is timeout %b", isTimeout)
            val timeoutTrigger = ref.element
                ?: throw UninitializedPropertyAccessException("lateinit property timeoutTrigger has not been initialized")
            // When the timer coroutine itself is the caller, cancelling its own Job does not stop
            // goFurther, because no suspension point follows.
            timeoutTrigger.cancel()
            goFurther.invoke()
        }
    }

    private class SdkReadyListener(
        private val ab: AtomicBoolean,
        private val ref: Ref.ObjectRef<Job>,
        private val goFurther: () -> Unit
    ) : SplitEventTask() {
        override fun onPostExecution(splitClient: SplitClient) {}

        /**
         * Only the view callback acts; onPostExecution is left empty.
         */
        override fun onPostExecutionView(splitClient: SplitClient) {
            Timber.d("SplitEvent.SDK_READY")
            finishOnce(ab, ref, goFurther, false)
        }
    }

    private class SdkTimedOutListener(
        private val ab: AtomicBoolean,
        private val ref: Ref.ObjectRef<Job>,
        private val goFurther: () -> Unit
    ) : SplitEventTask() {
        override fun onPostExecution(splitClient: SplitClient) {}

        override fun onPostExecutionView(splitClient: SplitClient) {
            Timber.d("SplitEvent.SDK_READY_TIMED_OUT")
            finishOnce(ab, ref, goFurther, true)
        }
    }

    /**
     * Null before the first initSplitClient call or after a failed build.
     */
    fun getSplitClient(): SplitClient? {
        return splitClient
    }
}
