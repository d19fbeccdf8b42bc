/*
 * Fetches the account's active devices while the view is created and lists them as plain text
 * rows: a Success gives one row per device, a Failed result its message as the only row, and any
 * other result the generic devices_load_failed text.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.repositories.ObtainUserActiveDevicesRepository
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.launch

/**
 * The devices signed in to the account (opened from the account screen): one line per device with
 * its name and its latest sync, or the server's error.
 */
class BackUpAndSyncDevicesScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.back_up_and_sync_devices_screen, container, false)
        val list = root.findViewById<LinearLayout>(R.id.devices_list)
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A device with no name and no latest activity yields " · " followed by the
            // device_not_synced_yet text.
            val lines = when (val result = ObtainUserActiveDevicesRepository().obtainUserActiveDevices()) {
                is ObtainUserActiveDevicesRepository.ObtainResult.Success -> result.userActiveDevices.map {
                    "${it.name.orEmpty()} · ${it.latestActivity ?: getString(R.string.device_not_synced_yet)}"
                }
                is ObtainUserActiveDevicesRepository.ObtainResult.Failed -> listOf(result.message)
                else -> listOf(getString(R.string.devices_load_failed))
            }
            lines.forEach { line -> list.addView(AppCompatTextView(requireContext()).apply { text = line }) }
        }
        return root
    }
}
