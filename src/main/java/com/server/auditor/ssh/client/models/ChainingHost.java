package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The jump hosts an SSH config connects through, in order, keyed by the local id of that SSH
 * config (null until the config is stored).
 */
public class ChainingHost implements Parcelable {
    public static final Parcelable.Creator<ChainingHost> CREATOR = new Parcelable.Creator<ChainingHost>() {
        @Override
        public ChainingHost createFromParcel(Parcel parcel) {
            return new ChainingHost(parcel);
        }

        @Override
        public ChainingHost[] newArray(int i) {
            return new ChainingHost[i];
        }
    };

    private Long sshConfigId;
    private ArrayList<Host> hostList = new ArrayList<>();

    public ChainingHost() {
    }

    public ChainingHost(Long sshConfigId, List<Host> hostList) {
        this.sshConfigId = sshConfigId;
        this.hostList = new ArrayList<>(hostList);
    }

    protected ChainingHost(Parcel in) {
        sshConfigId = (Long) in.readValue(Long.class.getClassLoader());
        in.readList(hostList, Host.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sshConfigId);
        dest.writeList(hostList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The header texts of the hosts in chain order, separated by ", ". */
    public String getHeader() {
        List<String> headers = new ArrayList<>();
        for (Host host : hostList) {
            headers.add(host.getHeaderText());
        }
        return TextUtils.join(", ", headers);
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    /** The list itself, so callers can add to it. */
    public ArrayList<Host> getHostList() {
        return hostList;
    }

    public void setHostList(List<Host> hostList) {
        this.hostList = new ArrayList<>(hostList);
    }
}
