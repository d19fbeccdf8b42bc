package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BulkAccountV2OuterClass$AccountV2 extends
    GeneratedMessageLite<
        BulkAccountV2OuterClass$AccountV2,
        BulkAccountV2OuterClass$AccountV2.AccountV2Builder> implements
    MessageLiteOrBuilder {
  private BulkAccountV2OuterClass$AccountV2() {
    updatedAt_ = "";
    registeredAt_ = "";
    now_ = "";
    planType_ = "";
    userType_ = "";
    fullName_ = "";
    company_ = "";
    address_ = "";
    countryCode_ = "";
    teamDisplayName_ = "";
    taxId_ = "";
    email_ = "";
  }

  public static final class AccountV2Builder extends
      GeneratedMessageLite.Builder<BulkAccountV2OuterClass$AccountV2, AccountV2Builder> implements
      MessageLiteOrBuilder {
    private AccountV2Builder() {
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
        return new BulkAccountV2OuterClass$AccountV2();
      }
      case NEW_BUILDER: {
        return new AccountV2Builder();
      }
      case BUILD_MESSAGE_INFO: {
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
              "\u0000\u001A\u0000\u0000\u0001\u001A\u001A\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003" +
              "\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\t\t\u0208\n\u0208\u000B\u0208" +
              "\f\u0208\r\u0208\u000E\u0208\u000F\u0208\u0010\u0208\u0011\u0208\u0012\t\u0013\u0208" +
              "\u0014\t\u0015\f\u0016\u0208\u0017\u0007\u0018\u0007\u0019\u0208\u001A\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<BulkAccountV2OuterClass$AccountV2> parser = PARSER;
        if (parser == null) {
          synchronized (BulkAccountV2OuterClass$AccountV2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<BulkAccountV2OuterClass$AccountV2>(
                      DEFAULT_INSTANCE);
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


  public enum ExpiredScreenType
      implements Internal.EnumLite {
    /**
     * <code>UNKNOWN_TYPE = 0;</code>
     */
    UNKNOWN_TYPE(0),
    /**
     * <code>TRIAL = 1;</code>
     */
    TRIAL(1),
    /**
     * <code>PREMIUM = 2;</code>
     */
    PREMIUM(2),
    /**
     * <code>TEAM_OWNER = 3;</code>
     */
    TEAM_OWNER(3),
    /**
     * <code>TRIAL_TEAM_OWNER = 4;</code>
     */
    TRIAL_TEAM_OWNER(4),
    /**
     * <code>GITHUB_STUDENT = 5;</code>
     */
    GITHUB_STUDENT(5),
    /**
     * <code>GITHUB_TEACHER = 6;</code>
     */
    GITHUB_TEACHER(6),
    /**
     * <code>TEAM_MEMBER = 7;</code>
     */
    TEAM_MEMBER(7),
    /**
     * <code>TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS = 8;</code>
     */
    TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(8),
    /**
     * <code>SUBSCRIBED_TRIAL_TEAM_OWNER = 9;</code>
     */
    SUBSCRIBED_TRIAL_TEAM_OWNER(9),
    /**
     * <code>SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS = 10;</code>
     */
    SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(10),
    /**
     * <code>TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE = 11;</code>
     */
    TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE(11),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_TYPE = 0;</code>
     */
    public static final int UNKNOWN_TYPE_VALUE = 0;
    /**
     * <code>TRIAL = 1;</code>
     */
    public static final int TRIAL_VALUE = 1;
    /**
     * <code>PREMIUM = 2;</code>
     */
    public static final int PREMIUM_VALUE = 2;
    /**
     * <code>TEAM_OWNER = 3;</code>
     */
    public static final int TEAM_OWNER_VALUE = 3;
    /**
     * <code>TRIAL_TEAM_OWNER = 4;</code>
     */
    public static final int TRIAL_TEAM_OWNER_VALUE = 4;
    /**
     * <code>GITHUB_STUDENT = 5;</code>
     */
    public static final int GITHUB_STUDENT_VALUE = 5;
    /**
     * <code>GITHUB_TEACHER = 6;</code>
     */
    public static final int GITHUB_TEACHER_VALUE = 6;
    /**
     * <code>TEAM_MEMBER = 7;</code>
     */
    public static final int TEAM_MEMBER_VALUE = 7;
    /**
     * <code>TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS = 8;</code>
     */
    public static final int TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 8;
    /**
     * <code>SUBSCRIBED_TRIAL_TEAM_OWNER = 9;</code>
     */
    public static final int SUBSCRIBED_TRIAL_TEAM_OWNER_VALUE = 9;
    /**
     * <code>SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS = 10;</code>
     */
    public static final int SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 10;
    /**
     * <code>TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE = 11;</code>
     */
    public static final int TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE_VALUE = 11;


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
    @java.lang.Deprecated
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
        case 9: return SUBSCRIBED_TRIAL_TEAM_OWNER;
        case 10: return SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS;
        case 11: return TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<BulkAccountV2OuterClass$AccountV2.ExpiredScreenType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        BulkAccountV2OuterClass$AccountV2.ExpiredScreenType> internalValueMap =
          new Internal.EnumLiteMap<BulkAccountV2OuterClass$AccountV2.ExpiredScreenType>() {
            @java.lang.Override
            public BulkAccountV2OuterClass$AccountV2.ExpiredScreenType findValueByNumber(int number) {
              return BulkAccountV2OuterClass$AccountV2.ExpiredScreenType.forNumber(number);
            }
          };

    public static Internal.EnumVerifier internalGetVerifier() {
      return ExpiredScreenTypeVerifier.INSTANCE;
    }

    private static final class ExpiredScreenTypeVerifier implements
         Internal.EnumVerifier {
      static final Internal.EnumVerifier INSTANCE =
          new ExpiredScreenTypeVerifier();
      @java.lang.Override
      public boolean isInRange(int number) {
        return BulkAccountV2OuterClass$AccountV2.ExpiredScreenType.forNumber(number) != null;
      }
    };

    private final int value;

    private ExpiredScreenType(int value) {
      this.value = value;
    }
  }

  public static final class AuthorizedFeatures extends
      GeneratedMessageLite<
          AuthorizedFeatures,
          AuthorizedFeatures.AuthorizedFeaturesBuilder> implements
      MessageLiteOrBuilder {
    private AuthorizedFeatures() {
    }

    public static final class AuthorizedFeaturesBuilder extends
        GeneratedMessageLite.Builder<
            AuthorizedFeatures,
            AuthorizedFeatures.AuthorizedFeaturesBuilder> implements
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
          return new AuthorizedFeatures();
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
                "\u0000\u000E\u0000\u0000\u0001\u000E\u000E\u0000\u0000\u0000\u0001\u0007\u0002\u0007" +
                "\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n\u0007" +
                "\u000B\u0007\f\u0007\r\u0007\u000E\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AuthorizedFeatures> parser = PARSER;
          if (parser == null) {
            synchronized (AuthorizedFeatures.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<AuthorizedFeatures>(
                        DEFAULT_INSTANCE);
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

    public static final int SHOW_CREATE_TEAM_PROMOTIONS_FIELD_NUMBER = 1;
    private boolean showCreateTeamPromotions_;
    /**
     * <code>bool show_create_team_promotions = 1;</code>
     * @return The showCreateTeamPromotions.
     */
    public boolean getShowCreateTeamPromotions() {
      return showCreateTeamPromotions_;
    }
    /**
     * <code>bool show_create_team_promotions = 1;</code>
     * @param value The showCreateTeamPromotions to set.
     */
    private void setShowCreateTeamPromotions(boolean value) {

      showCreateTeamPromotions_ = value;
    }
    /**
     * <code>bool show_create_team_promotions = 1;</code>
     */
    private void clearShowCreateTeamPromotions() {

      showCreateTeamPromotions_ = false;
    }

    public static final int SHOW_BELL_FIELD_NUMBER = 2;
    private boolean showBell_;
    /**
     * <code>bool show_bell = 2;</code>
     * @return The showBell.
     */
    public boolean getShowBell() {
      return showBell_;
    }
    /**
     * <code>bool show_bell = 2;</code>
     * @param value The showBell to set.
     */
    private void setShowBell(boolean value) {

      showBell_ = value;
    }
    /**
     * <code>bool show_bell = 2;</code>
     */
    private void clearShowBell() {

      showBell_ = false;
    }

    public static final int SHOW_GITHUB_ACCOUNT_SECTION_FIELD_NUMBER = 3;
    private boolean showGithubAccountSection_;
    /**
     * <code>bool show_github_account_section = 3;</code>
     * @return The showGithubAccountSection.
     */
    public boolean getShowGithubAccountSection() {
      return showGithubAccountSection_;
    }
    /**
     * <code>bool show_github_account_section = 3;</code>
     * @param value The showGithubAccountSection to set.
     */
    private void setShowGithubAccountSection(boolean value) {

      showGithubAccountSection_ = value;
    }
    /**
     * <code>bool show_github_account_section = 3;</code>
     */
    private void clearShowGithubAccountSection() {

      showGithubAccountSection_ = false;
    }

    public static final int SHOW_SUBSCRIPTION_SECTION_FIELD_NUMBER = 4;
    private boolean showSubscriptionSection_;
    /**
     * <code>bool show_subscription_section = 4;</code>
     * @return The showSubscriptionSection.
     */
    public boolean getShowSubscriptionSection() {
      return showSubscriptionSection_;
    }
    /**
     * <code>bool show_subscription_section = 4;</code>
     * @param value The showSubscriptionSection to set.
     */
    private void setShowSubscriptionSection(boolean value) {

      showSubscriptionSection_ = value;
    }
    /**
     * <code>bool show_subscription_section = 4;</code>
     */
    private void clearShowSubscriptionSection() {

      showSubscriptionSection_ = false;
    }

    public static final int SHOW_TRIAL_SECTION_FIELD_NUMBER = 5;
    private boolean showTrialSection_;
    /**
     * <code>bool show_trial_section = 5;</code>
     * @return The showTrialSection.
     */
    public boolean getShowTrialSection() {
      return showTrialSection_;
    }
    /**
     * <code>bool show_trial_section = 5;</code>
     * @param value The showTrialSection to set.
     */
    private void setShowTrialSection(boolean value) {

      showTrialSection_ = value;
    }
    /**
     * <code>bool show_trial_section = 5;</code>
     */
    private void clearShowTrialSection() {

      showTrialSection_ = false;
    }

    public static final int SHOW_TEAM_MEMBER_ACTIVATION_INTO_IDENTITIES_TOUR_FIELD_NUMBER = 6;
    private boolean showTeamMemberActivationIntoIdentitiesTour_;
    /**
     * <code>bool show_team_member_activation_into_identities_tour = 6;</code>
     * @return The showTeamMemberActivationIntoIdentitiesTour.
     */
    public boolean getShowTeamMemberActivationIntoIdentitiesTour() {
      return showTeamMemberActivationIntoIdentitiesTour_;
    }
    /**
     * <code>bool show_team_member_activation_into_identities_tour = 6;</code>
     * @param value The showTeamMemberActivationIntoIdentitiesTour to set.
     */
    private void setShowTeamMemberActivationIntoIdentitiesTour(boolean value) {

      showTeamMemberActivationIntoIdentitiesTour_ = value;
    }
    /**
     * <code>bool show_team_member_activation_into_identities_tour = 6;</code>
     */
    private void clearShowTeamMemberActivationIntoIdentitiesTour() {

      showTeamMemberActivationIntoIdentitiesTour_ = false;
    }

    public static final int SHOW_POP_UP_ONBOARDING_TOUR_FIELD_NUMBER = 7;
    private boolean showPopUpOnboardingTour_;
    /**
     * <code>bool show_pop_up_onboarding_tour = 7;</code>
     * @return The showPopUpOnboardingTour.
     */
    public boolean getShowPopUpOnboardingTour() {
      return showPopUpOnboardingTour_;
    }
    /**
     * <code>bool show_pop_up_onboarding_tour = 7;</code>
     * @param value The showPopUpOnboardingTour to set.
     */
    private void setShowPopUpOnboardingTour(boolean value) {

      showPopUpOnboardingTour_ = value;
    }
    /**
     * <code>bool show_pop_up_onboarding_tour = 7;</code>
     */
    private void clearShowPopUpOnboardingTour() {

      showPopUpOnboardingTour_ = false;
    }

    public static final int GENERATE_MULTI_KEY_PAIR_FIELD_NUMBER = 8;
    private boolean generateMultiKeyPair_;
    /**
     * <code>bool generate_multi_key_pair = 8;</code>
     * @return The generateMultiKeyPair.
     */
    public boolean getGenerateMultiKeyPair() {
      return generateMultiKeyPair_;
    }
    /**
     * <code>bool generate_multi_key_pair = 8;</code>
     * @param value The generateMultiKeyPair to set.
     */
    private void setGenerateMultiKeyPair(boolean value) {

      generateMultiKeyPair_ = value;
    }
    /**
     * <code>bool generate_multi_key_pair = 8;</code>
     */
    private void clearGenerateMultiKeyPair() {

      generateMultiKeyPair_ = false;
    }

    public static final int SHOW_PRESENCE_EFFECT_FIELD_NUMBER = 9;
    private boolean showPresenceEffect_;
    /**
     * <code>bool show_presence_effect = 9;</code>
     * @return The showPresenceEffect.
     */
    public boolean getShowPresenceEffect() {
      return showPresenceEffect_;
    }
    /**
     * <code>bool show_presence_effect = 9;</code>
     * @param value The showPresenceEffect to set.
     */
    private void setShowPresenceEffect(boolean value) {

      showPresenceEffect_ = value;
    }
    /**
     * <code>bool show_presence_effect = 9;</code>
     */
    private void clearShowPresenceEffect() {

      showPresenceEffect_ = false;
    }

    public static final int SHOW_MULTI_KEY_PROMOTION_FIELD_NUMBER = 10;
    private boolean showMultiKeyPromotion_;
    /**
     * <code>bool show_multi_key_promotion = 10;</code>
     * @return The showMultiKeyPromotion.
     */
    public boolean getShowMultiKeyPromotion() {
      return showMultiKeyPromotion_;
    }
    /**
     * <code>bool show_multi_key_promotion = 10;</code>
     * @param value The showMultiKeyPromotion to set.
     */
    private void setShowMultiKeyPromotion(boolean value) {

      showMultiKeyPromotion_ = value;
    }
    /**
     * <code>bool show_multi_key_promotion = 10;</code>
     */
    private void clearShowMultiKeyPromotion() {

      showMultiKeyPromotion_ = false;
    }

    public static final int AVAILABLE_GITHUB_PARTNERSHIP_FIELD_NUMBER = 11;
    private boolean availableGithubPartnership_;
    /**
     * <code>bool available_github_partnership = 11;</code>
     * @return The availableGithubPartnership.
     */
    public boolean getAvailableGithubPartnership() {
      return availableGithubPartnership_;
    }
    /**
     * <code>bool available_github_partnership = 11;</code>
     * @param value The availableGithubPartnership to set.
     */
    private void setAvailableGithubPartnership(boolean value) {

      availableGithubPartnership_ = value;
    }
    /**
     * <code>bool available_github_partnership = 11;</code>
     */
    private void clearAvailableGithubPartnership() {

      availableGithubPartnership_ = false;
    }

    public static final int IS_ELIGIBLE_FOR_TRIAL_EXTEND_FIELD_NUMBER = 12;
    private boolean isEligibleForTrialExtend_;
    /**
     * <code>bool is_eligible_for_trial_extend = 12;</code>
     * @return The isEligibleForTrialExtend.
     */
    public boolean getIsEligibleForTrialExtend() {
      return isEligibleForTrialExtend_;
    }
    /**
     * <code>bool is_eligible_for_trial_extend = 12;</code>
     * @param value The isEligibleForTrialExtend to set.
     */
    private void setIsEligibleForTrialExtend(boolean value) {

      isEligibleForTrialExtend_ = value;
    }
    /**
     * <code>bool is_eligible_for_trial_extend = 12;</code>
     */
    private void clearIsEligibleForTrialExtend() {

      isEligibleForTrialExtend_ = false;
    }

    public static final int ESSO_AVAILABLE_FIELD_NUMBER = 13;
    private boolean essoAvailable_;
    /**
     * <code>bool esso_available = 13;</code>
     * @return The essoAvailable.
     */
    public boolean getEssoAvailable() {
      return essoAvailable_;
    }
    /**
     * <code>bool esso_available = 13;</code>
     * @param value The essoAvailable to set.
     */
    private void setEssoAvailable(boolean value) {

      essoAvailable_ = value;
    }
    /**
     * <code>bool esso_available = 13;</code>
     */
    private void clearEssoAvailable() {

      essoAvailable_ = false;
    }

    public static final int SHELL_ASSIST_FIELD_NUMBER = 14;
    private boolean shellAssist_;
    /**
     * <code>bool shell_assist = 14;</code>
     * @return The shellAssist.
     */
    public boolean getShellAssist() {
      return shellAssist_;
    }
    /**
     * <code>bool shell_assist = 14;</code>
     * @param value The shellAssist to set.
     */
    private void setShellAssist(boolean value) {

      shellAssist_ = value;
    }
    /**
     * <code>bool shell_assist = 14;</code>
     */
    private void clearShellAssist() {

      shellAssist_ = false;
    }

    public static AuthorizedFeatures parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AuthorizedFeatures parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AuthorizedFeatures parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AuthorizedFeatures parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AuthorizedFeatures parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AuthorizedFeatures parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AuthorizedFeatures parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AuthorizedFeatures parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AuthorizedFeatures parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AuthorizedFeatures parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AuthorizedFeatures parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AuthorizedFeatures parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AuthorizedFeatures.AuthorizedFeaturesBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static AuthorizedFeatures.AuthorizedFeaturesBuilder newBuilder(AuthorizedFeatures prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final AuthorizedFeatures DEFAULT_INSTANCE;
    static {
      AuthorizedFeatures defaultInstance = new AuthorizedFeatures();

      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          AuthorizedFeatures.class, defaultInstance);
    }

    public static AuthorizedFeatures getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AuthorizedFeatures> PARSER;

    public static com.google.protobuf.Parser<AuthorizedFeatures> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class FeatureToggles extends
      GeneratedMessageLite<
          FeatureToggles,
          FeatureToggles.FeatureTogglesBuilder> implements
      MessageLiteOrBuilder {
    private FeatureToggles() {
    }

    public static final class FeatureTogglesBuilder extends
        GeneratedMessageLite.Builder<
            FeatureToggles,
            FeatureToggles.FeatureTogglesBuilder> implements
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
          return new FeatureToggles();
        }
        case NEW_BUILDER: {
          return new FeatureToggles.FeatureTogglesBuilder();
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
          com.google.protobuf.Parser<FeatureToggles> parser = PARSER;
          if (parser == null) {
            synchronized (FeatureToggles.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<FeatureToggles>(
                        DEFAULT_INSTANCE);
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

    public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 1;
    private int encryptionSchema_;
    /**
     * @return The enum numeric value on the wire for encryptionSchema.
     */
    public int getEncryptionSchemaValue() {
      return encryptionSchema_;
    }
    /**
     * @return The encryptionSchema.
     */
    public ApiVersion getEncryptionSchema() {
      ApiVersion result = ApiVersion.forNumber(encryptionSchema_);
      return result == null ? ApiVersion.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for encryptionSchema to set.
     */
    private void setEncryptionSchemaValue(int value) {
        encryptionSchema_ = value;
    }
    /**
     * @param value The encryptionSchema to set.
     */
    private void setEncryptionSchema(ApiVersion value) {
      encryptionSchema_ = value.getNumber();
    }
    private void clearEncryptionSchema() {
      encryptionSchema_ = 0;
    }

    public static FeatureToggles parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FeatureToggles parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeatureToggles parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FeatureToggles parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeatureToggles parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FeatureToggles parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeatureToggles parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FeatureToggles parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FeatureToggles parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FeatureToggles parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FeatureToggles parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FeatureToggles parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FeatureToggles.FeatureTogglesBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static FeatureToggles.FeatureTogglesBuilder newBuilder(FeatureToggles prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    private static final FeatureToggles DEFAULT_INSTANCE;
    static {
      FeatureToggles defaultInstance = new FeatureToggles();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          FeatureToggles.class, defaultInstance);
    }

    public static FeatureToggles getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<FeatureToggles> PARSER;

    public static com.google.protobuf.Parser<FeatureToggles> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class Promotions extends
      GeneratedMessageLite<
          Promotions,
          Promotions.PromotionsBuilder> implements
      MessageLiteOrBuilder {
    private Promotions() {
    }

    public static final class PromotionsBuilder extends
        GeneratedMessageLite.Builder<
            Promotions,
            Promotions.PromotionsBuilder> implements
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
          return new Promotions();
        }
        case NEW_BUILDER: {
          return new Promotions.PromotionsBuilder();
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
          com.google.protobuf.Parser<Promotions> parser = PARSER;
          if (parser == null) {
            synchronized (Promotions.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<Promotions>(
                        DEFAULT_INSTANCE);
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

    public static final int HAS_DESKTOP_DEVICE_FIELD_NUMBER = 1;
    private boolean hasDesktopDevice_;
    /**
     * <code>bool has_desktop_device = 1;</code>
     * @return The hasDesktopDevice.
     */
    public boolean getHasDesktopDevice() {
      return hasDesktopDevice_;
    }
    /**
     * <code>bool has_desktop_device = 1;</code>
     * @param value The hasDesktopDevice to set.
     */
    private void setHasDesktopDevice(boolean value) {

      hasDesktopDevice_ = value;
    }
    /**
     * <code>bool has_desktop_device = 1;</code>
     */
    private void clearHasDesktopDevice() {

      hasDesktopDevice_ = false;
    }

    public static Promotions parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Promotions parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Promotions parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Promotions parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Promotions parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Promotions parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Promotions parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Promotions parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Promotions parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Promotions parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Promotions parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Promotions parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Promotions.PromotionsBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Promotions.PromotionsBuilder newBuilder(Promotions prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    private static final Promotions DEFAULT_INSTANCE;
    static {
      Promotions defaultInstance = new Promotions();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          Promotions.class, defaultInstance);
    }

    public static Promotions getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Promotions> PARSER;

    public static com.google.protobuf.Parser<Promotions> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  public int getId() {
    return id_;
  }
  /**
   * <code>int32 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(int value) {

    id_ = value;
  }
  /**
   * <code>int32 id = 1;</code>
   */
  private void clearId() {

    id_ = 0;
  }

  public static final int USER_ID_FIELD_NUMBER = 2;
  private int userId_;
  /**
   * <code>int32 user_id = 2;</code>
   * @return The userId.
   */
  public int getUserId() {
    return userId_;
  }
  /**
   * <code>int32 user_id = 2;</code>
   * @param value The userId to set.
   */
  private void setUserId(int value) {

    userId_ = value;
  }
  /**
   * <code>int32 user_id = 2;</code>
   */
  private void clearUserId() {

    userId_ = 0;
  }

  public static final int IS_EMAIL_CONFIRMED_FIELD_NUMBER = 3;
  private boolean isEmailConfirmed_;
  /**
   * Whether the email address is confirmed.
   *
   * <code>bool is_email_confirmed = 3;</code>
   * @return The isEmailConfirmed.
   */
  public boolean getIsEmailConfirmed() {
    return isEmailConfirmed_;
  }
  /**
   * Whether the email address is confirmed.
   *
   * <code>bool is_email_confirmed = 3;</code>
   * @param value The isEmailConfirmed to set.
   */
  private void setIsEmailConfirmed(boolean value) {

    isEmailConfirmed_ = value;
  }
  /**
   * Whether the email address is confirmed.
   *
   * <code>bool is_email_confirmed = 3;</code>
   */
  private void clearIsEmailConfirmed() {

    isEmailConfirmed_ = false;
  }

  public static final int NEED_TO_UPDATE_SUBSCRIPTION_FIELD_NUMBER = 4;
  private boolean needToUpdateSubscription_;
  /**
   * <code>bool need_to_update_subscription = 4;</code>
   * @return The needToUpdateSubscription.
   */
  public boolean getNeedToUpdateSubscription() {
    return needToUpdateSubscription_;
  }
  /**
   * <code>bool need_to_update_subscription = 4;</code>
   * @param value The needToUpdateSubscription to set.
   */
  private void setNeedToUpdateSubscription(boolean value) {

    needToUpdateSubscription_ = value;
  }
  /**
   * <code>bool need_to_update_subscription = 4;</code>
   */
  private void clearNeedToUpdateSubscription() {

    needToUpdateSubscription_ = false;
  }

  public static final int PRO_MODE_FIELD_NUMBER = 5;
  private boolean proMode_;
  /**
   * <code>bool pro_mode = 5;</code>
   * @return The proMode.
   */
  public boolean getProMode() {
    return proMode_;
  }
  /**
   * <code>bool pro_mode = 5;</code>
   * @param value The proMode to set.
   */
  private void setProMode(boolean value) {

    proMode_ = value;
  }
  /**
   * <code>bool pro_mode = 5;</code>
   */
  private void clearProMode() {

    proMode_ = false;
  }

  public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 6;
  private boolean twoFactorAuth_;
  /**
   * <code>bool two_factor_auth = 6;</code>
   * @return The twoFactorAuth.
   */
  public boolean getTwoFactorAuth() {
    return twoFactorAuth_;
  }
  /**
   * <code>bool two_factor_auth = 6;</code>
   * @param value The twoFactorAuth to set.
   */
  private void setTwoFactorAuth(boolean value) {

    twoFactorAuth_ = value;
  }
  /**
   * <code>bool two_factor_auth = 6;</code>
   */
  private void clearTwoFactorAuth() {

    twoFactorAuth_ = false;
  }

  public static final int TEAM_FIELD_NUMBER = 7;
  private boolean team_;
  /**
   * <code>bool team = 7;</code>
   * @return The team.
   */
  public boolean getTeam() {
    return team_;
  }
  /**
   * <code>bool team = 7;</code>
   * @param value The team to set.
   */
  private void setTeam(boolean value) {

    team_ = value;
  }
  /**
   * <code>bool team = 7;</code>
   */
  private void clearTeam() {

    team_ = false;
  }

  public static final int FEATURE_TOGGLES_FIELD_NUMBER = 8;
  private FeatureToggles featureToggles_;
  public boolean hasFeatureToggles() {
    return featureToggles_ != null;
  }
  /**
   * @return The featureToggles.
   */
  public FeatureToggles getFeatureToggles() {
    return featureToggles_ == null ? FeatureToggles.getDefaultInstance() : featureToggles_;
  }
  /**
   * @param value The featureToggles to set.
   */
  private void setFeatureToggles(FeatureToggles value) {
    value.getClass();
    featureToggles_ = value;

  }
  @java.lang.SuppressWarnings({"ReferenceEquality", "UnnecessaryMethodInvocation"})
  private void mergeFeatureToggles(FeatureToggles value) {
    value.getClass();
    if (featureToggles_ != null &&
        featureToggles_ != FeatureToggles.getDefaultInstance()) {
      featureToggles_ =
        FeatureToggles.newBuilder(featureToggles_).mergeFrom(value).build();
    } else {
      featureToggles_ = value;
    }

  }
  private void clearFeatureToggles() {  featureToggles_ = null;

  }

  public static final int UPDATED_AT_FIELD_NUMBER = 9;
  private java.lang.String updatedAt_;
  /**
   * <code>string updated_at = 9;</code>
   * @return The updatedAt.
   */
  public java.lang.String getUpdatedAt() {
    return updatedAt_;
  }
  /**
   * <code>string updated_at = 9;</code>
   * @return The bytes for updatedAt.
   */
  public com.google.protobuf.ByteString
      getUpdatedAtBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(updatedAt_);
  }
  /**
   * <code>string updated_at = 9;</code>
   * @param value The updatedAt to set.
   */
  private void setUpdatedAt(
      java.lang.String value) {
    value.getClass();
    updatedAt_ = value;

  }
  /**
   * <code>string updated_at = 9;</code>
   */
  private void clearUpdatedAt() {

    updatedAt_ = getDefaultInstance().getUpdatedAt();
  }
  /**
   * <code>string updated_at = 9;</code>
   * @param value The bytes for updatedAt to set.
   */
  private void setUpdatedAtBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    updatedAt_ = value.toStringUtf8();

  }

  public static final int REGISTERED_AT_FIELD_NUMBER = 10;
  private java.lang.String registeredAt_;
  /**
   * <code>string registered_at = 10;</code>
   * @return The registeredAt.
   */
  public java.lang.String getRegisteredAt() {
    return registeredAt_;
  }
  /**
   * <code>string registered_at = 10;</code>
   * @return The bytes for registeredAt.
   */
  public com.google.protobuf.ByteString
      getRegisteredAtBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(registeredAt_);
  }
  /**
   * <code>string registered_at = 10;</code>
   * @param value The registeredAt to set.
   */
  private void setRegisteredAt(
      java.lang.String value) {
    value.getClass();
    registeredAt_ = value;

  }
  /**
   * <code>string registered_at = 10;</code>
   */
  private void clearRegisteredAt() {

    registeredAt_ = getDefaultInstance().getRegisteredAt();
  }
  /**
   * <code>string registered_at = 10;</code>
   * @param value The bytes for registeredAt to set.
   */
  private void setRegisteredAtBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    registeredAt_ = value.toStringUtf8();

  }

  public static final int NOW_FIELD_NUMBER = 11;
  private java.lang.String now_;
  /**
   * <code>string now = 11;</code>
   * @return The now.
   */
  public java.lang.String getNow() {
    return now_;
  }
  /**
   * <code>string now = 11;</code>
   * @return The bytes for now.
   */
  public com.google.protobuf.ByteString
      getNowBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(now_);
  }
  /**
   * <code>string now = 11;</code>
   * @param value The now to set.
   */
  private void setNow(
      java.lang.String value) {
    value.getClass();
    now_ = value;

  }
  /**
   * <code>string now = 11;</code>
   */
  private void clearNow() {

    now_ = getDefaultInstance().getNow();
  }
  /**
   * <code>string now = 11;</code>
   * @param value The bytes for now to set.
   */
  private void setNowBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    now_ = value.toStringUtf8();

  }

  public static final int PLAN_TYPE_FIELD_NUMBER = 12;
  private java.lang.String planType_;
  /**
   * <code>string plan_type = 12;</code>
   * @return The planType.
   */
  public java.lang.String getPlanType() {
    return planType_;
  }
  /**
   * <code>string plan_type = 12;</code>
   * @return The bytes for planType.
   */
  public com.google.protobuf.ByteString
      getPlanTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(planType_);
  }
  /**
   * <code>string plan_type = 12;</code>
   * @param value The planType to set.
   */
  private void setPlanType(
      java.lang.String value) {
    value.getClass();
    planType_ = value;

  }
  /**
   * <code>string plan_type = 12;</code>
   */
  private void clearPlanType() {

    planType_ = getDefaultInstance().getPlanType();
  }
  /**
   * <code>string plan_type = 12;</code>
   * @param value The bytes for planType to set.
   */
  private void setPlanTypeBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    planType_ = value.toStringUtf8();

  }

  public static final int USER_TYPE_FIELD_NUMBER = 13;
  private java.lang.String userType_;
  /**
   * <code>string user_type = 13;</code>
   * @return The userType.
   */
  public java.lang.String getUserType() {
    return userType_;
  }
  /**
   * <code>string user_type = 13;</code>
   * @return The bytes for userType.
   */
  public com.google.protobuf.ByteString
      getUserTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(userType_);
  }
  /**
   * <code>string user_type = 13;</code>
   * @param value The userType to set.
   */
  private void setUserType(
      java.lang.String value) {
    value.getClass();
    userType_ = value;

  }
  /**
   * <code>string user_type = 13;</code>
   */
  private void clearUserType() {

    userType_ = getDefaultInstance().getUserType();
  }
  /**
   * <code>string user_type = 13;</code>
   * @param value The bytes for userType to set.
   */
  private void setUserTypeBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    userType_ = value.toStringUtf8();

  }

  public static final int FULL_NAME_FIELD_NUMBER = 14;
  private java.lang.String fullName_;
  /**
   * <code>string full_name = 14;</code>
   * @return The fullName.
   */
  public java.lang.String getFullName() {
    return fullName_;
  }
  /**
   * <code>string full_name = 14;</code>
   * @return The bytes for fullName.
   */
  public com.google.protobuf.ByteString
      getFullNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fullName_);
  }
  /**
   * <code>string full_name = 14;</code>
   * @param value The fullName to set.
   */
  private void setFullName(
      java.lang.String value) {
    value.getClass();
    fullName_ = value;

  }
  /**
   * <code>string full_name = 14;</code>
   */
  private void clearFullName() {

    fullName_ = getDefaultInstance().getFullName();
  }
  /**
   * <code>string full_name = 14;</code>
   * @param value The bytes for fullName to set.
   */
  private void setFullNameBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    fullName_ = value.toStringUtf8();

  }

  public static final int COMPANY_FIELD_NUMBER = 15;
  private java.lang.String company_;
  /**
   * <code>string company = 15;</code>
   * @return The company.
   */
  public java.lang.String getCompany() {
    return company_;
  }
  /**
   * <code>string company = 15;</code>
   * @return The bytes for company.
   */
  public com.google.protobuf.ByteString
      getCompanyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(company_);
  }
  /**
   * <code>string company = 15;</code>
   * @param value The company to set.
   */
  private void setCompany(
      java.lang.String value) {
    value.getClass();
    company_ = value;

  }
  /**
   * <code>string company = 15;</code>
   */
  private void clearCompany() {

    company_ = getDefaultInstance().getCompany();
  }
  /**
   * <code>string company = 15;</code>
   * @param value The bytes for company to set.
   */
  private void setCompanyBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    company_ = value.toStringUtf8();

  }

  public static final int ADDRESS_FIELD_NUMBER = 16;
  private java.lang.String address_;
  /**
   * <code>string address = 16;</code>
   * @return The address.
   */
  public java.lang.String getAddress() {
    return address_;
  }
  /**
   * <code>string address = 16;</code>
   * @return The bytes for address.
   */
  public com.google.protobuf.ByteString
      getAddressBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(address_);
  }
  /**
   * <code>string address = 16;</code>
   * @param value The address to set.
   */
  private void setAddress(
      java.lang.String value) {
    value.getClass();
    address_ = value;

  }
  /**
   * <code>string address = 16;</code>
   */
  private void clearAddress() {

    address_ = getDefaultInstance().getAddress();
  }
  /**
   * <code>string address = 16;</code>
   * @param value The bytes for address to set.
   */
  private void setAddressBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    address_ = value.toStringUtf8();

  }

  public static final int COUNTRY_CODE_FIELD_NUMBER = 17;
  private java.lang.String countryCode_;
  /**
   * <code>string country_code = 17;</code>
   * @return The countryCode.
   */
  public java.lang.String getCountryCode() {
    return countryCode_;
  }
  /**
   * <code>string country_code = 17;</code>
   * @return The bytes for countryCode.
   */
  public com.google.protobuf.ByteString
      getCountryCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(countryCode_);
  }
  /**
   * <code>string country_code = 17;</code>
   * @param value The countryCode to set.
   */
  private void setCountryCode(
      java.lang.String value) {
    value.getClass();
    countryCode_ = value;

  }
  /**
   * <code>string country_code = 17;</code>
   */
  private void clearCountryCode() {

    countryCode_ = getDefaultInstance().getCountryCode();
  }
  /**
   * <code>string country_code = 17;</code>
   * @param value The bytes for countryCode to set.
   */
  private void setCountryCodeBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    countryCode_ = value.toStringUtf8();

  }

  public static final int CURRENT_PERIOD_FIELD_NUMBER = 18;
  private BulkAccountOuterClass$CurrentPeriod currentPeriod_;
  public boolean hasCurrentPeriod() {
    return currentPeriod_ != null;
  }
  /**
   * @return The currentPeriod.
   */
  public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
    return currentPeriod_ == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod_;
  }
  /**
   * @param value The currentPeriod to set.
   */
  private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
    value.getClass();
    currentPeriod_ = value;

  }
  @java.lang.SuppressWarnings({"ReferenceEquality", "UnnecessaryMethodInvocation"})
  private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
    value.getClass();
    if (currentPeriod_ != null &&
        currentPeriod_ != BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
      currentPeriod_ =
        BulkAccountOuterClass$CurrentPeriod.newBuilder(currentPeriod_).mergeFrom(value).build();
    } else {
      currentPeriod_ = value;
    }

  }
  private void clearCurrentPeriod() {  currentPeriod_ = null;

  }

  public static final int TEAM_DISPLAY_NAME_FIELD_NUMBER = 19;
  private java.lang.String teamDisplayName_;
  /**
   * <code>string team_display_name = 19;</code>
   * @return The teamDisplayName.
   */
  public java.lang.String getTeamDisplayName() {
    return teamDisplayName_;
  }
  /**
   * <code>string team_display_name = 19;</code>
   * @return The bytes for teamDisplayName.
   */
  public com.google.protobuf.ByteString
      getTeamDisplayNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(teamDisplayName_);
  }
  /**
   * <code>string team_display_name = 19;</code>
   * @param value The teamDisplayName to set.
   */
  private void setTeamDisplayName(
      java.lang.String value) {
    value.getClass();
    teamDisplayName_ = value;

  }
  /**
   * <code>string team_display_name = 19;</code>
   */
  private void clearTeamDisplayName() {

    teamDisplayName_ = getDefaultInstance().getTeamDisplayName();
  }
  /**
   * <code>string team_display_name = 19;</code>
   * @param value The bytes for teamDisplayName to set.
   */
  private void setTeamDisplayNameBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    teamDisplayName_ = value.toStringUtf8();

  }

  public static final int AUTHORIZED_FEATURES_FIELD_NUMBER = 20;
  private AuthorizedFeatures authorizedFeatures_;
  public boolean hasAuthorizedFeatures() {
    return authorizedFeatures_ != null;
  }
  /**
   * @return The authorizedFeatures.
   */
  public AuthorizedFeatures getAuthorizedFeatures() {
    return authorizedFeatures_ == null ? AuthorizedFeatures.getDefaultInstance() : authorizedFeatures_;
  }
  /**
   * @param value The authorizedFeatures to set.
   */
  private void setAuthorizedFeatures(AuthorizedFeatures value) {
    value.getClass();
    authorizedFeatures_ = value;

  }
  @java.lang.SuppressWarnings({"ReferenceEquality", "UnnecessaryMethodInvocation"})
  private void mergeAuthorizedFeatures(AuthorizedFeatures value) {
    value.getClass();
    if (authorizedFeatures_ != null &&
        authorizedFeatures_ != AuthorizedFeatures.getDefaultInstance()) {
      authorizedFeatures_ =
        AuthorizedFeatures.newBuilder(authorizedFeatures_).mergeFrom(value).build();
    } else {
      authorizedFeatures_ = value;
    }

  }
  private void clearAuthorizedFeatures() {  authorizedFeatures_ = null;

  }

  public static final int EXPIRED_SCREEN_TYPE_FIELD_NUMBER = 21;
  private int expiredScreenType_;
  /**
   * @return The enum numeric value on the wire for expiredScreenType.
   */
  public int getExpiredScreenTypeValue() {
    return expiredScreenType_;
  }
  /**
   * @return The expiredScreenType.
   */
  public ExpiredScreenType getExpiredScreenType() {
    ExpiredScreenType result = ExpiredScreenType.forNumber(expiredScreenType_);
    return result == null ? ExpiredScreenType.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for expiredScreenType to set.
   */
  private void setExpiredScreenTypeValue(int value) {
      expiredScreenType_ = value;
  }
  /**
   * @param value The expiredScreenType to set.
   */
  private void setExpiredScreenType(ExpiredScreenType value) {
    expiredScreenType_ = value.getNumber();
  }
  private void clearExpiredScreenType() {
    expiredScreenType_ = 0;
  }

  public static final int TAX_ID_FIELD_NUMBER = 22;
  private java.lang.String taxId_;
  /**
   * <code>string tax_id = 22;</code>
   * @return The taxId.
   */
  public java.lang.String getTaxId() {
    return taxId_;
  }
  /**
   * <code>string tax_id = 22;</code>
   * @return The bytes for taxId.
   */
  public com.google.protobuf.ByteString
      getTaxIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(taxId_);
  }
  /**
   * <code>string tax_id = 22;</code>
   * @param value The taxId to set.
   */
  private void setTaxId(
      java.lang.String value) {
    value.getClass();
    taxId_ = value;

  }
  /**
   * <code>string tax_id = 22;</code>
   */
  private void clearTaxId() {

    taxId_ = getDefaultInstance().getTaxId();
  }
  /**
   * <code>string tax_id = 22;</code>
   * @param value The bytes for taxId to set.
   */
  private void setTaxIdBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    taxId_ = value.toStringUtf8();

  }

  public static final int IS_SUBSCRIBED_TO_MARKETING_EMAILS_FIELD_NUMBER = 23;
  private boolean isSubscribedToMarketingEmails_;
  /**
   * <code>bool is_subscribed_to_marketing_emails = 23;</code>
   * @return The isSubscribedToMarketingEmails.
   */
  public boolean getIsSubscribedToMarketingEmails() {
    return isSubscribedToMarketingEmails_;
  }
  /**
   * <code>bool is_subscribed_to_marketing_emails = 23;</code>
   * @param value The isSubscribedToMarketingEmails to set.
   */
  private void setIsSubscribedToMarketingEmails(boolean value) {

    isSubscribedToMarketingEmails_ = value;
  }
  /**
   * <code>bool is_subscribed_to_marketing_emails = 23;</code>
   */
  private void clearIsSubscribedToMarketingEmails() {

    isSubscribedToMarketingEmails_ = false;
  }

  public static final int HAS_SSO_FIELD_NUMBER = 24;
  private boolean hasSso_;
  /**
   * <code>bool has_sso = 24;</code>
   * @return The hasSso.
   */
  public boolean getHasSso() {
    return hasSso_;
  }
  /**
   * <code>bool has_sso = 24;</code>
   * @param value The hasSso to set.
   */
  private void setHasSso(boolean value) {

    hasSso_ = value;
  }
  /**
   * <code>bool has_sso = 24;</code>
   */
  private void clearHasSso() {

    hasSso_ = false;
  }

  public static final int EMAIL_FIELD_NUMBER = 25;
  private java.lang.String email_;
  /**
   * <code>string email = 25;</code>
   * @return The email.
   */
  public java.lang.String getEmail() {
    return email_;
  }
  /**
   * <code>string email = 25;</code>
   * @return The bytes for email.
   */
  public com.google.protobuf.ByteString
      getEmailBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(email_);
  }
  /**
   * <code>string email = 25;</code>
   * @param value The email to set.
   */
  private void setEmail(
      java.lang.String value) {
    value.getClass();
    email_ = value;

  }
  /**
   * <code>string email = 25;</code>
   */
  private void clearEmail() {

    email_ = getDefaultInstance().getEmail();
  }
  /**
   * <code>string email = 25;</code>
   * @param value The bytes for email to set.
   */
  private void setEmailBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    email_ = value.toStringUtf8();

  }

  public static final int PROMOTIONS_FIELD_NUMBER = 26;
  private Promotions promotions_;
  public boolean hasPromotions() {
    return promotions_ != null;
  }
  /**
   * @return The promotions.
   */
  public Promotions getPromotions() {
    return promotions_ == null ? Promotions.getDefaultInstance() : promotions_;
  }
  /**
   * @param value The promotions to set.
   */
  private void setPromotions(Promotions value) {
    value.getClass();
    promotions_ = value;

  }
  @java.lang.SuppressWarnings({"ReferenceEquality", "UnnecessaryMethodInvocation"})
  private void mergePromotions(Promotions value) {
    value.getClass();
    if (promotions_ != null &&
        promotions_ != Promotions.getDefaultInstance()) {
      promotions_ =
        Promotions.newBuilder(promotions_).mergeFrom(value).build();
    } else {
      promotions_ = value;
    }

  }
  private void clearPromotions() {  promotions_ = null;

  }

  public static BulkAccountV2OuterClass$AccountV2 parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static BulkAccountV2OuterClass$AccountV2 parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static BulkAccountV2OuterClass$AccountV2.AccountV2Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static BulkAccountV2OuterClass$AccountV2.AccountV2Builder newBuilder(BulkAccountV2OuterClass$AccountV2 prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  private static final BulkAccountV2OuterClass$AccountV2 DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$AccountV2 defaultInstance = new BulkAccountV2OuterClass$AccountV2();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        BulkAccountV2OuterClass$AccountV2.class, defaultInstance);
  }

  public static BulkAccountV2OuterClass$AccountV2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$AccountV2> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$AccountV2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
