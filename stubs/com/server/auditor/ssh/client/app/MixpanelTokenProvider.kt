// Stands in for the token holder of the outside product-analytics service (its project token ships
// with that service's set-up, which is not part of this build). No token is held: it answers "".
package com.server.auditor.ssh.client.app

object MixpanelTokenProvider {

    fun getMixpanelToken(): String = ""
}
