/*
 * Schedules customer-survey work through sync triggers, but only while sync is enabled.
 * processSurvey first asks the cached-data interactor for interaction data. If there is any, it is
 * handed to the send trigger. Otherwise an initialization request is triggered, but only for a
 * logged-in or free-plan user whose survey flag is not yet set. markSurveyInitialized sets that
 * flag in the insensitive key-value repository, so later processSurvey calls without cached data
 * stop requesting initialization.
 */
package app.garlato;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerSurveyController {
    private final AppStorage termiusStorage;
    /**
     * Holds the survey-initialized flag; isSurveyInitialized and markSurveyInitialized both go
     * through this one repository, so the flag written by one is the flag read by the other.
     */
    private final KeyValueRepository insensitiveKeyValueRepository;
    private final CustomerSurveyCachedDataInteractor cachedDataInteractor;
    private final SendDataTrigger sendDataTrigger;
    private final RequestInitTrigger requestInitTrigger;

    /**
     * Every argument is null-checked, so callers of the mask constructors must pass non-null
     * values for any argument whose bit is not set.
     */
    public CustomerSurveyController(AppStorage termiusStorage, KeyValueRepository insensitiveKeyValueRepository, CustomerSurveyCachedDataInteractor cachedDataInteractor, SendDataTrigger sendDataTrigger, RequestInitTrigger requestInitTrigger) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        Intrinsics.checkNotNullParameter(cachedDataInteractor, "customerSurveyCachedDataInteractor");
        Intrinsics.checkNotNullParameter(sendDataTrigger, "customerSurveySendDataTriggerInteractor");
        Intrinsics.checkNotNullParameter(requestInitTrigger, "customerSurveyRequestInitTriggerInteractor");
        this.termiusStorage = termiusStorage;
        this.insensitiveKeyValueRepository = insensitiveKeyValueRepository;
        this.cachedDataInteractor = cachedDataInteractor;
        this.sendDataTrigger = sendDataTrigger;
        this.requestInitTrigger = requestInitTrigger;
    }

    // Fills in defaults for the arguments whose bit is set in the mask.
    public CustomerSurveyController(
            AppStorage termiusStorage,
            KeyValueRepository insensitiveKeyValueRepository,
            CustomerSurveyCachedDataInteractor cachedDataInteractor,
            SendDataTrigger sendDataTrigger,
            RequestInitTrigger requestInitTrigger,
            int i,
            DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 3 with null storage and repository resolves storage to
        // AppStorage.getInstance(), then the repository from that storage; other arguments are
        // always passed through as given.
        this(
                storageOrDefault(termiusStorage, i),
                insensitiveKeyValueRepository,
                cachedDataInteractor,
                sendDataTrigger,
                requestInitTrigger,
                i
        );
    }

    private CustomerSurveyController(
            AppStorage termiusStorage,
            KeyValueRepository insensitiveKeyValueRepository,
            CustomerSurveyCachedDataInteractor cachedDataInteractor,
            SendDataTrigger sendDataTrigger,
            RequestInitTrigger requestInitTrigger,
            int i) {
        // The repository default is resolved here, after the storage default, because it is read
        // from the already-resolved storage; with bit 2 set and bit 1 clear it comes from the
        // storage passed in.
        this(
                termiusStorage,
                repositoryOrDefault(termiusStorage, insensitiveKeyValueRepository, i),
                cachedDataInteractor,
                sendDataTrigger,
                requestInitTrigger
        );
    }

    private static AppStorage storageOrDefault(AppStorage termiusStorage, int i) {
        if ((i & 1) != 0) {
            termiusStorage = AppStorage.getInstance();
            Intrinsics.checkNotNullExpressionValue(termiusStorage, "getInstance(...)");
        }
        return termiusStorage;
    }

    private static KeyValueRepository repositoryOrDefault(AppStorage termiusStorage, KeyValueRepository insensitiveKeyValueRepository, int i) {
        if ((i & 2) != 0) {
            insensitiveKeyValueRepository = termiusStorage.getInsensitiveKeyValueRepository();
            Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInsensitiveKeyValueRepository(...)");
        }
        return insensitiveKeyValueRepository;
    }

    private final boolean isLoggedIn() {
        return this.termiusStorage.isLoggedIn();
    }

    private final boolean isSurveyInitialized() {
        return this.insensitiveKeyValueRepository.getBoolean(SURVEY_HAS_INITIALIZED_KEY, false);
    }

    private final boolean isFreePlan() {
        // Counts as free only when the plan type equals "Free" exactly; a null or differently
        // cased value gives false.
        return Intrinsics.areEqual(this.termiusStorage.getPlanType(), "Free");
    }

    private final boolean isSyncEnabled() {
        return this.termiusStorage.isSyncEnabled();
    }

    private final boolean shouldRequestInitialization() {
        // Example: a logged-out free-plan user with the flag unset gives true; a logged-in user
        // with the flag already set gives false.
        return (isLoggedIn() || isFreePlan()) && !isSurveyInitialized();
    }

    public final void processSurvey() {
        // With sync disabled nothing is sent or requested, even when cached data exists.
        if (!isSyncEnabled()) {
            return;
        }

        CustomerSurveyCachedDataInteractor.InteractionData customerSurveyInteractionData =
                this.cachedDataInteractor.getInteractionData();

        // Cached data takes priority: when present it is sent and the initialization check is
        // skipped.
        if (customerSurveyInteractionData != null) {
            this.sendDataTrigger.send(customerSurveyInteractionData);
        }
        else {
            if (!shouldRequestInitialization()) {
                return;
            }
            this.requestInitTrigger.trigger();
        }
    }

    public final void markSurveyInitialized() {
        SharedPreferences.Editor edit = this.insensitiveKeyValueRepository.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        // The flag is only ever set to true here; nothing in this class clears it.
        edit.putBoolean(SURVEY_HAS_INITIALIZED_KEY, true);
        edit.apply();
    }

    public static final int STABILITY;
    private static final String SURVEY_HAS_INITIALIZED_KEY = "HAS_CUSTOMER_SURVEY_INITIALIZED_KEY";

    static {
        STABILITY = 8;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
