/*
 * Hosts the new-connection flow as a themed, edge-to-edge activity whose single screen, a
 * NewConnectionFlowDialog fragment, does the actual work. Companion.openDialog launches it over
 * whichever activity is currently tracked, with a fade animation, and refuses when none is tracked
 * or this activity is already current. NFC tech-discovered intents that arrive while it runs are
 * handed to that fragment. On destruction it ends all three connecting states in
 * NewConnectionFlowQueue and posts an ActiveConnectionsChangedEvent on the default EventBus.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import app.ui.binding.NewConnectionFlowActivityBinding;

import events.ActiveConnectionsChangedEvent;

import org.greenrobot.eventbus.EventBus;
import app.util.ThemeHelper;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ActivityTracker;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog;
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;

public final class NewConnectionFlowActivity extends AppCompatActivity {

    public static final String ACTION_SUCCESS = "action_success";
    public static final String ACTION_FAILED = "action_failed";
    public static final String ACTION_PROMPT_YES_NO = "action_prompt_yes_no";
    public static final String ACTION_PROMPT_USERNAME = "action_prompt_username";
    public static final String ACTION_PROMPT_PASSWORD = "action_prompt_password";
    public static final String ACTION_PROMPT_PASSPHRASE = "action_prompt_passphrase";
    public static final String ACTION_PROMPT_BIOMETRIC_AUTH = "action_prompt_biometric_auth";
    public static final String ACTION_PROMPT_KEYBOARD_INTERACTIVE = "action_prompt_keyboard_interactive";
    public static final String ACTION_PROMPT_CONNECTION_TYPE = "action_prompt_connection_type";
    public static final String ACTION_PROMPT_HOST_CHAIN = "action_prompt_host_chain";
    public static final String ACTION_PROMPT_SNIPPET_VARIABLES = "action_prompt_snippet_variables";
    public static final String ACTION_PROMPT_SSH_KEY_INTERACTIVE = "action_prompt_ssh_key_interactive";
    public static final String CANCELED_BY_USER_MESSAGE = "Canceled by user";
    public static final String EXTRA_CONNECTION = "extra_host_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_RESULT_HANDLER = "handler";
    public static final String EXTRA_SESSION_ID = "extra_session_id";
    public static final String CHAINING_HOST = "chaining_host";
    public static final String HOST_CHAIN_SESSION_ID = "hostChainSessionId";
    public static final String IS_TERMINAL_SESSION = "isTerminalSession";
    /**
     * Same value that onNewIntent compares the incoming action against.
     */
    public static final String NFC_DISCOVERED = "android.nfc.action.TECH_DISCOVERED";
    public static final Companion Companion;
    public static final int $stable;
    private NewConnectionFlowActivityBinding binding;

    public NewConnectionFlowActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme mode 0 picks the light transparent style and any other value the dark one.
        // setTheme has to precede super.onCreate so the window and the inflated views pick it up.
        int theme = AppStorage.getInstance().getThemeMode() == 0 ? R.style.SA_Transparent_Light : R.style.SA_Transparent_Dark;
        setTheme(theme);
        super.onCreate(savedInstanceState);
        NewConnectionFlowActivityBinding inflate =
                NewConnectionFlowActivityBinding.inflate(this.getLayoutInflater());
        this.binding = inflate;

        this.setContentView(inflate.getRoot());
        // Lets content draw behind the system bars. The window flag below lets the window paint
        // the bar backgrounds itself, which the navigation bar colour set next depends on.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        TransparentStatusBarActivity.StatusBarHelper statusBarHelper =
                TransparentStatusBarActivity.Companion;
        Window window = this.getWindow();
        statusBarHelper.setWindowFlag(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, true);
        this.getWindow().setNavigationBarColor(ThemeHelper.resolveThemeColor(this, R.attr.swipableFragmentBackground));
        // The flow's screen sits in main_content (where onNewIntent looks for it); after a
        // re-creation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new NewConnectionFlowDialog()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three states are ended whichever kind of connection the flow was for; listeners are
        // then told to refresh the active connections.
        NewConnectionFlowQueue.INSTANCE.onFinishTerminalSessionConnecting();
        NewConnectionFlowQueue.INSTANCE.onFinishPortForwardingConnecting();
        NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
        EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Other intents, or a different fragment in main_content, are ignored.
        if (fragment instanceof NewConnectionFlowDialog && "android.nfc.action.TECH_DISCOVERED".equals(intent.getAction())) {
            ((NewConnectionFlowDialog)fragment).handleNfcIntent(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates, leaving result dispatch to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final boolean openDialog() {
        return Companion.openDialog();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns true only when it started the activity. The instanceof check keeps a second copy
         * from being stacked on top of an existing one.
         */
        public final boolean openDialog() {
            boolean result = false;
            Activity currentActivity = ActivityTracker.Companion.getCurrentActivity();
            if (currentActivity != null && !(currentActivity instanceof NewConnectionFlowActivity)) {
                currentActivity.startActivity(new Intent(currentActivity, NewConnectionFlowActivity.class),
                        ActivityOptionsCompat.makeCustomAnimation(currentActivity, R.anim.fadein, R.anim.fadeout).toBundle());
                result = true;
            }
            return result;
        }
    }

    static {
        // Creates the shared Companion that the static openDialog delegates to.
        Companion = new NewConnectionFlowActivity.Companion();
        $stable = 8;
    }
}
