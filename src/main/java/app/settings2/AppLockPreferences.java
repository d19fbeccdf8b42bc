/*
 * Runs the app-lock section of settings: the lock method and delay, the biometric unlock switch, a
 * timer that blocks screenshots, and the analytics switch. A method change happens in two steps.
 * First the chosen apply action is parked in pendingActions under a request code and the PIN
 * screen activity is launched through the ActivityResultListener. Then onActivityResult posts the
 * parked action only if that screen returned RESULT_OK, and refreshes the biometric switch. Lock
 * state lives in the shared key-value storage under fixed keys, and a method counts as set when
 * its stored value is not the disabled marker. setResultListener must be called before any method
 * change.
 */
package app.settings2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;

import app.analytics.AvoAnalytics;
import app.prefs.PrefKeys;
import app.repo.LockTimerConfig;
import app.settings.base.BasePreferenceController;

import app.crypto.CryptoConstants;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import locktimer.LockTimer;
import logging.Logger;
import pincode.ToggleCrypto;
import storage.KeyValueStorage;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class AppLockPreferences extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Only updated by checkBiometricSupport when a fingerprint or biometric permission is granted;
     * otherwise it keeps its previous value, false at start.
     */
    private boolean biometricAvailable = false;
    /**
     * Display name of the active method, matched against the lock_type array entries and the
     * literal "Disabled".
     */
    private String lockMethod;
    private ActivityResultListener resultListener;
    private Preference lockMechanismPreference;
    private SwitchPreferenceCompat touchIdPreference;
    /**
     * Screenshot timer choice; the code sets it to "181" whenever the timer is cleared or reported
     * locked.
     */
    private String timerValue = "181";
    private Preference screenshotsTimerPreference;
    private LockTimer lockTimer;
    /**
     * Maps a PIN-screen request code to the action to run once that screen succeeds; queueing
     * again under the same code replaces the earlier action.
     */
    private final SparseArray<Runnable> pendingActions = new SparseArray<>();
    /**
     * A Handler built with no looper binds to the creating thread's looper, so posted work runs
     * later, in order, on that thread.
     */
    private final Handler handler = new Handler();

    private SwitchPreferenceCompat gaPreference; // Google Analytics sending switch

    public AppLockPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    /**
     * which is the index picked in the time list; it indexes both time arrays in applyLockMethod.
     */
    private void onTimeChosen(String method, boolean biometricAllowed, DialogInterface dialog, int which) {
        applyLockMethod(which, method, biometricAllowed);
        dialog.dismiss();
    }

    /**
     * Fallback used by runPendingAction when nothing is queued under a request code, so posting
     * never needs a null check.
     */
    private static void noOp() { }

    /**
     * Reached by the back key only, since showTimeDialog turns off dismissal by outside touch.
     */
    private void onTimeCancelled(DialogInterface dialog) {
        Toast.makeText(lockMechanismPreference.getContext(), R.string.app_lock_change_canceled, Toast.LENGTH_SHORT).show();
    }

    private void queueAction(int pinRequestCode, Runnable action) {
        pendingActions.put(pinRequestCode, action);
    }

    /**
     * Runs after the pattern screen returns RESULT_OK. It stores the raw delay value at index
     * which, turns biometrics on when the change started from the biometric switch, logs the
     * change and shows the readable delay in the summary.
     */
    private void applyPatternLock(String[] times, int which, boolean biometricAllowed, String method, String[] timeValues) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        String screenLockTimerPrevValue = times[which];
        keyValueStorage.put("70696E5F636F64655F74696D65",
                screenLockTimerPrevValue.getBytes(CryptoConstants.CHARSET));
        if (biometricAllowed) {
            setTouchIdState(true);
        }
        AvoAnalytics.getInstance().trackLockMethodChanged();
        applyLockMethodSummary(method, timeValues[which]);
    }

    /**
     * Same steps as applyPatternLock, run after the 6-digit PIN screen succeeds.
     */
    private void applyPin6(String[] times, int which, boolean biometricAllowed, String method, String[] timeValues) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        String screenLockTimerPrevValue = times[which];
        keyValueStorage.put("70696E5F636F64655F74696D65",
                screenLockTimerPrevValue.getBytes(CryptoConstants.CHARSET));
        if (biometricAllowed) {
            setTouchIdState(true);
        }
        AvoAnalytics.getInstance().trackLockMethodChanged();
        applyLockMethodSummary(method, timeValues[which]);
    }

    /**
     * Same steps as applyPatternLock, run after the 4-digit PIN screen succeeds.
     */
    private void applyPin4(String[] times, int which, boolean biometricAllowed, String method, String[] timeValues) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        String screenLockTimerPrevValue = times[which];
        keyValueStorage.put("70696E5F636F64655F74696D65",
                screenLockTimerPrevValue.getBytes(CryptoConstants.CHARSET));
        if (biometricAllowed) {
            setTouchIdState(true);
        }
        AvoAnalytics.getInstance().trackLockMethodChanged();
        applyLockMethodSummary(method, timeValues[which]);
    }

    /**
     * Writes the disabled marker into every lock slot: delay "0" plus the same hashes that
     * isPinSet, isPin6Set and isPatternSet compare against, so all three report unset afterwards.
     * Biometrics are then switched off and the summary reads "Disabled".
     */
    private void disableLock(String method, String[] timeValues, int which) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        keyValueStorage.put("70696E5F636F64655F74696D65",
                "0".getBytes(CryptoConstants.CHARSET));
        keyValueStorage.put("70696E5F73637265656E5F696E74656E745F636F6465",
                PrefKeys.getSHA256("disabled_pin_code").getBytes(CryptoConstants.CHARSET));
        keyValueStorage.put("365F6C656E6774685F70696E5F636F6465",
                PrefKeys.getSHA256("disabled_pin_code_6_length").getBytes(CryptoConstants.CHARSET));
        keyValueStorage.put("70696E5F73637265656E5F6C6F636B5F636F6465",
                PrefKeys.getSHA1("disabled_lock_pattern").getBytes(CryptoConstants.CHARSET));
        setTouchIdState(false);
        AvoAnalytics.getInstance().trackLockMethodChanged();
        applyLockMethodSummary(method, timeValues[which]);
    }

    /**
     * Keeps the switch and its stored encoded flag in step; the flag is encoded with its own key
     * so refreshBiometric can decode it.
     */
    private void setTouchIdState(boolean on) {
        touchIdPreference.setChecked(on);
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        keyValueStorage.put("7573655F746F7563685F6964",
                ToggleCrypto.encode(on, "7573655F746F7563685F6964").getBytes(CryptoConstants.CHARSET));
    }

    /**
     * The action is posted rather than run at once, so it executes after the current callback. The
     * entry is removed whatever the result, so a cancelled PIN screen drops the queued change.
     */
    private void runPendingAction(int pinRequestCode, int result) {
        if (result == Activity.RESULT_OK) {
            handler.post(pendingActions.get(pinRequestCode, AppLockPreferences::noOp));
        }
        pendingActions.remove(pinRequestCode);
    }

    /**
     * Needs setResultListener to have been called; the request code comes back through
     * onActivityResult to find the queued action.
     */
    private void launchPinScreen(String action, int pinRequestCode) {
        Intent intent = new Intent(context, PinScreenActivity.class);
        intent.setAction(action);
        resultListener.launch(intent, pinRequestCode);
    }

    /**
     * When unlocked, the summary shows lockTimer's unlock time, read as wall-clock milliseconds
     * and formatted in US locale; an unparsable value is logged and falls back to 0.
     */
    private void updateScreenshotSummary(boolean isLocked) {
        if (isLocked) {
            screenshotsTimerPreference.setSummary(context.getString(R.string.settings_key_screen_shots_blocked));
        } else {
            String allowTime = lockTimer.getUnlockTime();
            long millisTime;
            try {
                millisTime = Long.valueOf(allowTime);
            } catch (NumberFormatException e) {
                Logger.INSTANCE.logException(e);
                millisTime = 0;
            }

            Date result = new Date(millisTime);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MMM dd, yyyy", Locale.US);
            String allowDate = sdf.format(result);
            screenshotsTimerPreference.setSummary((String.format(context.getString(R.string.settings_key_screen_shots_allow_until), allowDate)));

        }
    }

    /**
     * The first setSummary is always overwritten by one of the branches: "Disabled" is shown as
     * is, and any other method is combined with the readable delay.
     */
    private void applyLockMethodSummary(String lockMethod, String time) {
        this.lockMethod = lockMethod;
        lockMechanismPreference.setSummary(this.lockMethod);
        if (!this.lockMethod.equals("Disabled")) {
            lockMechanismPreference.setSummary(context.getString(R.string.app_lock_method_is_set_to_lock_after_time, lockMethod, time));
        } else {
            lockMechanismPreference.setSummary("Disabled");
        }
    }

    /**
     * With no PIN, 6-digit PIN or pattern stored, turning the switch on does not check it
     * directly. It opens the lock type chooser, and the switch is checked later by an apply step
     * with biometricAllowed true. Turning it off in that state does nothing. With a method stored,
     * the switch and stored flag follow the request directly.
     */
    private void setTouchIdEnabled(boolean wantToEnable) {
        if (!isPinSet() && !isPatternSet() && !isPin6Set()) {
            if (wantToEnable) {
                String[] lockTypeArray = context.getResources().getStringArray(R.array.lock_type);
                CharSequence[] charSequences = context.getResources().getStringArray(R.array.lock_type);
                // indexOf returns -1 when lockMethod is not in the array, which gives the chooser
                // no preselected item.
                int alreadyChecked = Arrays.asList(lockTypeArray).indexOf(lockMethod);
                new MaterialAlertDialogBuilder(context)
                        .setTitle(lockMechanismPreference.getTitle())
                        .setNegativeButton(R.string.cancel, null)
                        .setSingleChoiceItems(charSequences, alreadyChecked, (dialogInterface, which) -> onLockTypeSelected(lockTypeArray, dialogInterface, which))
                        .show();
            }
        } else {
            touchIdPreference.setChecked(wantToEnable);
            KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
            keyValueStorage.put("7573655F746F7563685F6964",
                    ToggleCrypto.encode(wantToEnable, "7573655F746F7563685F6964").getBytes(CryptoConstants.CHARSET));
        }
    }

    /**
     * Picking Disabled while already disabled just unchecks the switch; any other pick moves on to
     * the time dialog with biometrics allowed.
     */
    private void onLockTypeSelected(String[] lockTypeArray, DialogInterface dialogInterface, int which) {
        String lockType = lockTypeArray[which];
        if (lockMethod.equals("Disabled") && lockType.equals("Disabled")) {
            touchIdPreference.setChecked(false);
        } else {
            showTimeDialog(lockType, true);
        }
        dialogInterface.dismiss();
    }

    /**
     * Maps the stored delay back to its position in time_pin_code_values, reading "0" when nothing
     * is stored; -1 means no match, so the time dialog opens with no preselection.
     */
    private int readSelectedTimeIndex() {
        String[] numericalValues = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code_values);
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        String numericValue = new String(keyValueStorage.get("70696E5F636F64655F74696D65", "0".getBytes(CryptoConstants.CHARSET)));
        for (int i = 0; i < numericalValues.length; ++i)
            if (numericValue.equals(numericalValues[i]))
                return i;
        return -1;
    }

    /**
     * Chooses the PIN screen action and request code from the method's display name, and any name
     * other than the three methods means disabling. Pattern uses 1001, both PIN lengths share
     * 1004, and disabling uses 1006; these codes key the pending action.
     */
    private void applyLockMethod(int which, String method, boolean biometricAllowed) {
        String[] timeValues = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code);
        String[] times = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code_values);
        if ("Pattern lock".equals(method)) {
            queueAction(1001, () -> applyPatternLock(times, which, biometricAllowed, method, timeValues));
            launchPinScreen("pin_screen_action_set_lock_pattern", 1001);
        } else if ("6 digit PIN code".equals(method)) {
            queueAction(1004, () -> applyPin6(times, which, biometricAllowed, method, timeValues));
            launchPinScreen("pin_screen_action_set_code_6", 1004);
        } else if ("4 digit PIN code".equals(method)) {
            queueAction(1004, () -> applyPin4(times, which, biometricAllowed, method, timeValues));
            launchPinScreen("pin_screen_action_set_code_4", 1004);
        } else {
            queueAction(1006, () -> disableLock(method, timeValues, which));
            launchPinScreen("pin_screen_action_disable_lock_methods", 1006);
        }
    }

    /**
     * Same flow as onLockTypeSelected, but biometrics are not allowed, and Disabled to Disabled
     * changes nothing.
     */
    private void onLockMethodSelected(String[] lockTypeArray, DialogInterface dialogInterface, int which) {
        String lockType = lockTypeArray[which];
        if (!lockMethod.equals("Disabled") || !lockType.equals("Disabled")) {
            showTimeDialog(lockType, false);
        }
        dialogInterface.dismiss();
    }

    /**
     * "181" clears the timer and shows the blocked summary. Any other value is parsed as minutes
     * and passed to lockTimer as an expiry on the elapsedRealtime clock plus an unlock time on the
     * wall clock. An unparsable value is logged and counts as 0 minutes.
     */
    private void onTimerSelected(String[] timerValuesArray, DialogInterface dialogInterface, int which) {
        timerValue = timerValuesArray[which];

        if("181".equals(timerValue)) {
            lockTimer.clear();
            updateScreenshotSummary(true);
        } else {
            int minutes;
            try {
                minutes = Integer.valueOf(timerValue);
            } catch (NumberFormatException e) {
                Logger.INSTANCE.logException(e);
                minutes = 0;
            }
            long elapsed = SystemClock.elapsedRealtime();
            // minutes * 60 stays an int, and multiplying by 1000L widens it to long: "30" gives
            // 1800000 ms.
            long unlockTime = System.currentTimeMillis() + (minutes * 60 * 1000L);
            lockTimer.lock(timerValue, elapsed + (minutes * 60 * 1000L), unlockTime);
            updateScreenshotSummary(false);
        }

        dialogInterface.dismiss();
    }

    /**
     * Disabled skips the dialog and goes straight to applyLockMethod with index 0.
     */
    private void showTimeDialog(String method, boolean biometricAllowed) {
        String[] timeValues = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code);
        if (method.equals("Disabled")) {
            applyLockMethod(0, method, biometricAllowed);
        } else {
            int alreadyChecked = readSelectedTimeIndex();
            Dialog alertDialog = new MaterialAlertDialogBuilder(lockMechanismPreference.getContext())
                    .setTitle(R.string.app_lock_when_to_lock_app)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> onDialogCancelled(dialog,which))
                    .setSingleChoiceItems(timeValues, alreadyChecked, (dialogInterface, which) -> onTimeChosen(method, biometricAllowed, dialogInterface, which))
                    .create();
            // With outside taps ignored, the dialog ends only by a choice, the cancel button or
            // back; the last two show the cancelled toast.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(dialog -> onTimeCancelled(dialog));
            alertDialog.show();
        }
    }

    private void onDialogCancelled(DialogInterface dialog, int which) {
        Toast.makeText(lockMechanismPreference.getContext(), R.string.app_lock_change_canceled, Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts as set whenever the stored value is not the disabled-pattern hash that disableLock
     * writes.
     */
    private boolean isPatternSet() {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        byte[] pattern = PrefKeys.getSHA1("disabled_lock_pattern").getBytes(CryptoConstants.CHARSET);
        byte[] realPattern = keyValueStorage.get("70696E5F73637265656E5F6C6F636B5F636F6465",
                new byte[] {-2});
        return !Arrays.equals(realPattern, pattern);
    }

    /**
     * Counts as set whenever the stored value is not the disabled-PIN hash that disableLock
     * writes.
     */
    private boolean isPinSet() {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        byte[] pin = PrefKeys.getSHA256("disabled_pin_code").getBytes(CryptoConstants.CHARSET);
        byte[] realPin = keyValueStorage.get("70696E5F73637265656E5F696E74656E745F636F6465",
                new byte[] {-1});
        return !Arrays.equals(realPin, pin);
    }

    /**
     * Same check as isPinSet, against the 6-digit marker and its own slot.
     */
    private boolean isPin6Set() {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        byte[] pin = PrefKeys.getSHA256("disabled_pin_code_6_length").getBytes(CryptoConstants.CHARSET);
        byte[] realPin = keyValueStorage.get("365F6C656E6774685F70696E5F636F6465",
                new byte[] {-1});
        return !Arrays.equals(realPin, pin);
    }

    /**
     * With no method stored, the switch is only unchecked. Otherwise support is checked again, and
     * the switch is loaded from the stored encoded flag, which reads as off when nothing is
     * stored.
     */
    private void refreshBiometric() {
        if (!isPinSet() && !isPin6Set() && !isPatternSet()) {
            touchIdPreference.setChecked(false);
        } else {
            checkBiometricSupport();
            if (biometricAvailable) {
                category.addPreference(touchIdPreference);
            }
            // encodedBoolean starts true only so that !encodedBoolean supplies false, both as the
            // storage default and as the decode fallback.
            boolean encodedBoolean = true;
            byte[] def = ToggleCrypto.encode(!encodedBoolean, "7573655F746F7563685F6964").getBytes(CryptoConstants.CHARSET);
            byte[] encoded = AppStorage.getInstance().getKeyValueStorage().get("7573655F746F7563685F6964", def);
            encodedBoolean = ToggleCrypto.decode(new String(encoded), "7573655F746F7563685F6964", !encodedBoolean);
            touchIdPreference.setChecked(encodedBoolean);
        }
    }

    /**
     * The switch shows the stored flag and is on when the flag is absent; changes go through
     * onPreferenceChange, which only sets the checked state.
     */
    private void initGaPreference() {
        gaPreference = (SwitchPreferenceCompat) findPreference(R.string.settings_key_enable_sending_ga);
        gaPreference.setChecked(keyValueRepository.getBoolean(context.getString(R.string.settings_key_enable_sending_ga), true));
        gaPreference.setOnPreferenceChangeListener(this);

        category.addPreference(gaPreference);
    }

    /**
     * USE_BIOMETRIC is only checked from API 28 (P) up; below that, the fingerprint permission
     * alone decides whether canAuthenticate is asked.
     */
    private void checkBiometricSupport() {
        BiometricManager bm = BiometricManager.from(context);
        boolean hasFingerprintPermission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT);
        boolean hasPermission = hasFingerprintPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean hasBiometricPermission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC);
            hasPermission = hasFingerprintPermission || hasBiometricPermission;
        }
        if (hasPermission) {
            biometricAvailable = bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
        }

        // Shows or hides the switch by adding it to or removing it from the category, and loads
        // its checked state the same way refreshBiometric does.
        if (biometricAvailable) {
            category.addPreference(touchIdPreference);
            boolean encodedBoolean = true;
            byte[] def = ToggleCrypto.encode(!encodedBoolean, "7573655F746F7563685F6964").getBytes(CryptoConstants.CHARSET);
            byte[] encoded = AppStorage.getInstance().getKeyValueStorage().get("7573655F746F7563685F6964", def);
            encodedBoolean = ToggleCrypto.decode(new String(encoded), "7573655F746F7563685F6964", !encodedBoolean);
            touchIdPreference.setChecked(encodedBoolean);
        } else {
            category.removePreference(touchIdPreference);
        }
    }

    /**
     * Order matters here. touchIdPreference must be looked up before checkBiometricSupport and
     * refreshBiometric use it, and lockMethod must be set before any dialog indexes lock_type with
     * it.
     */
    private void initLockPreferences() {
        lockMechanismPreference = findPreference(R.string.settings_key_lock_mechanism);
        lockMechanismPreference.setSummary("Disabled");
        category.addPreference(lockMechanismPreference);
        lockMechanismPreference.setOnPreferenceClickListener(this);

        touchIdPreference = (SwitchPreferenceCompat) findPreference(R.string.settings_key_touch_id);
        screenshotsTimerPreference = findPreference(R.string.settings_key_screen_shots_timer);
        screenshotsTimerPreference.setTitle(context.getString(R.string.settings_key_screen_shots_title));

        checkBiometricSupport();
        refreshBiometric();

        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        touchIdPreference.setOnPreferenceChangeListener(this);
        screenshotsTimerPreference.setOnPreferenceClickListener(this);

        String numericValue = new String(keyValueStorage.get("70696E5F636F64655F74696D65", "0".getBytes(CryptoConstants.CHARSET)));
        // If more than one slot reads as set, the 6-digit PIN wins over the 4-digit PIN, which
        // wins over the pattern.
        if (isPinSet() || isPatternSet() || isPin6Set()) {
            if (isPin6Set()) {
                lockMethod = "6 digit PIN code";
            } else if (isPinSet()) {
                lockMethod = "4 digit PIN code";
            } else if (isPatternSet()) {
                lockMethod = "Pattern lock";
            } else {
                lockMethod = "Disabled";
            }
            // A stored delay of "0" reads as immediately and "1" as one minute; any other value is
            // shown as a number of minutes.
            if ("0".equals(numericValue)) {
                lockMechanismPreference.setSummary(context.getString(R.string.app_lock_unlock_using_method_immediately, lockMethod));
            } else if (numericValue.equals("1")) {
                lockMechanismPreference.setSummary(context.getString(R.string.app_lock_unlock_using_method_after_one_minute, lockMethod));
            } else {
                lockMechanismPreference.setSummary(context.getString(R.string.app_lock_unlock_using_method_after_minutes, lockMethod, numericValue));
            }
        } else {
            lockMethod = "Disabled";
        }

        initScreenshotTimer();
    }

    /**
     * If the timer reports locked, the value becomes "181" and the summary shows blocked. If
     * elapsedRealtime is still before the stored expiry, the summary shows the allow-until time.
     * Otherwise the timer is cleared and reset to "181".
     */
    private void initScreenshotTimer() {
        lockTimer = new LockTimer(AppStorage.getInstance().getKeyValueStorage(), Logger.INSTANCE, LockTimerConfig.DEFAULT_CONFIG);

        String timeToLock = lockTimer.getTimerValue();
        String lockUntil = lockTimer.getLockExpiry();
        timerValue = timeToLock;
        long millisLockAppExpiration;

        try {
           // An unparsable expiry is logged and treated as 0, which leads to the clearing branch
           // unless the timer reports locked.
           millisLockAppExpiration = Long.valueOf(lockUntil);
        } catch (NumberFormatException e) {
            Logger.INSTANCE.logException(e);
            millisLockAppExpiration= 0;
        }

        if (lockTimer.isLocked()) {
            timerValue = "181";
            updateScreenshotSummary(true);
        } else if (SystemClock.elapsedRealtime() < millisLockAppExpiration) {
            updateScreenshotSummary(false);
        } else {
            lockTimer.clear();
            timerValue = "181";
            updateScreenshotSummary(true);
        }
    }

    public void setResultListener(ActivityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Both posts go to the same handler in order, so the biometric refresh runs after any queued
     * apply action.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        runPendingAction(requestCode, resultCode);
        handler.post(this::refreshBiometric);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == touchIdPreference) {
            setTouchIdEnabled((boolean) newValue);
        } else if (preference == gaPreference) {
            gaPreference.setChecked((boolean) newValue);
        }
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == lockMechanismPreference) {
            String[] lockTypeArray = context.getResources().getStringArray(R.array.lock_type);
            CharSequence[] charSequences = context.getResources().getStringArray(R.array.lock_type);
            int alreadyChecked = Arrays.asList(lockTypeArray).indexOf(lockMethod);
            new MaterialAlertDialogBuilder(context)
                    .setTitle(preference.getTitle())
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(charSequences, alreadyChecked, (dialogInterface, which) -> onLockMethodSelected(lockTypeArray, dialogInterface, which))
                    .show();
        } else if (preference == screenshotsTimerPreference) {
            String[] timerValuesArray = context.getResources().getStringArray(R.array.time_screenshots);
            String[] timerNumericValuesArray = context.getResources().getStringArray(R.array.time_screenshots_values);
            // The preselected item is the entry for "181", whatever the current timer value is.
            int alreadyChecked = Arrays.asList(timerNumericValuesArray).indexOf("181");

            new MaterialAlertDialogBuilder(context)
                    .setTitle(preference.getTitle())
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(timerValuesArray, alreadyChecked, (dialogInterface, which) -> onTimerSelected(timerNumericValuesArray, dialogInterface, which))
                    .show();
        }

        return false;
    }

    @Override
    public void initPreferences() {
        initLockPreferences();
        initGaPreference();
    }

    /**
     * Host hook that starts an activity for a result; the host must hand that result's request
     * code back through onActivityResult.
     */
    public interface ActivityResultListener {
        void launch(Intent intent, int requestCode);
    }
}
