/*
 * Shows the two-factor code layout for the change-email flow, with nothing connected to its fields
 * or buttons.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.FragmentLoginRequireTwoFactorCodeBinding

/**
 * Two-factor code step of the change-email flow.
 */
class ChangeEmailRequireTwoFactorCode : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLoginRequireTwoFactorCodeBinding.inflate(inflater, container, false).root
}
