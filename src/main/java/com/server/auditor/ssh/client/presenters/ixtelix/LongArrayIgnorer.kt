/*
 * Function object that accepts an array of Long ids and discards it.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

internal object LongArrayIgnorer : (Array<Long>) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") id: Array<Long>) {}
}
