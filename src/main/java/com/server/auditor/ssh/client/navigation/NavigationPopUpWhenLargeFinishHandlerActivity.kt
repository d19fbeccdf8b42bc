/*
 * Shows a navigation graph picked by the Intent action and runs a caller-supplied callback when
 * the activity is destroyed. The companion's start checks a condition and runs a started callback.
 * It then launches this activity with the flow's action and a parcelable that wraps the destroy
 * callback. onCreate reads that wrapper back from the extras and keeps its lambda, and onDestroy
 * invokes it. The same extras become the arguments of the graph's start destination.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import java.io.Serializable

class NavigationPopUpWhenLargeFinishHandlerActivity : TermiusBasicActivity() {

    /**
     * Each object pairs a flow with the Intent action that start sets and onCreate matches, so a
     * new flow also needs a branch in onCreate's when.
     */
    sealed class Flow(val action: String) {
        object IntroductoryOfferFlow : Flow("INTRODUCTORY_OFFER_FLOW")
    }

    /**
     * Stays null when the extras or the listener entry are missing, and onDestroy then skips the
     * call.
     */
    private var destroyAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the orientation request is already set when the
        // superclass creates the activity.
        applyDeviceOrientation()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false)
        setContentView(R.layout.navigation_router_activity)
        val incomeAction = intent.action
        val incomeArgs = intent.extras

        // From API 33 the typed getParcelable overload is used and older versions use the untyped
        // one; either yields null when the key is missing.
        destroyAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            incomeArgs?.getParcelable("ACTIVITY_DESTROY_LISTENER", ActivityDestroyActionListener::class.java)
        } else {
            incomeArgs?.getParcelable("ACTIVITY_DESTROY_LISTENER")
        }?.destroyAction

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        val navController = navHostFragment.navController

        // Any other action, including a null one, throws IllegalArgumentException, so callers must
        // launch through start with a known Flow.
        val incomeGraph = when (incomeAction) {
            Flow.IntroductoryOfferFlow.action -> navController.navInflater.inflate(R.navigation.introductory_offer_flow)
            else -> throw IllegalArgumentException()
        }
        // The whole extras bundle, including the listener entry, is handed to the graph's start
        // destination.
        navController.setGraph(incomeGraph, incomeArgs)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAction?.invoke()
    }

    private fun applyDeviceOrientation() {
        // Non-tablets are locked to portrait and tablets leave orientation to the system.
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet).not()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    companion object {

        fun start(
            context: Context,
            flow: Flow,
            startFlowCondition: () -> Boolean,
            onActivityStarted: (() -> Unit),
            onActivityDestroyed: (() -> Unit)
        ) {
            // When the condition returns false, neither callback runs and no activity is started.
            if (startFlowCondition.invoke().not()) {
                return
            }

            // Runs before startActivity, so before the new activity is created.
            onActivityStarted.invoke()

            val navigationIntent = Intent(context, NavigationPopUpWhenLargeFinishHandlerActivity::class.java).apply {
                action = flow.action
                // Stored under the same key that onCreate reads.
                putExtra("ACTIVITY_DESTROY_LISTENER", ActivityDestroyActionListener(destroyAction = onActivityDestroyed))
            }
            context.startActivity(navigationIntent)
        }

        // Carries the destroy callback through the Intent as a serialized lambda.
        private class ActivityDestroyActionListener(val destroyAction: () -> Unit) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Only the lambda is written, and createFromParcel reads that single value back.
                out.writeSerializable(destroyAction as Serializable)
            }

            companion object CREATOR : Parcelable.Creator<ActivityDestroyActionListener> {
                override fun createFromParcel(parcel: Parcel): ActivityDestroyActionListener {
                    @Suppress("unchecked_cast")
                    return ActivityDestroyActionListener(destroyAction = parcel.readSerializable() as () -> Unit)
                }

                override fun newArray(size: Int): Array<ActivityDestroyActionListener?> {
                    // Holds no elements, only nulls sized for the framework.
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
