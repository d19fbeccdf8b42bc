/*
 * Shows the splash layout and forwards to the navigation drawer screen once, either when the split
 * client reports it is ready or after a five-second fallback, whichever comes first. The
 * navigationStarted flag decides which of the two paths gets to navigate. onDestroy also raises
 * that flag, so neither path opens the next screen after teardown. The first-launch preference is
 * read and then cleared during onCreate.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.SplitClientManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Supervisor parent of the fallback coroutine; cancelling it in onDestroy stops a delay that
     * is still pending.
     */
    private val parentJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    /**
     * Starts at 1, so the first tryStartNextScreen call brings it to 0 and navigates; any later
     * call would take it below 0 and do nothing.
     */
    private val pendingCount = AtomicInteger(1)

    private val navigationStarted = AtomicBoolean(false)
    private var navigationJob: Job? = null
    private var isFirstLaunch = false

    private fun isPreAndroid12(): Boolean {
        // R is API 30, so this is true on Android 11 and below.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.SplashScreen)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity_layout)

        val splashScreenView: View = findViewById(android.R.id.content)
        // Returning false cancels the draw, so on Android 12 and above this activity's content is
        // held back from drawing; on older versions drawing proceeds.
        splashScreenView.viewTreeObserver.addOnPreDrawListener {
            return@addOnPreDrawListener isPreAndroid12()
        }


        val intent = getIntent()
        // Tracking happens only for this exact data string; a missing intent, no data or any other
        // URI skips it.
        if (intent != null && "exampleapp://app/launch" == intent.dataString) {
            AvoAnalytics.getInstance().trackAppLaunchDeepLink()
        }
        val nextIntent = Intent(this, SshNavigationDrawerActivity::class.java)
        // CLEAR_TOP removes activities above an existing drawer instance and brings it forward
        // instead of stacking another.
        nextIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val appPrefs: SharedPreferences = AppStorage.getInstance()
            .insensitiveKeyValueRepository
        // A missing key defaults to true, so a fresh install counts as a first launch.
        isFirstLaunch = appPrefs.getBoolean("is_app_launched_first_time", true)
        SplitClientManager.initSplitClient({
            // Stops the fallback timer; getAndSet lets only one of the two paths reach
            // tryStartNextScreen.
            navigationJob?.cancel()
            if (!navigationStarted.getAndSet(true)) {
                tryStartNextScreen(nextIntent)
            }
        })

        // fallback in case the callback above does not fire within 5 seconds
        navigationJob = coroutineScope.launch {
            // 5000 ms, so the fallback fires after five seconds.
            delay(5000)
            if (!navigationStarted.getAndSet(true)) {
                tryStartNextScreen(nextIntent)
            }

        }

        // The flag is written false right after being read, so only the first onCreate sees true;
        // apply saves it asynchronously.
        if (isFirstLaunch) {
            val prefs: SharedPreferences = AppStorage.getInstance().insensitiveKeyValueRepository
            val editor = prefs.edit()
            editor.putBoolean("is_app_launched_first_time", false)
            editor.apply()
        }
    }

    private fun tryStartNextScreen(nextIntent: Intent) {
        val newCount = pendingCount.decrementAndGet()
        if (newCount == 0) {
            startActivity(nextIntent)
            finish()
        }
    }

    override fun onDestroy() {
        // The split client's callback may still come; it must not open the main screen either.
        navigationStarted.set(true)
        // Cancels the fallback coroutine if it is still waiting.
        parentJob.cancel()
        super.onDestroy()
    }

    companion object
}
