/*
 * Forwards a recursive share's payload to onShared; the result must be a Success, otherwise the
 * cast throws.
 */
package app.groups

import app.groups.SharingHelper.ShareResult
import app.groups.SharingHelper.ShareResult.Success
import app.groups.SharingHelper.SharingCallback

internal class RecursiveShareSuccess(
    private val callback: SharingCallback,
    private val result: ShareResult
) {
    operator fun invoke() {
        callback.onShared((result as Success).result())
    }
}
