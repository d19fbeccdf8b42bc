/*
 * Hosts the credentials sharing screens in a navigation graph below a toolbar. onCreate locks
 * phones to portrait, inflates the binding and finds the NavController in main_content. It then
 * sets the multikey promotion graph when the intent action is promoteMultikeyFeature, and
 * otherwise the credentials sharing graph with the intent extras as arguments. The binding exists
 * from onCreate until onDestroy, and getBinding throws IllegalStateException outside that span.
 * The static helpers classify credentials mode strings and groups.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.ui.binding.CredentialsSharingBinding;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import credentials.CredentialsMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CredentialsSharingActivity extends TransparentStatusBarActivity {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {
        public final boolean isSharedCredentialsMode(String destinationId) {
            // The literal is the first argument, so a null destinationId yields false instead of
            // throwing.
            return Intrinsics.areEqual("credentials_sharing", destinationId);
        }

        /** The mode hands credentials to the group's members: shared credentials or multikey. */
        public final boolean isSharingMode(String mode) {
            // A null mode is handled: equals is called on the enum's value, and equals(null) is
            // false.
            return isSharedCredentialsMode(mode) || CredentialsMode.Multikey.getValue().equals(mode);
        }

        /** The mode is one of the known credentials modes. */
        public final boolean isValidSharingMode(String mode) {
            // Linear scan over every CredentialsMode value; a null mode matches none of them and
            // returns false.
            for (CredentialsMode value : CredentialsMode.values()) {
                if (value.getValue().equals(mode)) {
                    return true;
                }
            }
            return false;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** No credentials mode is set. */
    public static boolean isEmptyCredentialsMode(String mode) {
        // Both null and a zero-length string count as empty; a string of spaces does not.
        return mode == null || mode.isEmpty();
    }

    /** The group is shared with the team. */
    public static boolean isSharedGroup(GroupDBModel group) {
        return group != null && group.isShared();
    }

    private CredentialsSharingBinding binding;

    private NavController navController;

    private final void setupToolbar() {
        getBinding().toolbar.setTitle(getString(R.string.credentials_sharing_share_toolbar_title));
        getBinding().toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_left_float));
        setSupportActionBar(getBinding().toolbar);
    }

    private final void lockOrientationOnPhone() {
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // Tablets keep free rotation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        boolean areEqual;
        Bundle extras = getIntent().getExtras();
        // Runs before super.onCreate, so the orientation request comes before any content is set
        // up.
        lockOrientationOnPhone();
        super.onCreate(bundle);
        this.binding = CredentialsSharingBinding.inflate(getLayoutInflater());
        setContentView(getBinding().getRoot());
        // Must follow setContentView: the view with id main_content has to be in the layout
        // already, or findNavController throws IllegalStateException.
        this.navController = Navigation.findNavController(this, R.id.main_content);
        setupToolbar();
        // A null action compares unequal, so a plain launch gets the sharing graph.
        areEqual = Intrinsics.areEqual(getIntent().getAction(), "promoteMultikeyFeature");
        final int i = R.navigation.credentials_sharing;
        if (areEqual) {
            NavController navController = this.navController;
            if (navController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                navController = null;
            }
            // The promotion graph receives no intent extras as arguments.
            navController.setGraph(R.navigation.multikey_promotion);
        } else {
            NavController navController2 = this.navController;
            if (navController2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                navController2 = null;
            }
            navController2.setGraph(i, extras);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view tree reference; any toolbar call after this point reaches getBinding's
        // IllegalStateException.
        this.binding = null;
        super.onDestroy();
    }

    public final void setToolbarTitle(String titleText) {
        Intrinsics.checkNotNullParameter(titleText, "titleText");
        getBinding().toolbar.setTitle(titleText);
    }

    private final CredentialsSharingBinding getBinding() {
        CredentialsSharingBinding credentialsSharingBinding = this.binding;
        if (credentialsSharingBinding != null) {
            return credentialsSharingBinding;
        }
        throw new IllegalStateException();
    }

    public final void clearNavigationIcon() {
        getBinding().toolbar.setNavigationIcon(null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar acts as the Back button; returning true marks the event handled.
        onBackPressed();
        return true;
    }
}
