package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountOuterClass$Account extends com.google.protobuf.GeneratedMessageLite<BulkAccountOuterClass$Account, BulkAccountOuterClass$Account.AccountBuilder> implements MessageLiteOrBuilder
{
    public static final int ID_FIELD_NUMBER = 1;
    public static final int USER_ID_FIELD_NUMBER = 2;
    public static final int IS_EMAIL_CONFIRMED_FIELD_NUMBER = 3;
    public static final int NEED_TO_UPDATE_SUBSCRIPTION_FIELD_NUMBER = 4;
    public static final int PRO_MODE_FIELD_NUMBER = 5;
    public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 6;
    public static final int TEAM_FIELD_NUMBER = 7;
    public static final int FEATURE_TOGGLES_FIELD_NUMBER = 8;
    public static final int UPDATED_AT_FIELD_NUMBER = 9;
    public static final int REGISTERED_AT_FIELD_NUMBER = 10;
    public static final int NOW_FIELD_NUMBER = 11;
    public static final int PLAN_TYPE_FIELD_NUMBER = 12;
    public static final int USER_TYPE_FIELD_NUMBER = 13;
    public static final int FULL_NAME_FIELD_NUMBER = 14;
    public static final int COMPANY_FIELD_NUMBER = 15;
    public static final int ADDRESS_FIELD_NUMBER = 16;
    public static final int COUNTRY_CODE_FIELD_NUMBER = 17;
    public static final int CURRENT_PERIOD_FIELD_NUMBER = 18;
    public static final int TEAM_DISPLAY_NAME_FIELD_NUMBER = 19;
    public static final int AUTHORIZED_FEATURES_FIELD_NUMBER = 20;
    public static final int EXPIRED_SCREEN_TYPE_FIELD_NUMBER = 21;
    public static final int TAX_ID_FIELD_NUMBER = 22;
    public static final int IS_SUBSCRIBED_TO_MARKETING_EMAILS_FIELD_NUMBER = 23;
    public static final int HAS_SSO_FIELD_NUMBER = 24;
    public static final int EMAIL_FIELD_NUMBER = 25;
    public static final int PROMOTIONS_FIELD_NUMBER = 26;

    private BulkAccountOuterClass$Account.AuthorizedFeatures authorizedFeatures_;
    private BulkAccountOuterClass$CurrentPeriod currentPeriod_;
    private int expiredScreenType_;
    private BulkAccountOuterClass$Account.FeatureToggles featureToggles_;
    private boolean hasSso_;
    private int id_;
    private boolean isEmailConfirmed_;
    private boolean isSubscribedToMarketingEmails_;
    private boolean needToUpdateSubscription_;
    private boolean proMode_;
    private BulkAccountOuterClass$Account.Promotions promotions_;
    private boolean team_;
    private boolean twoFactorAuth_;
    private int userId_;
    private java.lang.String updatedAt_ = "";
    private java.lang.String registeredAt_ = "";
    private java.lang.String now_ = "";
    private java.lang.String planType_ = "";
    private java.lang.String userType_ = "";
    private java.lang.String fullName_ = "";
    private java.lang.String company_ = "";
    private java.lang.String address_ = "";
    private java.lang.String countryCode_ = "";
    private java.lang.String teamDisplayName_ = "";
    private java.lang.String taxId_ = "";
    private java.lang.String email_ = "";

    private BulkAccountOuterClass$Account() {
    }
    public enum ExpiredScreenType implements Internal.EnumLite {
        UNKNOWN_TYPE(0),
        TRIAL(1),
        PREMIUM(2),
        TEAM_OWNER(3),
        TRIAL_TEAM_OWNER(4),
        GITHUB_STUDENT(5),
        GITHUB_TEACHER(6),
        TEAM_MEMBER(7),
        TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(8),
        UNRECOGNIZED(-1);

        public static final int GITHUB_STUDENT_VALUE = 5;
        public static final int GITHUB_TEACHER_VALUE = 6;
        public static final int PREMIUM_VALUE = 2;
        public static final int TEAM_MEMBER_VALUE = 7;
        public static final int TEAM_OWNER_VALUE = 3;
        public static final int TRIAL_TEAM_OWNER_VALUE = 4;
        public static final int TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 8;
        public static final int TRIAL_VALUE = 1;
        public static final int UNKNOWN_TYPE_VALUE = 0;

        private static final Internal.EnumLiteMap<ExpiredScreenType> internalValueMap =
            new Internal.EnumLiteMap<ExpiredScreenType>() {
                @Override
                public ExpiredScreenType findValueByNumber(int number) {
                    return ExpiredScreenType.forNumber(number);
                }
            };

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ExpiredScreenType valueOf(int value) {
            return forNumber(value);
        }

        public static ExpiredScreenType forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN_TYPE;
                case 1: return TRIAL;
                case 2: return PREMIUM;
                case 3: return TEAM_OWNER;
                case 4: return TRIAL_TEAM_OWNER;
                case 5: return GITHUB_STUDENT;
                case 6: return GITHUB_TEACHER;
                case 7: return TEAM_MEMBER;
                case 8: return TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<ExpiredScreenType>
            internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ExpiredScreenTypeVerifier.INSTANCE;
        }

        private static final class ExpiredScreenTypeVerifier implements
             Internal.EnumVerifier {
            static final Internal.EnumVerifier
                 INSTANCE = new ExpiredScreenTypeVerifier();
            @Override
            public boolean isInRange(int number) {
                 return ExpiredScreenType.forNumber(number) != null;
            }
         };

        private final int value;

        private ExpiredScreenType(int value) {
            this.value = value;
        }
    }

    @Override
    protected final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BulkAccountOuterClass$Account();
            }
            case NEW_BUILDER: {
                return new BulkAccountOuterClass$Account.AccountBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in the order the schema string describes them
                java.lang.Object[] objects = new java.lang.Object[] {
                    "id_",
                    "userId_",
                    "isEmailConfirmed_",
                    "needToUpdateSubscription_",
                    "proMode_",
                    "twoFactorAuth_",
                    "team_",
                    "featureToggles_",
                    "updatedAt_",
                    "registeredAt_",
                    "now_",
                    "planType_",
                    "userType_",
                    "fullName_",
                    "company_",
                    "address_",
                    "countryCode_",
                    "currentPeriod_",
                    "teamDisplayName_",
                    "authorizedFeatures_",
                    "expiredScreenType_",
                    "taxId_",
                    "isSubscribedToMarketingEmails_",
                    "hasSso_",
                    "email_",
                    "promotions_",
                };
                java.lang.String info =
                    "\u0000\u001a\u0000\u0000\u0001\u001a\u001a\u0000\u0000\u0000\u0001\u0004\u0002" +
                    "\u0004\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\t\t\u0208" +
                    "\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011" +
                    "\u0208\u0012\t\u0013\u0208\u0014\t\u0015\f\u0016\u0208\u0017\u0007\u0018\u0007" +
                    "\u0019\u0208\u001a\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BulkAccountOuterClass$Account> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Account.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<BulkAccountOuterClass$Account>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    public BulkAccountOuterClass$Account.ExpiredScreenType getExpiredScreenType() {
        @SuppressWarnings("deprecation")
        BulkAccountOuterClass$Account.ExpiredScreenType result = BulkAccountOuterClass$Account.ExpiredScreenType.forNumber(expiredScreenType_);
        return result == null ? BulkAccountOuterClass$Account.ExpiredScreenType.UNRECOGNIZED : result;
    }
    public int getExpiredScreenTypeValue() {
        return expiredScreenType_;
    }
    private void setExpiredScreenTypeValue(int value) {
        expiredScreenType_ = value;
    }
    private void setExpiredScreenType(BulkAccountOuterClass$Account.ExpiredScreenType value) {
        expiredScreenType_ = value.getNumber();

    }
    private void clearExpiredScreenType() {
        expiredScreenType_ = 0;

    }

    public static BulkAccountOuterClass$Account.AccountBuilder newBuilder() {
        return (BulkAccountOuterClass$Account.AccountBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static BulkAccountOuterClass$Account.AccountBuilder newBuilder(BulkAccountOuterClass$Account prototype) {
        return (BulkAccountOuterClass$Account.AccountBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountOuterClass$Account parseDelimitedFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static BulkAccountOuterClass$Account parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BulkAccountOuterClass$Account parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BulkAccountOuterClass$Account parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BulkAccountOuterClass$Account parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BulkAccountOuterClass$Account parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BulkAccountOuterClass$Account parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BulkAccountOuterClass$Account parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BulkAccountOuterClass$Account parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BulkAccountOuterClass$Account parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BulkAccountOuterClass$Account parseFrom(com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BulkAccountOuterClass$Account parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class AccountBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<BulkAccountOuterClass$Account, BulkAccountOuterClass$Account.AccountBuilder>
            implements MessageLiteOrBuilder {
        private AccountBuilder() {
            super(DEFAULT_INSTANCE);
        }

    }

    public int getId() {
        return id_;
    }
    private void setId(int value) {

        id_ = value;
    }
    private void clearId() {

        id_ = 0;
    }

    public int getUserId() {
        return userId_;
    }
    private void setUserId(int value) {

        userId_ = value;
    }
    private void clearUserId() {

        userId_ = 0;
    }

    public boolean getIsEmailConfirmed() {
        return isEmailConfirmed_;
    }
    private void setIsEmailConfirmed(boolean value) {

        isEmailConfirmed_ = value;
    }
    private void clearIsEmailConfirmed() {

        isEmailConfirmed_ = false;
    }

    public boolean getNeedToUpdateSubscription() {
        return needToUpdateSubscription_;
    }
    private void setNeedToUpdateSubscription(boolean value) {

        needToUpdateSubscription_ = value;
    }
    private void clearNeedToUpdateSubscription() {

        needToUpdateSubscription_ = false;
    }

    public boolean getProMode() {
        return proMode_;
    }
    private void setProMode(boolean value) {

        proMode_ = value;
    }
    private void clearProMode() {

        proMode_ = false;
    }

    public boolean getTwoFactorAuth() {
        return twoFactorAuth_;
    }
    private void setTwoFactorAuth(boolean value) {

        twoFactorAuth_ = value;
    }
    private void clearTwoFactorAuth() {

        twoFactorAuth_ = false;
    }

    public boolean getTeam() {
        return team_;
    }
    private void setTeam(boolean value) {

        team_ = value;
    }
    private void clearTeam() {

        team_ = false;
    }

    public boolean hasFeatureToggles() {
        return featureToggles_ != null;
    }
    public BulkAccountOuterClass$Account.FeatureToggles getFeatureToggles() {
        return featureToggles_ == null ? BulkAccountOuterClass$Account.FeatureToggles.getDefaultInstance() : featureToggles_;
    }
    private void setFeatureToggles(BulkAccountOuterClass$Account.FeatureToggles value) {
        value.getClass();
    featureToggles_ = value;

    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeFeatureToggles(BulkAccountOuterClass$Account.FeatureToggles value) {
      value.getClass();
    BulkAccountOuterClass$Account.FeatureToggles currentFeatureToggles = featureToggles_;
    if (currentFeatureToggles != null &&
            currentFeatureToggles != BulkAccountOuterClass$Account.FeatureToggles.getDefaultInstance()) {
      currentFeatureToggles =
          BulkAccountOuterClass$Account.FeatureToggles.newBuilder(featureToggles_).mergeFrom(value).buildPartial();
    } else {
      currentFeatureToggles = value;
    }
    featureToggles_ = currentFeatureToggles;

    }
    private void clearFeatureToggles() {

        featureToggles_ = null;
    }

    public java.lang.String getUpdatedAt() {
        return updatedAt_;
    }
    public com.google.protobuf.ByteString
            getUpdatedAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            updatedAt_);
    }
    private void setUpdatedAt(
            java.lang.String value) {
        value.getClass();

        updatedAt_ = value;
    }
    private void clearUpdatedAt() {

        updatedAt_ = getDefaultInstance().getUpdatedAt();
    }
    private void setUpdatedAtBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        updatedAt_ = value.toStringUtf8();
    }

    public java.lang.String getRegisteredAt() {
        return registeredAt_;
    }
    public com.google.protobuf.ByteString
            getRegisteredAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            registeredAt_);
    }
    private void setRegisteredAt(
            java.lang.String value) {
        value.getClass();

        registeredAt_ = value;
    }
    private void clearRegisteredAt() {

        registeredAt_ = getDefaultInstance().getRegisteredAt();
    }
    private void setRegisteredAtBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        registeredAt_ = value.toStringUtf8();
    }

    public java.lang.String getNow() {
        return now_;
    }
    public com.google.protobuf.ByteString
            getNowBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            now_);
    }
    private void setNow(
            java.lang.String value) {
        value.getClass();

        now_ = value;
    }
    private void clearNow() {

        now_ = getDefaultInstance().getNow();
    }
    private void setNowBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        now_ = value.toStringUtf8();
    }

    public java.lang.String getPlanType() {
        return planType_;
    }
    public com.google.protobuf.ByteString
            getPlanTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            planType_);
    }
    private void setPlanType(
            java.lang.String value) {
        value.getClass();

        planType_ = value;
    }
    private void clearPlanType() {

        planType_ = getDefaultInstance().getPlanType();
    }
    private void setPlanTypeBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        planType_ = value.toStringUtf8();
    }

    public java.lang.String getUserType() {
        return userType_;
    }
    public com.google.protobuf.ByteString
            getUserTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            userType_);
    }
    private void setUserType(
            java.lang.String value) {
        value.getClass();

        userType_ = value;
    }
    private void clearUserType() {

        userType_ = getDefaultInstance().getUserType();
    }
    private void setUserTypeBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        userType_ = value.toStringUtf8();
    }

    public java.lang.String getFullName() {
        return fullName_;
    }
    public com.google.protobuf.ByteString
            getFullNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            fullName_);
    }
    private void setFullName(
            java.lang.String value) {
        value.getClass();

        fullName_ = value;
    }
    private void clearFullName() {

        fullName_ = getDefaultInstance().getFullName();
    }
    private void setFullNameBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        fullName_ = value.toStringUtf8();
    }

    public java.lang.String getCompany() {
        return company_;
    }
    public com.google.protobuf.ByteString
            getCompanyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            company_);
    }
    private void setCompany(
            java.lang.String value) {
        value.getClass();

        company_ = value;
    }
    private void clearCompany() {

        company_ = getDefaultInstance().getCompany();
    }
    private void setCompanyBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        company_ = value.toStringUtf8();
    }

    public java.lang.String getAddress() {
        return address_;
    }
    public com.google.protobuf.ByteString
            getAddressBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            address_);
    }
    private void setAddress(
            java.lang.String value) {
        value.getClass();

        address_ = value;
    }
    private void clearAddress() {

        address_ = getDefaultInstance().getAddress();
    }
    private void setAddressBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        address_ = value.toStringUtf8();
    }

    public java.lang.String getCountryCode() {
        return countryCode_;
    }
    public com.google.protobuf.ByteString
            getCountryCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            countryCode_);
    }
    private void setCountryCode(
            java.lang.String value) {
        value.getClass();

        countryCode_ = value;
    }
    private void clearCountryCode() {

        countryCode_ = getDefaultInstance().getCountryCode();
    }
    private void setCountryCodeBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        countryCode_ = value.toStringUtf8();
    }

    public boolean hasCurrentPeriod() {
        return currentPeriod_ != null;
    }
    public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
        return currentPeriod_ == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod_;
    }
    private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
    currentPeriod_ = value;

    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
      value.getClass();
    BulkAccountOuterClass$CurrentPeriod currentCurrentPeriod = currentPeriod_;
    if (currentCurrentPeriod != null &&
            currentCurrentPeriod != BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
      currentCurrentPeriod =
          BulkAccountOuterClass$CurrentPeriod.newBuilder(currentPeriod_).mergeFrom(value).buildPartial();
    } else {
      currentCurrentPeriod = value;
    }
    currentPeriod_ = currentCurrentPeriod;

    }
    private void clearCurrentPeriod() {

        currentPeriod_ = null;
    }

    public java.lang.String getTeamDisplayName() {
        return teamDisplayName_;
    }
    public com.google.protobuf.ByteString
            getTeamDisplayNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            teamDisplayName_);
    }
    private void setTeamDisplayName(
            java.lang.String value) {
        value.getClass();

        teamDisplayName_ = value;
    }
    private void clearTeamDisplayName() {

        teamDisplayName_ = getDefaultInstance().getTeamDisplayName();
    }
    private void setTeamDisplayNameBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        teamDisplayName_ = value.toStringUtf8();
    }

    public boolean hasAuthorizedFeatures() {
        return authorizedFeatures_ != null;
    }
    public BulkAccountOuterClass$Account.AuthorizedFeatures getAuthorizedFeatures() {
        return authorizedFeatures_ == null ? BulkAccountOuterClass$Account.AuthorizedFeatures.getDefaultInstance() : authorizedFeatures_;
    }
    private void setAuthorizedFeatures(BulkAccountOuterClass$Account.AuthorizedFeatures value) {
        value.getClass();
    authorizedFeatures_ = value;

    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeAuthorizedFeatures(BulkAccountOuterClass$Account.AuthorizedFeatures value) {
      value.getClass();
    BulkAccountOuterClass$Account.AuthorizedFeatures currentAuthorizedFeatures = authorizedFeatures_;
    if (currentAuthorizedFeatures != null &&
            currentAuthorizedFeatures != BulkAccountOuterClass$Account.AuthorizedFeatures.getDefaultInstance()) {
      currentAuthorizedFeatures =
          BulkAccountOuterClass$Account.AuthorizedFeatures.newBuilder(authorizedFeatures_).mergeFrom(value).buildPartial();
    } else {
      currentAuthorizedFeatures = value;
    }
    authorizedFeatures_ = currentAuthorizedFeatures;

    }
    private void clearAuthorizedFeatures() {

        authorizedFeatures_ = null;
    }

    public java.lang.String getTaxId() {
        return taxId_;
    }
    public com.google.protobuf.ByteString
            getTaxIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            taxId_);
    }
    private void setTaxId(
            java.lang.String value) {
        value.getClass();

        taxId_ = value;
    }
    private void clearTaxId() {

        taxId_ = getDefaultInstance().getTaxId();
    }
    private void setTaxIdBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        taxId_ = value.toStringUtf8();
    }

    public boolean getIsSubscribedToMarketingEmails() {
        return isSubscribedToMarketingEmails_;
    }
    private void setIsSubscribedToMarketingEmails(boolean value) {

        isSubscribedToMarketingEmails_ = value;
    }
    private void clearIsSubscribedToMarketingEmails() {

        isSubscribedToMarketingEmails_ = false;
    }

    public boolean getHasSso() {
        return hasSso_;
    }
    private void setHasSso(boolean value) {

        hasSso_ = value;
    }
    private void clearHasSso() {

        hasSso_ = false;
    }

    public java.lang.String getEmail() {
        return email_;
    }
    public com.google.protobuf.ByteString
            getEmailBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
            email_);
    }
    private void setEmail(
            java.lang.String value) {
        value.getClass();

        email_ = value;
    }
    private void clearEmail() {

        email_ = getDefaultInstance().getEmail();
    }
    private void setEmailBytes(
            com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

        email_ = value.toStringUtf8();
    }

    public boolean hasPromotions() {
        return promotions_ != null;
    }
    public BulkAccountOuterClass$Account.Promotions getPromotions() {
        return promotions_ == null ? BulkAccountOuterClass$Account.Promotions.getDefaultInstance() : promotions_;
    }
    private void setPromotions(BulkAccountOuterClass$Account.Promotions value) {
        value.getClass();
    promotions_ = value;

    }
    @SuppressWarnings("ReferenceEquality")
    private void mergePromotions(BulkAccountOuterClass$Account.Promotions value) {
      value.getClass();
    BulkAccountOuterClass$Account.Promotions currentPromotions = promotions_;
    if (currentPromotions != null &&
            currentPromotions != BulkAccountOuterClass$Account.Promotions.getDefaultInstance()) {
      currentPromotions =
          BulkAccountOuterClass$Account.Promotions.newBuilder(promotions_).mergeFrom(value).buildPartial();
    } else {
      currentPromotions = value;
    }
    promotions_ = currentPromotions;

    }
    private void clearPromotions() {

        promotions_ = null;
    }

    private static final BulkAccountOuterClass$Account DEFAULT_INSTANCE;
    static {
        BulkAccountOuterClass$Account defaultInstance = new BulkAccountOuterClass$Account();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            BulkAccountOuterClass$Account.class, defaultInstance);
    }

    public static BulkAccountOuterClass$Account getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BulkAccountOuterClass$Account> PARSER;

    public static Parser<BulkAccountOuterClass$Account> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Promotions extends
            com.google.protobuf.GeneratedMessageLite<
                Promotions, Promotions.PromotionsBuilder> implements
            MessageLiteOrBuilder {
        private Promotions() {
        }
        public static final int HAS_DESKTOP_DEVICE_FIELD_NUMBER = 1;
        private boolean hasDesktopDevice_;
        public boolean getHasDesktopDevice() {
            return hasDesktopDevice_;
        }
        private void setHasDesktopDevice(boolean value) {

            hasDesktopDevice_ = value;
        }
        private void clearHasDesktopDevice() {

            hasDesktopDevice_ = false;
        }

        public static BulkAccountOuterClass$Account.Promotions parseDelimitedFrom(
                InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        private static final BulkAccountOuterClass$Account.Promotions DEFAULT_INSTANCE;
        static {
            Promotions defaultInstance = new Promotions();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                BulkAccountOuterClass$Account.Promotions.class, defaultInstance);
        }

        public static BulkAccountOuterClass$Account.Promotions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BulkAccountOuterClass$Account.Promotions> PARSER;

        public static Parser<BulkAccountOuterClass$Account.Promotions> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static BulkAccountOuterClass$Account.Promotions parseFrom(
                ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BulkAccountOuterClass$Account.Promotions parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.Promotions parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.Promotions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BulkAccountOuterClass$Account.Promotions.PromotionsBuilder newBuilder() {
            return (BulkAccountOuterClass$Account.Promotions.PromotionsBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static BulkAccountOuterClass$Account.Promotions.PromotionsBuilder newBuilder(BulkAccountOuterClass$Account.Promotions prototype) {
            return (BulkAccountOuterClass$Account.Promotions.PromotionsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class PromotionsBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                BulkAccountOuterClass$Account.Promotions, BulkAccountOuterClass$Account.Promotions.PromotionsBuilder> implements
                MessageLiteOrBuilder {
            private PromotionsBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BulkAccountOuterClass$Account.Promotions();
                }
                case NEW_BUILDER: {
                    return new BulkAccountOuterClass$Account.Promotions.PromotionsBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                        "hasDesktopDevice_",
                    };
                    java.lang.String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<BulkAccountOuterClass$Account.Promotions> parser = PARSER;
                    if (parser == null) {
                        synchronized (BulkAccountOuterClass$Account.Promotions.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<BulkAccountOuterClass$Account.Promotions>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
    }

    public static final class FeatureToggles extends
            com.google.protobuf.GeneratedMessageLite<
                FeatureToggles, FeatureToggles.FeatureTogglesBuilder> implements
            MessageLiteOrBuilder {
        private FeatureToggles() {
        }
        public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 1;
        private int encryptionSchema_;
        public int getEncryptionSchemaValue() {
            return encryptionSchema_;
        }
        public ApiVersion getEncryptionSchema() {
            ApiVersion result = ApiVersion.forNumber(encryptionSchema_);
            return result == null ? ApiVersion.UNRECOGNIZED : result;
        }
        private void setEncryptionSchemaValue(int value) {
            encryptionSchema_ = value;
        }
        private void setEncryptionSchema(ApiVersion value) {
            encryptionSchema_ = value.getNumber();

        }
        private void clearEncryptionSchema() {

            encryptionSchema_ = 0;
        }

        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseDelimitedFrom(InputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static BulkAccountOuterClass$Account.FeatureToggles.FeatureTogglesBuilder newBuilder() {
            return (BulkAccountOuterClass$Account.FeatureToggles.FeatureTogglesBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static BulkAccountOuterClass$Account.FeatureToggles.FeatureTogglesBuilder newBuilder(BulkAccountOuterClass$Account.FeatureToggles prototype) {
            return (BulkAccountOuterClass$Account.FeatureToggles.FeatureTogglesBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class FeatureTogglesBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                BulkAccountOuterClass$Account.FeatureToggles, BulkAccountOuterClass$Account.FeatureToggles.FeatureTogglesBuilder> implements
                MessageLiteOrBuilder {
            private FeatureTogglesBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BulkAccountOuterClass$Account.FeatureToggles();
                }
                case NEW_BUILDER: {
                    return new BulkAccountOuterClass$Account.FeatureToggles.FeatureTogglesBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                        "encryptionSchema_",
                    };
                    java.lang.String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<BulkAccountOuterClass$Account.FeatureToggles> parser = PARSER;
                    if (parser == null) {
                        synchronized (BulkAccountOuterClass$Account.FeatureToggles.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<BulkAccountOuterClass$Account.FeatureToggles>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final BulkAccountOuterClass$Account.FeatureToggles DEFAULT_INSTANCE;
        static {
            FeatureToggles defaultInstance = new FeatureToggles();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                BulkAccountOuterClass$Account.FeatureToggles.class, defaultInstance);
        }

        public static BulkAccountOuterClass$Account.FeatureToggles getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BulkAccountOuterClass$Account.FeatureToggles> PARSER;

        public static Parser<BulkAccountOuterClass$Account.FeatureToggles> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(
                ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.FeatureToggles parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

    }

    public static final class AuthorizedFeatures extends
            com.google.protobuf.GeneratedMessageLite<
                AuthorizedFeatures, AuthorizedFeatures.AuthorizedFeaturesBuilder> implements
            MessageLiteOrBuilder {
        private AuthorizedFeatures() {
        }
        public static final int SHOW_CREATE_TEAM_PROMOTIONS_FIELD_NUMBER = 1;
        private boolean showCreateTeamPromotions_;
        public boolean getShowCreateTeamPromotions() {
            return showCreateTeamPromotions_;
        }
        private void setShowCreateTeamPromotions(boolean value) {

            showCreateTeamPromotions_ = value;
        }
        private void clearShowCreateTeamPromotions() {

            showCreateTeamPromotions_ = false;
        }

        public static final int SHOW_BELL_FIELD_NUMBER = 2;
        private boolean showBell_;
        public boolean getShowBell() {
            return showBell_;
        }
        private void setShowBell(boolean value) {

            showBell_ = value;
        }
        private void clearShowBell() {

            showBell_ = false;
        }

        public static final int SHOW_GITHUB_ACCOUNT_SECTION_FIELD_NUMBER = 3;
        private boolean showGithubAccountSection_;
        public boolean getShowGithubAccountSection() {
            return showGithubAccountSection_;
        }
        private void setShowGithubAccountSection(boolean value) {

            showGithubAccountSection_ = value;
        }
        private void clearShowGithubAccountSection() {

            showGithubAccountSection_ = false;
        }

        public static final int SHOW_SUBSCRIPTION_SECTION_FIELD_NUMBER = 4;
        private boolean showSubscriptionSection_;
        public boolean getShowSubscriptionSection() {
            return showSubscriptionSection_;
        }
        private void setShowSubscriptionSection(boolean value) {

            showSubscriptionSection_ = value;
        }
        private void clearShowSubscriptionSection() {

            showSubscriptionSection_ = false;
        }

        public static final int SHOW_TRIAL_SECTION_FIELD_NUMBER = 5;
        private boolean showTrialSection_;
        public boolean getShowTrialSection() {
            return showTrialSection_;
        }
        private void setShowTrialSection(boolean value) {

            showTrialSection_ = value;
        }
        private void clearShowTrialSection() {

            showTrialSection_ = false;
        }

        public static final int SHOW_TEAM_MEMBER_ACTIVATION_INTO_IDENTITIES_TOUR_FIELD_NUMBER = 6;
        private boolean showTeamMemberActivationIntoIdentitiesTour_;
        public boolean getShowTeamMemberActivationIntoIdentitiesTour() {
            return showTeamMemberActivationIntoIdentitiesTour_;
        }
        private void setShowTeamMemberActivationIntoIdentitiesTour(boolean value) {

            showTeamMemberActivationIntoIdentitiesTour_ = value;
        }
        private void clearShowTeamMemberActivationIntoIdentitiesTour() {

            showTeamMemberActivationIntoIdentitiesTour_ = false;
        }

        public static final int SHOW_POP_UP_ONBOARDING_TOUR_FIELD_NUMBER = 7;
        private boolean showPopUpOnboardingTour_;
        public boolean getShowPopUpOnboardingTour() {
            return showPopUpOnboardingTour_;
        }
        private void setShowPopUpOnboardingTour(boolean value) {

            showPopUpOnboardingTour_ = value;
        }
        private void clearShowPopUpOnboardingTour() {

            showPopUpOnboardingTour_ = false;
        }

        public static final int GENERATE_MULTI_KEY_PAIR_FIELD_NUMBER = 8;
        private boolean generateMultiKeyPair_;
        public boolean getGenerateMultiKeyPair() {
            return generateMultiKeyPair_;
        }
        private void setGenerateMultiKeyPair(boolean value) {

            generateMultiKeyPair_ = value;
        }
        private void clearGenerateMultiKeyPair() {

            generateMultiKeyPair_ = false;
        }

        public static final int SHOW_PRESENCE_EFFECT_FIELD_NUMBER = 9;
        private boolean showPresenceEffect_;
        public boolean getShowPresenceEffect() {
            return showPresenceEffect_;
        }
        private void setShowPresenceEffect(boolean value) {

            showPresenceEffect_ = value;
        }
        private void clearShowPresenceEffect() {

            showPresenceEffect_ = false;
        }

        public static final int SHOW_MULTI_KEY_PROMOTION_FIELD_NUMBER = 10;
        private boolean showMultiKeyPromotion_;
        public boolean getShowMultiKeyPromotion() {
            return showMultiKeyPromotion_;
        }
        private void setShowMultiKeyPromotion(boolean value) {

            showMultiKeyPromotion_ = value;
        }
        private void clearShowMultiKeyPromotion() {

            showMultiKeyPromotion_ = false;
        }

        public static final int AVAILABLE_GITHUB_PARTNERSHIP_FIELD_NUMBER = 11;
        private boolean availableGithubPartnership_;
        public boolean getAvailableGithubPartnership() {
            return availableGithubPartnership_;
        }
        private void setAvailableGithubPartnership(boolean value) {

            availableGithubPartnership_ = value;
        }
        private void clearAvailableGithubPartnership() {

            availableGithubPartnership_ = false;
        }

        public static final int IS_ELIGIBLE_FOR_TRIAL_EXTEND_FIELD_NUMBER = 12;
        private boolean isEligibleForTrialExtend_;
        public boolean getIsEligibleForTrialExtend() {
            return isEligibleForTrialExtend_;
        }
        private void setIsEligibleForTrialExtend(boolean value) {

            isEligibleForTrialExtend_ = value;
        }
        private void clearIsEligibleForTrialExtend() {

            isEligibleForTrialExtend_ = false;
        }

        public static final int ESSO_AVAILABLE_FIELD_NUMBER = 13;
        private boolean essoAvailable_;
        public boolean getEssoAvailable() {
            return essoAvailable_;
        }
        private void setEssoAvailable(boolean value) {

            essoAvailable_ = value;
        }
        private void clearEssoAvailable() {

            essoAvailable_ = false;
        }

        public static final int SHELL_ASSIST_FIELD_NUMBER = 14;
        private boolean shellAssist_;
        public boolean getShellAssist() {
            return shellAssist_;
        }
        private void setShellAssist(boolean value) {

            shellAssist_ = value;
        }
        private void clearShellAssist() {

            shellAssist_ = false;
        }

        public static AuthorizedFeatures parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AuthorizedFeatures parseDelimitedFrom(InputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthorizedFeatures.AuthorizedFeaturesBuilder newBuilder() {
            return (AuthorizedFeatures.AuthorizedFeaturesBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static AuthorizedFeatures.AuthorizedFeaturesBuilder newBuilder(AuthorizedFeatures prototype) {
            return (AuthorizedFeatures.AuthorizedFeaturesBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class AuthorizedFeaturesBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                AuthorizedFeatures, AuthorizedFeatures.AuthorizedFeaturesBuilder> implements
                MessageLiteOrBuilder {
            private AuthorizedFeaturesBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BulkAccountOuterClass$Account.AuthorizedFeatures();
                }
                case NEW_BUILDER: {
                    return new AuthorizedFeatures.AuthorizedFeaturesBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                        "showCreateTeamPromotions_",
                        "showBell_",
                        "showGithubAccountSection_",
                        "showSubscriptionSection_",
                        "showTrialSection_",
                        "showTeamMemberActivationIntoIdentitiesTour_",
                        "showPopUpOnboardingTour_",
                        "generateMultiKeyPair_",
                        "showPresenceEffect_",
                        "showMultiKeyPromotion_",
                        "availableGithubPartnership_",
                        "isEligibleForTrialExtend_",
                        "essoAvailable_",
                        "shellAssist_",
                    };
                    java.lang.String info =
                        "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0000\u0000\u0001\u0007\u0002" +
                        "\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t" +
                        "\u0007\n\u0007\u000b\u0007\f\u0007\r\u0007\u000e\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<BulkAccountOuterClass$Account.AuthorizedFeatures> parser = PARSER;
                    if (parser == null) {
                        synchronized (BulkAccountOuterClass$Account.AuthorizedFeatures.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<BulkAccountOuterClass$Account.AuthorizedFeatures>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final BulkAccountOuterClass$Account.AuthorizedFeatures DEFAULT_INSTANCE;
        static {
            AuthorizedFeatures defaultInstance = new AuthorizedFeatures();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                BulkAccountOuterClass$Account.AuthorizedFeatures.class, defaultInstance);
        }

        public static BulkAccountOuterClass$Account.AuthorizedFeatures getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BulkAccountOuterClass$Account.AuthorizedFeatures> PARSER;

        public static Parser<BulkAccountOuterClass$Account.AuthorizedFeatures> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(
                ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BulkAccountOuterClass$Account.AuthorizedFeatures parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

    }
}
