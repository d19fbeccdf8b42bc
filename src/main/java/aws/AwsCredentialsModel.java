/*
 * Immutable holder for an AWS access key id, secret, region name and bucket name, all required to
 * be non-null. Equality and hash code cover all four fields, so two models with the same values
 * are interchangeable as map keys or in comparisons.
 */
package aws;

import kotlin.jvm.internal.Intrinsics;

public final class AwsCredentialsModel {
    private final String accessKeyId;
    private final String secretToken;
    private final String regionName;
    private final String specificBucketName;

    /**
     * Each argument is checked in order, and the first null throws before any field is set.
     */
    public AwsCredentialsModel(String accessKeyId, String secretToken, String regionName, String specificBucketName) {
        Intrinsics.checkNotNullParameter(accessKeyId, "accessKeyId");
        Intrinsics.checkNotNullParameter(secretToken, "secretToken");
        Intrinsics.checkNotNullParameter(regionName, "regionName");
        Intrinsics.checkNotNullParameter(specificBucketName, "specificBucketName");
        this.accessKeyId = accessKeyId;
        this.secretToken = secretToken;
        this.regionName = regionName;
        this.specificBucketName = specificBucketName;
    }

    public final String getAccessKeyId() {
        return accessKeyId;
    }

    public final String getRegionName() {
        return regionName;
    }

    public final String getSecretToken() {
        return secretToken;
    }

    public final String getSpecificBucketName() {
        return specificBucketName;
    }

    /**
     * Compares the four fields in declaration order and returns false at the first mismatch. Any
     * object that is not an AwsCredentialsModel is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AwsCredentialsModel)) {
            return false;
        }
        AwsCredentialsModel other = (AwsCredentialsModel) o;
        if (!Intrinsics.areEqual(accessKeyId, other.accessKeyId)) {
            return false;
        }
        if (!Intrinsics.areEqual(secretToken, other.secretToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(regionName, other.regionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(specificBucketName, other.specificBucketName)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the four string hashes with the usual multiplier of 31, over the same fields equals
     * uses. No null check is needed because the constructor rejects nulls.
     */
    @Override
    public int hashCode() {
        return ((accessKeyId.hashCode() * 31 + secretToken.hashCode()) * 31 + regionName.hashCode()) * 31
                + specificBucketName.hashCode();
    }

    @Override
    public String toString() {
        return "AwsCredentialsModel(accessKeyId=" + accessKeyId + ", secretToken=" + secretToken + ", regionName="
                + regionName + ", specificBucketName=" + specificBucketName + ")";
    }
}
