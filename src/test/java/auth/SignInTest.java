/*
 * Runs account flows end to end under Robolectric against the server held by CloudServerRule:
 * sign-up, sign-in, logout, sync, survey, account screen, change email and change password.
 * Presenters are driven with view interfaces built by view(), which records each call's name and
 * arguments in a list; awaitCall pumps the main looper until a named call arrives. Screen tests
 * build activities from intents and read the next started activity or service from Robolectric's
 * shadows, handing sync intents to SyncIntentService by hand. setUp points the breach-check URL at
 * that server and the app component's long-lived stores at the current Application's storage.
 */
package auth;

import com.server.auditor.ssh.client.app.AppComponent2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntilSynced;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import account.AccountSetupInteractor;
import app.analytics.AvoAnalytics;
import app.auth.SignUpPresenter;
import app.garlato.CustomerSurveyController;
import app.garlato.SendCustomerSurveyDataInteractor;
import app.mvp.view.EmailAuthView;
import app.mvp.views.ScreenView;
import app.prefs.PrefKeys;
import app.repo.LocalDataClearRepository;
import app.repo.SrpSession;
import app.repositories.SendCustomerSurveyDataApiRepository;
import app.twofactor.StartIndividualTrialSubscriptionRepository;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter;
import com.server.auditor.ssh.client.presenters.account.SetupPasswordToSignUpPresenter;
import com.server.auditor.ssh.client.synchronization.HistorySyncService;
import com.server.auditor.ssh.client.synchronization.SyncActionHandler;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import server.cloud.CloudServerRule;

