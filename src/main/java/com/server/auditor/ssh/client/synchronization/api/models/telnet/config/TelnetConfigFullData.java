/*
 * Gson reads one TelnetConfig record of the full-data download. Port, charset and colorScheme are
 * private and read through getters, while fontSize is public.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** TelnetConfig record as the server's full-data download sends it. */
public class TelnetConfigFullData extends SyncableFullData {

    /**
     * Unlike TelnetConfigBulk, there is no identity field here, and a missing port stays null.
     */
    @SerializedName("port")
    private Integer port;
    @SerializedName("charset")
    private String charset;
    @SerializedName("color_scheme")
    private String colorScheme;
    @SerializedName("font_size")
    public Integer fontSize;

    public Integer getPort() {
        return port;
    }

    public String getCharset() {
        return charset;
    }

    public String getColorScheme() {
        return colorScheme;
    }
}
