/*
 * Drives a two-step login over one bidirectional gRPC stream and turns each server reply into a
 * callback on a LoginView. createCall opens the stream through the stub's loginV2, wired to the
 * inherited response observer. sendInitialRequest sends the email, tokens and device details, and
 * an InitialResponse that reaches onResponse goes to onInitialChallenge as public data, salt and
 * identifier. The caller then calls sendFinalRequest with public data and a proof, and the
 * FinalResponse that comes back is unpacked into a LoginResult for onLoginSuccess. Error replies,
 * empty replies and transport failures go to error callbacks; once the inherited handled flag is
 * set, each of those paths returns without reporting.
 */
package app.account2;

import io.grpc.stub.StreamObserver;
import errors.ErrorView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.grpc.Metadata;
import io.grpc.Status;

import java.util.List;

import unnamed.ApiVersion;
import unnamed.AuthServiceGrpc;
import unnamed.BulkAccountV2OuterClass$BulkAccountV2;
import unnamed.DeviceInfo$DeviceInfoRequest;
import unnamed.ErrorCode;
import unnamed.MobileType;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericLoginRequest;
import unnamed.Requests$InitialRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$FinalLoginResponseV2;
import unnamed.Responses$GenericLoginResponseV2;
import unnamed.Responses$InitialResponse;

import kotlin.collections.CollectionsKt;

/**
 * Fixes the base presenter's type parameters: GenericLoginRequest messages go out,
 * GenericLoginResponseV2 messages come in, and results go to a LoginView. The view, stub, request
 * and response observers and handled flag are all reached through inherited getters.
 */
public final class LoginV2Presenter extends BasePresenter<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2, LoginV2Presenter.LoginView> {
    /**
     * Shared instance of the nested Companion; it holds no fields or methods, so no state is read
     * from it.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor whose marker argument is ignored; it only delegates to the private
         * no-argument constructor, which is why the static field can pass null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Callbacks the presenter invokes on the login screen, one per login outcome, added to the
     * inherited error and base callbacks. Every call site first fetches the view with getView and
     * skips the call when it is null, so a detached view simply receives nothing.
     */
    public interface LoginView extends ErrorView, BasePresenter.BaseView {
        void onInactiveTrial(String message);

        /**
         * Receives the three InitialResponse fields unchanged, each checked for null first; this
         * is the only path by which the challenge data reaches the caller before sendFinalRequest.
         */
        void onInitialChallenge(String publicData, String salt, String identifier);

        /**
         * Shared by LOGIN_APPROVE_REQUIRED and LOGIN_BLOCKED_BY_USER; both arrive here with the
         * server message.
         */
        void onLoginBlocked(String message);

        /**
         * Proof and sessionSalt come from the top level of FinalLoginResponseV2, token, salt and
         * hmacSalt from its credentials, and loginResult holds the unpacked bulk account.
         */
        void onLoginSuccess(String proof, String token, String salt, String hmacSalt, String sessionSalt, LoginResult loginResult);

        void onNotMigrated();

        /**
         * Shared by OTP_TOKEN_REQUIRED and OTP_TOKEN_ERROR; only the message differs here, and the
         * code text reaches the view earlier through reportError.
         */
        void onOtpError(String message);

        void onTeamSsoRequired(String message);

        void onTeamSsoUnavailable(String message);
    }

    /**
     * Maps the team's encryption schema to a version string by enum constant name. Only a constant
     * named v5 yields v5; every other name yields v3, so the result is always one of these two
     * strings.
     */
    private String encryptionVersion(ApiVersion apiVersion) {
        String name = apiVersion.name();
        // Example: for ApiVersion.v5, name() gives v5, the first test fails, the second matches
        // and v5 is returned; a constant with any other name fails both tests and falls through to
        // v3.
        return Intrinsics.areEqual(name, "v3") ? "v3" : Intrinsics.areEqual(name, "v5") ? "v5" : "v3";
    }

