/*
 * Hosts the settings screen built from R.xml.preferences. onCreate inflates that hierarchy, then
 * creates one controller per category through CategoryFactory, which finds the category by its key
 * and picks the controller class. Only the security controller is kept: it starts activities
 * through a listener that calls startActivityForResult, and it receives the matching results from
 * onActivityResult. onResume builds a fresh account controller each time, and the view callbacks
 * hide the bottom bar's floating actions and paint the list with the theme's screen background.
 */
package app.settings.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.server.auditor.ssh.client.R;

import app.settings2.AppLockPreferences;
import app.settings2.AccountPreferences;
import app.settings2.HelpPreferences;
import app.settings2.NotificationPreferences;
import app.settings2.SessionPreferenceController;
import app.settings2.TerminalPreferenceController;
import app.settings2.ThemePreferences;

import app.zentevel.BottomBarFabController;

import titles.TitleProvider;

import app.util.ThemeHelper;

import controls.ShakePreferenceController;
import controls.VolumePreferenceController;

import androidx.core.content.ContextCompat;

public class PreferencesFragment
        extends PreferenceFragmentCompat
        implements TitleProvider {

    /**
     * Set in onCreate and used later to route activity results back to the security category.
     */
    private AppLockPreferences securityPreference;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 restarts the screen; the security category's own request codes are forwarded to it.
        if (requestCode == 1) {
            onStart();
        } else if (isSubScreenRequest(requestCode)) {
            securityPreference.onActivityResult(requestCode, resultCode);
        }
    }

    private boolean isSubScreenRequest(int requestCode) {
        // Only these request codes go to the security controller; any other code besides 1 is
        // ignored here.
        return matchesAny(requestCode, 1001, 1004, 1006, 1016, 1013, 1018);
    }

    /**
     * Scans the varargs list in order; an empty list returns false.
     */
    private boolean matchesAny(int requestCode, int... codes) {
        for (int code : codes) {
            if (requestCode == code) return true;
        }
        return false;
    }

    /**
     * Left empty because the hierarchy is added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to the host activity and hides all of its bottom bar and floating action buttons
        // while settings are shown.
        BottomBarFabController bottomBarFabController = new BottomBarFabController();
        bottomBarFabController.bindToActivity(requireActivity());
        bottomBarFabController.hideAll();

        if (container != null) {
            // container is null when the fragment has no parent view, so the background is only
            // set when one exists.
            container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.palette_transparent));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result is discarded. Constructing the controller runs its initPreferences again, so
        // the account category is refreshed each time the screen resumes.
        new CategoryFactory()
                .createCategoryController(R.string.settings_key_category_account);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        if (getView() != null) {
            getView().setBackgroundColor(
                    ThemeHelper.resolveThemeColor(
                            getContext(),
                            R.attr.primaryScreenBackgroundColor
                    )
            );
            // The list is looked up by android.R.id.list and restyled only when found. Its padding
            // is cleared and nested scrolling enabled so it can scroll inside an outer scrolling
            // parent.
            View listView = getView().findViewById(android.R.id.list);
            if (listView != null) {
                listView.setBackgroundColor(
                        ThemeHelper.resolveThemeColor(
                                getContext(),
                                R.attr.primaryScreenBackgroundColor
                        )
                );
                listView.setPadding(0, 0, 0, 0);
                ViewCompat.setNestedScrollingEnabled(listView, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the factory calls, which look categories up in this hierarchy by
        // key.
        addPreferencesFromResource(R.xml.preferences);

        CategoryFactory categoryFactory = new CategoryFactory();
        // These controllers are not kept; each configures its category in its constructor.
        categoryFactory.createCategoryController(R.string.settings_key_category_account);
        categoryFactory.createCategoryController(R.string.settings_key_appearance);
        categoryFactory.createCategoryController(R.string.settings_key_category_terminal);
        categoryFactory.createCategoryController(R.string.settings_key_category_session);
        categoryFactory.createCategoryController(R.string.settings_key_notication_category);
        categoryFactory.createCategoryController(R.string.settings_key_volume_category);
        categoryFactory.createCategoryController(R.string.settings_key_shake_category);
        categoryFactory.createCategoryController(R.string.settings_key_about_category);

        // The cast holds because the security key maps to AppLockPreferences in the factory.
        securityPreference = (AppLockPreferences) categoryFactory.createCategoryController(R.string.settings_key_security_category);

        // Lets the controller start activities through this fragment, so their results come back
        // to onActivityResult above.
        securityPreference.setResultListener(new AppLockPreferences.ActivityResultListener() {
            @Override
            public void launch(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.preferences;
    }

    private class CategoryFactory {
        /**
         * Returns null when the fragment has no activity or the key has no case.
         */
        public BasePreferenceController createCategoryController(@StringRes int stringResId) {
            // The category is looked up by its key string. If no preference has that key, the
            // category is null and is passed on to the controller unchanged.
            PreferenceCategory category = (PreferenceCategory) findPreference(getString(stringResId));

            FragmentActivity activity = getActivity();

            // The activity is checked after the lookup, so a detached fragment gets null without
            // any controller being built.
            if (activity == null) {
                return null;
            }

            switch (stringResId) {
                case R.string.settings_key_about_category:
                    return new HelpPreferences(activity, activity.getSupportFragmentManager(), category);

                case R.string.settings_key_category_account:
                    return new AccountPreferences(activity, activity.getSupportFragmentManager(), category);

                case R.string.settings_key_category_terminal:
                    return new TerminalPreferenceController(activity, activity.getSupportFragmentManager(), category);

                case R.string.settings_key_category_session:
                    return new SessionPreferenceController(activity, category);

                case R.string.settings_key_security_category:
                    return new AppLockPreferences(activity, category);

                case R.string.settings_key_notication_category:
                    return new NotificationPreferences(activity, category);

                case R.string.settings_key_volume_category:
                    return new VolumePreferenceController(activity, category);

                case R.string.settings_key_shake_category:
                    return new ShakePreferenceController(activity, category);

                case R.string.settings_key_appearance:
                    return new ThemePreferences(activity, category);

                default:
                    return null;
            }
        }
    }
}