/** Sign-up, sign-in and logout through the sign-in screens' presenters, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    public static final String EMAIL = "ada@example.com";
    /**
     * PASSWORD is the account's password through sign-up and sign-in; NEW_PASSWORD is what change
     * password switches it to.
     */
    public static final String PASSWORD = "Tq8#vLp2!mZr";
    private static final String NEW_PASSWORD = "Wx4$nRk7@bYe";
    /**
     * The rule is built with BREACHED, and the breach-check test expects exactly this password to
     * be refused.
     */
    private static final String BREACHED = "password123";
    /**
     * The account's email with its other two fields null; every presenter built in this class is
     * built for it.
     */
    public static final EmailAuthentication ACCOUNT = new EmailAuthentication(EMAIL, null, null);
    @Rule
    public CloudServerRule cloud = new CloudServerRule(BREACHED);
    /** Moxy holds attached views weakly; the test keeps them alive. */
    private static final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Sets the breach-check base URL property to the rule's server for this test only;
        // tearDown clears it again.
        System.setProperty("pwned.api.base.url", cloud.server.getBaseUrl());
        // Each test runs on a new Application, so the stores are re-pointed before any presenter
        // reads preferences.
        useThisApplicationsPreferences();
    }

    /** The app component keeps the first Application's store for good (its live preferences and survey controller); a test runs on a new one. */
    public static void useThisApplicationsPreferences() throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on that class itself, so the names must
        // match it exactly; a renamed field throws NoSuchFieldException and fails every test in
        // setUp.
        java.lang.reflect.Field store = app.util.LiveSharedPreferences.class.getDeclaredField("preferences");
        store.setAccessible(true);
        store.set(AppComponent2.getLiveSharedPreferences(), AppStorage.getInstance().getInsensitiveKeyValueRepository());
        // The controller holds two stores: the first name gets the AppStorage itself and the
        // second its insensitive key-value repository, picked by the ternary below.
        for (String name : new String[]{"termiusStorage", "insensitiveKeyValueRepository"}) {
            java.lang.reflect.Field field = CustomerSurveyController.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AppComponent2.getCustomerSurveyController(), name.equals("termiusStorage")
                    ? AppStorage.getInstance() : AppStorage.getInstance().getInsensitiveKeyValueRepository());
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("pwned.api.base.url");
        // Releases the recorded views of this test, so the next test's presenters do not share
        // them.
        views.clear();
    }

    @Test
    public void signUpAndSignInScreensLeaveTheAccountSignedIn() throws Exception {
        signUp();
        // Sign-up stores an API key whose username is the account's email.
        assertEquals(EMAIL, AppStorage.getInstance().getApiKey().getUsername());

        // Clearing the key and the logged-in flag leaves a signed-out device, so the key checked
        // after sign-in can only come from that sign-in.
        AppStorage.getInstance().setApiKey(null).setLoggedIn(false);
        List<Object[]> signInCalls = new CopyOnWriteArrayList<>();
        signIn(signInCalls, PASSWORD);
        awaitCall(signInCalls, "showCompletion");
        assertEquals(EMAIL, AppStorage.getInstance().getApiKey().getUsername());
        assertTrue(AppStorage.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        // The account is created first, through the email sign-up presenter with a
        // PrefKeys-encoded password, so the wrong password below fails against a real account and
        // not a missing one.
        new SignUpPresenter(new app.account2.SignUpPresenter(), new SrpSession(), AvoAnalytics.getInstance(),
                view(SignUpPresenter.SignUpView.class, calls))
                .startSignUp(ACCOUNT, PrefKeys.encode(PASSWORD.toCharArray()), false);
        awaitCall(calls, "navigateNext");
        signIn(calls, "wrong horse");
        awaitCall(calls, "showLoginError");
        // showLoginError is the refusal; no API key may have been stored by it.
        assertNull(AppStorage.getInstance().getApiKey());
    }

    @Test
    public void logoutClearsLocalData() {
        // One host and a key are stored so the wipe has both local data and a session to remove.
        ServiceLocator.getInstance().getHostsDb().add(new HostDBModel("web", "10.0.0.5"));
        AppStorage.getInstance().setApiKey(new ApiKey(EMAIL, "key", "salt", "hmac", null)).setLoggedIn(true);
        // The unconfined dispatcher runs coroutine work on the calling thread until it first
        // suspends, so the asserts below read the result without waiting.
        new LocalDataClearRepository(AvoAnalytics.getInstance(), Dispatchers.getUnconfined()).clearUserLocalData();
        assertTrue(ServiceLocator.getInstance().getHostsDb().getItemListWhichNotDeleted().isEmpty());
        assertNull(AppStorage.getInstance().getApiKey());
        assertEquals(false, AppStorage.getInstance().isLoggedIn());
    }

    @Test
    public void breachedPasswordIsRefusedAtSignUp() throws Exception {
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        SetupPasswordToSignUpPresenter signUp = new SetupPasswordToSignUpPresenter(0, ACCOUNT, false, false);
        signUp.attachView(view(ScreenView.class, calls));
        // The change is awaited through setChecked, the same step signUp waits for, before the
        // breach button is pressed.
        signUp.onPasswordChanged(new SpannableStringBuilder(BREACHED));
        awaitCall(calls, "setChecked");
        signUp.onCheckPasswordBreachButtonClicked();
        awaitCall(calls, "hideKeyboard"); // only a compromised password ends the check this way
    }

    /** Connection history sent by one device is downloaded and listed by another (a history row without a date included). */
    @Test
    public void historyFromAnotherDeviceIsShown() throws Exception {
        signUp();
        AppStorage.getInstance().setSyncEnabled(true);
        ServiceLocator.getInstance().getLastConnectionDb().add(new LastConnectionDbModel(
                new HistoryApiModel("web", "10.0.0.5", 22, "ada", "ssh", 1)));
        // Sending moves the local history to the server; the history API list is then expected
        // empty, so the row read at the end can only come from the download.
        new HistorySyncService().startHistorySendSync();
        assertTrue(ServiceLocator.getInstance().getHistoryApi().getItemListWhichNotDeleted().isEmpty());

        // run returns a result code: 200 is expected here, 204 for the logout below, and
        // SyncIntentService.RESULT_FAILED when no server answers.
        assertEquals(200, new SyncActionHandler().run(SyncServiceHelper.ACTION_RETRIEVE_ALL_HISTORY, new Bundle(), new Bundle()));
        List<LastConnectionDbModel> shown = ServiceLocator.getInstance().getHistoryApi().getItemListWhichNotDeleted();
        assertEquals("10.0.0.5", shown.get(0).getHost());
    }

    /** The sync that the master-password sign-in starts sends a free account's changes nowhere; once the account's Pro trial runs, it sends them. */
    @Test
    public void onlyAnAccountOnAPaidPlanSyncs() throws Exception {
        signUp();
        HostDBModel host = new HostDBModel("web", "10.0.0.5");
        // The host is marked STATUS_UPDATED, so it stays pending until a sync sends it.
        host.setStatus(SyncableModel.STATUS_UPDATED);
        ServiceLocator.getInstance().getHostsDb().add(host);
        signInAndSync();
        // The status=1 query is expected to match this pending host: a count of 1 means the sync
        // did not send it, 0 means it did.
        assertEquals(1, ServiceLocator.getInstance().getHostsDb().getItemList("status=1").size());

        // runBlocking calls the suspend trial-start function with the lambda's continuation and
        // waits for it, putting the account on the Pro trial on the server.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new StartIndividualTrialSubscriptionRepository(
                AppComponent2.getApiKeyState(), Dispatchers.getIO()).startIndividualTrialSubscription(continuation));
        // A second sign-in starts a second bulk sync, this time for an account on the trial.
        signInAndSync();
        assertEquals(0, ServiceLocator.getInstance().getHostsDb().getItemList("status=1").size());
    }

    /** The survey of an account that syncs is initialized once: once the cloud has answered the request, the survey asks no more. */
    @Test
    public void surveyIsInitializedOnce() throws Exception {
        signUp();
        AppStorage.getInstance().setSyncEnabled(true);
        // Waits until no service start is left queued, so the one peeked next is the one
        // processSurvey starts, not a leftover from sign-up.
        assertTrue(waitUntilSynced(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null));
        AppComponent2.getCustomerSurveyController().processSurvey();
        assertEquals(SyncServiceHelper.ACTION_REQUEST_CUSTOMER_SURVEY_INITIALIZATION,
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getAction());
        // The initialization request is left to complete against the server; a second
        // processSurvey must then start nothing.
        assertTrue(waitUntilSynced(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null));
        AppComponent2.getCustomerSurveyController().processSurvey();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    /** The rate-us sheet swiped away on the main screen of a syncing account sends that answer once: the next survey pass does not send it again. */
    @Test
    public void dismissedRateUsIsSentOnce() throws Exception {
        signUp();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new StartIndividualTrialSubscriptionRepository(
                AppComponent2.getApiKeyState(), Dispatchers.getIO()).startIndividualTrialSubscription(continuation)); // a plan that syncs
        AppStorage.getInstance().setSyncEnabled(true);
        // the rate-us sheet's stores, kept from the first Application like the survey controller's
        ReflectionHelpers.setField(AppComponent2.getSyncPreferences(), "termiusStorage", AppStorage.getInstance());
        ReflectionHelpers.setField(AppComponent2.getSyncPreferences(), "insensitiveKeyValueRepository", AppStorage.getInstance().getInsensitiveKeyValueRepository());
        // setField assigns a private field by name through reflection, the same swap
        // useThisApplicationsPreferences makes for the survey controller.
        ReflectionHelpers.setField(AppComponent2.INSTANCE.getCustomerSurveyCachedDataInteractor(), "keyValueRepository", AppStorage.getInstance().getInsensitiveKeyValueRepository());
        assertTrue(waitUntilSynced(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null));
        ConnectionTestState.bindService();
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rateUsBottomSheet")).getDialog().cancel(); // swiped away
        assertTrue(waitUntilSynced(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null));
        AppComponent2.getCustomerSurveyController().processSurvey();
        assertTrue(waitUntilSynced(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null));
        // Posts to the survey initialization endpoint directly with the device's API key, reading
        // back what the server holds for the account.
        java.net.HttpURLConnection survey = (java.net.HttpURLConnection) new java.net.URL(cloud.server.getBaseUrl() + "api/v1/survey/initialize/").openConnection();
        survey.setRequestProperty("Authorization", "DeviceToken " + AppStorage.getInstance().getApiKey().getKey());
        survey.setRequestMethod("POST");
        String answers = new String(survey.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The interactions array must hold one entry, the dismissal sent once and not once per
        // survey pass; the raw body is the failure message.
        assertEquals(answers, 1, com.google.gson.JsonParser.parseString(answers).getAsJsonObject().getAsJsonArray("interactions").size());
    }

    /** A survey answer that the cloud takes is reported sent. */
    @Test
    public void surveyAnswerTakenIsReportedSent() throws Exception {
        signUp();
        // The blocking send of a DISMISSED action dated now must return the Success singleton.
        assertEquals(SendCustomerSurveyDataInteractor.Result.Success.INSTANCE,
                new SendCustomerSurveyDataInteractor(new SendCustomerSurveyDataApiRepository(AppComponent2.getApiKeyState(), Dispatchers.getIO()))
                        .sendCustomerSurveyInteractionDataBlocking(CustomerSurveyAction.DISMISSED, null, new java.util.Date(), null));
    }

    /** Signs ADA in through the master-password screen's presenter and runs the profile-and-bulk sync it starts. */
    private static void signInAndSync() throws InterruptedException {
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        signIn(calls, PASSWORD);
        awaitCall(calls, "showCompletion");
        Intent sync;
        // Started services are popped one by one until the bulk-sync intent; getNextStartedService
        // returns null once the queue is empty, and getAction on null throws instead of looping
        // forever.
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SyncServiceHelper.ACTION_FULL_PROFILE_BULK_SYNC.equals(sync.getAction()));
        // Robolectric does not run started services, so the intent service is created here and
        // handleIntent runs the sync on this thread.
        Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
    }

    /** The account screen opens for a signed-in account, its logout row starts the logout flow, and the logout action signs the device out. */
    @Test
    public void accountScreenOpensAndLogsOut() throws Exception {
        FragmentNavigationContainerActivity activity = openAccountScreen();
        // The logout row only starts the logout flow, checked by its action; the logout itself is
        // then run directly through SyncActionHandler.
        activity.findViewById(R.id.logout_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("accountLogoutFlow", shadowOf(activity).getNextStartedActivity().getAction());

        // The logout action is expected to return 204 and leave no stored key.
        assertEquals(204, new SyncActionHandler().run(SyncServiceHelper.ACTION_LOGOUT, new Bundle(), new Bundle()));
        assertNull(AppStorage.getInstance().getApiKey());
    }

    /** Logging out with no network still signs the device out: the failed request only sets the result. */
    @Test
    public void logoutWithoutNetworkStillSignsOut() throws Exception {
        AppStorage.getInstance().setApiKey(new ApiKey(EMAIL, "key", "salt", "hmac", null)).setLoggedIn(true);
        System.setProperty("sync.api.base.url", "http://127.0.0.1:1/"); // nothing listens there
        // The handler reports RESULT_FAILED, yet the stored key is still gone, so the failed
        // request does not undo the local sign-out.
        assertEquals(SyncIntentService.RESULT_FAILED, new SyncActionHandler().run(SyncServiceHelper.ACTION_LOGOUT, new Bundle(), new Bundle()));
        assertNull(AppStorage.getInstance().getApiKey());
    }

    /** A sync that the main screen saw through (an account on the Pro trial, as only a paid plan syncs): the account screen's menu carries when it ran. */
    @Test
    public void accountMenuShowsTheLastSync() throws Exception {
        signUp();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new StartIndividualTrialSubscriptionRepository(
                AppComponent2.getApiKeyState(), Dispatchers.getIO()).startIndividualTrialSubscription(continuation));
        ConnectionTestState.bindService();
        Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        signInAndSync();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored last-sync value is read before the account screen opens; its tail is compared
        // with the menu title below.
        String synced = AppStorage.getInstance().getKeyValueRepository().getString("last_sync_datetime", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity.class)
                .setAction(FragmentNavigationContainerActivity.ACTION_ACCOUNT);
        FragmentNavigationContainerActivity account =
                Robolectric.buildActivity(FragmentNavigationContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The right action-bar button opens a popup menu, read back through ShadowPopupMenu.
        account.findViewById(R.id.action_bar_custom_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        String lastSync = null;
        // Only visible items count; when several titles start with "Last sync: ", the last one
        // wins.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && String.valueOf(menu.getItem(i).getTitle()).startsWith("Last sync: ")) {
                lastSync = String.valueOf(menu.getItem(i).getTitle());
            }
        }
        // substring(length - 5) takes the last five characters of the stored value; an empty value
        // fails first, as && stops before substring, which would throw on a string shorter than
        // five. The message joins both values for a mismatch.
        assertTrue(synced + " / " + lastSync, !synced.isEmpty() && lastSync != null && lastSync.endsWith(synced.substring(synced.length() - 5)));
    }

    /** The account screen's devices row opens the list of the account's devices, as the cloud stand-in has them. */
    @Test
    public void accountDevicesAreListed() throws Exception {
        FragmentNavigationContainerActivity account = openAccountScreen();
        account.findViewById(R.id.devices_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NavigationRouterActivity devices = Robolectric.buildActivity(NavigationRouterActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ViewGroup list = devices.findViewById(R.id.devices_list);
        // waitUntil's result is not asserted; the count check below fails instead if the second
        // row never comes.
        waitUntil(() -> list.getChildCount() >= 2);
        assertEquals(2, list.getChildCount()); // the title and this device
        // The device row's text starts with Build.MODEL, the model Robolectric reports for this
        // run.
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().startsWith(Build.MODEL));
    }

    /** Back-up and sync for a signed-in unpaid account: continue opens the plans, which stay open for its stored user type. */
    @Test
    public void backUpAndSyncOffersThePlans() throws Exception {
        signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationRouterActivity.class)
                .setAction(NavigationRouterActivity.ACTION_BACKUP_AND_SYNC);
        ActivityController<NavigationRouterActivity> controller = Robolectric.buildActivity(NavigationRouterActivity.class, intent);
        // The theme is set on the activity before setup creates it, so its views inflate with the
        // app theme.
        controller.get().setTheme(R.style.AppTheme);
        NavigationRouterActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.continue_button).performClick();
        // The primary navigation fragment is the flow's NavHostFragment; its controller reports
        // the current destination.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        waitUntil(() -> host.getNavController().getCurrentDestination().getId() == R.id.endOfTrialScreen);
        // 50 rounds of idling with 10 ms sleeps, about half a second, give any later navigation
        // time to happen before the destination is checked again.
        for (int i = 0; i < 50; i++) { // the plans stay open
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(R.id.endOfTrialScreen, host.getNavController().getCurrentDestination().getId());
    }

    /** Change email from the account flow: a wrong password is refused under its field; the right one moves the account to the new address. */
    @Test
    public void changeEmailRefusesAWrongPasswordAndMovesTheAccount() throws Exception {
        signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationPopUpWhenLargeActivity.class)
                .setAction(NavigationPopUpWhenLargeActivity.ACTION_CHANGE_EMAIL);
        NavigationPopUpWhenLargeActivity activity =
                Robolectric.buildActivity(NavigationPopUpWhenLargeActivity.class, intent).setup().get();
        TextInputLayout passwordLayout = activity.findViewById(R.id.password_input_layout);
        TextView email = activity.findViewById(R.id.email_edit_text);
        assertTrue(waitUntil(() -> EMAIL.equals(email.getText().toString()))); // it opens with the current address
        email.setText("ada.new@example.com");
        ((TextView) activity.findViewById(R.id.password_edit_text)).setText("wrong horse");
        activity.findViewById(R.id.confirm_button).performClick();
        // Waits until an error is set under the password field; its text must then be the
        // invalid-password string.
        waitUntil(() -> passwordLayout.getError() != null);
        assertEquals(activity.getString(R.string.change_email_password_invalid), String.valueOf(passwordLayout.getError()));

        ((TextView) activity.findViewById(R.id.password_edit_text)).setText(PASSWORD);
        activity.findViewById(R.id.confirm_button).performClick();
        // Finishing the activity marks the change done; its result code and the stored username
        // then show it succeeded.
        waitUntil(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ada.new@example.com", AppStorage.getInstance().getApiKey().getUsername());
    }

    /** Change password from the account screen's row: a wrong current password is refused under its field; the right one changes it, and sign-in then takes the new password and refuses the old. */
    @Test
    public void changePasswordFromTheAccountScreen() throws Exception {
        FragmentNavigationContainerActivity account = openAccountScreen();
        account.findViewById(R.id.change_password_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's started intent is popped and built into a new activity, as the system would
        // start it.
        Intent flow = shadowOf(account).getNextStartedActivity();
        assertEquals(NavigationPopUpWhenLargeActivity.ACTION_CHANGE_PASSWORD, flow.getAction());
        NavigationPopUpWhenLargeActivity activity = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity.class, flow).setup().get();
        TextInputLayout current = activity.findViewById(R.id.old_password_input_layout);
        ((TextView) activity.findViewById(R.id.old_password_edit_text)).setText("wrong horse");
        ((TextView) activity.findViewById(R.id.new_password_edit_text)).setText(NEW_PASSWORD);
        activity.findViewById(R.id.continue_button).performClick();
        waitUntil(() -> current.getError() != null);
        assertEquals(activity.getString(R.string.incorrect_password), String.valueOf(current.getError()));

        ((TextView) activity.findViewById(R.id.old_password_edit_text)).setText(PASSWORD);
        activity.findViewById(R.id.continue_button).performClick();
        waitUntilSynced(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Signing the device out makes the following sign-in attempts run against the password now
        // held by the server.
        AppStorage.getInstance().setApiKey(null).setLoggedIn(false);
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        // The old password must now be refused; the same presenter then takes the new one without
        // being rebuilt.
        MasterPasswordEnterPasswordPresenter signIn = signIn(calls, PASSWORD);
        awaitCall(calls, "showLoginError");
        assertNull(AppStorage.getInstance().getApiKey());
        signIn.onPasswordChanged(new SpannableStringBuilder(NEW_PASSWORD));
        signIn.onUnlockButtonClicked();
        awaitCall(calls, "showCompletion");
        assertEquals(EMAIL, AppStorage.getInstance().getApiKey().getUsername());
    }

    /** Passwords of odd UTF-8 length, the second with a letter outside ASCII: sign-up, sign-in on a second device and Change password take them. */
    @Test
    public void oddLengthPasswordsSignUpSignInAndChange() throws Exception {
        signUp("Lough-Derg!7tides");
        new LocalDataClearRepository(AvoAnalytics.getInstance(), Dispatchers.getUnconfined()).clearUserLocalData(); // a second device
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        signIn(calls, "Lough-Derg!7tides");
        awaitCall(calls, "showCompletion");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationPopUpWhenLargeActivity.class)
                .setAction(NavigationPopUpWhenLargeActivity.ACTION_CHANGE_PASSWORD);
        NavigationPopUpWhenLargeActivity activity = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.old_password_edit_text)).setText("Lough-Derg!7tides");
        ((TextView) activity.findViewById(R.id.new_password_edit_text)).setText("Gleann-Dá-Loch#7");
        activity.findViewById(R.id.continue_button).performClick();
        waitUntilSynced(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Wiped again, so the last sign-in starts from a device with no stored key and uses the
        // new password.
        new LocalDataClearRepository(AvoAnalytics.getInstance(), Dispatchers.getUnconfined()).clearUserLocalData();
        calls.clear();
        signIn(calls, "Gleann-Dá-Loch#7");
        awaitCall(calls, "showCompletion");
    }

    /** Two passwords that differ only in letters outside 0-9 and a-f make different keys: the key set sealed under one does not open with the other. */
    @Test
    public void passwordsDifferingInOtherLettersMakeDifferentKeys() throws Exception {
        signUp();
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        signIn(calls, PASSWORD); // the account's key set from the cloud, sealed under PASSWORD
        awaitCall(calls, "showCompletion");
        // setupAccount gets the signed-in key and email with a password differing from PASSWORD in
        // one character; the key set must fail to open, which the recording callback reports as
        // onKeyGenerationFail.
        new AccountSetupInteractor(AppStorage.getInstance().getKeyValueStorage(), view(AccountSetupInteractor.Callback.class, calls),
                AppStorage.getInstance(), null).setupAccount(AppStorage.getInstance().getApiKey(), EMAIL, null, PrefKeys.encode("Tq8#wLp2!mZr".toCharArray()));
        awaitCall(calls, "onKeyGenerationFail");
    }

    /** With a biometric key on the device, logout asks whether it stays; kept, it survives the logout's wipe. */
    @Test
    public void logoutKeepsBiometricKeysWhenAsked() throws Exception {
        signUp();
        // The key carries the biometric alias "alias", the value read back after the logout's
        // wipe.
        ServiceLocator.getInstance().getSshKeyDb().add(new SshKeyDBModel("phone", null, null, "PUBLIC", "ecdsa", "alias", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationPopUpWhenLargeActivity.class)
                .setAction(NavigationPopUpWhenLargeActivity.ACTION_ACCOUNT_LOGOUT);
        NavigationPopUpWhenLargeActivity activity =
                Robolectric.buildActivity(NavigationPopUpWhenLargeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.logout_button).performClick(); // confirmation
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.logout_button).performClick(); // keep the biometric keys (the switch's default)
        shadowOf(Looper.getMainLooper()).idle();

        Intent logout;
        // The same popping loop as in signInAndSync, here stopping at the logout intent, which is
        // then run by hand.
        do {
            logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SyncServiceHelper.ACTION_LOGOUT.equals(logout.getAction()));
        Robolectric.buildIntentService(SyncIntentService.class, logout).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout screen's result must be 1001, and the key row must keep its alias after the
        // key is cleared.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertNull(AppStorage.getInstance().getApiKey());
        assertEquals("alias", ServiceLocator.getInstance().getSshKeyDb().getItemListWhichNotDeleted().get(0).getBiometricAlias());
    }

    /** After sign-in, Settings' account row is the signed-in one. */
    @Test
    public void settingsAccountRowShowsTheSignedInAccount() throws Exception {
        signUp();
        AppStorage.getInstance().setApiKey(null).setLoggedIn(false);
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        signIn(calls, PASSWORD);
        awaitCall(calls, "showCompletion");
        ConnectionTestState.bindService();
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Settings is found in nav_view_bottom's menu, not in nav_view's.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view_bottom)).getMenu().findItem(R.id.settings_nav_item));
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The content frame's fragment hosts the preference screen as its first child fragment.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) main.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments().get(0);
        assertEquals(main.getString(R.string.account_security_item_title),
                String.valueOf(settings.findPreference(main.getString(R.string.settings_key_login)).getTitle()));
    }

    /** The master-password screen's presenter for ADA: the password typed, unlock pressed. */
    private static MasterPasswordEnterPasswordPresenter signIn(List<Object[]> calls, String password) {
        // The presenter is returned so a caller can type another password and press unlock again
        // without building a new one.
        MasterPasswordEnterPasswordPresenter signIn = new MasterPasswordEnterPasswordPresenter(ACCOUNT);
        signIn.attachView(view(EmailAuthView.class, calls));
        signIn.onPasswordChanged(new SpannableStringBuilder(password));
        signIn.onUnlockButtonClicked();
        return signIn;
    }

    /** Signs ADA up through the sign-up screen's presenter, which leaves her signed in (the cloud stand-in's properties set). */
    /** Signs ADA up and opens the account screen. */
    public static FragmentNavigationContainerActivity openAccountScreen() throws InterruptedException {
        signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity.class)
                .setAction(FragmentNavigationContainerActivity.ACTION_ACCOUNT);
        FragmentNavigationContainerActivity account =
                Robolectric.buildActivity(FragmentNavigationContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    public static void signUp() throws InterruptedException {
        signUp(PASSWORD);
    }

    private static void signUp(String password) throws InterruptedException {
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        // The arguments after the account are 0, false and false, the same as in the breach-check
        // test.
        SetupPasswordToSignUpPresenter signUp = new SetupPasswordToSignUpPresenter(0, ACCOUNT, false, false);
        signUp.attachView(view(ScreenView.class, calls));
        signUp.onPasswordChanged(new SpannableStringBuilder(password));
        // Each step waits for the view call the previous one causes, so the presenter's
        // asynchronous steps run in order.
        awaitCall(calls, "setChecked");
        signUp.onContinueButtonClicked();
        awaitCall(calls, "openLink"); // the cloud's nonce goes to Play Integrity, which fails here (no Play Store)
        signUp.onRequestGooglePlayIntegrityTokenFailed();
        awaitCall(calls, "showLoader"); // so the screen falls back to reCAPTCHA
        signUp.onReCaptchaSuccess("recaptcha-response");
        // showTab is the last call a finished sign-up makes on the view, so the account is signed
        // in when this returns.
        awaitCall(calls, "showTab");
    }

    /** A view as Moxy attaches it, recording each call: its name and arguments. */
    public static <T> T view(Class<T> type, List<Object[]> calls) {
        // Object's own methods are answered without recording: equals compares the proxy by
        // identity and hashCode gives its identity hash. Every interface call is added to calls as
        // its name and argument array (null for a method with no parameters) and returns null.
        T view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? (method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy))
                        : calls.add(new Object[]{method.getName(), args}) ? null : null));
        // Stored before it is returned, so the proxy cannot be collected while the presenter still
        // reports to it.
        views.add(view);
        return view;
    }

    /** Runs the main looper until the view gets a call of name (with a value, if it takes one). */
    public static void awaitCall(List<Object[]> calls, String name) throws InterruptedException {
        // Up to 6000 rounds of idling and a 10 ms sleep, about a minute of sleep in all before
        // giving up.
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                // A call matches by name when it had no arguments or a non-null first argument:
                // name(null) is skipped, while name(x) with any non-null x counts.
                if (call[0].equals(name) && (call[1] == null || ((Object[]) call[1])[0] != null)) return;
            }
            Thread.sleep(10);
        }
        // On timeout the message lists every call name seen, in order, to show where the flow
        // stopped.
        StringBuilder seen = new StringBuilder();
        for (Object[] call : calls) seen.append(call[0]).append(' ');
        throw new AssertionError(name + " never came; the view got: " + seen);
    }
}
