/*
 * Shows the master password navigation graph in a window whose background can blur what lies
 * behind it on tablets running API 31 or later. onCreate sets orientation and the window, then
 * configures the background before picking the graph from the Intent action. The mutated decor
 * background is shared by configureWindowBackground and applyBlur. applyBlur makes that background
 * transparent while cross-window blur is enabled and opaque otherwise. On supported tablets, a
 * listener that is registered only while the decor view is attached keeps this in step with the
 * system blur setting.
 */
package com.server.auditor.ssh.client.navigation

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import java.util.function.Consumer

class NavigationPopUpWhenLargeProtectedActivity : AppCompatActivity() {

    /**
     * mutate gives this window its own drawable state, so alpha changes do not reach other users
     * of that drawable. It is created on first use in configureWindowBackground.
     */
    private val windowBackground by lazy { window.decorView.background.mutate() }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyDeviceOrientation()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setFinishOnTouchOutside(false)
        setContentView(R.layout.navigation_router_activity)
        configureWindowBackground()

        val incomeAction = intent.action
        val incomeArgs = intent.extras

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        val navController = navHostFragment.navController

        // Only "masterPasswordFlow" is accepted, and any other or null action throws.
        val incomeGraph = when (incomeAction) {
            "masterPasswordFlow" -> navController.navInflater.inflate(R.navigation.master_password_flow)
            else -> throw IllegalArgumentException()
        }
        navController.setGraph(incomeGraph, incomeArgs)
    }

    private fun configureWindowBackground() {
        window.setBackgroundDrawable(windowBackground)
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // Both conditions are needed: blur is used only on tablets, and only from API 31.
        if (BLUR_SUPPORTED && isTablet) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            registerBlurListener()
        } else {
            // Phones and older devices always get an opaque background.
            applyBlur(false)
        }
    }

    /**
     * The caller reaches this only when BLUR_SUPPORTED is true, which meets the API level
     * requirement.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun registerBlurListener() {
        // The same instance must be passed to add and remove so that it is actually unregistered.
        val blurEnabledListener = Consumer<Boolean> { isEnabled -> applyBlur(isEnabled) }

        // The listener is added on attach and removed on detach, so blur updates arrive only while
        // the window is showing.
        window.decorView.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    windowManager.addCrossWindowBlurEnabledListener(blurEnabledListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    windowManager.removeCrossWindowBlurEnabledListener(blurEnabledListener)
                }
            }
        )
    }

    private fun applyBlur(blurEnabled: Boolean) {
        // The version check guards setBackgroundBlurRadius, which needs API 31.
        if (blurEnabled && BLUR_SUPPORTED) {
            // Zero alpha lets the blurred content behind show through; 255 below is fully opaque.
            windowBackground.alpha = 0
            window.setBackgroundBlurRadius(20)
        } else {
            windowBackground.alpha = 255
        }
    }

    private fun applyDeviceOrientation() {
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet).not()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    companion object {
        /**
         * Computed once when the companion is initialized; S is API level 31.
         */
        private val BLUR_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }
}
