package com.server.auditor.ssh.client.app.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Counts down to the moment a code may be resent, ticking once a second on the given scope.
 */
class ResendTimerRepository {

    interface Callback {
        fun onResendTimerTick(seconds: Int)
        fun onResendTimerFinished()
    }

    private var job: Job? = null
    private var endTimeInSeconds: Long = 0

    fun isRunning(): Boolean = job?.isActive == true

    fun remainingSeconds(): Int =
        (endTimeInSeconds - System.currentTimeMillis() / 1000).coerceAtLeast(0).toInt()

    /** endTimeInSeconds is a wall-clock time in epoch seconds; a running countdown is replaced. */
    fun start(scope: CoroutineScope, endTimeInSeconds: Long, callback: Callback) {
        stop()
        this.endTimeInSeconds = endTimeInSeconds
        job = scope.launch {
            while (isActive && remainingSeconds() > 0) {
                callback.onResendTimerTick(remainingSeconds())
                delay(1000)
            }
            if (isActive) {
                job = null
                callback.onResendTimerFinished()
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
