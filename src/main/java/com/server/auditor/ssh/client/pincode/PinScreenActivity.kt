/*
 * Hosts the unlock screen as an activity that implements PinScreenView, and lets
 * PinScreenViewModel decide which unlock step is shown and when the screen closes. onCreate locks
 * the orientation, applies the secure-screen flag, inflates the binding and styles the window,
 * then hands the intent action to the view model. From then on the view model calls back into the
 * show, close, result and biometric methods, each of which defers its work through whenStarted.
 * Key and back events go straight to the view model, and biometric outcomes reach it only while
 * the activity is neither finishing nor destroyed.
 */
package com.server.auditor.ssh.client.pincode

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import app.ui.binding.PinScreenBinding
import app.fragment.lifecycle.whenStarted
import app.lock.BiometricAuthHelper
import app.lock.LockFragment
import app.lock.LockPatternFragment
import pincode.AttackShieldFragment
import pincode.MasterPasswordUnlockFragment
import pincode.PinCodeFragment
import pincode.PinScreenView
import java.util.function.Consumer

class PinScreenActivity : TransparentStatusBarActivity(), PinScreenView {

    private val viewModel by viewModels<PinScreenViewModel>()

    /**
     * mutate() gives this activity its own drawable state, so the alpha changes made in
     * updateBackground do not leak to other users of the same resource. If the resource cannot be
     * loaded, a rounded rectangle built from cornerRadii is used instead.
     */
    private val backgroundDrawable: Drawable by lazy {
        (getDrawable(R.drawable.pop_up_when_large_protected_background)?.mutate())
            ?: // Fallback drawable in case the resource isn't found
            ShapeDrawable(RoundRectShape(cornerRadii, null, null))
    }

    private lateinit var binding: PinScreenBinding

    private fun setupWindow() {
        window.setBackgroundDrawable(backgroundDrawable)

        val isTablet = this.resources.getBoolean(R.bool.isTablet)
        // Blur is used only on API 31+ tablets. Every other device keeps the background fully
        // opaque.
        if (supportsBlur && isTablet) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            registerBlurListener()
        } else {
            updateBackground(blur = false)
        }
    }

    /**
     * FLAG_SECURE is set only when the stored setting is on, and onDestroy clears it again.
     */
    private fun applySecureFlag() {
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /**
     * The listener is tied to the decor view's attach state, so the window manager holds it only
     * while the window exists. Each callback passes the current cross-window blur state into
     * updateBackground.
     */
    private fun registerBlurListener() {
        window.decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // The same instance is needed to unregister the listener on detach
            private val blurListener = Consumer<Boolean> { updateBackground(it) }

            override fun onViewAttachedToWindow(v: View) {
                windowManager.addCrossWindowBlurEnabledListener(blurListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                windowManager.removeCrossWindowBlurEnabledListener(blurListener)
            }
        })
    }

    /**
     * With blur active, the drawable becomes fully transparent (alpha 0) and the window blur
     * radius is set to 20. Otherwise alpha is 0xFF, which is 255 and fully opaque. The
     * supportsBlur check is repeated here because setBackgroundBlurRadius needs API 31.
     */
    private fun updateBackground(blur: Boolean) {
        if (blur && supportsBlur) {
            backgroundDrawable.alpha = 0
            window.setBackgroundBlurRadius(20)
        } else {
            backgroundDrawable.alpha = 0xFF
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and the secure flag are applied before super.onCreate, so they are already
        // in place before any content is inflated.
        lockOrientation()
        applySecureFlag()
        setFinishOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Termius_PopUpWhenLarge_Protected)
        binding = PinScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        // A missing intent or a null action reaches the view model as an empty string.
        val action = intent?.action ?: ""
        viewModel.onCreate(this, action)
    }

    override fun onDestroy() {
        clearSecureFlag()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // super.onKeyDown is never called, so the view model's return value alone decides whether
        // each key event is consumed.
        return viewModel.onKeyDown(keyCode, event)
    }

    private fun clearSecureFlag() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun lockOrientation() {
        requestedOrientation = if (!resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Finishes this screen and brings up the launcher home screen in a new task.
     */
    override fun performRestart() {
        whenStarted {
            finish()
            val startIntent = Intent(Intent.ACTION_MAIN)
            startIntent.addCategory(Intent.CATEGORY_HOME)
            startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(startIntent)
        }
    }

    /**
     * This only sets the result and does not finish the activity; close() is the method that
     * finishes.
     */
    override fun cancelResult() {
        setResult(RESULT_CANCELED)
    }

    /**
     * Replaces whatever fragment is in the container with a fresh PinCodeFragment, using a fade.
     * Running it inside whenStarted keeps the commit away from stopped states.
     */
    override fun showPin6() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.container.id, PinCodeFragment())
                .commit()
        }
    }

    override fun showPin4() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.container.id, PinCodeFragment())
                .commit()
        }
    }

    override fun showLock() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.container.id, LockFragment())
                .commit()
        }
    }

    override fun close() {
        whenStarted {
            finish()
        }
    }

    override fun showEnterMasterPassword() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.container.id, MasterPasswordUnlockFragment())
                .commit()
        }
    }

    override fun showPattern() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.container.id, LockPatternFragment())
                .commit()
        }
    }

    override fun showAttackShield() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.container.id, AttackShieldFragment())
                .commit()
        }
    }

    /**
     * The default back behaviour is not invoked, so back presses never finish the activity on
     * their own.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun startBiometricAuthentication() {
        whenStarted {
            // Posting to the main looper launches the prompt on a later message, after the current
            // started callback has returned.
            Handler(Looper.getMainLooper()).post { launchBiometricPrompt(this@PinScreenActivity) }
        }
    }

    /**
     * Shows biometric prompt.
     */
    private fun launchBiometricPrompt(context: PinScreenActivity) {
        val message = context.getString(R.string.use_your_biometrics_to_continue)
        val executor = ContextCompat.getMainExecutor(context)
        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Callbacks that arrive after the activity begins finishing are dropped, so the
                // view model is not updated for a screen that is going away.
                if (!isFinishing && !isDestroyed) {
                    viewModel.onBiometricAuthenticationError()
                }
            }

            // A rejected biometric attempt is reported to the view model the same way as an error.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                if (!isFinishing && !isDestroyed) {
                    viewModel.onBiometricAuthenticationError()
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                if (!isFinishing && !isDestroyed) {
                    viewModel.onBiometricAuthenticationSuccess()
                }
            }
        }
        BiometricAuthHelper.INSTANCE.showPrompt(context, message, executor, callback)
    }

    /**
     * As with cancelResult, this sets RESULT_OK without finishing the activity.
     */
    override fun finishWithSuccess() {
        setResult(RESULT_OK)
    }

    companion object {
        /**
         * Cross-window blur APIs exist from Android 12 (API 31, VERSION_CODES.S) onward.
         */
        private val supportsBlur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        /**
         * Eight values give an x and a y radius for each of the four corners, each 1 pixel.
         */
        private val cornerRadii = FloatArray(8) { 1f }
    }
}
