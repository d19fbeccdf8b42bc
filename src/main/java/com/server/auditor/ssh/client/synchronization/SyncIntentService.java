package com.server.auditor.ssh.client.synchronization;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import logging.Logger;

/**
 * Runs one requested sync action per intent on the IntentService worker thread and reports the
 * result through the ResultReceiver passed by SyncServiceHelper. The result bundle holds the
 * action under "bundle_action" and a copy of the request's extras (request codes etc.).
 */
public class SyncIntentService extends IntentService {

    public static final String EXTRA_RESULT_RECEIVER = "sync_result_receiver";
    public static final int RESULT_FAILED = -1;

    /** How a downloaded bulk is merged into the local tables. */
    public enum MergeType {
        REGULAR,
        FIRST_TIME
    }

    /** Runs one action on the worker thread and returns its status code (HTTP code or RESULT_FAILED). */
    public interface ActionHandler {
        int run(String action, Bundle extras, Bundle result) throws Exception;
    }

    /** Runs the actions (SyncActionHandler); an action the handler does not serve is reported as failed. */
    public static volatile ActionHandler actionHandler = new SyncActionHandler();

    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        ResultReceiver receiver = extras.getParcelable(EXTRA_RESULT_RECEIVER);
        extras.remove(EXTRA_RESULT_RECEIVER);

        Bundle result = new Bundle(extras);
        result.putString(SyncServiceHelper.BUNDLE_ACTION, action);
        int code = RESULT_FAILED;
        ActionHandler handler = actionHandler;
        if (handler != null) {
            try {
                code = handler.run(action, extras, result);
            } catch (Exception e) {
                Logger.INSTANCE.logException(e);
                code = RESULT_FAILED;
            }
        }
        if (receiver != null) {
            receiver.send(code, result);
        }
    }
}
