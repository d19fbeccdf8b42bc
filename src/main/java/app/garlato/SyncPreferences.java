/*
 * Records rate-us answers and decides what the rate-us UI shows next. Each answering method except
 * submitRateUsPositive goes through saveAndSend, which stamps the answer with the time provider's
 * clock, writes it to the survey cache and, only while sync is enabled, hands it to the send
 * trigger. Because showRateUsIfNeeded checks that same cache, the sheet is not offered again once
 * any answer is cached. Two per-version gates are kept as version strings in the insensitive
 * key-value repository: one for showing the sheet and one for offering the feedback step. Where a
 * method stores something, it does so before calling its callback.
 */
package app.garlato;

import android.content.Context;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction;

import java.util.Date;

import app.repositories.AppVersionProvider;
import app.repositories.SessionEventTracker;
import app.repositories.TimeProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The rate-us survey flow behind InAppMessageActionRouter: each answer is tracked, kept in the
 * survey cache and queued for sending to the survey service. The leave-review sheet is offered
 * once per app version.
 */
public final class SyncPreferences {

    public interface RateUsPositiveCallback {
        void onAccept();
    }

    public interface RateUsNegativeCallback {
        void onDismiss();

        void onOpenFeedback();
    }

    public interface TextFeedbackSubmitCallback {
        void onSubmit();
    }

    public interface TextFeedbackCancelCallback {
        void onCancel();
    }

    public interface RateUsAskLeaveReviewCallback {
        void onDismiss();
    }

    public interface RateUsAskCallback {
        void onGooglePlayReview();

        void onReviewSite();
    }

    public interface ShowRateUsCallback {
        void onShow();
    }

    /**
     * Both keys hold the app version string seen last; the gate opens again whenever the current
     * version string differs from the stored one.
     */
    private static final String LEAVE_REVIEW_ASKED_VERSION_KEY = "rate_us_leave_review_asked_version";
    private static final String RATE_US_SHOWN_VERSION_KEY = "rate_us_shown_version";
    /**
     * Installer package name compared in isInstalledFromPlayStore.
     */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private final AppStorage termiusStorage;
    private final KeyValueRepository insensitiveKeyValueRepository;
    private final TimeProvider timeProvider;
    private final AppVersionProvider appVersionProvider;
    private final SessionEventTracker sessionEventTracker;
    private final CustomerSurveyCachedDataInteractor cachedDataInteractor;
    /**
     * Used only from saveAndSend, and only while sync is enabled.
     */
    private final SendDataTrigger sendDataTrigger;

