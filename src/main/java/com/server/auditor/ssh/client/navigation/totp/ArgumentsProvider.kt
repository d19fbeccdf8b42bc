package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the fragment's arguments to the navigation args reader.
 */
class ArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {

    /**
     * Fails fast with IllegalStateException naming the fragment when it was created without
     * arguments.
     */
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
    }
}
