package com.valmenex.termius.libtermius.wrappers

/**
 * The hops of one jump-host chain: a port-forwarding session per hop, stored under the id of the
 * session the chain leads to, sharing one logger so a failure report covers every hop.
 */
class HostChainSession(
    val portForwardingSessions: ArrayList<PortForwardingSession>,
    val hostChainSessionId: Int,
    val connectionLogger: ConnectionLogger
)
