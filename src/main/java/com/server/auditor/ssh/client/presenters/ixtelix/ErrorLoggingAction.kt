/*
 * Function object that passes any Throwable to Logger.d.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import logging.Logger

internal object ErrorLoggingAction : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logger.d(t)
    }
}
