package logging

import timber.log.Timber

/**
 * The app's one logger: log lines and caught throwables all go through Timber.
 */
object Logger {

    /**
     * A plain log line.
     */
    fun log(message: String) {
        Timber.i(message)
    }

    /**
     * A caught throwable that is only of interest while debugging.
     */
    fun d(throwable: Throwable?) {
        Timber.d(throwable)
    }

    /**
     * A caught throwable that is worth reporting, logged at error level.
     */
    fun logException(throwable: Throwable?) {
        Timber.e(throwable)
    }
}