    /**
     * Reports an ErrorResponse decoded from failure trailers. It shows the server message through
     * showError when there is one, and falls back to onUnknownError only when the response or its
     * message is null. It does not check the handled flag itself, because its caller onFailure has
     * already claimed it.
     */
    private void handleErrorResponse(Responses$ErrorResponse errorResponse) {
        String message = errorResponse != null ? errorResponse.getMessage() : null;
        if (message != null) {
            LoginView view = getView();
            if (view != null) {
                view.showError(message);
                return;
            }
            return;
        }
        // Reached when there is no message to display; the view is fetched again as a BaseView
        // because only onUnknownError is needed.
        BasePresenter.BaseView view = getView();
        if (view != null) {
            view.onUnknownError();
        }
    }

    /**
     * Dispatches an in-stream ERROR reply to the view method matching its code. When the view is
     * attached, it first receives reportError with the code text and message, then at most one
     * specific callback from the switch.
     */
    private void handleErrorCode(Responses$ErrorResponse errorResponse) {
        // Claims the shared handled flag atomically; if an earlier error reply, empty reply or
        // failure already set it, this reply is not reported, so one stream yields a single error
        // report.
        if (getHandled().getAndSet(true)) {
            return;
        }
        // The view fetched here is used only for reportError; each switch branch calls getView
        // again before its own callback.
        LoginView errorView = getView();
        if (errorView != null) {
            String codeText = errorResponse.getCode().toString();
            String message = errorResponse.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            errorView.reportError(codeText, message);
        }
        // A null code goes to onUnexpectedError instead of the switch, because switching on a null
        // enum reference throws NullPointerException.
        ErrorCode code = errorResponse.getCode();
        if (code == null) {
            errorView = getView();
            if (errorView != null) {
                errorView.onUnexpectedError();
                return;
            }
            return;
        }
        // Each branch has the same shape: fetch the view again, call one method, return. Codes
        // that carry text pass the server message after a non-null check, while UNKNOWN,
        // INVALID_ARGUMENT, THROTTLED, NOT_MIGRATED and INVALID_PUBLIC_DATA call methods with no
        // arguments.
        switch (code) {
            case UNKNOWN:
                errorView = getView();
                if (errorView != null) {
                    errorView.onUnknownError();
                    return;
                }
                return;
            case INVALID_ARGUMENT:
                errorView = getView();
                if (errorView != null) {
                    errorView.onInvalidArgument();
                    return;
                }
                return;
            case UNAUTHENTICATED:
                errorView = getView();
                if (errorView != null) {
                    String message2 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message2, "getMessage(...)");
                    errorView.onUnauthenticated(message2);
                    return;
                }
                return;
            // This case and OTP_TOKEN_ERROR run identical code and end in onOtpError, so the view
            // tells them apart only through the code text given earlier to reportError.
            case OTP_TOKEN_REQUIRED:
                errorView = getView();
                if (errorView != null) {
                    String message3 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message3, "getMessage(...)");
                    errorView.onOtpError(message3);
                    return;
                }
                return;
            case OTP_TOKEN_ERROR:
                errorView = getView();
                if (errorView != null) {
                    String message4 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message4, "getMessage(...)");
                    errorView.onOtpError(message4);
                    return;
                }
                return;
            case THROTTLED:
                errorView = getView();
                if (errorView != null) {
                    errorView.onThrottled();
                    return;
                }
                return;
            case DELETION_IS_SCHEDULED:
                errorView = getView();
                if (errorView != null) {
                    String message5 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message5, "getMessage(...)");
                    errorView.onDeletionScheduled(message5);
                    return;
                }
                return;
            case APP_OUTDATED:
                errorView = getView();
                if (errorView != null) {
                    String message6 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message6, "getMessage(...)");
                    errorView.onAppOutdated(message6);
                    return;
                }
                return;
            case NOT_MIGRATED:
                errorView = getView();
                if (errorView != null) {
                    errorView.onNotMigrated();
                    return;
                }
                return;
            case INVALID_PROOF:
                errorView = getView();
                if (errorView != null) {
                    String message7 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message7, "getMessage(...)");
                    errorView.onInvalidProof(message7);
                    return;
                }
                return;
            case INVALID_PUBLIC_DATA:
                errorView = getView();
                if (errorView != null) {
                    errorView.onInvalidPublicData();
                    return;
                }
                return;
            // UNRECOGNIZED is the protobuf constant for a wire value the client's ErrorCode enum
            // does not define; its message still reaches the view through onUnrecognizedError.
            case UNRECOGNIZED:
                errorView = getView();
                if (errorView != null) {
                    String message8 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message8, "getMessage(...)");
                    errorView.onUnrecognizedError(message8);
                    return;
                }
                return;
            // LOGIN_APPROVE_REQUIRED has no body and falls through to LOGIN_BLOCKED_BY_USER, so
            // both end in onLoginBlocked with the server message.
            case LOGIN_APPROVE_REQUIRED:
            case LOGIN_BLOCKED_BY_USER:
                errorView = getView();
                if (errorView != null) {
                    String message9 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message9, "getMessage(...)");
                    errorView.onLoginBlocked(message9);
                    return;
                }
                return;
            case INACTIVE_TRIAL:
                errorView = getView();
                if (errorView != null) {
                    String message10 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message10, "getMessage(...)");
                    errorView.onInactiveTrial(message10);
                    return;
                }
                return;
            case TEAM_SSO_REQUIRED:
                errorView = getView();
                if (errorView != null) {
                    String message11 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message11, "getMessage(...)");
                    errorView.onTeamSsoRequired(message11);
                    return;
                }
                return;
            case TEAM_SSO_UNAVAILABLE_FOR_USER:
                errorView = getView();
                if (errorView != null) {
                    String message12 = errorResponse.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message12, "getMessage(...)");
                    errorView.onTeamSsoUnavailable(message12);
                    return;
                }
                return;
            // Any enum constant not listed above ends in onUnexpectedError, so a code added to
            // ErrorCode reaches the view as unexpected until it is given its own branch.
            default:
                errorView = getView();
                if (errorView != null) {
                    errorView.onUnexpectedError();
                    return;
                }
                return;
        }
    }

    /**
     * Null lists are replaced with CollectionsKt.emptyList(), so the team's permission list passed to TeamResponseGrpc
     * is never null.
     */
    private List<String> emptyIfNull(List<String> list) {
        return list == null ? CollectionsKt.emptyList() : list;
    }

    /**
     * Unpacks a successful final reply into a LoginResult and passes it, with the session
     * credentials, to onLoginSuccess. The optional sections (trial, student, personal
     * subscription, team subscription and team) each become null when their getter returns null,
     * while the account is always built. Unlike the error paths, it does not touch the handled
     * flag.
     */
    private void handleFinalResponse(Responses$FinalLoginResponseV2 response) {
        // The five strings for onLoginSuccess are checked for null only just before that call, and
        // only when a view is attached.
        String proof = response.getProof();
        String token = response.getCredentials().getToken();
        String salt = response.getCredentials().getSalt();
        String hmacSalt = response.getCredentials().getHmacSalt();
        String sessionSalt = response.getSessionSalt();
        BulkAccountV2OuterClass$BulkAccountV2 bulkAccount = response.getBulkAccount();
        TrialResponse2 trial;
        // The sub-message getter is called again for every field; this null test decides whether
        // the trial slot of LoginResult is filled or left null.
        if (bulkAccount.getTrial() != null) {
            boolean isActive = bulkAccount.getTrial().getIsActive();
            String validUntil = bulkAccount.getTrial().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil, "getValidUntil(...)");
            String createdAt = bulkAccount.getTrial().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt, "getCreatedAt(...)");
            String downgradedFrom = bulkAccount.getTrial().getDowngradedFrom();
            Intrinsics.checkNotNullExpressionValue(downgradedFrom, "getDowngradedFrom(...)");
            String trialType = bulkAccount.getTrial().getTrialType();
            Intrinsics.checkNotNullExpressionValue(trialType, "getTrialType(...)");
            trial = new TrialResponse2(isActive, validUntil, createdAt, downgradedFrom, trialType);
        } else {
            trial = null;
        }
        // Student status is copied as four fields; as with trial, a null getter leaves the student
        // slot null rather than failing.
        StudentResponse student;
        if (bulkAccount.getStudent() != null) {
            boolean isActive2 = bulkAccount.getStudent().getIsActive();
            String validUntil2 = bulkAccount.getStudent().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil2, "getValidUntil(...)");
            String createdAt2 = bulkAccount.getStudent().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt2, "getCreatedAt(...)");
            String login = bulkAccount.getStudent().getLogin();
            Intrinsics.checkNotNullExpressionValue(login, "getLogin(...)");
            student = new StudentResponse(isActive2, validUntil2, createdAt2, login);
        } else {
            student = null;
        }
        // Plan type and status enums are stored by constant name via name(), so LoginResult
        // carries strings, not enum values; the current period's start and end become a Period.
        PersonalSubscriptionResponse personal;
        if (bulkAccount.getPersonalSubscription() != null) {
            String planTypeText = bulkAccount.getPersonalSubscription().getPlanType().name();
            boolean refunded = bulkAccount.getPersonalSubscription().getRefunded();
            boolean autoRenew = bulkAccount.getPersonalSubscription().getAutoRenew();
            boolean revokable = bulkAccount.getPersonalSubscription().getRevokable();
            boolean cancelable = bulkAccount.getPersonalSubscription().getCancelable();
            boolean reactivatable = bulkAccount.getPersonalSubscription().getReactivatable();
            String verbosePlanName = bulkAccount.getPersonalSubscription().getVerbosePlanName();
            Intrinsics.checkNotNullExpressionValue(verbosePlanName, "getVerbosePlanName(...)");
            String platform = bulkAccount.getPersonalSubscription().getPlatform();
            Intrinsics.checkNotNullExpressionValue(platform, "getPlatform(...)");
            String updatedAt = bulkAccount.getPersonalSubscription().getUpdatedAt();
            Intrinsics.checkNotNullExpressionValue(updatedAt, "getUpdatedAt(...)");
            String from = bulkAccount.getPersonalSubscription().getCurrentPeriod().getStart();
            Intrinsics.checkNotNullExpressionValue(from, "getFrom(...)");
            String until = bulkAccount.getPersonalSubscription().getCurrentPeriod().getEnd();
            Intrinsics.checkNotNullExpressionValue(until, "getUntil(...)");
            Period period = new Period(from, until);
            String validUntil3 = bulkAccount.getPersonalSubscription().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil3, "getValidUntil(...)");
            String createdAt3 = bulkAccount.getPersonalSubscription().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt3, "getCreatedAt(...)");
            String statusText = bulkAccount.getPersonalSubscription().getStatus().name();
            String now = bulkAccount.getPersonalSubscription().getNow();
            Intrinsics.checkNotNullExpressionValue(now, "getNow(...)");
            personal = new PersonalSubscriptionResponse(planTypeText, refunded, autoRenew, revokable, cancelable, reactivatable, verbosePlanName, platform, updatedAt, period, validUntil3, createdAt3, statusText, now);
        } else {
            personal = null;
        }
        // Mirrors the personal subscription block field for field but reads getTeamSubscription;
        // both constructors take fourteen arguments in the same order.
        TeamSubscriptionResponse teamSubscription;
        if (bulkAccount.getTeamSubscription() != null) {
            String planTypeText2 = bulkAccount.getTeamSubscription().getPlanType().name();
            boolean refunded2 = bulkAccount.getTeamSubscription().getRefunded();
            boolean autoRenew2 = bulkAccount.getTeamSubscription().getAutoRenew();
            boolean revokable2 = bulkAccount.getTeamSubscription().getRevokable();
            boolean cancelable2 = bulkAccount.getTeamSubscription().getCancelable();
            boolean reactivatable2 = bulkAccount.getTeamSubscription().getReactivatable();
            String verbosePlanName2 = bulkAccount.getTeamSubscription().getVerbosePlanName();
            Intrinsics.checkNotNullExpressionValue(verbosePlanName2, "getVerbosePlanName(...)");
            String platform2 = bulkAccount.getTeamSubscription().getPlatform();
            Intrinsics.checkNotNullExpressionValue(platform2, "getPlatform(...)");
            String updatedAt2 = bulkAccount.getTeamSubscription().getUpdatedAt();
            Intrinsics.checkNotNullExpressionValue(updatedAt2, "getUpdatedAt(...)");
            String from2 = bulkAccount.getTeamSubscription().getCurrentPeriod().getStart();
            Intrinsics.checkNotNullExpressionValue(from2, "getFrom(...)");
            String until2 = bulkAccount.getTeamSubscription().getCurrentPeriod().getEnd();
            Intrinsics.checkNotNullExpressionValue(until2, "getUntil(...)");
            Period period2 = new Period(from2, until2);
            String validUntil4 = bulkAccount.getTeamSubscription().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil4, "getValidUntil(...)");
            String createdAt4 = bulkAccount.getTeamSubscription().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt4, "getCreatedAt(...)");
            String statusText2 = bulkAccount.getTeamSubscription().getStatus().name();
            String now2 = bulkAccount.getTeamSubscription().getNow();
            Intrinsics.checkNotNullExpressionValue(now2, "getNow(...)");
            teamSubscription = new TeamSubscriptionResponse(planTypeText2, refunded2, autoRenew2, revokable2, cancelable2, reactivatable2, verbosePlanName2, platform2, updatedAt2, period2, validUntil4, createdAt4, statusText2, now2);
        } else {
            teamSubscription = null;
        }
        // The account section is read with no presence test, so its nested messages are
        // dereferenced directly; userId is kept as a nullable Integer, while id is a primitive
        // int.
        int id = bulkAccount.getAccount().getId();
        Integer userId = bulkAccount.getAccount().getUserId();
        String email = bulkAccount.getAccount().getEmail();
        Intrinsics.checkNotNullExpressionValue(email, "getEmail(...)");
        boolean isEmailConfirmed = bulkAccount.getAccount().getIsEmailConfirmed();
        boolean needToUpdateSubscription = bulkAccount.getAccount().getNeedToUpdateSubscription();
        boolean proMode = bulkAccount.getAccount().getProMode();
        boolean twoFactorAuth = bulkAccount.getAccount().getTwoFactorAuth();
        boolean team = bulkAccount.getAccount().getTeam();
        // The encryption schema enum is reduced to its constant name before it is wrapped in
        // FeatureToggles.
        String encryptionSchemaText = bulkAccount.getAccount().getFeatureToggles().getEncryptionSchema().name();
        FeatureToggles featureToggles = new FeatureToggles(encryptionSchemaText);
        // The authorized feature flags are kept as Boolean objects and passed to
        // AuthorizedFeatures without conversion or defaulting.
        Boolean showCreateTeamPromotions = bulkAccount.getAccount().getAuthorizedFeatures().getShowCreateTeamPromotions();
        Boolean showBell = bulkAccount.getAccount().getAuthorizedFeatures().getShowBell();
        Boolean generateMultiKeyPair = bulkAccount.getAccount().getAuthorizedFeatures().getGenerateMultiKeyPair();
        Boolean showPresenceEffect = bulkAccount.getAccount().getAuthorizedFeatures().getShowPresenceEffect();
        Boolean showMultiKeyPromotion = bulkAccount.getAccount().getAuthorizedFeatures().getShowMultiKeyPromotion();
        Boolean isEligibleForTrialExtend = bulkAccount.getAccount().getAuthorizedFeatures().getIsEligibleForTrialExtend();
        AuthorizedFeatures authorizedFeatures = new AuthorizedFeatures(showCreateTeamPromotions, showBell, generateMultiKeyPair, showPresenceEffect, showMultiKeyPromotion, isEligibleForTrialExtend);
        String expiredScreenType = bulkAccount.getAccount().getExpiredScreenType().name();
        String updatedAt3 = bulkAccount.getAccount().getUpdatedAt();
        Intrinsics.checkNotNullExpressionValue(updatedAt3, "getUpdatedAt(...)");
        String registeredAt = bulkAccount.getAccount().getRegisteredAt();
        Intrinsics.checkNotNullExpressionValue(registeredAt, "getRegisteredAt(...)");
        String now3 = bulkAccount.getAccount().getNow();
        Intrinsics.checkNotNullExpressionValue(now3, "getNow(...)");
        String planType = bulkAccount.getAccount().getPlanType();
        Intrinsics.checkNotNullExpressionValue(planType, "getPlanType(...)");
        String userType = bulkAccount.getAccount().getUserType();
        Intrinsics.checkNotNullExpressionValue(userType, "getUserType(...)");
        String countryCode = bulkAccount.getAccount().getCountryCode();
        Intrinsics.checkNotNullExpressionValue(countryCode, "getCountryCode(...)");
        String from3 = bulkAccount.getAccount().getCurrentPeriod().getFrom();
        Intrinsics.checkNotNullExpressionValue(from3, "getFrom(...)");
        String until3 = bulkAccount.getAccount().getCurrentPeriod().getUntil();
        Intrinsics.checkNotNullExpressionValue(until3, "getUntil(...)");
        Period period3 = new Period(from3, until3);
        String fullName = bulkAccount.getAccount().getFullName();
        Intrinsics.checkNotNullExpressionValue(fullName, "getFullName(...)");
        String company = bulkAccount.getAccount().getCompany();
        Intrinsics.checkNotNullExpressionValue(company, "getCompany(...)");
        String address = bulkAccount.getAccount().getAddress();
        Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
        String teamDisplayName = bulkAccount.getAccount().getTeamDisplayName();
        Intrinsics.checkNotNullExpressionValue(teamDisplayName, "getTeamDisplayName(...)");
        boolean hasSso = bulkAccount.getAccount().getHasSso();
        Boolean hasDesktopDevice = bulkAccount.getAccount().getPromotions().getHasDesktopDevice();
        // Account takes twenty-four positional constructor arguments; the promotions message
        // contributes only hasDesktopDevice, wrapped in a PromotionsResponse.
        Account account = new Account(id, userId, email, isEmailConfirmed, needToUpdateSubscription, proMode, twoFactorAuth, team, featureToggles, authorizedFeatures, expiredScreenType, updatedAt3, registeredAt, now3, planType, userType, countryCode, period3, fullName, company, address, teamDisplayName, hasSso, new PromotionsResponse(hasDesktopDevice));
        TeamResponseGrpc teamResponse;
        // Team data is filled only when getTeam returns non-null, independent of the account's
        // team boolean read above.
        if (bulkAccount.getTeam() != null) {
            int id2 = bulkAccount.getTeam().getId();
            String owner = bulkAccount.getTeam().getOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "getOwner(...)");
            String ownerName = bulkAccount.getTeam().getOwnerName();
            Intrinsics.checkNotNullExpressionValue(ownerName, "getOwnerName(...)");
            int ownerId = bulkAccount.getTeam().getOwnerId();
            boolean isOwner = bulkAccount.getTeam().getIsOwner();
            int membersCount = bulkAccount.getTeam().getMembersCount();
            int slotsCount = bulkAccount.getTeam().getSlotsCount();
            String name2 = bulkAccount.getTeam().getName();
            Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
            boolean twoFactorAuth2 = bulkAccount.getTeam().getTwoFactorAuth();
            List<String> teamPermissions = emptyIfNull(bulkAccount.getTeam().getTeamPermissionsList());
            // The schema enum is turned into v3 or v5 by encryptionVersion, so TeamResponseGrpc
            // stores a version string rather than the enum.
            ApiVersion encryptionSchema = bulkAccount.getTeam().getEncryptionSchema();
            Intrinsics.checkNotNullExpressionValue(encryptionSchema, "getEncryptionSchema(...)");
            String encryptionVersion = encryptionVersion(encryptionSchema);
            teamResponse = new TeamResponseGrpc(id2, owner, ownerName, ownerId, isOwner, membersCount, slotsCount, name2, twoFactorAuth2, teamPermissions, encryptionVersion);
        } else {
            teamResponse = null;
        }
        // Argument order: trial, student, personal, team subscription, account, team; all but
        // account may be null.
        LoginResult loginResult = new LoginResult(trial, student, personal, teamSubscription, account, teamResponse);
        // With no view attached, nothing is delivered and the LoginResult is discarded.
        LoginView loginView = getView();
        if (loginView != null) {
            Intrinsics.checkNotNull(proof);
            Intrinsics.checkNotNull(token);
            Intrinsics.checkNotNull(salt);
            Intrinsics.checkNotNull(hmacSalt);
            Intrinsics.checkNotNull(sessionSalt);
            loginView.onLoginSuccess(proof, token, salt, hmacSalt, sessionSalt, loginResult);
        }
    }

    /**
     * Forwards the first-step challenge to the view. The three strings are checked for null only
     * when a view exists, and the handled flag is left untouched, so later replies on the stream
     * are still processed.
     */
    private void handleInitialResponse(Responses$InitialResponse response) {
        String publicData = response.getPublicData();
        String salt = response.getSalt();
        String identifier = response.getIdentifier();
        LoginView view = getView();
        if (view != null) {
            Intrinsics.checkNotNull(publicData);
            Intrinsics.checkNotNull(salt);
            Intrinsics.checkNotNull(identifier);
            view.onInitialChallenge(publicData, salt, identifier);
        }
    }

    /**
     * Handles a reply that is null or has a null response case: after claiming the handled flag,
     * it shows onUnexpectedError.
     */
    private void handleNullResponse() {
        if (getHandled().getAndSet(true)) {
            return;
        }
        BasePresenter.BaseView view = getView();
        if (view != null) {
            view.onUnexpectedError();
        }
    }

    /**
     * Same outcome as handleNullResponse, for a reply whose oneof is RESPONSE_NOT_SET; both claim
     * the shared handled flag, so neither reports after another guarded error path has.
     */
    private void handleResponseNotSet() {
        if (getHandled().getAndSet(true)) {
            return;
        }
        BasePresenter.BaseView view = getView();
        if (view != null) {
            view.onUnexpectedError();
        }
    }

    /**
     * Normal completion of the stream produces no view callback.
     */
    @Override
    protected void onCompleted() {
    }

    /**
     * Turns a transport failure into a view callback. It reads the gRPC Status and trailers from
     * the throwable. When the trailers hold an encoded ErrorResponse, the server's message is
     * shown; otherwise the bare status goes to handleStatus.
     */
    @Override
    protected void onFailure(Throwable t) {
        // Returns early if an error reply, empty reply or earlier failure has already claimed the
        // handled flag.
        if (getHandled().getAndSet(true)) {
            return;
        }
        // Status.fromThrowable returns a Status for any throwable, UNKNOWN when none is attached,
        // while trailersFromThrowable may return null; hence the null test below.
        Status status = Status.fromThrowable(t);
        Metadata trailers = Status.trailersFromThrowable(t);
        // Server-side error details travel as a serialized ErrorResponse in the trailers
        Metadata.Key<Responses$ErrorResponse> key = Metadata.Key.of("grpc-status-details-bin", io.grpc.protobuf.lite.ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
        // Both conditions must hold for the details to be decoded; trailers without the key, or no
        // trailers at all, fall back to the status code path.
        if (trailers != null && trailers.containsKey(key)) {
            handleErrorResponse(trailers.get(key));
        } else {
            Intrinsics.checkNotNull(status);
            handleStatus(status);
        }
    }

    /**
     * Opens the login stream. It asks the stub for a loginV2 call wired to the inherited response
     * observer and returns the request stream; if the stub or the call is null, it reports
     * onUnknownError and returns null instead.
     */
    @Override
    protected StreamObserver<Requests$GenericLoginRequest> createCall(String deviceVersion) {
        StreamObserver<Requests$GenericLoginRequest> genericLoginRequest;
        AuthServiceGrpc.AuthServiceStub stub = getStub();
        // The assignment inside the condition runs only when a stub exists; a missing stub
        // short-circuits straight to the null branch.
        if (stub == null || (genericLoginRequest = stub.loginV2(getResponseObserver())) == null) {
            genericLoginRequest = null;
        }
        if (genericLoginRequest != null) {
            return genericLoginRequest;
        }
        LoginView view = getView();
        if (view != null) {
            view.onUnknownError();
        }
        return null;
    }

    /**
     * Routes each server reply by its oneof case. A null reply and a null case are both treated as
     * an empty reply; the initial and final cases are forwarded without using the handled flag,
     * and errors go through handleErrorCode.
     */
    @Override
    protected void onResponse(Responses$GenericLoginResponseV2 response) {
        Responses$GenericLoginResponseV2.ResponseCase responseCase = response != null ? response.getResponseCase() : null;
        if (responseCase == null) {
            handleNullResponse();
            return;
        }
        switch (responseCase) {
            case INITIAL_RESPONSE:
                Responses$InitialResponse initialResponse = response.getInitialResponse();
                Intrinsics.checkNotNullExpressionValue(initialResponse, "getInitialResponse(...)");
                handleInitialResponse(initialResponse);
                return;
            case FINAL_RESPONSE:
                Responses$FinalLoginResponseV2 finalResponse = response.getFinalResponse();
                Intrinsics.checkNotNullExpressionValue(finalResponse, "getFinalResponse(...)");
                handleFinalResponse(finalResponse);
                return;
            case ERROR:
                Responses$ErrorResponse error = response.getError();
                Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
                handleErrorCode(error);
                return;
            case RESPONSE_NOT_SET:
                handleResponseNotSet();
                return;
            // Any other case value is ignored without notifying the view.
            default:
                return;
        }
    }

    /**
     * Second step of the login: sends the public data and proof as a FinalRequest inside the
     * GenericLoginRequest envelope. Both arguments must be non-null, and if no request stream
     * exists, the message is dropped without any callback.
     */
    public final void sendFinalRequest(String publicData, String proof) {
        Intrinsics.checkNotNullParameter(publicData, "publicData");
        Intrinsics.checkNotNullParameter(proof, "proof");
        Requests$FinalRequest finalRequest = Requests$FinalRequest.newBuilder().setPublicData(publicData).setProof(proof).build();
        Requests$GenericLoginRequest request = Requests$GenericLoginRequest.newBuilder().setFinalRequest(finalRequest).build();
        StreamObserver<Requests$GenericLoginRequest> streamObserver = getRequestObserver();
        if (streamObserver != null) {
            streamObserver.onNext(request);
        }
    }

    /**
     * First step of the login: packs ten non-null strings into an InitialRequest with nested
     * device info and writes it to the request stream. Empty strings pass the null checks, since
     * nothing here validates content; without a request stream, the request is dropped.
     */
    public final void sendInitialRequest(String email, String otpToken, String firebaseToken, String domainSsoToken, String deviceName, String deviceSubName, String deviceToken, String deviceOsVersion, String deviceAppVersion, String devicePushToken) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(otpToken, "otpToken");
        Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
        Intrinsics.checkNotNullParameter(domainSsoToken, "domainSsoToken");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceSubName, "deviceSubName");
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(deviceOsVersion, "deviceOsVersion");
        Intrinsics.checkNotNullParameter(deviceAppVersion, "deviceAppVersion");
        Intrinsics.checkNotNullParameter(devicePushToken, "devicePushToken");
        // Device info setters have names ending in 2 and each returns the builder, which is
        // reassigned at every step.
        DeviceInfo$DeviceInfoRequest.DeviceInfoRequestBuilder newBuilder = DeviceInfo$DeviceInfoRequest.newBuilder();
        newBuilder = newBuilder.setName2(deviceName);
        newBuilder = newBuilder.setSubName2(deviceSubName);
        newBuilder = newBuilder.setToken2(deviceToken);
        // Mobile type is fixed to Google rather than taken from a parameter; the other six device
        // fields come from the arguments.
        newBuilder = newBuilder.setMobileType2(MobileType.Google);
        newBuilder = newBuilder.setPushToken2(devicePushToken);
        newBuilder = newBuilder.setOsVersion2(deviceOsVersion);
        DeviceInfo$DeviceInfoRequest.DeviceInfoRequestBuilder deviceInfo = newBuilder.setAppVersion2(deviceAppVersion);
        Requests$InitialRequest.Builder newBuilder2 = Requests$InitialRequest.newBuilder();
        newBuilder2 = newBuilder2.setEmail(email);
        newBuilder2 = newBuilder2.setOtpToken(otpToken);
        // setDeviceInfo receives the device info builder itself rather than a built message.
        newBuilder2 = newBuilder2.setDeviceInfo(deviceInfo);
        newBuilder2 = newBuilder2.setFirebaseToken(firebaseToken);
        // The domain SSO token is set last, inline, and the InitialRequest builder is likewise
        // passed to setInitialRequest unbuilt before the envelope is built.
        Requests$GenericLoginRequest request = Requests$GenericLoginRequest.newBuilder().setInitialRequest(newBuilder2.setDomainSsoToken(domainSsoToken)).build();
        StreamObserver<Requests$GenericLoginRequest> streamObserver = getRequestObserver();
        if (streamObserver != null) {
            streamObserver.onNext(request);
        }
    }
}
