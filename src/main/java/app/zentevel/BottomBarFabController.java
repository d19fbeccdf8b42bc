/*
 * Drives a bottom app bar and its floating action button taken from an activity's layout.
 * bindToActivity looks both views up and tints the button, and the other methods then forward
 * listeners, menus and icons to them. Two caller-supplied predicates decide visibility: the
 * visibility condition hides the button when it returns true, and the hide condition receives that
 * outcome and decides whether the bar is hidden. Each show or hide is posted to the view's message
 * queue rather than run at once, and each view access is skipped when the view was not found or
 * bindToActivity has not run yet.
 */
package app.zentevel;

import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BottomBarFabController {
    private BottomAppBar bottomAppBar;
    private FloatingActionButton fab;
    /**
     * Returns true when the button should be hidden; null until setVisibilityCondition is called.
     */
    private Function0<Boolean> visibilityCondition;
    /**
     * Receives whether the visibility condition asked to hide the button and returns true when the
     * bar should be hidden; null until setHideCondition is called.
     */
    private Function1<? super Boolean, Boolean> hideCondition;

    /**
     * Static bodies of the posted runnables; each reads the view field when the runnable runs, not
     * when it was posted, so a view rebound by bindToActivity in between is the one affected.
     */
    private static final void performHideBottomBar(BottomBarFabController controller) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        BottomAppBar bottomAppBar = controller.bottomAppBar;
        if (bottomAppBar != null) {
            bottomAppBar.performHide();
        }
    }

    private static final void performHideFab(BottomBarFabController controller) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        FloatingActionButton fab = controller.fab;
        if (fab != null) {
            fab.hide();
        }
    }

    private static final void performShowBottomBar(BottomBarFabController controller) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        BottomAppBar bottomAppBar = controller.bottomAppBar;
        if (bottomAppBar != null) {
            bottomAppBar.performShow();
        }
    }

    private static final void performShowFab(BottomBarFabController controller) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        FloatingActionButton fab = controller.fab;
        if (fab != null) {
            fab.show();
        }
    }

    /**
     * A condition that is not set yields null, which matches neither branch, so that view is left
     * as it is rather than shown or hidden.
     */
    public final void applyConditions() {

        Function0<Boolean> visibility = this.visibilityCondition;
        Boolean condition = visibility != null ? visibility.invoke() : null;
        Boolean trueValue = Boolean.TRUE;
        if (Intrinsics.areEqual(condition, trueValue)) {
            this.hideFab();
        } else if (Intrinsics.areEqual(condition, Boolean.FALSE)) {
            this.showFab();
        }

        // The hide condition gets true only when the visibility condition returned exactly true,
        // so it gets false when no visibility condition is set.
        Function1<? super Boolean, Boolean> workingCondition = this.hideCondition;
        Boolean hide = workingCondition != null
                ? workingCondition.invoke(Intrinsics.areEqual(condition, trueValue))
                : null;

        if (Intrinsics.areEqual(hide, trueValue)) {
            this.hideBottomBar();
        } else if (Intrinsics.areEqual(hide, Boolean.FALSE)) {
            this.showBottomBar();
        }

    }

    /**
     * Conditions are not consulted here, so a later applyConditions, invalidate or setter call may
     * show the views again.
     */
    public final void hideAll() {
        this.hideBottomBar();
        this.hideFab();
    }

    /**
     * Must run before any other method has an effect; the casts throw ClassCastException if a view
     * with one of these ids has another type.
     */
    public final void bindToActivity(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.bottomAppBar = (BottomAppBar)
                activity.findViewById(R.id.bottom_app_bar);
        this.fab = (FloatingActionButton)
                activity.findViewById(R.id.material_fab);
        BottomAppBar bAppBar = this.bottomAppBar;
        ColorStateList backgroundTint;
        Integer compositeColor;
        // Blends the fab_container_tint colour over the bar's default background tint with
        // ColorUtils.compositeColors, so the button's colour is built on the bar's colour; the
        // tint is skipped when the bar is missing or has no background tint.
        compositeColor = bAppBar != null && (backgroundTint = bAppBar.getBackgroundTint()) != null ? ColorUtils.compositeColors(ContextCompat.getColor(activity, R.color.fab_container_tint), backgroundTint.getDefaultColor()) : null;
        if (compositeColor != null) {
            int fabColor = compositeColor;
            FloatingActionButton fabButton = this.fab;
            if (fabButton != null) {
                fabButton.setBackgroundTintList(ColorStateList.valueOf(fabColor));
            }
        }

    }

    /**
     * Inflates the menu resource passed in offset into the bar, replacing its current items;
     * nothing happens before the bar is bound.
     */
    public final void setBottomBarCradleOffset(int offset) {
        BottomAppBar bAppBar = this.bottomAppBar;
        if (bAppBar != null) {
            // every caller passes the menu resource of its screen
            bAppBar.replaceMenu(offset);
        }

    }

    /**
     * Re-applies both conditions and redraws the bar, after its menu or state changed.
     */
    public final void invalidate() {
        this.applyConditions();
        BottomAppBar bAppBar = this.bottomAppBar;
        if (bAppBar != null) {
            bAppBar.invalidate();
        }
    }

    public final void setMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // BottomAppBar is a Toolbar subclass, so the listener receives clicks on the bar's menu
        // items.
        Toolbar toolbar = this.bottomAppBar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(listener);
        }

    }

    /**
     * Re-applies only the button's condition; unlike applyConditions, with no condition set it
     * shows the button, and the bar is never touched.
     */
    public final void updateVisibility() {
        Function0<Boolean> visibility = this.visibilityCondition;
        boolean condition = visibility != null ? visibility.invoke() : false;
        if (condition) {
            this.hideFab();
        } else {
            this.showFab();
        }

    }

    /**
     * Stores and applies the condition at once, feeding it false when no visibility condition
     * exists; only the bar is affected, not the button.
     */
    public final void setHideCondition(Function1<? super Boolean, Boolean> hideCondition) {
        Intrinsics.checkNotNullParameter(hideCondition, "hideCondition");
        this.hideCondition = hideCondition;
        Function0<Boolean> visibility = this.visibilityCondition;
        if (hideCondition.invoke(visibility != null ? visibility.invoke() : false)) {
            this.hideBottomBar();

        } else {
            this.showBottomBar();
        }

    }

    /**
     * Despite the parameter name this sets the button's visibility condition and applies it at
     * once to the button only; the bar is not re-evaluated, so applyConditions is needed to pass
     * the new outcome to the hide condition.
     */
    public final void setVisibilityCondition(Function0<Boolean> hideCondition) {
        Intrinsics.checkNotNullParameter(hideCondition, "hideCondition");
        this.visibilityCondition = hideCondition;
        if (hideCondition.invoke()) {
            this.hideFab();
        } else {
            this.showFab();
        }

    }

    public final void setFabClickListener(View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        FloatingActionButton fabButton = this.fab;
        if (fabButton != null) {
            fabButton.setOnClickListener(listener);
        }

    }

    /**
     * Posting defers the bar's hide animation to the view's message queue instead of running it
     * inside the caller's current pass.
     */
    private final void hideBottomBar() {
        BottomAppBar bAppBar = this.bottomAppBar;
        if (bAppBar != null) {
            bAppBar.post(() -> performHideBottomBar(this));
        }

    }

    private final void hideFab() {
        FloatingActionButton fab = this.fab;
        if (fab != null) {
            fab.post(() -> performHideFab(this));
        }

    }

    private final void showBottomBar() {
        BottomAppBar bAppBar = this.bottomAppBar;
        if (bAppBar != null) {
            bAppBar.post(() -> performShowBottomBar(this));
        }

    }

    private final void showFab() {
        FloatingActionButton fab = this.fab;
        if (fab != null) {
            fab.post(() -> performShowFab(this));
        }

    }

    /**
     * Returns null when the bar, its menu or the item is missing, and also when the found item is
     * not AppCompat's MenuItemImpl.
     */
    public final MenuItemImpl findMenuItem(int id) {
        Toolbar bAppBar = this.bottomAppBar;
        Menu bAppBarMenu = bAppBar != null ? bAppBar.getMenu() : null;
        MenuItem item = bAppBarMenu != null
                ? bAppBarMenu.findItem(id)
                : null;
        return item instanceof MenuItemImpl ? (MenuItemImpl) item : null;
    }

    /**
     * Null before bindToActivity or when the layout has no bottom app bar.
     */
    public final Menu getMenu() {
        Toolbar toolbar = this.bottomAppBar;
        return toolbar != null ? toolbar.getMenu() : null;
    }

    /**
     * Does nothing when the button was not found.
     */
    public final void setFabImageResource(int resId) {
        FloatingActionButton fab = this.fab;
        if (fab != null) {
            fab.setImageResource(resId);
        }
    }
}
