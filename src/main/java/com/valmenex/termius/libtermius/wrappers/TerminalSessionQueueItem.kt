/*
 * Bundles what a queued terminal session start needs: ids, the connection and an optional start
 * callback.
 */
package com.valmenex.termius.libtermius.wrappers

import com.server.auditor.ssh.client.models.connections.Connection
import callbacks.SessionStartCallback

internal data class TerminalSessionQueueItem(
    val id: Long,
    val hostId: Long?,
    val connection: Connection,
    val callback: SessionStartCallback?
)
