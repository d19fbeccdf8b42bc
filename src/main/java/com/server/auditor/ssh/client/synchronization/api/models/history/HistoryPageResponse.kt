package com.server.auditor.ssh.client.synchronization.api.models.history

import com.google.gson.annotations.SerializedName

/** One page of the server's connection history; pageModel.next is null on the last page. */
data class HistoryPageResponse(
    @SerializedName("objects") val objects: List<HistoryRemote>,
    @SerializedName("meta") val pageModel: PageModel,
) {
    data class PageModel(
        @SerializedName("next") val next: String?,
    )
}
