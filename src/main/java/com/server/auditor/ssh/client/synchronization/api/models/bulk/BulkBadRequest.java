/*
 * Holds the server's error text for a rejected bulk request and carries it across Android parcels,
 * writing and reading its one string in the same order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a 400 answer to a bulk sync request; the sync result hands it over as a parcelable.
 */
public final class BulkBadRequest implements Parcelable {

    @SerializedName("detail")
    private final String detail;

    public BulkBadRequest(String detail) {
        this.detail = detail;
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null detail comes back as null.
     */
    private BulkBadRequest(Parcel in) {
        this.detail = in.readString();
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detail);
    }

    /**
     * Android finds this factory only by the exact field name CREATOR when it unparcels the
     * object.
     */
    public static final Creator<BulkBadRequest> CREATOR = new Creator<BulkBadRequest>() {
        @Override
        public BulkBadRequest createFromParcel(Parcel in) {
            return new BulkBadRequest(in);
        }

        @Override
        public BulkBadRequest[] newArray(int size) {
            return new BulkBadRequest[size];
        }
    };
}
