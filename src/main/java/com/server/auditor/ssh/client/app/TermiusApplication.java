package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;

import java.io.File;
import java.security.KeyStore;

import app.migration.MigrationRunner;
import logging.Logger;
import root.detection.RootDetectorFactory;

/**
 * The process-wide application: holds the instance for static access, the Android keystore and
 * the process-state flags. onCreate registers the activity tracker, runs the storage migrations
 * and the root check.
 */
public class TermiusApplication extends Application {

    public static final String KEYSTORE_PROVIDER = "AndroidKeyStore";

    public static final String KEY_STORE_PROVIDER = KEYSTORE_PROVIDER;

    /**
     * Preference name of the random feature-flag user id kept for users without a profile id.
     */
    public static final String SPLIT_USER_KEY = "split_user_key";

    public static boolean splashScreenCreated;

    private static TermiusApplication instance;

    /**
     * True until the first activity of this process starts, so a fresh process asks for the app
     * lock whatever the stored unlock time says.
     */
    private static boolean appInBackground = true;

    private static boolean activityResumed;

    /**
     * Set while a sign-in or key set-up has not finished; the master password flow is then not
     * opened again.
     */
    private static boolean syncBlocked;

    private static boolean rooted;

    private static boolean introductoryOfferPopUpShown;

    private static boolean strictModeEnabled;

    private static StrictMode.ThreadPolicy pausedThreadPolicy;

    private KeyStore keyStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setThreadPolicy(strictThreadPolicy());
            strictModeEnabled = true;
        }
        keyStore = loadKeyStore();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The image loader behind the avatar and illustration views (SimpleDraweeView).
        Fresco.initialize(this);
        AppStorage storage = AppStorage.getInstance();
        new MigrationRunner(keyStore, storage.getKeyValueStorage(), storage.getKeyValueRepository()).runMigrations();
        if (RootDetectorFactory.create(this).isRooted()) {
            setRooted();
        }
    }

    /**
     * Where no AndroidKeyStore provider is installed, an empty in-memory keystore of the default
     * type is used, so its callers find no entries.
     */
    private static KeyStore loadKeyStore() {
        try {
            KeyStore store;
            try {
                store = KeyStore.getInstance(KEYSTORE_PROVIDER);
            } catch (Exception e) {
                store = KeyStore.getInstance(KeyStore.getDefaultType());
            }
            store.load(null);
            return store;
        } catch (Exception e) {
            Logger.INSTANCE.logException(e);
            return null;
        }
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public KeyStore getAndroidKeyStore() {
        return keyStore;
    }

    /**
     * Deletes everything in the cache directory (downloaded files, team avatars).
     */
    public void clearCaches() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static TermiusApplication getInstance() {
        return instance;
    }

    public static TermiusApplication requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("Application is not created yet");
        }
        return instance;
    }

    public static Context getTermiusAppContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getApplicationInstance() {
        return instance;
    }

    public static void setAppInBackground(boolean inBackground) {
        appInBackground = inBackground;
    }

    public static boolean isLockRequired() {
        return appInBackground;
    }

    public static void notifyActivityResumed() {
        activityResumed = true;
    }

    public static void onActivityPaused() {
        activityResumed = false;
    }

    /**
     * True while the PIN screen is the visible activity.
     */
    public static boolean isAppLocked() {
        return ActivityTracker.Companion.getCurrentActivity() instanceof PinScreenActivity;
    }

    public static boolean isSyncBlocked() {
        return syncBlocked;
    }

    public static void setUserLoggedIn(boolean blocked) {
        syncBlocked = blocked;
    }

    public static void setLoggedOut(boolean blocked) {
        syncBlocked = blocked;
    }

    public static void setLoginState(boolean blocked) {
        syncBlocked = blocked;
    }

    public static void setAuthPending(boolean blocked) {
        syncBlocked = blocked;
    }

    public static void setRooted() {
        rooted = true;
    }

    /**
     * The rooted-device flag, read by the root warning.
     */
    public static boolean getApplicationFlag() {
        return rooted;
    }

    public static boolean isIntroductoryOfferPopUpShown() {
        return introductoryOfferPopUpShown;
    }

    public static void setIntroductoryOfferPopUpShown(boolean shown) {
        introductoryOfferPopUpShown = shown;
    }

    public static boolean isStrictModeEnabled() {
        return strictModeEnabled;
    }

    /**
     * Lets the current thread do anything until resumeStrictMode.
     */
    public static void pauseStrictMode() {
        pausedThreadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }

    /**
     * Forgets the policy saved by pauseStrictMode, so resumeStrictMode applies the app's own one.
     */
    public static void clearStrictModeState() {
        pausedThreadPolicy = null;
    }

    public static void resumeStrictMode() {
        StrictMode.setThreadPolicy(pausedThreadPolicy != null ? pausedThreadPolicy : strictThreadPolicy());
        pausedThreadPolicy = null;
    }

    private static StrictMode.ThreadPolicy strictThreadPolicy() {
        return new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
    }
}
