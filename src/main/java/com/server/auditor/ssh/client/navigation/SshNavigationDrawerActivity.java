/*
 * Runs the app's main screen: a navigation drawer with a main menu and a bottom menu that swaps
 * section fragments (hosts, terminals, port forwarding, SFTP, snippets, history, keychain, known
 * hosts, settings) into one content frame. A drawer click only records a pending fragment and
 * closes the drawer; the drawer-closed callback then asks NavigationController to show it, which
 * stores the section under "LastOpenedFragment" so the next launch reopens it. Launch and new
 * intents are wrapped in IntentHandler and queued on SessionManager. Many of them rewrite the
 * saved section and set pendingBackStackReset, which onResume consumes. Sync results reach
 * onServiceCallback and local broadcasts, and EventBus events refresh badges and lists between
 * onStart and onStop. onCreate must build ListenerManager before the setup methods, because they
 * read its callbacks.
 */
package com.server.auditor.ssh.client.navigation;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.MixpanelTokenProvider;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.billing.BillingClientLifecycleFactory;
import com.server.auditor.ssh.client.billing.BillingInteractor;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.editors.host.EditHostFragment;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.fragments.serial.SerialConnectParameters;
import com.server.auditor.ssh.client.fragments.snippets.CreateSnippet;
import com.server.auditor.ssh.client.help.HelpDeskContract;
import com.server.auditor.ssh.client.help.HelpDeskNavigationModel;
import com.server.auditor.ssh.client.keymanager.SshKeyManagerChangeActivity;
import com.server.auditor.ssh.client.keymanager.SshKeyParser;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.UserType;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;
import com.server.auditor.ssh.client.receivers.NetworkBroadcastReceiver;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;
import com.server.auditor.ssh.client.synchronization.SyncConstants;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.UnauthorizedApiResponseEvent;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;
import com.server.auditor.ssh.client.widget.CustomerSurveySheet;
import com.server.auditor.ssh.client.widget.NotificationDotArrowDrawable;
import com.server.auditor.ssh.client.widget.OutdatedVersionDialog;
import com.server.auditor.ssh.client.widget.RateUsBottomSheet;
import com.server.auditor.ssh.client.widget.ReviewBottomSheet;
import com.server.auditor.ssh.client.widget.TextFeedbackSheet;

