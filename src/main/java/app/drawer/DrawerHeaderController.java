/*
 * Builds and drives the three alternative headers of a navigation drawer: one for no account, one
 * for a premium plan and one for a team. The constructor creates all three, pads them below the
 * status bar, adds them hidden to the NavigationView, wires their click and bell listeners, then
 * subscribes to in-app notifications. setUserType later maps a UserType to an AccountState and
 * makes one header visible, filling in its badges, email, team name and avatar. Each notification
 * update changes the bell or alert on all three headers at once, whichever one is visible.
 */
package app.drawer;

import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.AccountState;
import com.server.auditor.ssh.client.models.NoAccountState;
import com.server.auditor.ssh.client.models.PremiumAccountState;
import com.server.auditor.ssh.client.models.PremiumPlan;
import com.server.auditor.ssh.client.models.TeamAccountState;
import com.server.auditor.ssh.client.models.UserType;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.account.AccountStartScreen;
import com.server.auditor.ssh.client.navigation.InAppMessageContainer;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader;
import com.server.auditor.ssh.client.widget.PremiumMenuHeader;
import com.server.auditor.ssh.client.widget.TeamMenuHeader;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.nio.charset.Charset;
import java.util.Locale;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class DrawerHeaderController {
    /**
     * Single Companion instance, created in the static block below; it carries no state or
     * methods.
     */
    public static final Companion companion;
    /**
     * Shared zero-length array used when AppStorage returns no bytes for the team name, so the
     * String constructor in setUserType always gets a non-null array.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * The three header views are created together in the constructor and stay null if it skipped
     * setup; every access goes through a null check that throws
     * UninitializedPropertyAccessException naming the field.
     */
    private NoAccountMenuHeader noAccountMenuHeader;

    /**
     * Source of the notification stream; it must be assigned before observeNotifications runs,
     * which is why the constructor sets it just before startObserving.
     */
    private NotificationsInteractor notificationsInteractor;

    private PremiumMenuHeader premiumMenuHeader;

    private TeamMenuHeader teamMenuHeader;

    static {
        companion = new Companion(null);
    }
    /**
     * All six arguments are checked non-null first. The premium and team headers share
     * onClickListener, the no-account header gets onNoAccountClickListener, and all three share
     * onBellClickListener.
     */
    public DrawerHeaderController(SshNavigationDrawerActivity
                                          activity, View parentHeaderView, NavigationView navigationView, View.OnClickListener onClickListener, View.OnClickListener onNoAccountClickListener, View.OnClickListener onBellClickListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(parentHeaderView,"parentHeaderView");
        Intrinsics.checkNotNullParameter(navigationView,"navigationView");
        Intrinsics.checkNotNullParameter(onClickListener,"onClickListener");
        Intrinsics.checkNotNullParameter(onNoAccountClickListener,"onNoAccountClickListener");
        Intrinsics.checkNotNullParameter(onBellClickListener,"onBellClickListener");

        // Captured by the pre-R insets lambda, which reads the header fields through it each time
        // insets arrive rather than when the listener is registered.
        final  DrawerHeaderController controller =this ;
        // isAtLeast(INITIALIZED) is false only for a DESTROYED lifecycle; in that case nothing is
        // built, every field stays null, and later calls such as setUserType or
        // refreshNoAccountHeader throw UninitializedPropertyAccessException.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            noAccountMenuHeader=(new NoAccountMenuHeader(activity));premiumMenuHeader=(new PremiumMenuHeader(activity));
            teamMenuHeader=(new TeamMenuHeader(activity));
            // The headers are padded by the height of the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){

                // On API 30 and above the status bar height is read once from the current window
                // metrics; getInsetsIgnoringVisibility returns the bar's size even while it is
                // hidden, so the padding does not drop to zero in that state.
                WindowInsets insets = activity.getWindow().getWindowManager().getCurrentWindowMetrics().getWindowInsets() ;
                Intrinsics.checkNotNullExpressionValue(insets, "getWindowInsets(...)");
                Insets statusSystemWindowInsetTop = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
                Intrinsics.checkNotNullExpressionValue(statusSystemWindowInsetTop, "getInsetsIgnoringVisibility(...)");
                int top = statusSystemWindowInsetTop.top;
                View noAccountView = noAccountMenuHeader;
                if (noAccountView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
                    noAccountView = null;
                }
                // Only the top is padded; left, right and bottom are set to zero, replacing any
                // padding the header view had of its own.
                noAccountView.setPadding(0,top,0,0);
                View premiumView = premiumMenuHeader;
                if (premiumView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                    premiumView = null;
                }
                premiumView.setPadding(0,top,0,0);
                View teamView = teamMenuHeader;
                if (teamView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                    teamView = null;
                }
                teamView.setPadding(0,top,0,0);

            }else{

                // Below API 30 the padding is applied from a listener on the parent header view,
                // so it follows each insets dispatch instead of a one-time read. It uses the whole
                // top system window inset, not just the status bar type, and returns the insets
                // unchanged.
                ViewCompat.setOnApplyWindowInsetsListener(parentHeaderView, (view, insets) -> {

                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(view, "v");
                    Intrinsics.checkNotNullParameter(insets, "insets");

                    WindowInsetsCompat windowInsets = insets;
                    // Example: a top inset of 24 px gives top3 = 24, and each of the three headers
                    // gets padding (0, 24, 0, 0).
                    int top3 = windowInsets.getSystemWindowInsetTop();

                    View noAccountView = controller.noAccountMenuHeader;
                    if (noAccountView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
                        noAccountView = null;
                    }
                    noAccountView.setPadding(0,top3,0,0);
                    View premiumView = controller.premiumMenuHeader;
                    if (premiumView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                        premiumView = null;
                    }
                    premiumView.setPadding(0,top3,0,0);
                    View teamView = controller.teamMenuHeader;
                    if (teamView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                        teamView = null;
                    }
                    teamView.setPadding(0,top3,0,0);

                    return insets;

                });
            }
            NoAccountMenuHeader noAccountMenuHeader5 = noAccountMenuHeader;
            if (noAccountMenuHeader5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
                noAccountMenuHeader5 = null;
            }
            // Added in the order no-account, premium, team, then all three are hidden; the drawer
            // shows no header until setUserType picks one.
            navigationView.addHeaderView((View) noAccountMenuHeader5);
            PremiumMenuHeader premiumMenuHeader5 = premiumMenuHeader;
            if (premiumMenuHeader5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader5 = null;
            }
            navigationView.addHeaderView((View) premiumMenuHeader5);
            TeamMenuHeader teamMenuHeader5 = teamMenuHeader;
            if (teamMenuHeader5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                teamMenuHeader5 = null;
            }
            navigationView.addHeaderView((View) teamMenuHeader5);
            View view = premiumMenuHeader;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                view = null;
            }
            view.setVisibility(View.GONE);
            View view2 = noAccountMenuHeader;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
                view2 = null;
            }
            view2.setVisibility(View.GONE);
            View view3 = teamMenuHeader;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                view3 = null;
            }
            view3.setVisibility(View.GONE);
            View view4 = premiumMenuHeader;
            if (view4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                view4 = null;
            }
            // Premium and team taps go to the same onClickListener, while the no-account header
            // has its own tap handler; bell taps from all three go to onBellClickListener.
            view4.setOnClickListener(onClickListener);
            PremiumMenuHeader premiumMenuHeader6 = premiumMenuHeader;
            if (premiumMenuHeader6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader6 = null;
            }
            premiumMenuHeader6.setOnBellClickListener(onBellClickListener);
            View view5 = noAccountMenuHeader;
            if (view5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
                view5 = null;
            }
            view5.setOnClickListener(onNoAccountClickListener);
            NoAccountMenuHeader noAccountMenuHeader6 = noAccountMenuHeader;
            if (noAccountMenuHeader6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
                noAccountMenuHeader6 = null;
            }
            noAccountMenuHeader6.setOnBellClickListener(onBellClickListener);
            View view6 = teamMenuHeader;
            if (view6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                view6 = null;
            }
            view6.setOnClickListener(onClickListener);
            TeamMenuHeader teamMenuHeader6 = teamMenuHeader;
            if (teamMenuHeader6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                teamMenuHeader6 = null;
            }
            teamMenuHeader6.setOnBellClickListener(onBellClickListener);
            // The interactor comes from the app-wide component and must be set before
            // startObserving, because observeNotifications throws if it is still null.
            this.notificationsInteractor = AppComponent2.INSTANCE.getNotificationsInteractor();
            // The activity is passed as the LifecycleOwner, so notification delivery is tied to
            // its lifecycle.
            this.startObserving(activity);
        }
    }

    /**
     * Applies one notification update to all three headers, visible or not, so whichever header
     * setUserType shows later already carries the current state. When AppStorage reports no login,
     * bells and the no-account alert are hidden and dotType is ignored; otherwise the bells are
     * shown and the same dotType goes to each header through its own setter.
     */
    private final void updateMenuHeaders(final java.lang.String dotType) {
        NoAccountMenuHeader noAccountMenuHeader2 = null;
        if (!AppStorage.getInstance().isLoggedIn()) {
            PremiumMenuHeader premiumMenuHeader2 = this.premiumMenuHeader;
            if (premiumMenuHeader2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader2 = null;
            }
            premiumMenuHeader2.hideNotificationBell();
            TeamMenuHeader teamMenuHeader2 = this.teamMenuHeader;
            if (teamMenuHeader2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                teamMenuHeader2 = null;
            }
            teamMenuHeader2.hideNotificationBell();
            NoAccountMenuHeader noAccountMenuHeader3 = this.noAccountMenuHeader;
            if (noAccountMenuHeader3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
            } else {
                noAccountMenuHeader2 = noAccountMenuHeader3;
            }
            noAccountMenuHeader2.hideAlertAndBell();
            // Returning here keeps a logged-out user from getting a dot set by this update.
            return;
        }
        PremiumMenuHeader premiumMenuHeader3 = this.premiumMenuHeader;
        if (premiumMenuHeader3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
            premiumMenuHeader3 = null;
        }
        premiumMenuHeader3.showNotificationBell();
        TeamMenuHeader teamMenuHeader3 = this.teamMenuHeader;
        if (teamMenuHeader3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
            teamMenuHeader3 = null;
        }
        teamMenuHeader3.showNotificationBell();
        NoAccountMenuHeader noAccountMenuHeader4 = this.noAccountMenuHeader;
        if (noAccountMenuHeader4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
            noAccountMenuHeader4 = null;
        }
        noAccountMenuHeader4.showAlertAndBell();
        TeamMenuHeader teamMenuHeader4 = this.teamMenuHeader;
        if (teamMenuHeader4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
            teamMenuHeader4 = null;
        }
        // The bells are made visible first, then each header receives the same dotType, unchanged.
        teamMenuHeader4.setNotificationDotType(dotType);
        PremiumMenuHeader premiumMenuHeader4 = this.premiumMenuHeader;
        if (premiumMenuHeader4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
            premiumMenuHeader4 = null;
        }
        premiumMenuHeader4.setNotificationDot(dotType);
        NoAccountMenuHeader noAccountMenuHeader5 = this.noAccountMenuHeader;
        if (noAccountMenuHeader5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
        } else {
            noAccountMenuHeader2 = noAccountMenuHeader5;
        }
        noAccountMenuHeader2.setDotType(dotType);
    }

    // Maps the user type to the kind of header shown in the drawer.
    private final AccountState resolveAccountState(UserType userType) {
        // Starter and Undefined are compared by equality as singletons, the rest by instanceof.
        // Examples: Pro gives PremiumAccountState(Pro); TeamOwner, TeamMember, IxteLixOwner and
        // IxteLixWithPro all give TeamAccountState.
        AccountState accountState;
        if (Intrinsics.areEqual(userType, UserType.Starter.INSTANCE)) {
            accountState = new PremiumAccountState(PremiumPlan.Starter.INSTANCE);
        } else if (userType instanceof UserType.Pro) {
            accountState = new PremiumAccountState(PremiumPlan.Pro.INSTANCE);
        } else if (userType instanceof UserType.ProTrial) {
            accountState = new PremiumAccountState(PremiumPlan.ProTrial.INSTANCE);
        } else if ((userType instanceof UserType.IxteLixWithPro)|| (userType instanceof UserType.TeamOwner) || (userType instanceof UserType.TeamMember) || (userType instanceof UserType.IxteLixOwner)) {
            accountState = TeamAccountState.INSTANCE;
        } else if (userType instanceof UserType.GitHubStudent) {
            // A GitHubStudent with a non-blank team name is shown as a team; a blank name,
            // including one made only of spaces, falls back to a premium header on the Pro plan.
            if (!StringsKt.isBlank(((UserType.GitHubStudent) userType).getTeamName())) {
                accountState = TeamAccountState.INSTANCE;
            } else {
                accountState = new PremiumAccountState(PremiumPlan.Pro.INSTANCE);
            }

        } else if (userType instanceof UserType.GitHubTeacher) {
            // GitHubTeacher follows the same team-name rule as GitHubStudent.
            if (!StringsKt.isBlank(((UserType.GitHubTeacher) userType).getTeamName())) {
                accountState = TeamAccountState.INSTANCE;
            } else {
                accountState = new PremiumAccountState(PremiumPlan.Pro.INSTANCE);
            }

        } else if (Intrinsics.areEqual(userType, UserType.Undefined.INSTANCE)) {
            // Undefined with premium recorded in AppStorage shows the premium header on the Free
            // plan, which showPremiumHeader renders with the loading indicator; without it the
            // no-account header is shown.
            if (AppStorage.getInstance().hasPremium()) {
                accountState = new PremiumAccountState(PremiumPlan.Free.INSTANCE);
            } else {
                accountState = NoAccountState.INSTANCE;
            }
        } else {
            // Any UserType subtype not listed above throws instead of falling back, so a new
            // subtype needs its own branch here.
            throw new NoWhenBranchMatchedException();
        }
        return accountState;
    }

    /**
     * Shows only the no-account header; setUserType sets no email or avatar for this state.
     */
    private void showNoAccountHeader() {
        View view = this.noAccountMenuHeader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
            view = null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.teamMenuHeader;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
            view2 = null;
        }
        view2.setVisibility(View.GONE);
        View view3 = this.premiumMenuHeader;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
            view3 = null;
        }
        view3.setVisibility(View.GONE);
    }

    /**
     * Makes the premium header the only visible one, then sets five flags per plan: Pro shows just
     * the Pro badge; Starter shows the Starter badge and the small upgrade icon; ProTrial shows
     * the trial badge and the upgrade icon; Free shows no badge or icon but turns on the loading
     * indicator. Each matched branch sets every flag, so badges from an earlier plan are cleared;
     * an unmatched plan only changes which header is visible.
     */
    private void showPremiumHeader(PremiumAccountState state) {
    // Shared by all four plan branches for their final loading-indicator call.
    PremiumMenuHeader pm7;
        View view = this.premiumMenuHeader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
            view = null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.noAccountMenuHeader;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
            view2 = null;
        }
        view2.setVisibility(View.GONE);
        View view3 = this.teamMenuHeader;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
            view3 = null;
        }
        view3.setVisibility(View.GONE);
        PremiumPlan plan = state.getPlan();
        if (Intrinsics.areEqual(plan, PremiumPlan.Pro.INSTANCE)) {
            PremiumMenuHeader premiumMenuHeader2 = this.premiumMenuHeader;
            if (premiumMenuHeader2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader2 = null;
            }
            premiumMenuHeader2.setStarterBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader3 = this.premiumMenuHeader;
            if (premiumMenuHeader3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader3 = null;
            }
            premiumMenuHeader3.setProBadgeVisible(true);
            PremiumMenuHeader premiumMenuHeader4 = this.premiumMenuHeader;
            if (premiumMenuHeader4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader4 = null;
            }
            premiumMenuHeader4.setTrialBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader5 = this.premiumMenuHeader;
            if (premiumMenuHeader5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader5 = null;
            }
            premiumMenuHeader5.setSmallUpgradeIconVisible(false);
            PremiumMenuHeader pm8 = this.premiumMenuHeader;
            if (pm8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                pm7 = null;
            } else {
                pm7 = pm8;
            }
            pm7.setLoadingIndicatorVisible(false);
            // Each plan branch returns early, so the later plan checks are skipped.
            return;
        }
        if (Intrinsics.areEqual(plan, PremiumPlan.Starter.INSTANCE)) {
            PremiumMenuHeader premiumMenuHeader6 = this.premiumMenuHeader;
            if (premiumMenuHeader6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader6 = null;
            }
            premiumMenuHeader6.setStarterBadgeVisible(true);
            PremiumMenuHeader premiumMenuHeader7 = this.premiumMenuHeader;
            if (premiumMenuHeader7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader7 = null;
            }
            premiumMenuHeader7.setProBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader8 = this.premiumMenuHeader;
            if (premiumMenuHeader8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader8 = null;
            }
            premiumMenuHeader8.setTrialBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader9 = this.premiumMenuHeader;
            if (premiumMenuHeader9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader9 = null;
            }
            premiumMenuHeader9.setSmallUpgradeIconVisible(true);
            PremiumMenuHeader pm8 = this.premiumMenuHeader;
            if (pm8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                pm7 = null;
            } else {
                pm7 = pm8;
            }
            pm7.setLoadingIndicatorVisible(false);
            return;
        }
        if (Intrinsics.areEqual(plan, PremiumPlan.ProTrial.INSTANCE)) {
            PremiumMenuHeader premiumMenuHeader10 = this.premiumMenuHeader;
            if (premiumMenuHeader10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader10 = null;
            }
            premiumMenuHeader10.setStarterBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader11 = this.premiumMenuHeader;
            if (premiumMenuHeader11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader11 = null;
            }
            premiumMenuHeader11.setProBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader12 = this.premiumMenuHeader;
            if (premiumMenuHeader12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader12 = null;
            }
            premiumMenuHeader12.setTrialBadgeVisible(true);
            PremiumMenuHeader premiumMenuHeader13 = this.premiumMenuHeader;
            if (premiumMenuHeader13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader13 = null;
            }
            premiumMenuHeader13.setSmallUpgradeIconVisible(true);
            PremiumMenuHeader pm8 = this.premiumMenuHeader;
            if (pm8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                pm7 = null;
            } else {
                pm7 = pm8;
            }
            pm7.setLoadingIndicatorVisible(false);
            return;
        }
        if (Intrinsics.areEqual(plan, PremiumPlan.Free.INSTANCE)) {
            PremiumMenuHeader premiumMenuHeader14 = this.premiumMenuHeader;
            if (premiumMenuHeader14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader14 = null;
            }
            premiumMenuHeader14.setStarterBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader15 = this.premiumMenuHeader;
            if (premiumMenuHeader15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader15 = null;
            }
            premiumMenuHeader15.setProBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader16 = this.premiumMenuHeader;
            if (premiumMenuHeader16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader16 = null;
            }
            premiumMenuHeader16.setTrialBadgeVisible(false);
            PremiumMenuHeader premiumMenuHeader17 = this.premiumMenuHeader;
            if (premiumMenuHeader17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                premiumMenuHeader17 = null;
            }
            premiumMenuHeader17.setSmallUpgradeIconVisible(false);
            PremiumMenuHeader pm8 = this.premiumMenuHeader;
            if (pm8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                pm7 = null;
            } else {
                pm7 = pm8;
            }
            pm7.setLoadingIndicatorVisible(true);
        }
    }

    /**
     * Makes the team header the only visible one; setUserType fills in its email, team name and
     * avatar afterwards.
     */
    private void showTeamHeader() {
        View view = this.teamMenuHeader;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
            view = null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.premiumMenuHeader;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
            view2 = null;
        }
        view2.setVisibility(View.GONE);
        View view3 = this.noAccountMenuHeader;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
            view3 = null;
        }
        view3.setVisibility(View.GONE);
    }

    /**
     * Entry point for account changes: it resolves the AccountState and switches headers.
     * NoAccountState only changes visibility. Premium and team states also copy the user name from
     * the stored ApiKey as the email and draw the avatar, preferring a cached image for the stored
     * user id and otherwise a letter placeholder; with no stored user id no avatar call is made.
     */
    public final void setUserType(UserType userType) {
        Intrinsics.checkNotNullParameter(userType, "userType");
        AccountState resolveAccountState = resolveAccountState(userType);
        if (resolveAccountState instanceof NoAccountState) {
            showNoAccountHeader();
        }  else {
            boolean secondG = resolveAccountState instanceof PremiumAccountState;

            if(secondG){

                showPremiumHeader((PremiumAccountState) resolveAccountState);
                // A missing ApiKey or username skips setEmail, so the header keeps whatever email
                // text it showed before instead of being cleared.
                ApiKey apiKey = AppStorage.getInstance().getApiKey();
                java.lang.String userName = apiKey != null ? apiKey.getUsername() : null;
                if (userName != null) {
                    PremiumMenuHeader premiumMenuHeader2 = this.premiumMenuHeader;
                    if (premiumMenuHeader2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                        premiumMenuHeader2 = null;
                    }
                    premiumMenuHeader2.setEmail(userName);
                }
                java.lang.Integer userId = AppStorage.getInstance().getUserId();
                if (userId != null) {
                    // The avatar cache is looked up by user id; a null Uri means no cached image
                    // and leads to the letter placeholder below.
                    Uri avatarUri = AppComponent2.INSTANCE.getAvatarCache().getAvatarUri(userId);
                    boolean showLetterAvatar = true;
                    if (avatarUri != null) {

                        PremiumMenuHeader premiumMenuHeader3 = this.premiumMenuHeader;
                        if (premiumMenuHeader3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");

                        }
                        premiumMenuHeader3.setAvatarImage(avatarUri);
                        // Cleared so the placeholder step does not overwrite the image just set.
                        showLetterAvatar = false;
                    }
                    // Without an avatar image, show the first letter of the user name.
                    if (showLetterAvatar && userName != null) {

                        // Locale.ROOT makes the uppercase letter independent of the device
                        // language, for example for the Turkish dotted i.
                        String upperCase = userName.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        PremiumMenuHeader premiumMenuHeader4 = this.premiumMenuHeader;
                        if (premiumMenuHeader4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("premiumMenuHeader");
                            premiumMenuHeader4 = null;
                        }
                        PremiumMenuHeader placeholderHeader = premiumMenuHeader4;
                        // first() takes the first character of the uppercased name; an empty name
                        // would make it throw NoSuchElementException.
                        String valueOf = String.valueOf(StringsKt.first(upperCase));
                        int intValue = userId.intValue();
                        int size = AccountStartScreen.Companion.getAvatarDrawables().size();
                        // The placeholder index is the user id modulo the number of avatar
                        // drawables, made non-negative. Example: id 17 with 6 drawables gives 5;
                        // id -7 gives -1, then 1. The same id always maps to the same drawable,
                        // and a list of zero drawables would throw ArithmeticException.
                        int abs = Math.abs(intValue % size);
                        placeholderHeader.setAvatarPlaceholder(abs, valueOf);
                    }
                }

            }else if(resolveAccountState instanceof TeamAccountState){
                // The team branch works like the premium one but also sets a team name and uses
                // the team header's setAvatarUri and showAvatar.
                showTeamHeader();

                ApiKey apiKey = AppStorage.getInstance().getApiKey();
                java.lang.String userName = apiKey != null ? apiKey.getUsername() : null;

                if (userName != null) {
                    TeamMenuHeader teamMenuHeader2 = this.teamMenuHeader;
                    if (teamMenuHeader2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                        teamMenuHeader2 = null;
                    }
                    teamMenuHeader2.setEmail(userName);
                }

                TeamMenuHeader teamNameHeader = this.teamMenuHeader;
                if (teamNameHeader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");

                }
                // The team name text comes from the bytes AppStorage.getAvatarBytes() returns,
                // decoded as UTF-8; a null result is replaced by EMPTY_BYTES so the String
                // constructor never receives null.
                byte[] array = AppStorage.getInstance().getAvatarBytes();
                if (array == null) {
                    array = EMPTY_BYTES;
                }
                Intrinsics.checkNotNull(array);
                Charset charSet = Charsets.UTF_8;
                java.lang.String teamName = new java.lang.String(array, charSet);
                teamNameHeader.setTeamName(teamName);

                java.lang.Integer userId = AppStorage.getInstance().getUserId();
                if (userId != null) {

                    Uri avatarUri = AppComponent2.INSTANCE.getAvatarCache().getAvatarUri(userId);
                    boolean showLetterAvatar = true;

                    if (avatarUri != null) {
                        TeamMenuHeader avatarHeader = this.teamMenuHeader;
                        if (avatarHeader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                        }
                        avatarHeader.setAvatarUri(avatarUri);
                        showLetterAvatar = false;
                    }

                    if (showLetterAvatar && userName != null) {
                        String upperCase2 = userName.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        String valueOf2 = String.valueOf(StringsKt.first(upperCase2));
                        int intValue2 = userId.intValue();
                        int size2 = AccountStartScreen.Companion.getAvatarDrawables().size();
                        // Same index rule as the premium header, so a user keeps the same
                        // placeholder drawable when moving between the premium and team headers.
                        int abs2 = Math.abs(intValue2 % size2);
                        TeamMenuHeader teamMenuHeader5 = this.teamMenuHeader;
                        if (teamMenuHeader5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("teamMenuHeader");
                            teamMenuHeader5 = null;
                        }
                        teamMenuHeader5.showAvatar(abs2, valueOf2);
                    }

                }

            }

        }
    }

    /**
     * Subscribes to the interactor's notifications through the given owner, passing the dot type
     * of each emitted InAppMessageContainer to updateMenuHeaders. The handler is a Kotlin
     * Function1 wrapped in FunctionObserver so it can go where an Observer is expected.
     */
    private void observeNotifications(LifecycleOwner lifecycleOwner) {
        NotificationsInteractor notificationsInteractor2 = this.notificationsInteractor;
        if (notificationsInteractor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationsInteractor");
            notificationsInteractor2 = null;
        }

        // A local class so it can call the controller's private updateMenuHeaders; super(1)
        // declares an arity of one argument.
        final class NotificationHandler extends Lambda implements Function1 {
            NotificationHandler() {
                super(1);
            }

            public final void onNotification(InAppMessageContainer value) {
                String dotType = value.getDotType();
                updateMenuHeaders(dotType);
            }

            @Override
            public Object invoke(Object value) {
                // The untyped value is cast to InAppMessageContainer, so a value of any other type
                // would throw ClassCastException; Unit.INSTANCE is returned because Function1
                // requires a result.
                onNotification((InAppMessageContainer) value);
                return Unit.INSTANCE;
            }
        }

        // Each call registers a new observer; in this class only the constructor, through
        // startObserving, makes that call.
        notificationsInteractor2.getNotifications().observe(lifecycleOwner, new FunctionObserver(new NotificationHandler()));

    }

    /**
     * Called at the end of construction; observing notifications is its only work.
     */
    private void startObserving(LifecycleOwner lifecycleOwner) {
        observeNotifications(lifecycleOwner);
    }

    /**
     * Restarts the no-account header's animation whether or not that header is visible; it throws
     * if the constructor skipped setup.
     */
    public final void refreshNoAccountHeader() {
        NoAccountMenuHeader noAccountMenuHeader2 = this.noAccountMenuHeader;
        if (noAccountMenuHeader2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noAccountMenuHeader");
            noAccountMenuHeader2 = null;
        }
        noAccountMenuHeader2.restartAnimation();
    }

    /**
     * Holds no members; the DefaultConstructorMarker overload only delegates to the private
     * constructor so that the static block can create the instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
