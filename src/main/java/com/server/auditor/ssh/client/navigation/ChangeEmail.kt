package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ChangeEmailBinding

/**
 * Change-email step of the account flow: the new email and the current password.
 */
class ChangeEmail : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChangeEmailBinding.inflate(inflater, container, false).root
}