import app.actionbar.ActionBarTitleUpdater;
import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import autocomplete.UserInputMatcher;
import storage.BillingStorage;
import cache.AppCache;
import completion.CommonDictionary;
import completion.DbCompletionSource;
import completion.DefaultDictionary;
import completion.MikrotikDictionary;
import quickconnect.QuickConnectListener;
import logging.Logger;
import pincode.ToggleCrypto;
import hosts.HostData;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import drawerevents.DrawerLockEvent;
import app.drawer.DrawerHeaderController;
import events.ActiveConnectionsChangedEvent;
import helpdesk.FeedbackFragment;
import helpdesk.HelpDeskArticleFragment;
import helpdesk.LicensesFragment;
import history.ConnectionFragment;
import history.HistoryConnectionHandler;
import history.HistoryFragment;
import app.groups.BaseGroupListFragment;
import app.groups.GroupActionsHandler;
import app.groups.HostActionsHandler;
import app.hostgroup.GroupSyncController;
import app.hostgroup.HostManager;
import identity.select.IdentitiesFragment;
import identity.select.IdentityDeleter;
import identity.select.IdentityFragment;
import fragments.sshkeys.EditSshMultiKeyFragment;
import fragments.sshkeys.SshKeyRemover;
import knownhosts.ui.KnownHostInfoFragment;
import knownhosts.ui.KnownHostsActions;
import knownhosts.ui.KnownHostsFragment;
import editor.local.ChangeAndConnectFragment;
import editor.local.EditLocalFragment;
import navargs.LoginFlowArgs;
import app.account.SessionCleaner;
import keymanager.SshMultiKeyItem;
import app.navigation.ConnectionRouter;
import networkstate.NetworkStateListener;
import titles.TitleProvider;
import portforwarding.ui.PortForwardingManager;
import portforwarding.ui.PortForwardingRulesFragment;
import connection.ConnectionType;
import quickconnect.QuickConnectFragment;
import app.host.duplicate.DuplicateHostFragment;
import screenflags.ScreenFlagsHelper;
import storage.KeyValueStorage;
import app.settings.base.SettingsContainerFragment;
import app.snippet.SyncTrigger;
import app.snippet.SnippetTargetFragment;
import app.snippet.SnippetsListFragment;
import startup.IntroductoryOfferFlow;
import startup.StartupInteractor;
import app.ixtelix.ExpiredScreenResolver;
import app.ixtelix.TrialPromoPreferences;
import app.garlato.SyncPreferences;
import syncerrors.SyncErrorDialogs;
import team.fragment.TeamPresenceFragment;
import app.terminals.ActiveConnectionsFragment;
import app.terminals.TerminalSessionActions;
import app.twofactor.AccountUserTypeLocalInfoRepository;
import org.greenrobot.eventbus.EventBus;
import app.util.FeatureFlags;
import app.util.HotkeyUtils;
import util.LifecycleHelper;
import app.util.ThemeHelper;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SshNavigationDrawerActivity extends SshBaseFragmentActivity implements SyncCallbackResultReceiver,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Constant names are persisted as text under "LastOpenedFragment" and read back with valueOf,
     * so renaming one makes old stored values unreadable; getInitialFragment then falls back to
     * Hosts. IntentHandler writes the literals "Terminals", "PFRules" and "Sftp" directly, so
     * those three must keep matching these constants.
     */
    private enum NavSection {
        Terminals,
        Hosts,
        PFRules,
        Sftp,
        History,
        Identities,
        KnownHosts
    }

    /**
     * Built in onCreate before any setup method runs; the handlers created there capture its
     * callbacks, so it is null only during the earliest part of onCreate.
     */
    private ListenerManager listenerManager;
    private DrawerLayout drawerLayout;
    private NavigationView navView;
    private NavigationView parentNavView;
    private NavigationView bottomNavView;
    /**
     * Becomes true once SessionManager.bindService reports success in onResume; onDestroy unbinds
     * only when it is true and resets it.
     */
    private boolean serviceBound = false;
    private ActionBarTitleUpdater actionBarHelper;
    /**
     * Section last shown by showFragment or restored by getInitialFragment; saveLastSection keeps
     * it in step with the stored preference.
     */
    private NavSection currentSection;

    /**
     * Used by handleSyncResult to show the bad-request dialog when a sync returns HTTP 400.
     */
    private SyncErrorDialogs syncErrorDialogs;

    private final HotkeyHandler keyHandler = new HotkeyHandler();
    private final FeedbackFragment feedbackFragment = new FeedbackFragment();
    /**
     * Shown by showSecondaryScreen; because it is a SecondaryFragment, showFragment puts it on the
     * back stack, so back returns to the section under it.
     */
    private final SecondaryFragment settingsWrapper = new SecondaryFragment();
    private final BaseGroupListFragment groupsFragment = new BaseGroupListFragment();
    /**
     * Replaced each time a known host is opened, just before openKnownHostFragment reads it; it
     * stays null until the first such open.
     */
    private KnownHostInfoFragment knownHostFragment;

    /**
     * Each section fragment is created once per activity instance and reused on every switch, so
     * its state lasts until the activity is destroyed.
     */
    private final SettingsContainerFragment settingsFragment = new SettingsContainerFragment();
    private final ActiveConnectionsFragment terminalsFragment = new ActiveConnectionsFragment();
    private final PortForwardingRulesFragment pfRulesFragment = new PortForwardingRulesFragment();
    private final IdentitiesFragment identitiesFragment = new IdentitiesFragment();
    /**
     * Only compared by popSelectedFragment; while it is the pending fragment, opening quick
     * connect or serial first pops one back-stack entry.
     */
    private final SnippetTargetFragment snippetTargetFragment = new SnippetTargetFragment();

    private HostActionsHandler hostListener;
    private SyncServiceHelper syncServiceHelper;
    private HostManager syncCoordinator;
    private GroupSyncController groupSyncController;
    private PFRulesDBAdapter pfRulesAdapter;
    private SnippetDBAdapter snippetAdapter;
    private IdentityDBAdapter identityAdapter;
    private final HistoryFragment historyFragment = new HistoryFragment();
    private final KnownHostsFragment knownHostsFragment = new KnownHostsFragment();
    /**
     * Maps a drawer menu item id to its section fragment. SparseArray keeps keys sorted ascending,
     * so the hotkey section index follows the order of the resource ids, not the menu order.
     * refreshNavItems rebuilds it, and clearNavigationSession empties it on destroy.
     */
    private final SparseArray<TitleProvider> fragmentMap = new SparseArray<>();
    /**
     * Fragment last committed by replaceFragment, or whatever sits in the content frame after a
     * back-stack change; it may be null once the frame is empty.
     */
    private Fragment currentFragment;
    /**
     * Fragment to show when the drawer finishes closing. replaceFragment and BackStackListener set
     * it equal to currentFragment, so onDrawerClosed does nothing unless a drawer click changed it
     * in between.
     */
    private Fragment pendingFragment;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private SftpFragment sftpFragment;
    private SnippetsListFragment snippetsFragment;
    private final NavigationController navigationController = new NavigationController();
    private final SyncRefreshReceiver syncRefreshReceiver = new SyncRefreshReceiver();
    /**
     * Set to null in unregisterNetworkReceiver, so this activity instance cannot register it again
     * after onDestroy.
     */
    private NetworkBroadcastReceiver networkReceiver = new NetworkBroadcastReceiver();
    /**
     * Kept so a new hotkey toast can cancel the one still on screen instead of queuing behind it.
     */
    private Toast hotkeysToast;
    /**
     * Makes the first 401 after launch mark the first sync as done only once. It is cleared again
     * only by master-password results 191 or 1001.
     */
    private boolean unauthorizedHandled;
    /**
     * Set by several IntentHandler branches after they rewrite the saved section. The next
     * onResume pops one entry, shows the saved section and clears the flag.
     */
    private boolean pendingBackStackReset = false;
    private MainScreenNotificationPresenter notificationPresenter;
    private DrawerHeaderController userTypePresenter;
    /**
     * Set when popping quick connect threw because state was already saved; onStart performs the
     * pop and clears it.
     */
    private boolean resumeFragmentPending;

    /**
     * Decides whether SFTP and snippets are offered to everyone or only to logged-in users with
     * pro access; see refreshNavItems and hideNavItems.
     */
    private final FeatureFlags featureFlags = new FeatureFlags();

    /**
     * Preference store for the saved section, the sync-in-progress flag, the last sync time and
     * the last serial port settings.
     */
    private final KeyValueRepository keyValueRepository =
            AppStorage.getInstance().getKeyValueRepository();

    private final StartupInteractor startupInteractor =
            new StartupInteractor(AppStorage.getInstance(), keyValueRepository);

    private final ExpiredScreenResolver expiredScreenResolver = new ExpiredScreenResolver(
            AppComponent2.INSTANCE.getLiveSharedPreferences()
    );

    private final TrialPromoPreferences trialPromoPreferences = new TrialPromoPreferences(keyValueRepository);

    private final AccountUserTypeLocalInfoRepository accountUserTypeRepository =
            new AccountUserTypeLocalInfoRepository(
                    AppStorage.getInstance(),
                    AppComponent2.INSTANCE.getLiveSharedPreferences(),
                    trialPromoPreferences
            );

    private final BillingStorage billingPreferences = new BillingStorage(keyValueRepository);
    private final BillingInteractor billingInteractor = new BillingInteractor(
            AppComponent2.INSTANCE.getBillingLifecycle(),
            new BillingClientLifecycleFactory(
                    AppComponent2.INSTANCE.getApiKeyState(),
                    AppComponent2.INSTANCE.getBackgroundExecutor()
            ),
            billingPreferences,
            trialPromoPreferences,
            AvoAnalytics.getTracker()
    );

    /**
     * registerForActivityResult must be called before the activity reaches STARTED. Field
     * initializers run during construction, which meets that rule, so these launchers must not be
     * moved into later callbacks.
     */
    private final ActivityResultLauncher<Intent> twoFactorLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onTwoFactorResult(result)
    );

    private final ActivityResultLauncher<Intent> masterPasswordLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onMasterPasswordResult(result)
    );

    /**
     * Receives the welcome-flow result from showWelcomeFlowIfNeeded; onLoginResult finishes the
     * activity for result 12 and otherwise pops the back stack.
     */
    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onLoginResult(result)
    );

    /**
     * Used by openLoginFlow; handleLoginFlowResult decides what to show afterwards.
     */
    public final ActivityResultLauncher<Intent> loginFlowLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onLoginFlowResult(result)
    );

    /**
     * Callbacks for HotkeyHandler. Each action method returns the text handed back to the handler:
     * a title for what was opened, "" or null when nothing was opened, or a flag for the drawer.
     */
    private final HotkeyHandler.Callback hotkeyCallback = new HotkeyHandler.Callback() {
        @Override
        public String openAccount() {
            // The account screen runs in a separate activity started with the "accountFlow"
            // action; the returned text is the account title string.
            Intent intent = new Intent(SshNavigationDrawerActivity.this, FragmentNavigationContainerActivity.class);
            intent.setAction("accountFlow");
            startActivity(intent);
            return getString(R.string.user_info_title);
        }

        @Override
        public String openSection(int index) {
            // The index is a position in fragmentMap, not a menu id. With the eight fixed entries,
            // index 7 opens the entry with the largest id and index 8 returns null. An entry whose
            // value is null returns "".
            if (fragmentMap.size() > index) {
                int key = fragmentMap.keyAt(index);
                TitleProvider titleProvider = fragmentMap.get(key);
                if (titleProvider == null) {
                    return "";
                }
                navigationController.showFragment((Fragment) titleProvider);
                return getString(titleProvider.getTitleRes());
            }
            return null;
        }

        @Override
        public boolean toggleDrawer() {
            // Returns true when this call closed the drawer and false when it opened it.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            drawerLayout.openDrawer(GravityCompat.START);
            return false;
        }

        @Override
        public void openQuickConnect() {
            navigationController.openQuickConnect(null);
        }

        @Override
        public View findView(int viewId) {
            return findViewById(viewId);
        }

        @Override
        public boolean isDrawerOpen() {
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        }

        @Override
        public void onHotkeyIgnored() {
        }

        @Override
        public String resolveString(int resId) {
            return getString(resId);
        }
    };

    private final HelpDeskContract.HelpDeskView helpDeskCallbacks = new HelpDeskContract.HelpDeskView() {
        @Override
        public void openLicenses() {
            LicensesFragment helpDeskFragment = new LicensesFragment();
            // Help-desk screens are not in fragmentMap, so indexOfFragment yields 0 and
            // replaceFragment checks only a menu item whose id is 0. Passing true puts them on the
            // back stack, so back returns to the section.
            navigationController.replaceFragment(helpDeskFragment, indexOfFragment(helpDeskFragment), true);
        }

        @Override
        public void openProductBoard(String article) {
            HelpDeskArticleFragment articleFragment = new HelpDeskArticleFragment(article);
            navigationController.replaceFragment(articleFragment, indexOfFragment(articleFragment), true);
        }
    };

    private final QuickConnectFragment.Listener quickConnectCallback = new QuickConnectFragment.Listener() {
        @Override
        public void onConnected(Connection connection) {
            // Pops only while quick connect is still the fragment in the content frame. If another
            // screen already replaced it, the connection result changes nothing here.
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof QuickConnectFragment) {
                try {
                    getSupportFragmentManager().popBackStack();
                }
                catch (IllegalStateException e) {
                    // popping is not allowed after state was saved, so it is done in onStart
                    resumeFragmentPending = true;
                }
            }
        }

        @Override
        public void onConnectionTypeChanged(int connectionType, Connection connection) {
        }
    };

    /**
     * Needs listenerManager and syncCoordinator, so onCreate calls it only after both are set.
     * hostListener is also reused as the SFTP fragment's callback by getSftpFragment.
     */
    private void setupSyncCallbacks() {
        hostListener = new HostActionsHandler(this,
                listenerManager.hostCallback,
                listenerManager.completionCallback,
                syncCoordinator,
                listenerManager.connectionRouter,
                ServiceLocator.getInstance().getHostDBRepository()) {
            @Override
            public void editHost(long listItemId, Host host) {
                // Routes an edit request into openHost with skipRefresh true, which
                // openConnectionFragmentWithFlags records as an edit started by choice.
                openHost(host, true);
            }

            @Override
            public void onOpenDefaultScreen() {
                // The default screen opened here is the TeamPresenceFragment pushed by
                // openDefaultSearch.
                openConnectionAction();
            }
        };

        GroupActionsHandler groupActions = new GroupActionsHandler() {

            @Override
            public void deleteGroups(List<GroupDBModel> list, Long parentId, boolean isNeedShowMainFrame) {
                groupSyncController.deleteGroups(list, parentId, isNeedShowMainFrame);
            }

            @Override
            public void openGroup(GroupDBModel group) {
                // A null group is ignored, so the hosts list keeps its current level.
                if (group == null) {
                    return;
                }

                navigationController.openGroup(group);
            }
        };

        groupsFragment.setHostActionsHandler(hostListener);
        groupsFragment.setGroupActionsHandler(groupActions);
    }

    private void showIntroductoryOfferIfNeeded() {
        // LiveData delivers the stored value once the activity is started and again on each
        // change. The offer flow can therefore start right after login without another check.
        AppComponent2.INSTANCE.getLiveSharedPreferences()
                .liveBoolean("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW", false)
                .observe(this, isNeedShow -> onIntroductoryOfferFlag(isNeedShow));
    }

    private void setupKnownHosts() {
        // Reloads the list right after wiring, so the known hosts section has data before it is
        // first shown.
        KnownHostsActions knowHostActions = new KnownHostsActions(this.listenerManager.knownHostsListener);
        knownHostsFragment.setActionListener(knowHostActions);
        this.listenerManager.knownHostsListener.reloadKnownHosts();
    }

    private void setupSessionListener() {

        // PortForwardingManager receives the callbacks that refresh the nav badges and reload the
        // rules list after port-forwarding actions.
        PortForwardingManager portForwardingManager = new PortForwardingManager(
                this, listenerManager.portForwardingCallbacks, pfRulesAdapter) {
        };
        pfRulesFragment.setActionListener(portForwardingManager);

    }

    /**
     * The menu item's action view must be a TextView. A count of 0 or below clears the badge
     * instead of showing "0", and 3 shows "3".
     */
    private void setPFRulesBadge(int itemID, int count) {
        ((TextView) navView.getMenu().findItem(itemID).getActionView())
                .setText(count > 0 ? String.valueOf(count) : null);
    }

    /**
     * Wires the keychain screen: removing keys posts a refresh event, editing an identity opens
     * its editor, and choosing a multi-key opens the key editor.
     */
    private void setupHostsCallbacks() {
        SshKeyRemover keyRemover = new SshKeyRemover(new MaterialAlertDialogBuilder(this));
        keyRemover.setOnKeysRemovedListener(() -> requestIdentitiesRefresh());

        IdentityDeleter identityDeleter = new IdentityDeleter(ServiceLocator.getInstance().getIdentityApi(),
                ServiceLocator.getInstance().getIdentityKeyCoordinator(),
                identityAdapter) {
            @Override
            public void onEditIdentity(long identityId, Identity identity) {
                openIdentity(identityId, identity);
            }
        };

        identitiesFragment.setDeleteHandler(identityDeleter);
        identitiesFragment.setMultiKeyListener(this::openSearchResult);
        identitiesFragment.setKeyRemover(keyRemover);
    }

    /**
     * Same badge rule as the port-forwarding badge, applied to the terminals item.
     */
    private void setTerminalsBadge(int itemID, int count) {
        ((TextView) navView.getMenu().findItem(itemID).getActionView())
                .setText(count > 0 ? String.valueOf(count) : null);
    }

    /**
     * A stored "sync_in_progress" flag survives restarts. It is honored only with pro access;
     * otherwise it is cleared in storage as well before being published.
     */
    private void restoreSyncState() {
        boolean isSyncInProgress = keyValueRepository.getBoolean("sync_in_progress", false);
        if (isSyncInProgress && !AppStorage.getInstance().hasProAccess()) {
            keyValueRepository.edit().putBoolean("sync_in_progress", false).apply();
            isSyncInProgress = false;
        }

        // setValue is used, so this must run on the main thread; onCreate satisfies that.
        AppStorage.getInstance().getSyncState().setValue(isSyncInProgress);
    }

    /**
     * From Android 10 the theme item is hidden. Below that, its action view shows the name of the
     * current theme mode.
     */
    private void updateThemeMenuItem(int itemID) {
        MenuItem themeItem = navView.getMenu().findItem(itemID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            themeItem.setVisible(false);
        }
        else {
            ((TextView) navView.getMenu().findItem(itemID).getActionView())
                    .setText(ThemeHelper.getThemeName(
                            AppStorage.getInstance().getThemeMode())
                    );
        }
    }

    /**
     * The rating chosen in the rate-us sheet is passed to every outcome. The thanks sheet appears
     * only through the completion callback of a submitted feedback.
     */
    private void showTextFeedbackSheet(int rating) {
        SyncPreferences surveyInteractor = AppComponent2.getSyncPreferences();
        TextFeedbackSheet.Callback feedbackCallback = new TextFeedbackSheet.Callback() {
            @Override
            public void onDismissed() {
                surveyInteractor.skipTextFeedback(rating);
            }

            @Override
            public void onFeedbackSubmitted(String feedback, TextFeedbackSheet sheet) {
                surveyInteractor.submitTextFeedback(rating, feedback, () -> dismissAndShowThanks(sheet));
            }

            @Override
            public void onClose(TextFeedbackSheet sheet) {
                surveyInteractor.cancelTextFeedback(rating, sheet::dismiss);
            }

            private void dismissAndShowThanks(TextFeedbackSheet sheet) {
                sheet.dismiss();
                showFeedbackThanksSheet();
            }
        };

        TextFeedbackSheet bottomSheet = new TextFeedbackSheet(null, feedbackCallback);
        bottomSheet.show(getSupportFragmentManager(), "textFeedbackBottomSheet");
    }

    /**
     * The terminals section gets session actions that route through the shared ConnectionRouter,
     * plus the quick connect listener used for quick and serial connections.
     */
    private void setupNavigationCallbacks() {
        TerminalSessionActions connectionActions = new TerminalSessionActions(this, listenerManager.connectionRouter);
        terminalsFragment.setConnectionActions(connectionActions);
        terminalsFragment.setQuickConnectListener(quickConnectListener);
    }

    /**
     * Leaving a review lets the preferences callback pick between the in-app store review and an
     * external review web page; the sheet is dismissed in both cases.
     */
    private void showRateUsReviewSheet(int rating) {
        SyncPreferences surveyInteractor = AppComponent2.getSyncPreferences();
        ReviewBottomSheet.Callback rateUsAskLeaveReviewCallback = new ReviewBottomSheet.Callback() {
            @Override
            public void onDismissed() {
                surveyInteractor.skipRateUsAskLeaveReview(rating);
            }

            @Override
            public void onLeaveReview(ReviewBottomSheet sheet) {
                surveyInteractor.submitRateUsAskLeaveReview(rating, new SyncPreferences.RateUsAskCallback() {
                    @Override
                    public void onGooglePlayReview() {
                        sheet.dismiss();
                        requestInAppReview();
                    }

                    @Override
                    public void onReviewSite() {
                        sheet.dismiss();
                        openReviewPage();
                    }
                });
            }

            @Override
            public void onClose(ReviewBottomSheet sheet) {
                surveyInteractor.cancelRateUsAskLeaveReview(rating, sheet::dismiss);
            }
        };

        ReviewBottomSheet bottomSheet = new ReviewBottomSheet(null, rateUsAskLeaveReviewCallback);
        bottomSheet.show(getSupportFragmentManager(), "RateUsAskLeaveReviewBottomSheetDialog");
    }

    /**
     * This must run before initializeNavViews builds the drawer toggle on the toolbar and before
     * ActionBarTitleUpdater reads getSupportActionBar.
     */
    private void initializeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Runs on the background thread started in onCreate and sets the four dictionaries the shared
     * input matcher draws from.
     */
    private void initCompletionProviders() {
        UserInputMatcher provider = UserInputMatcher.getInstance();
        provider.setPrimaryProvider(CommonDictionary.getInstance());
        provider.setOsProvider(DbCompletionSource.getInstance());
        provider.setDefaultProvider(DefaultDictionary.getInstance());
        provider.setUnknownOsProvider(MikrotikDictionary.getInstance());
    }

    /**
     * A positive choice is confirmed by the preferences callback before the sheet closes and the
     * text feedback sheet opens with that rating. A negative choice lets the callback decide
     * between the review sheet and a plain dismiss.
     */
    private void showRateUsSheet() {
        SyncPreferences surveyInteractor = AppComponent2.getSyncPreferences();
        RateUsBottomSheet.RateUsCallback rateUsCallback = new RateUsBottomSheet.RateUsCallback() {
            private void dismissAndOpen(RateUsBottomSheet sheet, int rating) {
                sheet.dismiss();
                showTextFeedbackSheet(rating);
            }

            @Override
            public void onDismissed() {
                surveyInteractor.skipRateUs();
            }

            @Override
            public void onOptionSelected(int rating, RateUsBottomSheet sheet) {
                surveyInteractor.submitRateUsPositive(() -> dismissAndOpen(sheet, rating));
            }

            @Override
            public void onSecondaryOptionSelected(int rating, RateUsBottomSheet sheet) {
                surveyInteractor.submitRateUsNegative(rating, new SyncPreferences.RateUsNegativeCallback() {
                    @Override
                    public void onOpenFeedback() {
                        sheet.dismiss();
                        showRateUsReviewSheet(rating);
                    }

                    @Override
                    public void onDismiss() {
                        sheet.dismiss();
                    }
                });
            }
        };


        RateUsBottomSheet rateUsBottomSheet = new RateUsBottomSheet(null, rateUsCallback);
        rateUsBottomSheet.show(getSupportFragmentManager(), "rateUsBottomSheet");
    }

    /**
     * The header view of the parent navigation view is passed in, so this must run after
     * initializeNavViews has looked up both navigation views.
     */
    private void setupNavigationPresenter() {
        userTypePresenter = new DrawerHeaderController(this,
                parentNavView.getHeaderView(0),
                navView,
                view -> onAccountClick(view),
                view -> onBackupAndSyncClick(view),
                view -> onSecondaryClick(view));

        // Each user-type change from the repository updates the drawer header through
        // onUserTypeChanged.
        accountUserTypeRepository.getUserType().observe(this, type -> onUserTypeChanged(type));
    }

    /**
     * The thanks sheet's only callback dismisses the sheet itself.
     */
    private void showFeedbackThanksSheet() {
        CustomerSurveySheet bottomSheet = new CustomerSurveySheet(null, BottomSheetDialogFragment::dismiss);
        bottomSheet.show(getSupportFragmentManager(), "RateUsThanksForFeedbackBottomSheetDialog");
    }

    /**
     * The ViewModelProvider is scoped to this activity, so both models survive recreation.
     * notificationPresenter must exist before initializeNavViews observes onToggleCreated.
     */
    private void setupMainPresenter() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);

        notificationPresenter = viewModelProvider.get(MainScreenNotificationPresenter.class);

        HelpDeskContract helpDeskModel = viewModelProvider.get(HelpDeskNavigationModel.class);
        helpDeskModel.createMainView(helpDeskCallbacks);
    }

    /**
     * Starts the welcome flow only when it was never marked as shown and nobody is logged in. It
     * runs before setContentView, and its result arrives in onLoginResult.
     */
    private void showWelcomeFlowIfNeeded() {
        boolean isWelcomeFlowShown = keyValueRepository.getBoolean(WelcomeScreenPresenter.FLOW_NAME, false);
        if (!isWelcomeFlowShown && !AppStorage.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction("redesignedWelcomeFlowAction");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            loginLauncher.launch(intent);
        }
    }

    private void initializeNavViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        bottomNavView = (NavigationView) findViewById(R.id.nav_view_bottom);
        // The content frame's bottom margin follows the keyboard height while the keyboard is
        // visible and the navigation bar height otherwise. Returning CONSUMED keeps the insets
        // from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content_frame), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                Insets insets;
                if (windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
                    insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
                }
                else {
                    insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                }
                layoutParams.bottomMargin = insets.bottom;

                return WindowInsetsCompat.CONSUMED;
            }
        });
        bottomNavView.setNavigationItemSelectedListener(this);
        navView = (NavigationView) findViewById(R.id.nav_view);
        parentNavView = (NavigationView) findViewById(R.id.parent_nav_view);
        navView.setNavigationItemSelectedListener(this);

        ViewCompat.setOnApplyWindowInsetsListener(parentNavView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                // The last child of the parent navigation view is lifted above the navigation bar.
                // Below Android 11 the inner navigation view also gets the status bar height as
                // its top margin.
                ViewGroup viewGroup = (ViewGroup) view;
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) viewGroup.getChildAt(viewGroup.getChildCount() - 1).getLayoutParams();
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                layoutParams.bottomMargin = insets.bottom;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    Insets systemInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
                    ViewGroup.MarginLayoutParams navViewLayoutParams =
                            (ViewGroup.MarginLayoutParams) navView.getLayoutParams();

                    navViewLayoutParams.topMargin = systemInsets.top;
                }

                return WindowInsetsCompat.CONSUMED;
            }
        });

        LiveData<Boolean> isLoggedIn = AppStorage.getInstance().getLoggedInState();
        LiveData<Boolean> isLoggedInChanges = AppStorage.getInstance().getLoggedInChanges();

        Timber.d("register to observe isLogined initializeNavViews");
        // Both observers end in updateBottomPadding, so the bottom menu padding follows the login
        // state in either case.
        isLoggedIn.observe(this, this::onSessionStateChanged);
        isLoggedInChanges.observe(this, this::setBottomNavigationPadding);

        Menu parentMenu = navView.getMenu();
        Menu bottomMenu = bottomNavView.getMenu();
        // Only top-level items get the font; items inside submenus are not visited.
        for (int i = 0; i < parentMenu.size(); i++) {
            applyMenuItemFont(parentMenu.getItem(i));
        }
        for (int i = 0; i < bottomMenu.size(); i++) {
            applyMenuItemFont(bottomMenu.getItem(i));
        }

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
                    @Override
                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);
                        // This is where a drawer selection takes effect, after the close
                        // animation, and only when the pending fragment differs from the one
                        // already shown.
                        if (pendingFragment != null && !currentFragment.equals(pendingFragment)) {
                            navigationController.showFragment(pendingFragment);
                        }
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        // Opening the drawer refreshes the session counts on the badges, hides the
                        // keyboard and refreshes the no-account header.
                        updateNavBadges();
                        hideKeyboard();
                        userTypePresenter.refreshNoAccountHeader();
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                        super.onDrawerStateChanged(newState);
                    }
                };

        // The arrow drawable's severity dot is driven by the notification presenter's LiveData.
        NotificationDotArrowDrawable arrowDrawable = new NotificationDotArrowDrawable(this);
        drawerToggle.setDrawerArrowDrawable(arrowDrawable);

        notificationPresenter.onToggleCreated().observe(this, arrowDrawable::setSeverity);

        drawerLayout.setDrawerListener(drawerToggle);
        // Called after the drawer is set up, because it needs parentNavView's header and navView.
        setupNavigationPresenter();
        updateThemeMenuItem(R.id.themes_nav_item);

    }

    /**
     * Only calls syncAppKey, which itself skips the write when the token is unchanged.
     */
    private void syncAppKeyIfNeeded() {
        syncAppKey();
    }

    /**
     * Sets the pending fragment and closes the drawer; onDrawerClosed then shows the secondary
     * screen.
     */
    public void showSecondaryScreen() {
        pendingFragment = settingsWrapper;
        drawerLayout.closeDrawer(GravityCompat.START);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 112 with result 200 or 201 pops the top screen, shows hosts and clears the
        // bottom menu check. Request 1105, started by importSshKey, opens the keychain when the
        // result is OK.
        switch (requestCode) {
            case 112:
                if (resultCode == 200 || resultCode == 201) {
                    getSupportFragmentManager().popBackStack();
                    navigationController.showFragment(groupsFragment);
                    uncheckMenu(bottomNavView.getMenu());
                }
                break;
            case 1105:
                if (resultCode == RESULT_OK && navigationController != null) {
                    navigationController.showFragment(identitiesFragment);
                }
                break;
            default:
        }
    }


    /**
     * Reads an encoded flag from secure storage. When no value is stored, the encoding of true
     * built here is returned instead and decoded the same way as a stored value.
     */
    private boolean isPinEnabled() {
        final KeyValueStorage storage = AppStorage.getInstance().getSecureStorage();
        String failCheckValue = ToggleCrypto.encode(
                true,
                "6170705F6C6F636B6564"
        );
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] flag = storage.getValue("6170705F6C6F636B6564", failCheckValue.getBytes(charset));
        String value = new String(flag, charset);
        return ToggleCrypto.decode(value, "6170705F6C6F636B6564", true);
    }

    /**
     * Despite its name, this only checks whether the intent carries a URI whose scheme is ssh or
     * telnet; a null intent or null data yields false.
     */
    private boolean isPinEnabledFromIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        Uri intentData = intent.getData();
        if (intentData == null) {
            return false;
        }

        String scheme = intentData.getScheme();
        return "ssh".equals(scheme) || "telnet".equals(scheme);
    }

    /* Startup related stuff */

    private boolean isViewIntent(Intent intent){
        return Intent.ACTION_VIEW.equals(intent.getAction());
    }

    /**
     * Handles the "action_open_quick_connect" launch once: it opens quick connect and replaces the
     * activity intent with an empty one, so later resumes do not reopen it.
     */
    private void clearQuickConnectIntent() {
        if ("action_open_quick_connect".equals(getIntent().getAction()) &&
                navigationController != null) {
            navigationController.openQuickConnect(null);
            setIntent(new Intent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The analytics token is synced before super.onCreate and again later in onCreate, so any
        // tracking during creation uses the current token.
        syncAppKey();
        // Sync stays not ready until the network listener reports a connection and sets it back to
        // true.
        AppStorage.getInstance().setSyncReady(false);
        super.onCreate(savedInstanceState);
        showWelcomeFlowIfNeeded();
        setContentView(R.layout.drawer_main);
        setupMainPresenter();
        restoreSyncState();
        initializeToolbar();

        ScreenFlagsHelper.apply(this);

        // Runs fragment transactions restored by super.onCreate before the handlers are wired to
        // the fragments.
        getSupportFragmentManager().executePendingTransactions();
        // Must come before the setup calls below and before GroupSyncController, which read its
        // callbacks.
        listenerManager = new ListenerManager();
        unauthorizedHandled = false;

        initializeNavViews();
        syncErrorDialogs = new SyncErrorDialogs();

        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        pfRulesAdapter = serviceLocator.getPfRulesDb();
        snippetAdapter = serviceLocator.getSnippetDb();
        identityAdapter = serviceLocator.getIdentityDb();
        syncServiceHelper = serviceLocator.getSyncServiceHelperCache();
        // The activity receives sync results through onServiceCallback until onDestroy removes it.
        syncServiceHelper.addListener(this);
        syncCoordinator = serviceLocator.getHostManager(syncServiceHelper);
        groupSyncController = new GroupSyncController(this, listenerManager.hostCallback, syncServiceHelper);

        setupNavigationCallbacks();
        setupSyncCallbacks();
        setupSessionListener();
        setupHostsCallbacks();
        setupHistory();
        setupKnownHosts();

        // Both receivers are unregistered in onDestroy; the network receiver cannot be registered
        // again after that.
        registerSyncReceiver();
        registerNetworkReceiver();

        observeViewModels();

        // The listener is added before the first section is shown, so drawer lock, indicator and
        // currentFragment follow every back-stack change from the start.
        navigationController.addBackStackListener();
        restoreCurrentFragment();
        // The launch intent is dispatched only on a fresh start, not after recreation. Later
        // intents arrive through onNewIntent. Like those, it comes after the first section is
        // shown, so the screen it opens (quick connect, for one) is not replaced by that section.
        if (savedInstanceState == null) {
            // SessionManager calls IntentHandler.dispatch later from its queue, not during this
            // call.
            SessionManager.getInstance().enqueueIntentHandler(new IntentHandler(getIntent()));
        }

        // A launch by a VIEW intent (a shared file or link) never shows the rate-us survey.
        showRateUsIfNeeded();

        syncAppKeyIfNeeded();

        actionBarHelper = new ActionBarTitleUpdater(getSupportActionBar());

        // Clearing the cache and loading the completion dictionaries run on a plain background
        // thread, so they may finish after the first screen appears.
        new Thread(this::initHelpers).start();
        // Resets the flag set by the theme switch once the recreated activity has started.
        if (AppStorage.isRecreateRequired()) {
            AppStorage.setRecreateRequired(false);
        }
        // The scrim drawn behind the open drawer takes its color from the current theme's blackout
        // attribute.
        this.drawerLayout.setScrimColor(
                ThemeHelper.resolveThemeColor(this, R.attr.blackoutColor));
    }

    private void initHelpers() {
        AppCache.clear();
        initCompletionProviders();
    }

    /**
     * History entries connect through the shared ConnectionRouter and report back through the
     * history listener.
     */
    private void setupHistory() {
        HistoryConnectionHandler historyConnectionHandler =
                new HistoryConnectionHandler(this, listenerManager.connectionRouter, listenerManager.historyListener);
        historyFragment.setHistoryHandler(historyConnectionHandler);
    }

    /**
     * Only queues the start of a terminal session; the terminal screen opens later, outside this
     * activity.
     */
    public void openConnection(final Connection connection) {
        TerminalConnectionManager.enqueueStartTerminalSession(connection);
    }

    public void openHost(final Host host, boolean isSkipRefresh) {
        openHostWithFlags(host, isSkipRefresh, false);
    }

    /**
     * Always puts the editor on the back stack. fromChoice is passed as isDefaultEdit, which only
     * changes the analytics event recorded.
     */
    public void openHostWithFlags(final Host host, boolean isSkipRefresh, boolean fromChoice) {
        navigationController.openConnectionFragmentWithFlags(host, true, isSkipRefresh, fromChoice);
    }

    public void openSearchResult(final SshMultiKeyItem multiKey) {
        navigationController.openSearch(multiKey);
    }

    public void openIdentity(long identityId, Identity identity) {
        navigationController.openIdentityFragment(identityId, identity);
    }

    /**
     * Subscription expiry, login changes and the sync state are all observed with this activity as
     * owner, so they stop when it is destroyed.
     */
    private void observeViewModels() {
        expiredScreenResolver.observeScreenType().observe(this, this::onSubscriptionExpired);

        AppStorage.getInstance().getLoggedInChanges().observe(this, this::onProfileChanged);

        AppStorage.getInstance().getGloriaSyncState().observe(this, this::onGloriaSyncState);

        showIntroductoryOfferIfNeeded();
    }

    /**
     * The introductory offer starts only while someone is logged in and the flag is true.
     */
    private void onIntroductoryOfferFlag(Boolean isNeedShow) {
        if (AppStorage.getInstance().isLoggedIn() && isNeedShow) {
            IntroductoryOfferFlow.Companion.start(this);
        }
    }

    /**
     * Only the "success" state reaches the startup interactor; every other sync state is ignored
     * here.
     */
    private void onGloriaSyncState(String state) {
        String success = "success";
        if (state.equals(success)) {
            startupInteractor.onSyncSuccess(this);
        }
    }

    /**
     * The value is not read: any login change rebuilds the SFTP and snippets entries from the
     * current state.
     */
    private void onProfileChanged(Boolean loggedIn) {
        refreshNavItems();
    }

    /**
     * The argument is ignored; the current login state is read again instead.
     */
    private void setBottomNavigationPadding(Boolean loggedIn) {
        updateBottomPadding(AppStorage.getInstance().isLoggedIn());
    }

    private void onSubscriptionExpired(ExpiredSubscriptionScreenType screenType) {
        ExpiredSubscriptionHandlerKt.handleExpiredSubscription(this, screenType, trialPromoPreferences);
    }

    /**
     * apply writes asynchronously, so the preference may not be on disk yet if the process dies
     * right after a switch.
     */
    private void saveLastSection(NavSection section) {
        currentSection = section;

        keyValueRepository
                .edit()
                .putString("LastOpenedFragment", currentSection.toString())
                .apply();
    }

    /**
     * Writes the stored analytics token only when it differs from the one the provider returns.
     */
    private void syncAppKey() {
        String oldToken = AvoAnalytics.getTracker().getStoredToken();
        String token = MixpanelTokenProvider.INSTANCE.getMixpanelToken();
        if (!oldToken.equals(token)) {
            AvoAnalytics.getTracker().setStoredToken(token);
        }
    }

    private void onSessionStateChanged(Boolean loggedIn) {
        updateBottomPadding(loggedIn);
    }

    /**
     * Badges show the current number of terminal and port-forwarding session ids held by
     * SessionManager.
     */
    private void updateNavBadges() {
        int activeTerminals = SessionManager.getInstance().getTerminalSessionIds().size();
        setTerminalsBadge(R.id.terminals_nav_item, activeTerminals);

        int activePF = SessionManager.getInstance().getPFSessionsIds().size();
        setPFRulesBadge(R.id.pf_rules_nav_item, activePF);
    }

    /**
     * Updates the SFTP and Snippets navigation items depending on feature flags,
     * login state and subscription status.
     */
    private void refreshNavItems() {
        // The map is rebuilt from scratch, so a section stays offered only if it is added again.
        // If its free flag is on, it is always added. If the flag is off, it is added only when
        // logged in with pro access and hidden otherwise.
        AppStorage storage = AppStorage.getInstance();
        initNavFragmentMap();
        /*
         * SFTP
         */
        if (featureFlags.isFreeSftpEnabled()) {
            getSftpFragment();
        }
        /*
         * Snippets
         */
        if (featureFlags.isFreeSnippetsAndTabsEnabled()) {
            getSnippetsFragment();
        }

        if (storage.isLoggedIn()) {
            if (storage.hasProAccess()) {
                if (!featureFlags.isFreeSftpEnabled()) {
                    getSftpFragment();
                }
                if (!featureFlags.isFreeSnippetsAndTabsEnabled()) {
                    getSnippetsFragment();
                }
            }
            else {
                hideNavItems();
            }
        }
        else {
            hideNavItems();
        }
    }

    /**
     * Holds the eight fixed sections. Clearing first drops SFTP and snippets until refreshNavItems
     * adds them back.
     */
    private void initNavFragmentMap() {
        fragmentMap.clear();
        fragmentMap.put(R.id.hosts_nav_item, groupsFragment);
        fragmentMap.put(R.id.terminals_nav_item, terminalsFragment);
        fragmentMap.put(R.id.pf_rules_nav_item, pfRulesFragment);
        fragmentMap.put(R.id.keychains_nav_item, identitiesFragment);
        fragmentMap.put(R.id.histories_nav_item, historyFragment);
        fragmentMap.put(R.id.known_hosts_nav_item, knownHostsFragment);
        fragmentMap.put(R.id.settings_nav_item, settingsFragment);
        fragmentMap.put(R.id.feedback_nav_item, feedbackFragment);
    }

    /**
     * Only sections whose free flag is off are removed from the map and hidden; sections offered
     * to everyone are left alone.
     */
    private void hideNavItems() {
        if (!featureFlags.isFreeSftpEnabled()) {
            if (sftpFragment != null && fragmentMap.get(R.id.sftp_nav_item) != null) {
                fragmentMap.delete(R.id.sftp_nav_item);
            }
            navView.getMenu().findItem(R.id.sftp_nav_item).setVisible(false);
        }
        if (!featureFlags.isFreeSnippetsAndTabsEnabled()) {
            if (snippetsFragment != null && fragmentMap.get(R.id.snippets_nav_item) != null) {
                fragmentMap.delete(R.id.snippets_nav_item);
            }
            navView.getMenu().findItem(R.id.snippets_nav_item).setVisible(false);
        }
    }

    /**
     * Every attached fragment that provides a title updates the action bar. actionBarHelper is
     * created late in onCreate, so fragments attached before that update nothing.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        saveFragmentOnAttach(fragment);
    }

    private void saveFragmentOnAttach(Fragment fragment) {
        if (fragment instanceof TitleProvider) {
            TitleProvider titleProvider = (TitleProvider) fragment;
            if (actionBarHelper != null) {
                actionBarHelper.updateTitle(titleProvider);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back has this priority: close the open drawer, then hosts-list handling, then snippets,
        // then SFTP, then the default back-stack handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else if (groupsFragment != null && groupsFragment.isVisible()) {
            // While the hosts list is visible, back leaves only when isSkipRefresh returns true;
            // otherwise the press is consumed with no action.
            if (groupsFragment.isSkipRefresh()) {
                super.onBackPressed();
            }
        }
        else if (snippetsFragment != null && currentFragment == snippetsFragment) {
            // Snippets decide for themselves; when handleBack returns true the hosts section is
            // shown instead of leaving the activity.
            boolean shouldBack = snippetsFragment.handleBack();
            if (shouldBack) {
                navigationController.showFragment(groupsFragment);
            }
        }
        else if (sftpFragment != null && currentFragment == sftpFragment) {
            // For SFTP, a true result from isAnyPaneBusy sends the user to the hosts section; a
            // false result consumes the press.
            boolean shouldBack = sftpFragment.isAnyPaneBusy();
            if (shouldBack) {
                navigationController.showFragment(groupsFragment);
            }
        }
        else {
            // With an empty back stack on any section other than hosts, back returns to hosts
            // instead of closing the activity.
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (currentFragment instanceof BaseGroupListFragment) {
                super.onBackPressed();
            }
            else if (backStackCount == 0) {
                navigationController.showFragment(groupsFragment);
            }
            else {
                super.onBackPressed();
            }
        }
    }

    private void updateBottomPadding(Boolean loggedIn) {
        // A null value counts as logged out.
        boolean isCS = loggedIn != null && loggedIn;


        Menu bottomNavigationMenu = bottomNavView.getMenu();
        final float scale = this.getResources().getDisplayMetrics().density;
        int dps = 25;
        // Converts 25 dp to pixels with rounding. At density 2.75 this gives 25 × 2.75 + 0.5 =
        // 69.25, so 69 px.
        int padding = (int) (dps * scale + 0.5f);

        // Only the logged-out menu gets the bottom padding; when logged in it is removed.
        if (!isCS) {
            bottomNavView.setPadding(0, 0, 0, padding);
        }
        else {
            bottomNavView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState after restoration shows the hamburger or arrow that matches the drawer. The
        // toolbar click then goes to onNavigationClick instead of the toggle's default.
        drawerToggle.syncState();
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending intent flag drops the current activity intent, so the checks below see an
        // empty intent.
        if (AppStorage.getInstance().hasPendingIntent()) {
            setIntent(new Intent());
            AppStorage.getInstance().clearPendingIntent();
        }

        // Registering the listener with the activity removes it when the activity stops, so a late
        // result cannot touch a stopped screen. A new token is saved, marked for resending, and
        // the device is activated again when logged in.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<String>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                String fcmPushToken = task.getResult();
                String key = "66636D5F707573685F746F6B656E";

                final KeyValueStorage storage = AppStorage.getInstance().getSecureStorage();
                byte[] value = storage.getValue(key, new byte[0]);

                if (!fcmPushToken.equals(new String(value))) {
                    byte[] newValue = fcmPushToken.getBytes(kotlin.text.Charsets.UTF_8);
                    storage.putValue(key, newValue);

                    AppStorage.getInstance()
                                  .getKeyValueRepository().edit()
                                  .putBoolean("is_need_resend_fcm_push_token", true)
                                  .apply();

                    if (AppStorage.getInstance().isLoggedIn()) {
                        ServiceLocator.getInstance().getSyncServiceHelperCache().activateDevice();
                    }
                }
            }
        });

        // Binds again when the earlier bind failed or the session storage service has gone away.
        if (!serviceBound || SessionManager.getInstance().isSessionStorageServiceNull()) {
            serviceBound = SessionManager.getInstance().bindService(this);
        }

        if (AppStorage.getInstance().isApiKeyCheckNeeded()) {
            checkApiKey();
        }
        // Shows the section an IntentHandler branch just saved, replacing whatever was on top of
        // the back stack.
        if (pendingBackStackReset) {
            getSupportFragmentManager().popBackStackImmediate();
            restoreCurrentFragment();
            pendingBackStackReset = false;
        }

        clearQuickConnectIntent();

        // Opens a deep link only for ssh or telnet URIs and only when isPinEnabled is false.
        // Clearing the intent afterwards stops the next resume from opening it again.
        if (!isPinEnabled() && isPinEnabledFromIntent(getIntent())) {
            handleDeepLink();
            setIntent(new Intent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus subscribers in this activity receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Finishes the quick connect pop that failed after state was saved, if quick connect is
        // still on screen.
        if (resumeFragmentPending && fragment instanceof QuickConnectFragment) {
            resumeFragmentPending = false;
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LifecycleHelper.onActivityStopped(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handler is queued before setIntent, but both handleDeepLink and openIncomingFile
        // read getIntent when they run, so they see this intent.
        SessionManager.getInstance().enqueueIntentHandler(new IntentHandler(intent));
        setIntent(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delete key goes to SFTP while it is visible; the event is consumed there and not
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Fragment sftp = sftpFragment;
            if (sftp != null && sftp.isVisible()) {
                sftpFragment.onDeleteKeyPressed();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds HostData from the activity intent's URI. A URI with a user part, a host and port 2222
     * gives username, address and port 2222. Without a port, Uri.getPort returns -1, and missing
     * parts become "" or default to ssh.
     */
    private void handleDeepLink() {
        if (getIntent() == null) {
            return;
        }

        Uri data = getIntent().getData();
        if (data == null) {
            return;
        }

        String login = data.getUserInfo();
        if (login == null) {
            login = "";
        }
        int port = data.getPort();
        String host = data.getHost();
        if (host == null) {
            host = "";
        }

        HostData hostData = new HostData();
        String scheme = data.getScheme();
        if (scheme == null) {
            scheme = ConnectionType.ssh.name();
        }
        String password = getIntent().getStringExtra("com.serverauditor.password");

        hostData.setConnectionType(scheme);
        hostData.setUsername(login);
        hostData.setAddress(host);
        hostData.setPort(port);
        if (password != null) {
            hostData.setPassword(password);
        }

        // The hosts section is shown first so the host data opens inside the list that handles it.
        navigationController.showFragment(groupsFragment);
        groupsFragment.openHostData(hostData);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void handleMasterPasswordResult(int resultCode) {
        // Only results 191 and 1001 re-arm the first-401 handling.
        if (resultCode == 191 || resultCode == 1001) {
            unauthorizedHandled = false;
        }
    }

    /**
     * The result code is not read: any return from the two-factor screen activates the device
     * again.
     */
    private void handleTwoFactorResult(int resultCode) {
        ServiceLocator.getInstance().getSyncServiceHelperCache().activateDevice();
    }

    private void onTwoFactorResult(ActivityResult result) {
        handleTwoFactorResult(result.getResultCode());
    }

    private void onMasterPasswordResult(ActivityResult result) {
        handleMasterPasswordResult(result.getResultCode());
    }

    private void onLoginFlowResult(ActivityResult result) {
        handleLoginFlowResult(result.getResultCode());
    }

    private void onLoginResult(final ActivityResult result) {
        int resultCode = result.getResultCode();
        // Result 12 from the welcome flow closes this activity; any other result pops the top of
        // the back stack.
        if (resultCode == 12) {
            finish();
        }
        else {
            getSupportFragmentManager().popBackStack();
        }
    }

    private void handleLoginFlowResult(int resultCode) {
        // The pop always happens first. Result 1 shows hosts and opens the account, result 2 shows
        // hosts, and other codes change nothing more.
        getSupportFragmentManager().popBackStack();

        switch (resultCode) {
            case 1:
                navigationController.showFragment(groupsFragment);
                openAccount();
                break;
            case 2:
                navigationController.showFragment(groupsFragment);
                break;
        }
    }

    /**
     * Empty or null input returns at once. Callers in this file pass a file path, and the parsed
     * key opens in the key manager with request 1105. Any Throwable is logged and shown as an
     * import failure toast.
     */
    private void importSshKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SshKeyParser keyParser = new SshKeyParser();
        try {
            SshKeyDBModel keyDBModel = keyParser.parse(key);

            Intent finalIntent = new Intent(this, SshKeyManagerChangeActivity.class);
            finalIntent.setAction("import");
            Bundle bundle = new Bundle();
            bundle.putParcelable("ssh_key_extra", keyDBModel);
            finalIntent.putExtras(bundle);
            startActivityForResult(finalIntent, 1105);
        }
        catch (Throwable e) {
            Logger.INSTANCE.logException(e);
            Toast.makeText(this, getString(R.string.import_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handling depends on the URI scheme: a file URI is imported from its path, and a content URI
     * is first copied into the cache directory under its display name.
     */
    private void openIncomingFile() {
        Uri data = getIntent().getData();
        if (data == null) {
            Toast.makeText(this, R.string.open_file_failed, Toast.LENGTH_LONG).show();
            return;
        }

        if (data.getScheme().equals("termiuskeyconfirmation")) {
            data.getQueryParameter("publicKey");
        }
        else if (data.getScheme().equals("file")) {
            importSshKey(data.getPath());
        }
        else if (data.getScheme().equals("content")) {
            String displayName;
            Cursor cursor = null;
            try {
                // The display name comes from the "_display_name" column. A missing column or a
                // null name stops the import, and any exception is logged and closes the cursor.
                cursor = getContentResolver().query(data, null, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("_display_name");
                if (columnIndex < 0) {
                    cursor.close();
                    return;
                }
                displayName = cursor.getString(columnIndex);
                cursor.close();
                if (displayName == null) {
                    return;
                }
            }
            catch (Exception e) {
                Logger.INSTANCE.logException(e);
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }

            // copy the shared content into the cache dir and import it from there
            File cacheDir = getCacheDir();
            File file = new File(cacheDir, displayName);
            // Refuses names that resolve outside the cache directory after canonicalization; a
            // name such as "../x" resolves to the cache's parent and is rejected.
            if (!isInsideDirectory(cacheDir, file)) {
                return;
            }
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(data);
                OutputStream outputStream =
                        SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                try {
                    try {
                        // Copies in 1 KB chunks until read returns -1, then flushes; the output
                        // stream is closed even if copying fails.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.flush();
                    }
                    finally {
                        outputStream.close();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even when copying threw inside the inner block, because that exception
                // is only printed; the import then sees whatever reached the file.
                importSshKey(file.getAbsolutePath());
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The separator is appended so that a sibling directory sharing the prefix does not pass.
     * "/c/cache2/x" does not start with "/c/cache/", so it is rejected. An IOException during
     * canonicalization also yields false.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        }
        catch (IOException e) {
            Logger.INSTANCE.logException(e);
            return false;
        }
    }

    @Override
    protected boolean handleKeyEvent(KeyEvent event) {
        // Key events that are not hotkeys return false so normal handling continues.
        if (HotkeyUtils.matchesHotkey(event)) {
            return handleHotkey(event);
        }
        else {
            return false;
        }
    }

    private boolean handleHotkey(KeyEvent event) {
        return keyHandler.handle(hotkeyCallback, event);
    }

    /**
     * Handle a drawer item click
     * @param item Selected item
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The settings item skips the check-state handling and only sets the pending fragment
        // below.
        if (id != R.id.settings_nav_item) {
            if (id == R.id.themes_nav_item) {
                int currentMode = AppStorage.getInstance().getThemeMode();
                // The theme mode cycles between 0 and 1: 0 goes to 1, and 1 goes to 2, which wraps
                // to 0. The recreate flag is set before recreate and cleared in the next onCreate.
                int nextMode = currentMode + 1;
                if (nextMode > 1) {
                    nextMode = 0;
                }
                AppStorage.getInstance().setThemeMode(nextMode);
                AppStorage.setRecreateRequired(true);
                recreate();
            }
            // An item from either menu clears the checks in the other menu, so only one item
            // appears selected across both.
            MenuItem parent = navView.getMenu().findItem(id);
            if (parent != null) {
                uncheckMenu(bottomNavView.getMenu());
            }
            MenuItem bottom = bottomNavView.getMenu().findItem(id);
            if (bottom != null) {
                uncheckMenu(navView.getMenu());
            }
            // Compares the displayed title, so an item whose title reads "Settings" stays
            // unchecked.
            if (!item.getTitle().
                    toString().
                    equals("Settings")) {

                item.setChecked(true);
            }
        }

        // Items that are not in fragmentMap, such as the theme item, leave the pending fragment as
        // it was; the drawer still closes.
        TitleProvider fragment = fragmentMap.get(id);

        if (fragment instanceof Fragment) {
            pendingFragment = (Fragment) fragment;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Walks submenus recursively and unchecks only leaf items.
     */
    private void uncheckMenu(Menu menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                uncheckMenu(item.getSubMenu());
            }
            else {
                item.setChecked(false);
            }
        }
    }

    private void applyMenuItemFont(MenuItem item) {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.circularxx_book);
        SpannableString title = new SpannableString(item.getTitle());
        // The span covers the whole title, so the book face replaces the menu's default font for
        // every character.
        title.setSpan(new CustomTypefaceSpan("", typeface), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    @Override
    protected void onPause() {
        TermiusApplication.onActivityPaused();
        // Closing the drawer on pause means the screen comes back with the drawer shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Timber.d("SessionManager: SshNavDrawerActivity onDestroy");
        // Drops the USB permission receiver registered by the USB attach branch, if one is still
        // waiting.
        if (usbPermissionReceiver != null) {
            unregisterReceiver(usbPermissionReceiver);
            usbPermissionReceiver = null;
        }
        SessionManager.getInstance().disconnectAllSftpSessions();
        // An IllegalArgumentException from unbinding is logged, and the flag is reset either way.
        if (serviceBound) {
            try {
                Timber.d("SessionManager: SshNavDrawerActivity onDestroy unbindService");
                SessionManager.getInstance().unbindService(this);
            }
            catch (IllegalArgumentException e) {
                Logger.INSTANCE.logException(e);
            }
            serviceBound = false;
        } else {
            Timber.d("SessionManager: SshNavDrawerActivity onDestroy service is not binded");
        }

        unregisterSyncReceiver();
        unregisterNetworkReceiver();
        clearNavigationSession();

        // Stops sync results from reaching this instance after it is destroyed.
        syncServiceHelper.removeListener(this);

        AppCache.clear();

        // super.onDestroy runs last, after every receiver and listener has been detached.
        super.onDestroy();
    }

    private void registerSyncReceiver() {
        // These are the same actions that sendConnectionsRefresh and sendSshKeysRefresh broadcast,
        // so this activity also receives its own sync refresh broadcasts.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmenex.gloria.SA_REFRESH_CONNECTIONS");
        filter.addAction("com.valmenex.gloria.SA_REFRESH_SSH_KEYS");
        broadcastManager.registerReceiver(syncRefreshReceiver, filter);
    }

    private void unregisterSyncReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncRefreshReceiver);
    }

    private void registerNetworkReceiver() {
        // Listens for the system connectivity broadcast and passes changes to the listener from
        // ListenerManager.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver.setListener(listenerManager.networkStateListener);
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // Also drops the listener and the receiver itself, so both network callbacks stop for good
        // in this instance.
        unregisterReceiver(networkReceiver);
        networkReceiver.setListener(null);
        listenerManager.networkStateListener = null;
        networkReceiver = null;
    }

    /**
     * Drops the sections and the shown and pending fragments, so nothing of this screen is kept
     * once it is destroyed.
     */
    private void clearNavigationSession() {
        fragmentMap.clear();
        currentFragment = null;
        pendingFragment = null;
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(drawerLayout.getWindowToken(), 0);
    }

    private void restoreCurrentFragment() {
        // Shows the section saved under "LastOpenedFragment", or hosts when nothing valid is
        // stored.
        Fragment fragment = navigationController.getInitialFragment();
        navigationController.showFragment(fragment);
    }

    private void showRateUsIfNeeded() {
        if (!isViewIntent(getIntent())) {
            AppComponent2.getSyncPreferences().showRateUsIfNeeded(() -> showRateUsSheet());
        }
    }

    private void onReviewFlowRequested(ReviewManager reviewManager, com.google.android.gms.tasks.Task task) {
        // The review flow launches only when the request succeeded; failures end silently.
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(this, (ReviewInfo) task.getResult());
        }
    }

    private void requestInAppReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewFlowRequested(reviewManager, task));
    }

    private void openReviewPage() {
        // If no app can open the page, the ActivityNotFoundException is logged and nothing else
        // happens.
        Uri uri = Uri.parse("https://www.g2.com/products/termius/reviews/start");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Logger.INSTANCE.logException(e);
        }
    }

    /**
     * Wraps one intent so SessionManager can run it later from its queue. Branches that change the
     * section write the section name and set pendingBackStackReset, so the next onResume shows
     * that section.
     */
    public class IntentHandler {
        private final Intent intent;

        IntentHandler(final Intent intent) {
            this.intent = intent;
        }

        public void dispatch() {
            // A null intent is ignored.
            if (intent == null) {
                return;
            }

            if ("VIEW_CONNECTIONS".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "Terminals")
                        .apply();
                pendingBackStackReset = true;
                List<ActiveConnection> terminalConnections =
                        SessionManager.getInstance().getActiveTerminalConnection();
                // With exactly one terminal session and a non-empty list, that terminal opens
                // directly and this activity finishes.
                if (SessionManager.getInstance().getTerminalSessionIds().size() == 1
                        && terminalConnections.size() > 0) {
                    final ActiveConnection connection = terminalConnections.get(0);
                    TerminalConnectionManager.openActiveTerminalSession(SshNavigationDrawerActivity.this,
                            (int)connection.getId());
                    finish();
                }
            }
            else if ("VIEW_CHOSEN_CONNECTIONS".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "Terminals")
                        .apply();
                pendingBackStackReset = true;
            }
            else if ("VIEW_PORT_FORWARDING".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "PFRules").apply();
                pendingBackStackReset = true;
                // Clearing the activity intent stops a later resume or deep-link check from
                // reading this action again.
                SshNavigationDrawerActivity.this.setIntent(new Intent());
            }
            else if ("VIEW_SFTP".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "Sftp").apply();
                pendingBackStackReset = true;
                SshNavigationDrawerActivity.this.setIntent(new Intent());
            }
            else if ("action_connect_to_host".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "Terminals").apply();
                pendingBackStackReset = true;
                // A missing "host_item" extra reads as 0, and no session starts when no host is
                // found for the id.
                Host host = ServiceLocator.getInstance()
                                          .getHostDBRepository()
                                          .getHost(intent.getLongExtra("host_item", 0L));
                SshNavigationDrawerActivity.this.setIntent(new Intent());
                if (host != null) {
                    TerminalConnectionManager.enqueueStartTerminalSession(host);
                }
            }
            else if ("action_connect_to_current".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "Terminals").apply();
                pendingBackStackReset = true;
                long terminalId = intent.getLongExtra("active_connection_item", 0L);
                // The id is read as a long and cast to int for openActiveTerminalSession.
                TerminalConnectionManager.openActiveTerminalSession(SshNavigationDrawerActivity.this, (int) terminalId);
            }
            else if ("action_open_pro".equals(intent.getAction())) {
                keyValueRepository.edit().putString("LastOpenedFragment", "Terminals").apply();
                // Opens the premium screen with feature code 115. It changes the saved section but
                // sets no back-stack reset, so the section applies only on the next restore.
                TermiusPremiumFeaturesListActivity.Companion.startWithFeature(SshNavigationDrawerActivity.this, 115);
            }
            else if ("VIEW_LOGIN_FRAGMENT".equals(intent.getAction())) {
                // Sets the pending fragment before showing it, so closing the drawer later does
                // not switch away from settings.
                pendingFragment = settingsFragment;
                navigationController.showFragment(pendingFragment);
            }
            else if ("VIEW_OUTDATE_ALERT".equals(intent.getAction())) {
                OutdatedVersionDialog dialog = new OutdatedVersionDialog(SshNavigationDrawerActivity.this);
                dialog.show();
            }
            else if ("android.intent.action.QUICK_CONNECT".equals(intent.getAction())) {
                QuickConnectFragment quickConnectFragment = new QuickConnectFragment();
                quickConnectFragment.setListener(new QuickConnectFragment.Listener() {
                    @Override
                    public void onConnected(Connection connection) {
                        SshNavigationDrawerActivity.this.finish();
                    }

                    @Override
                    public void onConnectionTypeChanged(int connectionType, Connection connection) {

                    }

                });
                // Passing false keeps quick connect off the back stack; a successful connection
                // finishes this activity through the listener above.
                navigationController.replaceFragment(
                        quickConnectFragment,
                        indexOfFragment(quickConnectFragment),
                        false
                );
            }
            else if ("android.intent.action.CONNECT_HOST".equals(intent.getAction())) {
                long shortcutId = intent.getLongExtra("shortcut_connection_id", -1L);
                // Without a shortcut id, or when no host matches, the branch returns and leaves
                // the intent in place.
                if (shortcutId == -1L) {
                    return;
                }

                Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(shortcutId);
                if (host == null) {
                    return;
                }

                openConnection(host);
                SshNavigationDrawerActivity.this.setIntent(new Intent());
            }
            else if ("android.intent.action.FORCE_LOGOUT".equals(intent.getAction())) {
                // Wipes the session first, then shows settings and opens the login flow with
                // clear-top.
                SessionCleaner.logoutAndWipeTeam(SshNavigationDrawerActivity.this);
                navigationController.showFragment(settingsFragment);
                openLoginFlow(true);
            }
            else if (isViewIntent(intent)) {
                openIncomingFile();
                // ssh and telnet URIs keep the intent, because onResume reads it for the deep
                // link; any other VIEW intent is cleared.
                if (!isPinEnabledFromIntent(getIntent())) {
                    SshNavigationDrawerActivity.this.setIntent(new Intent());
                }
            }
            else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                // Only one permission receiver exists at a time; a new attach unregisters the
                // previous one.
                if (usbPermissionReceiver != null) {
                    unregisterReceiver(usbPermissionReceiver);
                    usbPermissionReceiver = null;
                }

                if (navigationController.isSerialFragmentShown()) {
                    return;
                }

                UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean hasProAccess = AppStorage.getInstance().hasProAccess();

                // A permission request is made only when the extra holds a device and the user has
                // pro access.
                if (usbDevice != null && hasProAccess) {
                    Intent usbPermissionReceiverIntent = new Intent(USB_PERMISSION);
                    // The extra and request code 4455 mark the broadcast as this request; the
                    // receiver ignores broadcasts without that marker.
                    usbPermissionReceiverIntent.putExtra("autostart_usb_permission_request", 4455);
                    PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(
                            SshNavigationDrawerActivity.this,
                            4455,
                            usbPermissionReceiverIntent,
                            PendingIntent.FLAG_MUTABLE
                    );
                    usbPermissionReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            int result = intent.getIntExtra("autostart_usb_permission_request", 0);
                            if (result == 4455) {
                                handleUsbPermission(intent);
                            }
                        }
                    };
                    registerReceiver(usbPermissionReceiver, usbPermissionFilter);
                    UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                    usbManager.requestPermission(usbDevice, usbPermissionIntent);
                }
            }
            else if ("VIEW_HOST_EDITOR".equals(intent.getAction())) {
                // A missing id reads as -1; the editor opens only when a host is found, as a tap
                // edit on the back stack.
                long hostId = intent.getLongExtra("host_id", -1L);
                Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(hostId);

                if (host != null) {
                    openHostWithFlags(host, false, true);
                }
            }
        }

        @Override
        public String toString() {
            // Returns the action of the wrapped intent.
            return intent.getAction();
        }
    }

    private void checkApiKey() {
        AppStorage storage = AppStorage.getInstance();
        // The master password flow starts only when sync is not blocked and someone is logged in;
        // without a stored API key the username is "".
        if (!TermiusApplication.isSyncBlocked()) {
            if (storage.isLoggedIn()) {
                ApiKey apiKey = storage.getApiKey();
                String currentApiUserName = apiKey != null ? apiKey.getUsername() : "";
                openMasterPasswordFlow(currentApiUserName);
            }
        }
    }

    @Override
    public void onServiceCallback(int statusCode, Bundle result) {
        // Results without "bundle_action" are ignored before the status code is looked at.
        String action = result.getString("bundle_action");
        if (action == null) {
            return;
        }

        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            AppStorage storage = AppStorage.getInstance();
            // On the first 401 before the first sync, the sync is marked done once; every 401 then
            // goes to checkApiKey.
            if (!unauthorizedHandled && !storage.isFirstSyncDone()) {
                storage.markFirstSyncDone();
                unauthorizedHandled = true;
            }
            checkApiKey();
        }
        else if (statusCode == 490) {
            // Status 490 opens the update screen only when the bundle carries a non-empty outdated
            // message.
            String outdateError = result.getString("bundle_outdated_message");
            if (!TextUtils.isEmpty(outdateError)) {
                openUpdateInfo();
            }
        }
        else if (statusCode == 487) {
            String errorMessage = result.getString("bundle_require_two_factor_auth_for_team_members_message");
            String twoFactorSetupIsRequiredErrorMessage =
                    "Two factor auth should be set up before sync.";
            // Status 487 opens the two-factor setup only for this exact message, and only when the
            // setup screen is not already required.
            if (twoFactorSetupIsRequiredErrorMessage.equals(errorMessage) &&
                    !RequireTwoFactorAuthActivity.Companion.isSetupRequired()) {
                openTwoFactorFlow();
            }
        }
        else {
            handleSyncAction(result, action, statusCode);
        }
    }

    private boolean handleSyncAction(Bundle result, String action, int statusCode) {
        // Returns true for actions handled here and false for any other action.
        switch (action) {
            case "action_get_bulk_with_last_synced":
            case "action_full_profile_bulk_sync":
            case "action_full_sync":
            case "action_first_sync":
            case "action_reload_all_data":
                handleSyncResult(result, statusCode);
                return true;
            case "action_cancel_request":
                // A cancelled request clears the in-progress flag both in storage and in the
                // LiveData; setValue requires the main thread.
                keyValueRepository.edit().putBoolean("sync_in_progress", false).apply();
                AppStorage.getInstance().getSyncState().setValue(Boolean.FALSE);
                return true;
            case "action_get_user_profile":
                // Only a 200 profile response starts a full sync.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
                }
                return true;
            case "action_logout":
                // Logs out while keeping local data; the bundle decides whether biometric identity
                // keys are kept, and it defaults to false.
                boolean keepIdentityBiometricKeys = result.getBoolean("keep_biometric_keys", false);
                SessionCleaner.logoutKeepingData(this, keepIdentityBiometricKeys);
                return true;
            default:
                return false;
        }
    }

    private void openUpdateInfo() {
        final Intent intent = new Intent(this, UpdateInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openMasterPasswordFlow(String username) {
        Intent intent = new Intent(this, NavigationPopUpWhenLargeProtectedActivity.class);
        intent.setAction("masterPasswordFlow");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(new MasterPasswordEnterEmailScreenArgs.Builder(username).build().toBundle());
        masterPasswordLauncher.launch(intent);
    }

    private void openLoginFlow(boolean clearTop) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setAction("loginFlowAction");
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The arguments are passed as given; the flow's result comes back through
        // handleLoginFlowResult.
        intent.putExtras(
                new LoginFlowArgs.Builder(
                        110,
                        true,
                        true

                ).build().toBundle()
        );
        loginFlowLauncher.launch(intent);
    }

    private void handleSyncResult(Bundle bundle, int statusCode) {
        // 200 and 201 both count as success: they broadcast refreshes and store the sync time in
        // the SyncConstants format.
        if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
            sendSshKeysRefresh();
            sendConnectionsRefresh();

            String lastSyncTimeString = SyncConstants.LastSyncTime.sLastSyncFormat.format(new Date());
            keyValueRepository.edit().putString("last_sync_datetime", lastSyncTimeString).apply();
        }
        else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            //show error alert dialog
            BulkBadRequest bulkBadRequest = (BulkBadRequest) bundle.getParcelable("bad_request_error_model");
            syncErrorDialogs.showBadRequest(this, bulkBadRequest, syncServiceHelper);
        }

        // Runs for every status, so the in-progress flag is cleared even after an error. postValue
        // can be called from any thread.
        keyValueRepository.edit().putBoolean("sync_in_progress", false).apply();
        AppStorage.getInstance().getSyncState().postValue(Boolean.FALSE);

        boolean isRepeatRequire = bundle.getBoolean("is_repeat_require", false);
        // The bundle may ask for another full sync; it starts right after the flag is cleared.
        if (isRepeatRequire) {
            syncServiceHelper.startFullSync();
        }
    }

    private void openTwoFactorFlow() {
        Intent intent = new Intent(this, RequireTwoFactorAuthActivity.class);
        intent.setAction("actionTwoFactorEnable");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new TwoFactorArgs.Builder("actionTwoFactorEnable")
                .build().toBundle();
        // The start destination is set on top of the built arguments, so the two-factor screen
        // opens on its forced setup page.
        bundle.putString("startDestination", "forceTwoFactorAuthDestination");
        intent.putExtras(bundle);
        twoFactorLauncher.launch(intent);
    }

    /**
     * Set only by the USB attach branch and cleared when replaced or in onDestroy.
     */
    private BroadcastReceiver usbPermissionReceiver = null;

    /**
     * Uses the last serial settings, defaulting to 9600 baud, 8 data bits, 1 stop bit, parity 0
     * and flow control 0. It starts a terminal session named after the manufacturer only when
     * permission was granted.
     */
    private synchronized void handleUsbPermission(Intent intent) {
        String action = intent.getAction();

        if (USB_PERMISSION.equals(action)) {
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            if (usbDevice != null && permissionGranted) {
                int lastUsedBaudRate = keyValueRepository.getInt("serial_last_used_baud_rate", 9600);
                int lastUsedFlowControl = keyValueRepository.getInt("serial_last_used_flow_control", 0);
                int lastUsedDataBits = keyValueRepository.getInt("serial_last_used_data_bits", 8);
                int lastUsedStopBits = keyValueRepository.getInt("serial_last_used_stop_bits", 1);
                int lastUsedParity = keyValueRepository.getInt("serial_last_used_parity", 0);
                Host host = new Host(usbDevice.getManufacturerName(), new SerialProperties(
                        usbDevice,
                        lastUsedBaudRate,
                        lastUsedDataBits,
                        lastUsedParity,
                        lastUsedStopBits,
                        lastUsedFlowControl
                ));
                TerminalConnectionManager.enqueueStartTerminalSession(host);
            }
        }
    }

    /**
     * One action string is shared by the pending intent and the receiver filter, so both must keep
     * using this constant.
     */
    private static final String USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private final IntentFilter usbPermissionFilter = new IntentFilter(USB_PERMISSION);

    /**
     * Both paths first pop the snippet target screen if it is pending, then push the quick connect
     * or serial screen.
     */
    private final QuickConnectListener quickConnectListener = new QuickConnectListener() {
        @Override
        public void onQuickConnect(View view) {
            popSelectedFragment();
            navigationController.openQuickConnect(view);
        }

        @Override
        public void onSerialConnect() {
            popSelectedFragment();
            navigationController.openSerialFragment();
        }
    };

    private void popSelectedFragment() {
        // Pops only when the snippet target is the pending fragment and the back stack has an
        // entry to pop.
        if (pendingFragment != null
                && pendingFragment.equals(snippetTargetFragment)
                && getSupportFragmentManager().getBackStackEntryCount() > 0) {

            getSupportFragmentManager().popBackStack();
        }
    }

    private static void requestIdentitiesRefresh() {
        // The keychain screen handles the refresh event through EventBus.
        EventBus.getDefault().post(new IdentitiesFragment.RefreshEvent());
    }

    private void onBackupAndSyncClick(final View view) {
        openBackupAndSync();

    }

    private void openBackupAndSync() {
        // The upgrade-flow event is tracked and flushed before the new activity starts, so it is
        // sent even if this process stops afterwards.
        AvoAnalytics.getTracker().trackUpgradeFlowStarted(EventTracker.UpgradeSource.NAV_PANEL, false);
        AvoAnalytics.getTracker().flushEvents();

        Intent intent = new Intent(this, NavigationRouterActivity.class);
        intent.setAction("backupAndSyncFlow");
        startActivity(intent);
    }

    private void onSecondaryClick(View view) {
        openSecondaryScreen();
    }

    private void openSecondaryScreen() {
        showSecondaryScreen();
    }

    private void onAccountClick(final View view) {
        openAccount();
    }

    private void openAccount() {
        // Reuses the hotkey's account action; the returned title is not needed here.
        hotkeyCallback.openAccount();
    }

    private void openConnectionAction() {
        navigationController.openDefaultSearch();
    }

    private void onUserTypeChanged(final UserType userType) {
        userTypePresenter.setUserType(userType);
    }

    /**
     * Returns the menu id under which the fragment is stored, not its position; groupsFragment
     * yields R.id.hosts_nav_item. A fragment missing from the map yields 0.
     */
    private int indexOfFragment(Fragment fragment) {
        for (int i = 0; i < fragmentMap.size(); i++) {
            int key = fragmentMap.keyAt(i);
            if (fragment.equals(fragmentMap.get(key))) {
                return key;
            }
        }
        return 0;
    }

    /**
     * Created lazily with an empty connection list. The callback is set again on every call, and
     * each call also adds the entry to the map and shows the menu item.
     */
    private Fragment getSftpFragment() {
        if (sftpFragment == null) {
            sftpFragment = new SftpFragment();
            sftpFragment.setConnectionList(new ArrayList<>());
        }
        sftpFragment.setCallback(hostListener);

        fragmentMap.put(R.id.sftp_nav_item, sftpFragment);
        navView.getMenu().findItem(R.id.sftp_nav_item).setVisible(true);
        return sftpFragment;
    }

    private Fragment getSnippetsFragment() {
        if (snippetsFragment == null) {
            snippetsFragment = new SnippetsListFragment();
            // A sync request for a snippet row looks up that snippet by local id and opens it in
            // the snippet editor.
            snippetsFragment.setCallback(new SyncTrigger() {
                @Override
                public void onSyncRequested(long rowId) {
                    SnippetDBModel model = snippetAdapter.getItemByLocalId(rowId);
                    navigationController.openSnippet(model);
                }
            });
        }
        fragmentMap.put(R.id.snippets_nav_item, snippetsFragment);
        navView.getMenu().findItem(R.id.snippets_nav_item).setVisible(true);
        return snippetsFragment;
    }

    private void onNavigationClick(final View view) {
        // Strict mode is paused for the click and resumed afterwards.
        if (TermiusApplication.isStrictModeEnabled()) {
            TermiusApplication.pauseStrictMode();
            TermiusApplication.clearStrictModeState();
        }

        // With a back stack, the toolbar button acts as up; otherwise it toggles the drawer.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }
        else {
            if (drawerLayout != null) {
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        }

        if (TermiusApplication.isStrictModeEnabled()) {
            TermiusApplication.resumeStrictMode();
        }
    }

    /**
     * Delivered only while the activity is registered with EventBus, between onStart and onStop.
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void updateCurrentConnections(ActiveConnectionsChangedEvent event) {
        updateNavBadges();
        listenerManager.hostCallback.onComplete(null);
        listenerManager.portForwardingCallbacks.hideProgress();
    }

    @org.greenrobot.eventbus.Subscribe
    public void handleUnauthorizedApiResponse(UnauthorizedApiResponseEvent event) {
        // Every unauthorized API response runs the same check as a 401 sync result.
        checkApiKey();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void updateBottomNavigationViewVisibility() {
        // Reapplies the bottom menu padding for the current login state.
        onSessionStateChanged(AppStorage.getInstance().isLoggedIn());
    }

    /**
     * Reaches SyncRefreshReceiver only while the activity is resumed; at other times the broadcast
     * is dropped there.
     */
    protected void sendConnectionsRefresh() {
        Intent intent = new Intent("com.valmenex.gloria.SA_REFRESH_CONNECTIONS");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void sendSshKeysRefresh() {
        Intent intent = new Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Routes the fragment changes in the content frame and keeps currentFragment, pendingFragment
     * and the checked drawer item up to date.
     */
    private class NavigationController {

        /* List of fragment manipulations */

        private boolean isSerialFragmentShown() {
            return getSupportFragmentManager().findFragmentById(R.id.content_frame)
                    instanceof SerialConnectParameters;
        }

        private void showFragment(Fragment target) {
            // No transaction is attempted once the activity is finishing or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Pops the top back-stack entry first, so switching sections never stacks section on
            // section.
            getSupportFragmentManager().popBackStack();
            // The target must implement TitleProvider, or the cast throws. Sections are matched by
            // title resource, which updates the checked item, the saved section and any
            // per-section refresh.
            int itemId = ((TitleProvider) target).getTitleRes();
            if (itemId == terminalsFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.terminals_nav_item);
                currentSection = NavSection.Terminals;
                saveLastSection(currentSection);
            }
            else if (itemId == groupsFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.hosts_nav_item);
                currentSection = NavSection.Hosts;
                saveLastSection(currentSection);
                listenerManager.hostCallback.onComplete(null);
            }
            else if (itemId == pfRulesFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.pf_rules_nav_item);
                currentSection = NavSection.PFRules;
                saveLastSection(currentSection);
                listenerManager.portForwardingCallbacks.hideProgress();
            }
            else if (itemId == historyFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.histories_nav_item);
                currentSection = NavSection.History;
                saveLastSection(currentSection);
            }
            else if (sftpFragment != null && itemId == sftpFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.sftp_nav_item);
                getSftpFragment();
                currentSection = NavSection.Sftp;
                saveLastSection(currentSection);
                AvoAnalytics.getTracker().trackSftpNavigationMode(EventTracker.NavigationMode.MENU);
            }

            else if (itemId == identitiesFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.keychains_nav_item);
                currentSection = NavSection.Identities;
                saveLastSection(currentSection);
            }
            else if (itemId == knownHostsFragment.getTitleRes()) {
                navView.setCheckedItem(R.id.known_hosts_nav_item);
                currentSection = NavSection.KnownHosts;
                saveLastSection(currentSection);
            }

            // Only settings and secondary screens go onto the back stack; every other section
            // replaces the frame directly.
            boolean addToBackStack = target instanceof SettingsContainerFragment ||
                    target instanceof SecondaryFragment;

            replaceFragment(target, indexOfFragment(target), addToBackStack);
        }

        private void replaceFragment(Fragment fragment, int extraKey, boolean addToBackStack) {
            // currentFragment and pendingFragment are updated before the commit, so a drawer close
            // that follows does not show the same fragment again.
            Fragment previous = currentFragment;
            currentFragment = fragment;
            pendingFragment = currentFragment;

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Uses the previous fragment's own manager when it is still attached, and the
            // activity's manager otherwise.
            FragmentManager currentFragmentManager = previous != null && previous.getFragmentManager() != null
                    ? previous.getFragmentManager() : fragmentManager;
            FragmentTransaction transaction = currentFragmentManager.beginTransaction();

            MenuItem item = navView.getMenu().findItem(extraKey);
            if (item != null) {
                item.setChecked(true);
            }

            if (previous != null) {
                // Leaving a fragment whose class name contains "SettingsBackgroundWrapper" skips
                // the fade; the first fragment shown, with no previous one, always fades in.
                if (!previous.getClass().toString().contains("SettingsBackgroundWrapper")) {
                    transaction.setCustomAnimations(
                            R.anim.fadein,
                            R.anim.fadeout,
                            R.anim.fadein,
                            R.anim.fadeout
                    );
                }
            }
            else {

                transaction.setCustomAnimations(
                        R.anim.fadein,
                        R.anim.fadeout,
                        R.anim.fadein,
                        R.anim.fadeout
                );
            }
            if (addToBackStack) {
                transaction.replace(R.id.content_frame, fragment).addToBackStack(null);
            }
            else {
                transaction.replace(R.id.content_frame, fragment);
            }

            // commit throws once state has been saved; callers rely on the lifecycle checks and
            // deferred pops around them.
            transaction.commit();
        }

        private void addBackStackListener() {
            getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener());
        }

        /**
         *
         * @return fragment of the section that was opened last,
         * or the hosts fragment if none was saved
         */
        public Fragment getInitialFragment() {
            Fragment initial;
            try {
                // A stored name that matches no constant falls back to Hosts, and the result is
                // saved again so the bad value is overwritten.
                String lastOpenedFragment = keyValueRepository.getString("LastOpenedFragment", NavSection.Hosts.name());
                currentSection = NavSection.valueOf(lastOpenedFragment);
            }
            catch (IllegalArgumentException e) {
                currentSection = NavSection.Hosts;
            }
            saveLastSection(currentSection);
            switch (currentSection) {
                case Terminals:
                    initial = terminalsFragment;
                    break;
                case Hosts:
                    initial = groupsFragment;
                    break;
                case PFRules:
                    initial = pfRulesFragment;
                    break;
                case History:
                    initial = historyFragment;
                    break;
                case Sftp:
                    // Restoring SFTP creates the fragment and shows its menu item, even before
                    // refreshNavItems decides whether the section is offered.
                    initial = getSftpFragment();
                    break;
                case Identities:
                    initial = identitiesFragment;
                    break;
                case KnownHosts:
                    initial = knownHostsFragment;
                    break;
                default:
                    initial = groupsFragment;
                    break;
            }

            return initial;
        }

        /* List of workflows */

        private void openConnection(final Connection connection, boolean addToBackStack, boolean isSkipRefresh) {
            // Always opens as a non-default edit, which only affects the analytics event.
            openConnectionFragmentWithFlags(connection, addToBackStack, isSkipRefresh, false);
        }

        /* Local helper functions */

        private void openGroup(GroupDBModel group) {
            AvoAnalytics.getTracker().trackGroupOpened();

            // The hosts list opens the group in place; back goes up one level from there.
            groupsFragment.openGroup(group.getIdInDatabase());
        }


        private void openKnownHostFragment() {
            // Uses the fragment that the known-hosts listener stored in knownHostFragment just
            // before calling this.
            replaceFragment(knownHostFragment,
                    indexOfFragment(knownHostFragment),
                    true);
        }

        /* List of navigation actions */

        private void openConnectionByType(final Connection connection) {
            // Local hosts open the change-and-connect screen, and remote hosts open the duplicate
            // screen; other host types are ignored.
            switch (connection.getHostType()) {
                case local:
                    ChangeAndConnectFragment localHostFragment =
                            (ChangeAndConnectFragment) ChangeAndConnectFragment.newInstance(connection);
                    replaceFragment(
                            localHostFragment,
                            indexOfFragment(localHostFragment),
                            true
                    );
                    break;
                case remote:
                    Fragment backgroundWrapperFragment = DuplicateHostFragment.newInstance(connection);
                    replaceFragment(
                            backgroundWrapperFragment,
                            indexOfFragment(backgroundWrapperFragment),
                            true
                    );
                    break;
                default:
                    break;
            }
        }

        private void openSearch(final SshMultiKeyItem target) {
            EditSshMultiKeyFragment searchView = new EditSshMultiKeyFragment();
            // Without a key, the editor opens empty.
            if (target != null) {
                searchView.setMultiKey(target);
            }

            replaceFragment(
                    searchView,
                    indexOfFragment(searchView),
                    true
            );
        }

        private void openUsedHost(UsedHost usedHost, ResultReceiver receiver) {
            // The receiver passed in reopens the connection editor when the screen reports a
            // result.
            Fragment target = ConnectionFragment.factory.create(usedHost, receiver);
            replaceFragment(target, indexOfFragment(target), true);
        }

        private void openQuickConnect(View v) {
            // Does nothing if quick connect is already showing, so repeated hotkeys do not stack
            // copies. currentFragment is updated later by BackStackListener, not here.
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame)
                    instanceof QuickConnectFragment) {
                return;
            }
            QuickConnectFragment target = new QuickConnectFragment();
            target.setListener(quickConnectCallback);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (v != null) {
                // With a source view, the transition animates from that view using the shared name
                // "quick_connect_open".
                transaction.addSharedElement(v, "quick_connect_open");
            }
            transaction.setCustomAnimations(
                    R.anim.fadein,
                    R.anim.fadeout,
                    R.anim.fadein,
                    R.anim.fadeout
            );
            transaction.replace(
                    R.id.content_frame,
                    target
            ).addToBackStack(null).commit();
        }

        private void openSerialFragment() {
            // Opening the serial screen twice in a row is a no-op; the USB attach branch also
            // skips its request while this screen is shown.
            if (isSerialFragmentShown()) {
                return;
            }

            SerialConnectParameters targetFragment = new SerialConnectParameters();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.setCustomAnimations(
                    R.anim.fadein,
                    R.anim.fadeout,
                    R.anim.fadein,
                    R.anim.fadeout
            );

            transaction.replace(R.id.content_frame, targetFragment).addToBackStack(null).commit();
        }

        private void openIdentityFragment(final long identityId, final Identity identity) {
            IdentityFragment identityFragment = new IdentityFragment();
            // A null identity opens an empty editor.
            if (identity != null) {
                identityFragment.setIdentityData(identityId, identity);
            }
            replaceFragment(
                    identityFragment,
                    indexOfFragment(identityFragment),
                    true
            );
        }

        private void openDefaultSearch() {
            TeamPresenceFragment whoFragment = new TeamPresenceFragment();

            replaceFragment(
                    whoFragment,
                    indexOfFragment(whoFragment),
                    true
            );
        }

        private void openSnippet(SnippetDBModel model) {
            // The snippet's package id is passed along with the model, and the last argument is
            // false.
            CreateSnippet fragment = CreateSnippet.newInstance(model, model.getPackageId(), false);
            replaceFragment(
                    fragment,
                    indexOfFragment(fragment),
                    true
            );
        }

        private void openConnectionFragmentWithFlags(
                Connection connection,
                boolean addToBackStack,
                boolean isSkipRefresh,
                boolean isDefaultEdit) {

            // For both host types the analytics event follows the same order: skipRefresh means
            // choice, then isDefaultEdit means tap, otherwise default. Other host types open
            // nothing.
            switch (connection.getHostType()) {
                case local:
                    if (isSkipRefresh) {
                        AvoAnalytics.getTracker().trackHostEditStartedByChoice();
                    }
                    else if (isDefaultEdit) {
                        AvoAnalytics.getTracker().trackHostEditStartedByTap();
                    }
                    else {
                        AvoAnalytics.getTracker().trackHostEditStartedByDefault();
                    }

                    Fragment localHostFragment = EditLocalFragment.newInstance(connection);
                    replaceFragment(
                            localHostFragment,
                            indexOfFragment(localHostFragment),
                            addToBackStack
                    );
                    break;
                case remote:
                    if (isSkipRefresh) {
                        AvoAnalytics.getTracker().trackHostEditStartedByChoice();
                    }
                    else if (isDefaultEdit) {
                        AvoAnalytics.getTracker().trackHostEditStartedByTap();
                    }
                    else {
                        AvoAnalytics.getTracker().trackHostEditStartedByDefault();
                    }

                    Fragment editHostFragment = EditHostFragment.createForConnection(connection);
                    replaceFragment(
                            editHostFragment,
                            indexOfFragment(editHostFragment),
                            addToBackStack
                    );
                    break;
                default:
                    break;
            }
        }
    }

    private class SyncRefreshReceiver extends BroadcastReceiver {

        /**
         * While the activity is resumed, reacts to local sync broadcasts
         * by posting refresh events and reloading the affected lists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts received while the activity is not resumed are dropped; the lists are
            // refreshed by other paths when it returns.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                String action = intent.getAction();

                if ("com.valmenex.gloria.SA_REFRESH_CONNECTIONS".equals(action)) {
                    EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
                    listenerManager.hostCallback.onComplete(null);
                    listenerManager.portForwardingCallbacks.hideProgress();
                }

                if ("com.valmenex.gloria.SA_REFRESH_SSH_KEYS".equals(action)) {
                    requestIdentitiesRefresh();
                }
            }
        }
    }

    /**
     * EventBus payload carrying the text for the hotkey toast.
     */
    public static class HotkeysToastEvent {
        private final String message;

        public HotkeysToastEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onHotkeysToastEvent(final HotkeysToastEvent event) {
        // Cancelling first stops toasts from queuing when hotkeys fire quickly.
        if (hotkeysToast != null) {
            hotkeysToast.cancel();
        }

        hotkeysToast = Toast.makeText(
                SshNavigationDrawerActivity.this,
                event.getMessage(),
                Toast.LENGTH_SHORT);
        hotkeysToast.show();
    }

    private class BackStackListener implements FragmentManager.OnBackStackChangedListener {
        private void animateDrawerIndicator() {
            ValueAnimator valueAnimator;

            // The indicator animates to the hamburger (offset 0) when the back stack empties and
            // to the arrow (offset 1) otherwise, over 500 ms with deceleration.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                valueAnimator = ValueAnimator.ofFloat(1f, 0f);
            }
            else {
                valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            }

            valueAnimator.addUpdateListener(animation -> onDrawerSlide(animation));
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(500);
            valueAnimator.start();

        }

        private void updateDrawerLock() {
            // The drawer can be swiped open only with an empty back stack; nested screens lock it
            // closed.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
            }
            else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
            }
        }

        private void onDrawerSlide(final ValueAnimator animation) {
            final float slideOffset = (Float) animation.getAnimatedValue();
            drawerToggle.onDrawerSlide(drawerLayout, slideOffset);
        }

        @Override
        public void onBackStackChanged() {
            updateDrawerLock();
            animateDrawerIndicator();

            // After any change, currentFragment becomes whatever now sits in the content frame,
            // which may be null.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

            if (fragment != null) {
                String name = fragment.getClass().toString();
                // Host create and edit screens keep the keyboard; every other screen hides it.
                if (!name.contains("CreateHostFragment")
                        && !name.contains("EditHostFragment")) {
                    hideKeyboard();
                }
            }
            currentFragment = fragment;
            pendingFragment = currentFragment;
            saveFragmentOnAttach(fragment);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void updateDrawerIndicator(DrawerLockEvent event) {
        // Both drawers and the default lock mode are set together, so the event controls every
        // drawer edge at once.
        if (event.enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                    GravityCompat.END);
        }
        else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    GravityCompat.START);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    GravityCompat.END);
        }
    }

    /**
     * Holds the callbacks shared by the handlers built in onCreate. Methods that read another
     * field, such as onSftpRefresh reading knownHostsListener, do so only when called, so the
     * order of the init calls does not matter for them.
     */
    class ListenerManager {
        private ConnectionRouter connectionRouter;
        private HostActionsHandler.HostActionCallback hostCallback;
        private HostActionsHandler.CompletionCallback completionCallback;
        private HistoryConnectionHandler.Listener historyListener;
        private PortForwardingManager.Callbacks portForwardingCallbacks;
        private NetworkStateListener networkStateListener;
        private KnownHostsActions.Listener knownHostsListener;

        private ListenerManager() {
            initNavListener();
            initSftpListener();
            initConnectionsListener();
            initSessionListener();
            initKnownHostsListener();
            initHostsListener();
            initSyncListener();
        }

        private void initHostsListener() {
            // History actions report back through NavigationDrawerListener, which receives this
            // manager.
            historyListener = new NavigationDrawerListener(this);
        }

        private void initKnownHostsListener() {
            knownHostsListener = new KnownHostsActions.Listener() {
                @Override
                public void openKnownHost(KnownHost knownHost) {
                    // The fragment is stored before the navigation call, because
                    // openKnownHostFragment reads the field.
                    knownHostFragment = KnownHostInfoFragment.newInstance(knownHost);
                    navigationController.openKnownHostFragment();
                }

                @Override
                public void openConnection(Connection connection) {
                    // Reloads known hosts before opening the connection editor on the back stack.
                    knownHostsFragment.reloadData();
                    navigationController.openConnection(connection, true, true);
                }

                @Override
                public void reloadKnownHosts() {
                    knownHostsFragment.reloadData();
                }
            };
        }

        private void initConnectionsListener() {
            // The completion callback leads to the SFTP refresh, not to the hosts list.
            completionCallback = t -> onHostsRefresh(t);
        }

        private void onHostsRefresh(Long terminalId) {
            // The SFTP screen exists only where its section is offered.
            if (sftpFragment != null) {
                sftpFragment.onHostRemoved(terminalId);
            }
        }

        private void initSftpListener() {
            hostCallback = t -> onSftpRefresh(t);
        }

        /**
         * The host callback refreshes the hosts list for the given id and reloads known hosts.
         */
        private void onSftpRefresh(Long terminalId) {
            groupsFragment.refreshItems(terminalId);
            knownHostsListener.reloadKnownHosts();

        }

        private void initSessionListener() {
            portForwardingCallbacks = new PortForwardingManager.Callbacks() {
                @Override
                public void hideProgress() {
                    // Hiding progress also refreshes the session badges and reloads the rules
                    // list.
                    updateNavBadges();
                    pfRulesFragment.reloadItems();
                }

                @Override
                public void showError(String errorMessage) {
                    Toast.makeText(SshNavigationDrawerActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            };
        }

        private void initSyncListener() {
            networkStateListener = new NetworkStateListener() {
                @Override
                public void onNetworkAvailable() {
                    // A full profile and bulk sync starts only when logged in and resumed; sync is
                    // marked ready in every case.
                    if (AppStorage.getInstance().isLoggedIn() &&
                            getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        ServiceLocator.getInstance()
                                      .getSyncServiceHelperCache()
                                      .startProfileAndBulkSync();
                    }

                    AppStorage.getInstance().setSyncReady(true);
                }

                @Override
                public void onNetworkLost() {
                    // postValue lets the network callback report the offline state from any
                    // thread.
                    AppStorage.getInstance()
                                  .getGloriaSyncState()
                                  .postValue("offline");
                }
            };
        }

        private void initNavListener() {
            connectionRouter = new ConnectionRouter() {
                @Override
                public void openConnectionByType(Connection target) {
                    navigationController.openConnectionByType(target);
                }

                @Override
                public void openUsedHost(UsedHost usedHost) {
                    // The Handler is bound to the looper of the thread calling openUsedHost. Any
                    // result code reopens the connection editor without adding it to the back
                    // stack.
                    ResultReceiver receiver = new ResultReceiver(new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            navigationController.openConnection(usedHost, false, true);
                        }
                    };

                    navigationController.openUsedHost(usedHost, receiver);
                }

                @Override
                public void openConnection(Connection connection) {
                    navigationController.openConnection(connection, true, true);
                }
            };
        }
    }
}
