package com.server.auditor.ssh.client.models.properties;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Identity;

/** Telnet settings of a host or group: port and identity, plus the terminal settings. */
public class TelnetProperties extends ConnectionRemoteProperties {
    public static final Parcelable.Creator<TelnetProperties> CREATOR = new Parcelable.Creator<TelnetProperties>() {
        @Override
        public TelnetProperties createFromParcel(Parcel parcel) {
            return new TelnetProperties(parcel);
        }

        @Override
        public TelnetProperties[] newArray(int i) {
            return new TelnetProperties[i];
        }
    };

    private static final int DEFAULT_PORT = 23;

    public TelnetProperties() {
    }

    public TelnetProperties(Long dbId, String colorScheme, Integer fontSize, String charset, Integer port, Identity identity) {
        super(dbId, colorScheme, fontSize, charset, null, port, identity);
    }

    public TelnetProperties(TelnetProperties other) {
        super(other);
    }

    protected TelnetProperties(Parcel in) {
        super(in);
    }

    /** The port, or 23 when none is set. */
    public int getPortOrDefaultValue() {
        return port != null ? port : DEFAULT_PORT;
    }

    /** A new config row with these settings; the identity is linked through telnet_config_identity. */
    public TelnetRemoteConfigDBModel toDBModel() {
        TelnetRemoteConfigDBModel model = new TelnetRemoteConfigDBModel();
        model.setPort(port);
        model.setColorScheme(colorScheme);
        model.setFontSize(fontSize);
        model.setCharset(charset);
        return model;
    }
}
