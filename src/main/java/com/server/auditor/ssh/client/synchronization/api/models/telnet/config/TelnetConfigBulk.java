package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one TelnetRemoteConfigDBModel row; references to other rows are their local ids. */
public class TelnetConfigBulk extends SyncableBulk {

    @SerializedName("port")
    public Integer port;
    @SerializedName("color_scheme")
    public String colorScheme;
    @SerializedName("charset")
    public String charset;
    @SerializedName("font_size")
    public Integer fontSize;
    @SerializedName("identity")
    public Long identity;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected TelnetConfigBulk() {
    }

    public TelnetConfigBulk(TelnetRemoteConfigDBModel item) {
        super(item);
        port = item.getPort();
        colorScheme = item.getColorScheme();
        charset = item.getCharset();
        fontSize = item.getFontSize();
        identity = item.getIdentityId();
    }
}
