/*
 * A no-argument function object that builds a new NewConnectionFlowPresenter each time it is
 * invoked.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter

internal object PresenterFactory : () -> NewConnectionFlowPresenter {
    override fun invoke(): NewConnectionFlowPresenter = NewConnectionFlowPresenter()
}
