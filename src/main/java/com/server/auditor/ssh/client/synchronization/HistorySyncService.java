/*
 * Keeps SSH connection history in step between a local table and the server, as an IntentService
 * whose worker runs only with network, no other sync in progress and sync enabled. A send action
 * only uploads, while any other action uploads first (unless an error backoff is active), then
 * downloads one page of remote history into a cache table, posts a HistoryUpdateEvent saying
 * whether more pages exist, and stores the current history count. An upload packs up to 50
 * non-deleted local rows as encrypted JSON, posts them with deleted remote ids in one bulk
 * request, and on success removes both from the local table. Failed uploads are counted in
 * preferences to drive a growing backoff, and a send that shrinks the table re-enqueues another
 * send.
 */
package com.server.auditor.ssh.client.synchronization;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import app.util.NetworkUtils;
import app.util.DateFormatter;

import history.HistoryUpdateEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBaseModel;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkResponse;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryPageResponse;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryRemote;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import app.prefs.RemoteCryptor;
import app.prefs.EncryptionHelper;

import logging.Logger;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class HistorySyncService extends IntentService {

    /**
     * Action that only uploads; any other action, including none, takes the full
     * upload-then-download path.
     */
    public static final String HISTORY_SEND_ACTION = "history_send_action";
    /**
     * Page size and start read from the intent extras, defaulting to 100 and 0; an offset of 0
     * also clears the cache table before the page is stored.
     */
    public static final String HISTORY_LIMIT = "history_limit";
    public static final String HISTORY_OFFSET = "history_offset";

    /**
     * Preference keys for the last failed upload: written by saveHistorySendError, removed by
     * clearHistorySendError, read by checkLastHistorySendWithoutErrors.
     */
    public static final String LAST_HISTORY_SEND_NETWORK_ERROR = "last_history_send_error";
    public static final String LAST_HISTORY_SEND_NETWORK_ERROR_TIME = "last_history_send_error_time";
    public static final String LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT = "last_history_send_errors_count";

    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_LIMIT = 100;

    /**
     * Key inside the decrypted payload; only payloads whose value is 1 are imported.
     */
    public static final String API_MODEL_VERSION_CODE = "version_code";

    /**
     * Backoff step per recorded error, capped at MAX_TIMEOUT: 3 errors wait 3 minutes, 7 errors
     * wait 5 minutes rather than 7.
     */
    public static final long TIMEOUT = 1_000 * 60; // 1 minute
    public static final long MAX_TIMEOUT = 5 * 1_000 * 60; // 5 min

    /**
     * Rows per bulk request; the rest go out in later, re-enqueued send intents.
     */
    public static final int HISTORY_SEND_MAX_COUNT = 50;

    private static final String sNameSyncIntentService = "HistorySyncService";
    private static final Gson sGson = new Gson();
    private static final RemoteCryptor sRemoteCryptor = new RemoteCryptor(new EncryptionHelper());
    /**
     * Fetched once when the class loads; the cache table holds downloaded rows, the
     * last-connection table holds local rows awaiting upload or deletion.
     */
    private static final LastConnectionCacheDBAdapter sLastConnectionCacheDBAdapter = ServiceLocator.getInstance().getLastConnectionCacheDb();
    private static final LastConnectionDBAdapter sLastConnectionDbAdapter = ServiceLocator.getInstance().getLastConnectionDb();

    public HistorySyncService() {
        super(sNameSyncIntentService);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Offline or with a sync already running, the intent is dropped without any retry.
        if (NetworkUtils.isNetworkAvailable(this) && !AppStorage.getStorage().isSyncInProgress()) {
            if (!AppStorage.getStorage().isSyncEnabled()) {
                return;
            }
            int limit = intent.getIntExtra(HISTORY_LIMIT, DEFAULT_LIMIT);
            int offset = intent.getIntExtra(HISTORY_OFFSET, DEFAULT_OFFSET);
            handleAction(intent.getAction(), limit, offset);
        }
    }

    private void handleAction(String intentAction, int limit, int offset) {
        try {
            DbAdapterAbstract lastConnectionDb = ServiceLocator.getInstance().getLastConnectionDb();
            // Counted before any upload so the later comparison shows whether this pass removed
            // rows.
            long itemCountBefore = lastConnectionDb.getItemCount(null);
            if (HISTORY_SEND_ACTION.equals(intentAction)) {
                if (lastConnectionDb.getItemCount(null) > 0) {
                    startHistorySendSync();
                }
            } else {
                //first check local history and send to cloud
                if ((lastConnectionDb.getItemCount(null) > 0 && checkLastHistorySendWithoutErrors())) {
                    // A recent failure skips only the upload; the download below still runs.
                    startHistorySendSync();
                }
                // Runs even if the upload above threw nothing but failed, since a failed response
                // is recorded rather than thrown.
                boolean hasNextPage = startLoadingHistory(limit, offset);
                EventBus.getDefault().post(new HistoryUpdateEvent(hasNextPage));
                //save current history size
                int size = ServiceLocator.getInstance().getHistoryApi().getItemListWhichNotDeleted().size();
                AppStorage.getStorage().setLastHistoryCount(size);
            }

            // Re-enqueues itself as a send action while local rows remain and the last batch
            // shrank the table, so batches keep going out until the table is empty.
            long itemCountAfter = lastConnectionDb.getItemCount(null);
            // A skipped or failed send leaves the count unchanged, which ends the chain instead of
            // re-enqueuing forever.
            if (itemCountAfter > 0 && itemCountAfter < itemCountBefore) {
                //start history send service to send unsynced items from local to cloud
                Intent historyIntent = new Intent(this, HistorySyncService.class);
                historyIntent.setAction(HISTORY_SEND_ACTION);
                startService(historyIntent);
            }
        } catch (IOException e) {
            // An IOException is logged only if the network is still up, so drops in connectivity
            // during a request are not reported.
            if (NetworkUtils.isNetworkAvailable(this)) {
                Logger.INSTANCE.logException(e);
            }
        } catch (IllegalStateException e) {
            // Raised, for example, by getAsJsonObject on a decrypted payload that is not a JSON
            // object; it leaves the loop, so the rest of that page is not stored.
            Logger.INSTANCE.logException(e);
        }
    }

    /**
     * @return whether the server has a next page of history
     * @throws IOException
     */
    boolean startLoadingHistory(int limit, int offset) throws IOException {
        boolean hasNextPage = false;
        ApiKey apiKey = AppStorage.getStorage().getApiKey();
        if (apiKey != null) {
            SyncRestInterface syncRestInterface = RetrofitHelper.getAuthSyncRestInterface(apiKey);

            Call<HistoryPageResponse> call = syncRestInterface.getHistoryPaginated(limit, offset);
            Response<HistoryPageResponse> response = call.execute();
            if (response.isSuccessful()) {
                /*
                 * "offset": 0 means that we got first page
                 * so clear the cache only for the first page
                 */
                if (offset == 0) {
                    // The cache is cleared only after a successful first page arrives, so a failed
                    // request leaves the previous cache intact.
                    sLastConnectionCacheDBAdapter.remove(null);
                }

                HistoryPageResponse historyResponse = response.body();

                if (historyResponse != null) {
                    List<HistoryRemote> models = historyResponse.getObjects();
                    for (HistoryRemote historyModel : models) {
                        parseRemoteHistoryModel(historyModel);
                    }
                    // A non-null next link from the page model means the server has more history
                    // beyond this page.
                    hasNextPage = historyResponse.getPageModel().getNext() != null;
                }
            }
        }
        return hasNextPage;
    }

    /**
     * Decrypts the command and builds a local row only when the text is non-empty, carries
     * version_code 1 and its remote id is in neither table; anything else is dropped without
     * logging.
     */
    private void parseRemoteHistoryModel(HistoryRemote remoteHistoryModel) {
        long historyId = remoteHistoryModel.getId();
        String historyEncryptedModel = remoteHistoryModel.getCommand();
        String decrypted = sRemoteCryptor.decrypt(historyEncryptedModel);

        LastConnectionDbModel model = null;

        if (!TextUtils.isEmpty(decrypted)) {
            JsonElement element = JsonParser.parseString(decrypted);
            JsonObject jsonObject = element.getAsJsonObject();
            if (jsonObject.has(API_MODEL_VERSION_CODE)) {
                int version = jsonObject.get(API_MODEL_VERSION_CODE).getAsInt();

                if (version == 1) {
                    HistoryApiModel apiModel = sGson.fromJson(jsonObject, HistoryApiModel.class);
                    // Checking both tables keeps a remote id that is already stored from being
                    // added a second time.
                    if (apiModel != null
                            && (sLastConnectionCacheDBAdapter.getItemByRemoteId(historyId) == null)
                            && (sLastConnectionDbAdapter.getItemByRemoteId(historyId) == null))
                        model = new LastConnectionDbModel(apiModel);
                }
            }

        }
        if (model != null) {
            model.setIdOnServer(historyId);
            model.setDeviceId(remoteHistoryModel.getDevice().getId());
            // The server timestamp is read as UTC with second precision and stored in display
            // format; if parsing fails, createdAt stays unset but the row is still saved.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                String createdAt = DateFormatter.formatDisplayDate(dateFormat.parse(remoteHistoryModel.getTimestamp()));
                model.setCreatedAt(createdAt);
            } catch (ParseException e) {
                Logger.INSTANCE.logException(e);
            }
            // Marked as synced because the row came from the server.
            model.setStatus(SyncableModel.STATUS_SYNCED);
            sLastConnectionCacheDBAdapter.add(model);
        }
    }

    /**
     * Throws IOException on network failure, which leaves the error counters untouched; only a
     * non-successful response is recorded.
     */
    public void startHistorySendSync() throws IOException {
        ApiKey apiKey = AppStorage.getStorage().getApiKey();
        if (apiKey != null) {
            SyncRestInterface syncRestInterface = RetrofitHelper.getAuthSyncRestInterface(apiKey);

            List<LastConnectionDbModel> models = sLastConnectionDbAdapter.getItemListWhichNotDeleted();
            List<HistoryBaseModel> historyBaseModels = new ArrayList<>(models.size());
            int index = 0;
            for (LastConnectionDbModel model : models) {
                // Stops after 50 rows; the remaining rows stay in the table for the next pass.
                if (index >= HISTORY_SEND_MAX_COUNT) {
                    break;
                }
                HistoryApiModel apiModel = new HistoryApiModel(model);

                // Reverses the download path: the display-format date becomes a UTC timestamp in
                // the form the server sends.
                Date createdDate = DateFormatter.parseDisplayDate(model.getCreatedAt());

                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formattedDate = dateFormat.format(createdDate);

                String json = new Gson().toJson(apiModel);
                String encryptedJson = sRemoteCryptor.encrypt(json);
                // The local id is kept so that exactly these rows can be removed after a
                // successful post.
                historyBaseModels.add(new HistoryBaseModel((int) model.getId(), formattedDate, encryptedJson));
                index++;
            }

            // Remote ids of locally deleted rows, sent so the server deletes them too.
            List<Long> historyDeletedService = sLastConnectionDbAdapter.getDeletedRemoteId();

            KeyValueRepository keyValueRepository = AppStorage.getStorage().getPreferences();

            // With nothing to upload or delete, no request is made and the stored error state
            // stays as it was.
            if (historyBaseModels.size() > 0 || historyDeletedService.size() > 0) {
                Call<HistoryBulkResponse> call = syncRestInterface
                        .postMultipleHistoryBulk(new HistoryBulkRequest(historyBaseModels, historyDeletedService));
                Response<HistoryBulkResponse> response = call.execute();
                if (response.isSuccessful()) {
                    // Local rows are removed only after the server accepted the batch, so a failed
                    // post leaves them for the next try.
                    for (Long id : historyDeletedService) {
                        sLastConnectionDbAdapter.removeItemByRemoteId(id);
                    }
                    for (HistoryBaseModel model : historyBaseModels) {
                        sLastConnectionDbAdapter.removeItemByLocalId(model.getLocalId());
                    }
                    clearHistorySendError(keyValueRepository);
                } else {
                    saveHistorySendError(keyValueRepository, call, response);
                }
            }
        }
    }

    private void clearHistorySendError(KeyValueRepository preferences) {
        preferences.edit()
                .remove(LAST_HISTORY_SEND_NETWORK_ERROR)
                .remove(LAST_HISTORY_SEND_NETWORK_ERROR_TIME)
                .remove(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT)
                .apply();
    }

    private void saveHistorySendError(
            KeyValueRepository preferences,
            Call<HistoryBulkResponse> call,
            Response<HistoryBulkResponse> response
    ) {
        // Logged as a non-fatal exception carrying the HTTP code and the request.
        Logger.INSTANCE.logException(new HistorySendException("code " + response.code() + "; " + call.request().toString()));
        int errorsCount =
                preferences.getInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, 0);
        // Stores the raw response, the time and the error count plus one, which lengthens the next
        // backoff.
        preferences.edit().putString(LAST_HISTORY_SEND_NETWORK_ERROR, response.raw().toString())
                .putLong(LAST_HISTORY_SEND_NETWORK_ERROR_TIME, System.currentTimeMillis())
                .putInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, errorsCount + 1)
                .apply();
    }

    /**
     * Returns false while the time since the last error is within min(TIMEOUT × count,
     * MAX_TIMEOUT): with 2 errors and the last one 90 s ago, the limit is 120000 ms and 90000 ≤
     * 120000, so the upload is skipped. With no errors recorded, it returns true.
     */
    private boolean checkLastHistorySendWithoutErrors() {
        SharedPreferences prefs = AppStorage.getStorage().getPreferences();
        int errorsCount = prefs.getInt(LAST_HISTORY_SEND_NETWORK_ERRORS_COUNT, 0);

        boolean hasNoNetworkErrors = true;

        if (errorsCount > 0) {
            long timeFromLastError = (System.currentTimeMillis() - prefs.getLong(LAST_HISTORY_SEND_NETWORK_ERROR_TIME, 0));
            long timeout = TIMEOUT * errorsCount < MAX_TIMEOUT ? TIMEOUT * errorsCount : MAX_TIMEOUT;
            if (timeFromLastError <= timeout) {
                hasNoNetworkErrors = false;
            }
        }
        return hasNoNetworkErrors;
    }

    /**
     * Carries the response code and request text only for the log.
     */
    static class HistorySendException extends Exception {
        HistorySendException(String message) {
            super(message);
        }
    }
}
