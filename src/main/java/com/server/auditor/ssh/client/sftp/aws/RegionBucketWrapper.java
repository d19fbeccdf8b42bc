/*
 * Carries an S3 region name and its Bucket between Android components as a Parcelable. The region
 * is written as a string and the bucket as a Serializable. The Parcel constructor reads them back
 * in the same order, so both sides must change together.
 */
package com.server.auditor.ssh.client.sftp.aws;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.services.s3.model.Bucket;

public class RegionBucketWrapper implements Parcelable {
    private String mRegion;
    private Bucket mBucket;

    public RegionBucketWrapper(String region, Bucket bucket) {
        mRegion = region;
        mBucket = bucket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRegion);
        dest.writeSerializable(this.mBucket);
    }

    /**
     * Reads in the order writeToParcel writes, region first, then the bucket.
     */
    protected RegionBucketWrapper(Parcel in) {
        this.mRegion = in.readString();
        this.mBucket = (Bucket) in.readSerializable();
    }

    public static final Parcelable.Creator<RegionBucketWrapper> CREATOR = new Parcelable.Creator<RegionBucketWrapper>() {
        @Override
        public RegionBucketWrapper createFromParcel(Parcel source) {
            return new RegionBucketWrapper(source);
        }

        @Override
        public RegionBucketWrapper[] newArray(int size) {
            return new RegionBucketWrapper[size];
        }
    };

    public Bucket getBucket() {
        return mBucket;
    }

    public String getRegion() {
        return mRegion;
    }
}
