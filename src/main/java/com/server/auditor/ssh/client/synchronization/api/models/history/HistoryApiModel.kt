package com.server.auditor.ssh.client.synchronization.api.models.history

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel

/**
 * The plain form of a history entry; it is encrypted into HistoryBaseModel.command. Version 1 is
 * the only one readers accept.
 */
data class HistoryApiModel(
    @SerializedName("title") val title: String?,
    @SerializedName("host") val host: String?,
    @SerializedName("port") val port: Int?,
    @SerializedName("username") val userName: String?,
    @SerializedName("connection_type") val connectionType: String?,
    @SerializedName("version_code") val versionCode: Int = 1,
) {
    constructor(model: LastConnectionDbModel) :
        this(model.title, model.host, model.port, model.userName, model.connectionType)
}
