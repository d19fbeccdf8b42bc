package com.server.auditor.ssh.client.synchronization.api.models.history

/** Answer to a history upload; callers only look at the status code. */
class HistoryBulkResponse
