/*
 * A function object that calls applyTextInputDefaults on each TextInputEditText it is invoked
 * with.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.google.android.material.textfield.TextInputEditText

internal object TextInputConfigurer : (TextInputEditText) -> Unit {
    override fun invoke(textInputField: TextInputEditText) {
        textInputField.applyTextInputDefaults()
    }
}
