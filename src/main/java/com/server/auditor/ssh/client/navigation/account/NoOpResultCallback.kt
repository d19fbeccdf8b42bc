/*
 * Supplies an activity result callback that ignores every result it is given.
 */
package com.server.auditor.ssh.client.navigation.account

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

private object NoOpResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) { }
}