    public SyncPreferences(AppStorage termiusStorage, KeyValueRepository insensitiveKeyValueRepository, TimeProvider timeProvider, AppVersionProvider appVersionProvider, SessionEventTracker sessionEventTracker, CustomerSurveyCachedDataInteractor cachedDataInteractor, SendDataTrigger sendDataTrigger) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(appVersionProvider, "appVersionProvider");
        Intrinsics.checkNotNullParameter(sessionEventTracker, "sessionEventTracker");
        Intrinsics.checkNotNullParameter(cachedDataInteractor, "customerSurveyCachedDataInteractor");
        Intrinsics.checkNotNullParameter(sendDataTrigger, "customerSurveySendDataTriggerInteractor");
        this.termiusStorage = termiusStorage;
        this.insensitiveKeyValueRepository = insensitiveKeyValueRepository;
        this.timeProvider = timeProvider;
        this.appVersionProvider = appVersionProvider;
        this.sessionEventTracker = sessionEventTracker;
        this.cachedDataInteractor = cachedDataInteractor;
        this.sendDataTrigger = sendDataTrigger;
    }

    /**
     * Bit 1 of the mask takes AppStorage.getInstance() for the storage, bit 2 its insensitive
     * key-value repository.
     */
    public SyncPreferences(AppStorage termiusStorage, KeyValueRepository insensitiveKeyValueRepository, TimeProvider timeProvider, AppVersionProvider appVersionProvider, SessionEventTracker sessionEventTracker, CustomerSurveyCachedDataInteractor cachedDataInteractor, SendDataTrigger sendDataTrigger, int mask, DefaultConstructorMarker marker) {
        // storageOrDefault runs twice so that the repository default can be read from the resolved
        // storage. With mask 3, both the storage and the repository come from
        // AppStorage.getInstance().
        this(storageOrDefault(termiusStorage, mask),
                repositoryOrDefault(storageOrDefault(termiusStorage, mask), insensitiveKeyValueRepository, mask),
                timeProvider, appVersionProvider, sessionEventTracker, cachedDataInteractor, sendDataTrigger);
    }

    /**
     * With bit 1 clear, the argument is returned as is, even null; the main constructor's null
     * check then rejects a null.
     */
    private static AppStorage storageOrDefault(AppStorage termiusStorage, int mask) {
        return (mask & 1) != 0 ? AppStorage.getInstance() : termiusStorage;
    }

    /**
     * Reads from the storage that storageOrDefault already resolved, so mask 2 alone takes the
     * repository from the caller's storage.
     */
    private static KeyValueRepository repositoryOrDefault(AppStorage termiusStorage, KeyValueRepository repository, int mask) {
        return (mask & 2) != 0 ? termiusStorage.getInsensitiveKeyValueRepository() : repository;
    }

    /**
     * The main screen offers the rate-us sheet at most once per app version, and only while the
     * user has given no survey answer yet.
     */
    public final void showRateUsIfNeeded(ShowRateUsCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Any cached answer ends the check here, whether it is DISMISSED or ANSWERED.
        if (this.cachedDataInteractor.getInteractionData() != null) {
            return;
        }
        String version = this.appVersionProvider.getAppVersion();
        // equals is called on the current version, so a stored null (sheet never shown) doesn't
        // match. For example, stored "5.1" and current "5.2" shows the sheet again.
        if (version.equals(this.insensitiveKeyValueRepository.getString(RATE_US_SHOWN_VERSION_KEY, null))) {
            return;
        }
        // The version is written before onShow, so a second call in the same version returns early
        // even if the sheet is never completed.
        this.insensitiveKeyValueRepository.edit().putString(RATE_US_SHOWN_VERSION_KEY, version).apply();
        callback.onShow();
    }

    public final void skipRateUs() {
        // A dismissal with no rating and no note.
        saveAndSend(CustomerSurveyAction.DISMISSED, null, null);
    }

    public final void submitRateUsPositive(RateUsPositiveCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Nothing is tracked or stored here; only the callback runs.
        callback.onAccept();
    }

    public final void submitRateUsNegative(int rating, RateUsNegativeCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sessionEventTracker.trackRating(rating);
        // The rating is stored before the branch, so it is kept whichever step follows. The first
        // negative rating in a version records that version and opens feedback; later ones in the
        // same version only dismiss.
        saveAndSend(CustomerSurveyAction.ANSWERED, rating, null);
        String version = this.appVersionProvider.getAppVersion();
        if (version.equals(this.insensitiveKeyValueRepository.getString(LEAVE_REVIEW_ASKED_VERSION_KEY, null))) {
            callback.onDismiss();
        } else {
            this.insensitiveKeyValueRepository.edit().putString(LEAVE_REVIEW_ASKED_VERSION_KEY, version).apply();
            callback.onOpenFeedback();
        }
    }

    public final void skipTextFeedback(int rating) {
        this.sessionEventTracker.trackRating(rating);
        // Saving again overwrites the cached entry under the same key with a new time, and it is
        // sent again when sync is on.
        saveAndSend(CustomerSurveyAction.ANSWERED, rating, null);
    }

    public final void submitTextFeedback(int rating, String textFeedback, TextFeedbackSubmitCallback callback) {
        Intrinsics.checkNotNullParameter(textFeedback, "textFeedback");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The comment goes both to the tracker and into the cached note.
        this.sessionEventTracker.trackRatingWithComment(rating, textFeedback);
        saveAndSend(CustomerSurveyAction.ANSWERED, rating, textFeedback);
        callback.onSubmit();
    }

    public final void cancelTextFeedback(int rating, TextFeedbackCancelCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sessionEventTracker.trackRatingDismissed(rating);
        // Stores DISMISSED but keeps the rating, unlike skipRateUs, which has none.
        saveAndSend(CustomerSurveyAction.DISMISSED, rating, null);
        callback.onCancel();
    }

    public final void skipRateUsAskLeaveReview(int rating) {
        // Unlike the cancel path, this makes no tracker call.
        saveAndSend(CustomerSurveyAction.ANSWERED, rating, null);
    }

    /**
     * An install from Google Play is sent to the Play review flow, any other install to the review
     * site.
     */
    public final void submitRateUsAskLeaveReview(int rating, RateUsAskCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        saveAndSend(CustomerSurveyAction.ANSWERED, rating, null);
        if (isInstalledFromPlayStore()) {
            callback.onGooglePlayReview();
        } else {
            callback.onReviewSite();
        }
    }

    public final void cancelRateUsAskLeaveReview(int rating, RateUsAskLeaveReviewCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sessionEventTracker.trackRatingDismissed(rating);
        saveAndSend(CustomerSurveyAction.DISMISSED, rating, null);
        callback.onDismiss();
    }

    private void saveAndSend(CustomerSurveyAction action, Integer rating, String note) {
        // The timestamp comes from timeProvider rather than the system clock.
        CustomerSurveyCachedDataInteractor.InteractionData data = new CustomerSurveyCachedDataInteractor.InteractionData(
                action, rating, new Date(this.timeProvider.currentTimeMillis()), note);
        // Cache first, then send. With sync off, the answer stays only in the cache, where later
        // processSurvey calls pick it up.
        this.cachedDataInteractor.saveInteractionData(data);
        if (this.termiusStorage.isSyncEnabled()) {
            this.sendDataTrigger.send(data);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isInstalledFromPlayStore() {
        try {
            Context context = TermiusApplication.getAppContext();
            // The installer name can be null, and equals on the constant then simply gives false.
            return PLAY_STORE_PACKAGE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            // Any exception, such as an unknown package name, counts as not installed from Play,
            // so the review site is used.
            return false;
        }
    }
}
