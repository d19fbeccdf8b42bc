package listeners;

import android.content.Context;

/**
 * Settings of one exec session as its caller gives them: whether the session closes once the
 * command exits and whether its connection log is kept.
 */
public class ExecSessionListener {

    private final Context mContext;
    private boolean mCloseOnExit = true;
    private boolean mLogEnabled = true;

    public ExecSessionListener(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isCloseOnExit() {
        return mCloseOnExit;
    }

    public void setCloseOnExit(boolean closeOnExit) {
        mCloseOnExit = closeOnExit;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        mLogEnabled = logEnabled;
    }
}
