/*
 * Exercises the app lock in PinScreenActivity together with SshNavigationDrawerActivity under
 * Robolectric. lockScreenAfterBackground opens the main screen and sets a lock through a
 * PinScreenActivity started with a set action. It then sends the main screen to the background and
 * back, and builds the PinScreenActivity that this starts with the enter action. The tests unlock
 * with the PIN or the pattern, or enter a wrong PIN and advance the paused main looper's clock to
 * watch the container swap from LockFragment back to PinCodeFragment.
 */
package com.server.auditor.ssh.client.pincode

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.lock.LockFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pincode.PinCodeFragment
import java.time.Duration

/** App lock: a 4-digit PIN set on the pad or a pattern drawn on the grid (as Settings → App lock starts them) is asked for when the app comes back from the background; a wrong PIN locks the pad for a minute. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class PinLockTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Indexed by digit, so pads[7] is the button for 7.
     */
    private val pads = listOf(R.id.buttonNumPin0, R.id.buttonNumPin1, R.id.buttonNumPin2, R.id.buttonNumPin3, R.id.buttonNumPin4,
        R.id.buttonNumPin5, R.id.buttonNumPin6, R.id.buttonNumPin7, R.id.buttonNumPin8, R.id.buttonNumPin9)

    @Before fun setUp() {
        // Removes any stored expired_screen_type before the main screen opens; commit() writes the
        // change synchronously.
        AppComponent2.getLiveSharedPreferences().preferences.edit().remove("expired_screen_type").commit()
        // The service bound here is undone in tearDown by clearing the session storage binder.
        ConnectionTestState.bindService()
    }

    @After fun tearDown() { SessionManager.getInstance().clearSessionStorageServiceBinder() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Subtracting '0' turns the character into its index, so '3' gives 3. Each tap is idled so the
     * pad handles it before the next one.
     */
    private fun tap(screen: Activity, digits: String) = digits.forEach { screen.findViewById<TextView>(pads[it - '0']).performClick(); idle() }

    /** An L on the pattern grid: down the left column, then along the bottom row. */
    private fun drawL(screen: Activity) {
        val grid = screen.findViewById<View>(R.id.lock_pattern_view)
        // Touches the centre of a cell of the 3 by 3 grid. With a width of 300, the centre of
        // column 0 is at x = 0.5 * 300 / 3 = 50.
        val touch = { action: Int, row: Int, column: Int ->
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (column + .5f) * grid.width / 3, (row + .5f) * grid.height / 3, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 0, 0)
        // The moves pass through the cells (1,0), (2,0), (2,1) and (2,2), so the pattern covers
        // five cells and ends where the finger lifts.
        listOf(1 to 0, 2 to 0, 2 to 1, 2 to 2).forEach { (row, column) -> touch(MotionEvent.ACTION_MOVE, row, column) }
        touch(MotionEvent.ACTION_UP, 2, 2)
        idle()
    }

    /** Main screen up, a lock set (by default a PIN on the pad), then the app goes to the background and comes back: the lock screen it opens. */
    private fun lockScreenAfterBackground(action: String = PinScreenViewModel.ACTION_SET_CODE_4, setLock: (Activity) -> Unit = {
        tap(it, "1234")
        assertEquals(app.getString(R.string.repeat_pin_code), it.findViewById<TextView>(R.id.title).text.toString())
        tap(it, "1234")
    }): PinScreenActivity {
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        idle()
        val setPin = Robolectric.buildActivity(PinScreenActivity::class.java,
            Intent(app, PinScreenActivity::class.java).setAction(action)).setup()
        idle()
        setLock(setPin.get())
        // Setting a lock must finish the set screen with RESULT_OK before the background step;
        // that screen is then destroyed.
        assertTrue(setPin.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setPin.get()).resultCode)
        setPin.pause().stop().destroy()

        main.pause().stop()
        // Drains every start queued so far, so the next started activity read below is the one
        // that coming back from the background starts.
        while (shadowOf(app).nextStartedActivity != null) { }
        // Restarting and resuming the main screen is what starts the lock screen.
        main.restart().resume()
        val lock = shadowOf(app).nextStartedActivity
        assertEquals(PinScreenActivity::class.java.name, lock.component!!.className)
        assertEquals(PinScreenViewModel.ACTION_ENTER, lock.action)
        val screen = Robolectric.buildActivity(PinScreenActivity::class.java, lock).setup().get()
        idle()
        return screen
    }

    @Test
    fun pinSetOnThePadUnlocksTheAppAfterBackground() {
        val screen = lockScreenAfterBackground()
        tap(screen, "1234")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun patternDrawnTwiceUnlocksTheAppAfterBackground() {
        val screen = lockScreenAfterBackground(PinScreenViewModel.ACTION_SET_LOCK_PATTERN) { setPattern ->
            listOf(R.string.alp_42447968_msg_pattern_recorded, R.string.alp_42447968_msg_your_new_unlock_pattern).forEach { title ->
                drawL(setPattern)
                assertEquals(app.getString(title), setPattern.findViewById<TextView>(R.id.title).text.toString())
                setPattern.findViewById<View>(R.id.continue_button).performClick()
                idle()
            }
        }
        drawL(screen)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun wrongPinLocksThePadUntilTheTimerRunsOut() {
        val screen = lockScreenAfterBackground()
        tap(screen, "9999")
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is LockFragment)
        // Thirty seconds into the lock, the pad is still hidden. Another 61 seconds, 91 in all,
        // pass the minute and bring the pad back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is LockFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is PinCodeFragment)
        // The PIN set earlier still unlocks the app once the timer has ended.
        tap(screen, "1234")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun firstWrongPinWithNoStoredAttemptCountLocksThePadForAMinute() {
        val screen = lockScreenAfterBackground {
            tap(it, "1234")
            tap(it, "1234")
            // no attempt count has been stored yet
            AppStorage.getInstance().keyValueStorage.remove("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579")
        }
        // Even with that entry gone, the first wrong PIN must lock the pad, and 61 seconds must
        // free it.
        tap(screen, "9999")
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is LockFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is PinCodeFragment)
    }
}
