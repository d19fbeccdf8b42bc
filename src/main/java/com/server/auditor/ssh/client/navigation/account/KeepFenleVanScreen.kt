package com.server.auditor.ssh.client.navigation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.repositories.LogoutRequester
import app.ui.binding.KeepBiometricKeysAfterLogoutBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import fenlevan.LogoutInteractor
import kotlinx.coroutines.launch

/**
 * Logout with biometric keys on this device (opened by ConfirmLogoutScreen): the switch says whether
 * they stay after the logout. The logout is requested as on the confirmation screen, and the flow
 * ends with the logged-out result code 1001.
 */
class KeepFenleVanScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = KeepBiometricKeysAfterLogoutBinding.inflate(inflater, container, false)
        val count = ServiceLocator.getInstance().sshKeyDb.itemListWhichNotDeleted.count { it.biometricAlias != null }
        binding.numberStoredKeys.text = getString(R.string.keep_biometric_keys_count, count)
        binding.logoutButton.setOnClickListener {
            binding.logoutButton.isEnabled = false
            AppStorage.getInstance().insensitiveKeyValueRepository.edit()
                .putBoolean(SyncServiceHelper.EXTRA_KEEP_BIOMETRIC_KEYS, binding.keepBiometricKeysSwitch.isChecked).apply()
            viewLifecycleOwner.lifecycleScope.launch {
                LogoutInteractor(LogoutRequester(ServiceLocator.getInstance().syncServiceHelperCache)).requestLogoutOnServer(false)
                requireActivity().setResult(1001)
                requireActivity().finish()
            }
        }
        return binding.root
    }
}
