/*
 * Wraps an S3 bucket connection as a Host so it can travel where hosts are expected, using the
 * bucket's name as the host name and reporting no connection type. Parceling writes the Host state
 * first and the connection second, and the parcel constructor reads them back in that same order.
 */
package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import connection.ConnectionType;

public class HostBucketWrapper extends Host {
    /**
     * Without this CREATOR, Android would have no way to rebuild a HostBucketWrapper, rather than
     * a plain Host, from a parcel.
     */
    public static final Parcelable.Creator<HostBucketWrapper> CREATOR = new Parcelable.Creator<HostBucketWrapper>() {
        @Override
        public HostBucketWrapper createFromParcel(Parcel parcel) {
            return new HostBucketWrapper(parcel);
        }

        @Override
        public HostBucketWrapper[] newArray(int i) {
            return new HostBucketWrapper[i];
        }
    };
    private SftpFragment.S3Connection mS3Connection;

    /**
     * This constructor leaves the connection null, so getS3Connection returns null for such
     * instances.
     */
    public HostBucketWrapper(String str) {
        super(str);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.mS3Connection, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ConnectionType getType() {
        return ConnectionType.none;
    }

    public HostBucketWrapper(SftpFragment.S3Connection s3Connection) {
        super(s3Connection.getBucket().getName());
        this.mS3Connection = s3Connection;
    }

    protected HostBucketWrapper(Parcel parcel) {
        super(parcel);
        // This must follow super(parcel) to match the write order. The S3Connection class loader
        // lets the parcel locate the nested parcelable's class.
        this.mS3Connection = (SftpFragment.S3Connection) parcel.readParcelable(SftpFragment.S3Connection.class.getClassLoader());
    }

    public SftpFragment.S3Connection getS3Connection() {
        return this.mS3Connection;
    }
}
