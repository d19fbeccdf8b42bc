/*
 * Shows a grid of premium features and offers either account creation or an upgrade, depending on
 * whether the user is logged in. onCreate inflates the binding and reads the requested feature key
 * from the intent. setupViews then toggles the two sections, sets up the toolbar, observes the
 * view model's user type and feature list, wires the buttons and attaches the grid controller.
 * Creating an account starts LoginActivity through a result launcher, and result codes 1 and 2
 * close this screen. Upgrading opens the end-of-trial screen, sets RESULT_OK and finishes.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.analytics.EventTracker;

import navargs.LoginFlowArgs;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.models.UserType;
import com.server.auditor.ssh.client.viewmodels.ProFeaturesListViewModel;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.ui.binding.PremiumFeaturesBinding;

import kotlin.jvm.functions.Function1;

import app.zentevel.ResponsiveGridController;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

public final class TermiusPremiumFeaturesListActivity extends TransparentStatusBarActivity {

    /**
     * Static entry point; other code opens this screen through Companion.start or
     * Companion.startWithFeature.
     */
    public static final Launcher Companion = new Launcher((DefaultConstructorMarker) null);

    public static final int SPAN_COUNT = 8;

    private PremiumFeaturesBinding binding;
    /**
     * Shared by setupFeaturesList, which attaches it to the list, and the features observer, which
     * replaces its items on each emission.
     */
    private final FeaturesAdapter featuresAdapter = new FeaturesAdapter();
    /**
     * Attached in setupFeaturesList, detached and reattached on each configuration change, and
     * detached in onDestroy.
     */
    private final ResponsiveGridController promoGridHelper = new ResponsiveGridController();
    private final AppStorage appSettings = AppStorage.getInstance();
    /**
     * Registered in the constructor because the activity result API requires registration before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> registrationLauncher;
    /**
     * Feature key taken from the "request_feature_key" intent extra. 0 means none, and then it is
     * not passed on to registration.
     */
    private int requestFeatureKey;
    /**
     * Resolves the view model on the first getViewModel call and reuses it after that.
     */
    private final Lazy viewModelDelegate;

    public TermiusPremiumFeaturesListActivity() {
        DefaultViewModelFactoryProvider factoryProvider = new DefaultViewModelFactoryProvider(this);
        // Store, factory and extras all come from this activity, so the view model lives in this
        // activity's ViewModelStore. The null producer makes CreationExtrasProvider fall back to
        // the activity's default extras.
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProFeaturesListViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(null, this));
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult activityResult) {
                Intrinsics.checkNotNullParameter(activityResult, "result");
                // Every result, whatever its code, is routed to handleFeatureResult.
                TermiusPremiumFeaturesListActivity.handleActivityResult(TermiusPremiumFeaturesListActivity.this, activityResult.getResultCode());
            }
        });
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
        this.registrationLauncher = registerForActivityResult;
    }

    /**
     * Static bridge that the anonymous result callback uses to reach the private handler.
     */
    public static final void handleActivityResult(TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity, int resultCode) {
        termiusPremiumFeaturesListActivity.handleFeatureResult(resultCode);
    }

    /**
     * Static accessor that FeaturesUpdater uses to reach the adapter.
     */
    public static final FeaturesAdapter getFeaturesAdapter(TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity) {
        return termiusPremiumFeaturesListActivity.featuresAdapter;
    }

    /**
     * Code 1 closes the screen. Code 2 also records in AppStorage that registration finished, then
     * closes. Any other code, including a cancel (0), leaves the screen open.
     */
    private final void handleFeatureResult(int resultCode) {
        if (resultCode == 1) {
            finish();
        } else if (resultCode == 2) {
            AppStorage.getInstance().setRegistrationFinished(true);
            finish();
        }
    }

    private final void startRegistrationFlow() {
        // Marks the intent with the registration action and, below, packs LoginFlowArgs into its
        // extras.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setAction("registrationFlowAction");
        int featureKey = this.requestFeatureKey;
        LoginFlowArgs.Builder builder = new LoginFlowArgs.Builder(109, true, true);
        // Example: after startWithFeature(context, 5) the builder gets requestFeature 5. After
        // plain start the key is 0 and the builder is left without it.
        if (featureKey != 0) {
            builder.setRequestFeature(featureKey);
        }
        Bundle bundle = builder.build().toBundle();
        Intrinsics.checkNotNullExpressionValue(bundle, "toBundle(...)");
        intent.putExtras(bundle);
        // The outcome comes back through the launcher's callback to handleFeatureResult.
        this.registrationLauncher.launch(intent);
    }

    /**
     * Opens the end-of-trial screen, reports RESULT_OK (-1) to the caller, then closes this
     * screen, in that order.
     */
    private final void finishWithTrialResult() {
        openEndOfTrial(EventTracker.PlanSource.TRY_PREMIUM_SCREEN);
        setResult(-1);
        finish();
    }

    private final void setCreateAccountSectionVisible(boolean visible) {
        PremiumFeaturesBinding premiumFeaturesBinding = this.binding;
        if (premiumFeaturesBinding == null) {
            // Throws when called before onCreate has assigned the binding. The other binding reads
            // in this class check the same way.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding = null;
        }
        View view = premiumFeaturesBinding.createAccountSectionLayout;
        Intrinsics.checkNotNullExpressionValue(view, "createAccountSectionLayout");
        // GONE rather than INVISIBLE, so a hidden section takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown only to logged-in users. setupViews always sets it to the opposite of the
     * create-account section.
     */
    private final void setUpgradeSectionVisible(boolean visible) {
        PremiumFeaturesBinding premiumFeaturesBinding = this.binding;
        if (premiumFeaturesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding = null;
        }
        View view = premiumFeaturesBinding.upgradeSectionLayout;
        Intrinsics.checkNotNullExpressionValue(view, "upgradeSectionLayout");
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private final ProFeaturesListViewModel getViewModel() {
        // The first call creates the view model or fetches it from this activity's store; later
        // calls return the same instance.
        return (ProFeaturesListViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Both observers are bound to this activity's lifecycle, so LiveData delivers values only
     * while it is at least started and removes them on destroy.
     */
    private final void observeViewModel() {
        LiveData userTypeLiveData = getViewModel().getUserTypeLiveData();
        // Switches the title once the user's trial has expired.
        final class TrialTitleUpdater extends Lambda implements Function1 {
            TrialTitleUpdater() {
                super(1);
            }

            public final void onUserType(UserType userType) {
                // Only an expired ProTrial changes the title. Values are delivered after onCreate,
                // so this replaces the default title that setupActionBar set. Any other user type
                // keeps the default.
                if (userType instanceof UserType.ProTrial && ((UserType.ProTrial) userType).isExpired()) {
                    ActionBar supportActionBar = TermiusPremiumFeaturesListActivity.this.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setTitle(R.string.termius_premium_features_action_bar_title_expired);
                    }
                }
            }

            @Override
            public Object invoke(Object obj) {
                onUserType((UserType) obj);
                return Unit.INSTANCE;
            }
        }
        TrialTitleUpdater trialTitleUpdater = new TrialTitleUpdater();
        userTypeLiveData.observe(this, new FunctionObserver(trialTitleUpdater));
        LiveData features = getViewModel().getFeatures();
        final class FeaturesUpdater extends Lambda implements Function1 {
            FeaturesUpdater() {
                super(1);
            }

            public final void onFeatures(List<FeaturesAdapter.FeatureItem> list) {
                // Replaces the adapter's items with each new list the view model emits.
                TermiusPremiumFeaturesListActivity.getFeaturesAdapter(TermiusPremiumFeaturesListActivity.this).setFeatures(list);
            }

            @Override
            public Object invoke(Object obj) {
                onFeatures((List) obj);
                return Unit.INSTANCE;
            }
        }
        FeaturesUpdater featuresUpdater = new FeaturesUpdater();
        features.observe(this, new FunctionObserver(featuresUpdater));
    }

    private final void setupActionBar() {
        PremiumFeaturesBinding premiumFeaturesBinding = this.binding;
        if (premiumFeaturesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding = null;
        }
        // The layout's toolbar must become the action bar before getSupportActionBar can return it
        // for configuration.
        setSupportActionBar(premiumFeaturesBinding.appToolbar.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Shows the up arrow; onSupportNavigateUp turns a tap on it into a back press.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.termius_premium_features_action_bar_title_1);
        }
    }

    private static final void onCreateAccountClick(TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity, View view) {
        Intrinsics.checkNotNullParameter(termiusPremiumFeaturesListActivity, "this$0");
        termiusPremiumFeaturesListActivity.startRegistrationFlow();
    }

    private final void setupClickListeners() {
        PremiumFeaturesBinding premiumFeaturesBinding = this.binding;
        PremiumFeaturesBinding premiumFeaturesBinding2 = null;
        if (premiumFeaturesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding = null;
        }
        TermiusPremiumFeaturesListActivity activity = this;
        // Create account starts registration; the upgrade button below runs finishWithTrialResult.
        premiumFeaturesBinding.createAccountButton.setOnClickListener(view -> onCreateAccountClick(activity, view));
        PremiumFeaturesBinding premiumFeaturesBinding3 = this.binding;
        if (premiumFeaturesBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            premiumFeaturesBinding2 = premiumFeaturesBinding3;
        }
        premiumFeaturesBinding2.upgradeNowButton.setOnClickListener(view -> onUpgradeNowClick(activity, view));
    }

    private static final void onUpgradeNowClick(TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity, View view) {
        Intrinsics.checkNotNullParameter(termiusPremiumFeaturesListActivity, "this$0");
        termiusPremiumFeaturesListActivity.finishWithTrialResult();
    }

    private final void setupFeaturesList() {
        PremiumFeaturesBinding premiumFeaturesBinding = this.binding;
        if (premiumFeaturesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding = null;
        }
        premiumFeaturesBinding.featuresRecyclerView.setAdapter(this.featuresAdapter);
        ResponsiveGridController responsiveGridController = this.promoGridHelper;
        TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity = this;
        PremiumFeaturesBinding premiumFeaturesBinding2 = this.binding;
        if (premiumFeaturesBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding2 = null;
        }
        // The column width comes from a dimension resource in pixels, so the grid controller can
        // size columns for the current screen.
        responsiveGridController.attach(termiusPremiumFeaturesListActivity, premiumFeaturesBinding2.featuresRecyclerView, getResources().getDimensionPixelSize(R.dimen.termius_premium_features_promo_column_width));
    }

    private final void setupViews() {
        // Logged-out users see only the create-account section, logged-in users only the upgrade
        // section. The rest of the order matters little, but every step needs the binding from
        // onCreate.
        boolean isLoggedIn = this.appSettings.isLoggedIn();
        setCreateAccountSectionVisible(!isLoggedIn);
        setUpgradeSectionVisible(isLoggedIn);
        setupActionBar();
        observeViewModel();
        setupClickListeners();
        setupFeaturesList();
    }

    private final void openEndOfTrial(EventTracker.PlanSource planSource) {
        EndOfTrialActivity.Companion.start(this, EndOfTrialActivity.EndOfTrialKind.Premium, planSource);
    }

    /**
     * Detaches and reattaches the grid controller so that it reads the column-width dimension
     * again under the new configuration.
     */
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        this.promoGridHelper.detach();
        ResponsiveGridController responsiveGridController = this.promoGridHelper;
        TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity = this;
        PremiumFeaturesBinding premiumFeaturesBinding = this.binding;
        if (premiumFeaturesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            premiumFeaturesBinding = null;
        }
        responsiveGridController.attach(termiusPremiumFeaturesListActivity, premiumFeaturesBinding.featuresRecyclerView, getResources().getDimensionPixelSize(R.dimen.termius_premium_features_promo_column_width));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PremiumFeaturesBinding inflate = PremiumFeaturesBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // A missing extra yields 0, which means no feature was requested.
        this.requestFeatureKey = getIntent().getIntExtra("request_feature_key", 0);
        // Runs after setContentView and after the feature key is read, since the setup helpers
        // depend on both.
        setupViews();
    }

    protected void onDestroy() {
        // Releases the grid controller before the activity is torn down.
        this.promoGridHelper.detach();
        super.onDestroy();
    }

    /**
     * Up navigation behaves like the back button; returning true marks the event as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Static launcher reached through Companion; its no-argument constructor is private.
     */
    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Same as startWithFeature with key 0, which startRegistrationFlow treats as no feature.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            startWithFeature(context, 0);
        }

        public final void startWithFeature(Context context, int requestFeature) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, TermiusPremiumFeaturesListActivity.class);
            // CLEAR_TOP: if this activity is already in the task, the activities above it are
            // removed instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("request_feature_key", requestFeature);
            context.startActivity(intent);
        }

        private Launcher() {
        }
    }
}
