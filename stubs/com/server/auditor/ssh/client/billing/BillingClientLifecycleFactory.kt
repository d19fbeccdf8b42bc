// Stands in for the factory of Google Play Billing client connections (Play Billing library and
// store, not available here). It holds what a real client would need and opens no connection.
package com.server.auditor.ssh.client.billing

import kotlinx.coroutines.CoroutineDispatcher

class BillingClientLifecycleFactory(
    /** The app's SyncRestInterfaceProvider at every caller; kept as given, nothing is requested. */
    val apiKeyState: Any,
    val dispatcher: CoroutineDispatcher
)
