package util

/**
 * Makes a `when` used as a statement an expression, so the compiler requires every case of a
 * sealed type or enum to be handled.
 */
val <T> T.exhaustive: T
    get() = this
