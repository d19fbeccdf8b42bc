/*
 * Records each ScreenView call as a command object in viewCommands before passing it to the
 * attached views, so that a view attaching later can be brought up to date. Each public method
 * keeps the same order: build the command, let its strategy place it in the queue with
 * beforeApply, return early when no view is attached, call every attached view directly, then let
 * the strategy tidy the queue with afterApply. The inner command classes keep the call's arguments
 * and replay them through apply. Commands built with OneExecutionStateStrategy leave the queue
 * once a view has received them, while AddToEndSingleStrategy commands stay and keep only the
 * newest of each kind.
 */
package app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of ScreenView: each call is recorded as a command and replayed to
 * views that attach later, as its strategy says.
 */
public class SetupPasswordToSignUpViewState extends MvpViewState<ScreenView> implements ScreenView {

    /**
     * The call is queued before the view check so it is not lost while no view is attached. The
     * early return then skips afterApply, so the one-shot command waits until the next view
     * attaches, is applied there once, and is dropped. With views attached, each gets openLink now
     * and afterApply removes the command, so a later attach does not open the link again.
     */
    @Override
    public void openLink(String link) {
        // The link is stored as given; a null link is queued and passed on unchanged.
        OpenLinkCommand openLinkCommand = new OpenLinkCommand(link);
        viewCommands.beforeApply(openLinkCommand);

        if (hasNotView()) return;

        // Every attached view gets the call, not only the most recent one, and afterApply runs
        // once after the whole loop.
        for (ScreenView view : views) {
            view.openLink(link);
        }

        viewCommands.afterApply(openLinkCommand);
    }

    /**
     * One-shot: when no view is attached, the command is delivered once to the next view that
     * attaches. It is not delivered to each later view.
     */
    @Override
    public void openDetails() {
        OpenDetailsCommand openDetailsCommand = new OpenDetailsCommand();
        viewCommands.beforeApply(openDetailsCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.openDetails();
        }

        viewCommands.afterApply(openDetailsCommand);
    }

    /**
     * Same one-shot path as openDetails. Two calls made while detached queue two commands, because
     * this strategy does not replace an earlier one, so the next view is sent back twice.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    /**
     * One-shot, so a recreated view is not finished again by replay once some view has received
     * this call.
     */
    @Override
    public void finishScreen() {
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    /**
     * The message is stored as given. If two toasts are sent while detached, both stay queued and
     * run in call order on the next attach, then both are removed.
     */
    @Override
    public void showToast(String message) {
        ShowToastCommand showToastCommand = new ShowToastCommand(message);
        viewCommands.beforeApply(showToastCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showToast(message);
        }

        viewCommands.afterApply(showToastCommand);
    }

    /**
     * One-shot like the other show calls above; the command is not kept for views attaching after
     * delivery.
     */
    @Override
    public void showSuccess() {
        ShowSuccessCommand showSuccessCommand = new ShowSuccessCommand();
        viewCommands.beforeApply(showSuccessCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(showSuccessCommand);
    }

    /**
     * hideContent and showContent are both one-shot, so neither is kept after delivery. Example:
     * showContent followed by hideContent while a view is attached leaves nothing queued, and a
     * view attaching afterwards gets neither call from this state.
     */
    @Override
    public void hideContent() {
        HideContentCommand hideContentCommand = new HideContentCommand();
        viewCommands.beforeApply(hideContentCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.hideContent();
        }

        viewCommands.afterApply(hideContentCommand);
    }

    /**
     * One-shot; when it is sent detached after a queued hideContent, the next view receives
     * hideContent and then showContent, in that order.
     */
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(showContentCommand);
    }

    /**
     * showError and hideError queue independently. A showError sent while detached is not
     * cancelled by a later hideError; both reach the next view in call order.
     */
    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showError();
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        viewCommands.beforeApply(hideErrorCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.hideError();
        }

        viewCommands.afterApply(hideErrorCommand);
    }

    /**
     * The tab index is passed through unchecked, so any range rule belongs to the receiving view.
     */
    @Override
    public void showTab(int tab) {
        ShowTabCommand showTabCommand = new ShowTabCommand(tab);
        viewCommands.beforeApply(showTabCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showTab(tab);
        }

        viewCommands.afterApply(showTabCommand);
    }

    /**
     * All three arguments travel together in one command, so a replay repeats the exact
     * combination. For example, showPage(2, true, false) reaches a late view as page 2 with
     * needClear true and selectLast false.
     */
    @Override
    public void showPage(int page, boolean needClear, boolean selectLast) {
        ShowPageCommand showPageCommand = new ShowPageCommand(page, needClear, selectLast);
        viewCommands.beforeApply(showPageCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showPage(page, needClear, selectLast);
        }

        viewCommands.afterApply(showPageCommand);
    }

    /**
     * showLoader, showRetry and hideLoader are all one-shot. A loader shown and hidden while
     * detached replays as both calls on the next attach, ending with the loader hidden.
     */
    @Override
    public void showLoader() {
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        viewCommands.beforeApply(showLoaderCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showLoader();
        }

        viewCommands.afterApply(showLoaderCommand);
    }

    /**
     * One-shot; it is queued only until a view has received it.
     */
    @Override
    public void showRetry() {
        ShowRetryCommand showRetryCommand = new ShowRetryCommand();
        viewCommands.beforeApply(showRetryCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(showRetryCommand);
    }

    /**
     * One-shot, so it does not remove an earlier queued showLoader; both remain until a view
     * attaches.
     */
    @Override
    public void hideLoader() {
        HideLoaderCommand hideLoaderCommand = new HideLoaderCommand();
        viewCommands.beforeApply(hideLoaderCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.hideLoader();
        }

        viewCommands.afterApply(hideLoaderCommand);
    }

    /**
     * First call here with AddToEndSingleStrategy: beforeApply drops an earlier queued command of
     * the same kind and appends this one, and afterApply leaves it in place. Every view that
     * attaches later therefore gets showEmptyList again.
     */
    @Override
    public void showEmptyList() {
        ShowEmptyListCommand showEmptyListCommand = new ShowEmptyListCommand();
        viewCommands.beforeApply(showEmptyListCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showEmptyList();
        }

        viewCommands.afterApply(showEmptyListCommand);
    }

    /**
     * Only the newest count is kept. Example: setCount(3) then setCount(5) leave a single
     * SetCountCommand holding 5, so a view attaching later gets setCount(5) once and never sees 3.
     */
    @Override
    public void setCount(int count) {
        SetCountCommand setCountCommand = new SetCountCommand(count);
        viewCommands.beforeApply(setCountCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setCount(count);
        }

        viewCommands.afterApply(setCountCommand);
    }

    /**
     * Kept for replay, newest value only; a null hint is queued and replayed unchanged.
     */
    @Override
    public void setHint(String hint) {
        SetHintCommand setHintCommand = new SetHintCommand(hint);
        viewCommands.beforeApply(setHintCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setHint(hint);
        }

        viewCommands.afterApply(setHintCommand);
    }

    /**
     * Unlike setHint, the title is sent as a one-shot command. A view recreated after delivery
     * does not get the title from this state again.
     */
    @Override
    public void showTitle(String title) {
        ShowTitleCommand showTitleCommand = new ShowTitleCommand(title);
        viewCommands.beforeApply(showTitleCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(showTitleCommand);
    }

    /**
     * Kept for replay with the newest value. Example: setEditable(false) and then
     * setEditable(true) leave only true for views attaching later.
     */
    @Override
    public void setEditable(boolean editable) {
        SetEditableCommand setEditableCommand = new SetEditableCommand(editable);
        viewCommands.beforeApply(setEditableCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setEditable(editable);
        }

        viewCommands.afterApply(setEditableCommand);
    }

    /**
     * The Integer count may be null and is passed through unchanged. The command is one-shot, so
     * later views get no badge from this state once it has been delivered.
     */
    @Override
    public void showBadge(Integer count) {
        ShowBadgeCommand showBadgeCommand = new ShowBadgeCommand(count);
        viewCommands.beforeApply(showBadgeCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showBadge(count);
        }

        viewCommands.afterApply(showBadgeCommand);
    }

    /**
     * Kept for replay with the newest flag only; it is separate from setProgressVisible, which is
     * its own command kind.
     */
    @Override
    public void setVisible(boolean visible) {
        SetVisibleCommand setVisibleCommand = new SetVisibleCommand(visible);
        viewCommands.beforeApply(setVisibleCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setVisible(visible);
        }

        viewCommands.afterApply(setVisibleCommand);
    }

    /**
     * Unlike showToast, this message is kept and replayed to every view that attaches later; a
     * newer showMessage replaces the queued one.
     */
    @Override
    public void showMessage(String string) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(string);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showMessage(string);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * Kept for replay; the newest checked value wins.
     */
    @Override
    public void setChecked(boolean checked) {
        SetCheckedCommand setCheckedCommand = new SetCheckedCommand(checked);
        viewCommands.beforeApply(setCheckedCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setChecked(checked);
        }

        viewCommands.afterApply(setCheckedCommand);
    }

    /**
     * Kept for replay under its own command kind, so it does not replace a queued setVisible.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        SetProgressVisibleCommand setProgressVisibleCommand = new SetProgressVisibleCommand(visible);
        viewCommands.beforeApply(setProgressVisibleCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setProgressVisible(visible);
        }

        viewCommands.afterApply(setProgressVisibleCommand);
    }

    /**
     * Kept for replay, so each newly attached view hides its keyboard again. Repeated calls still
     * leave one queued command.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    /**
     * Kept for replay; the newest enabled flag wins.
     */
    @Override
    public void setButtonEnabled(boolean enabled) {
        SetButtonEnabledCommand setButtonEnabledCommand = new SetButtonEnabledCommand(enabled);
        viewCommands.beforeApply(setButtonEnabledCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.setButtonEnabled(enabled);
        }

        viewCommands.afterApply(setButtonEnabledCommand);
    }

    /**
     * Kept for replay, so each view attaching later clears its selection again. Only one such
     * command is queued however often it is called.
     */
    @Override
    public void clearSelection() {
        ClearSelectionCommand clearSelectionCommand = new ClearSelectionCommand();
        viewCommands.beforeApply(clearSelectionCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.clearSelection();
        }

        viewCommands.afterApply(clearSelectionCommand);
    }

    /**
     * Kept for replay like showEmptyList. The two are different command kinds, so neither replaces
     * the other.
     */
    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand showEmptyStateCommand = new ShowEmptyStateCommand();
        viewCommands.beforeApply(showEmptyStateCommand);

        if (hasNotView()) return;

        for (ScreenView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(showEmptyStateCommand);
    }

    /**
     * Carries one openLink call. The string is the command's tag, and the strategy class decides
     * how beforeApply and afterApply treat it in the queue.
     */
    public class OpenLinkCommand extends ViewCommand<ScreenView> {
        public final String link;

        OpenLinkCommand(String link) {
            super("openLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(ScreenView view) {
            view.openLink(link);
        }
    }

    public class OpenDetailsCommand extends ViewCommand<ScreenView> {

        OpenDetailsCommand() {
            super("openDetails", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.openDetails();
        }
    }

    public class NavigateBackCommand extends ViewCommand<ScreenView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.navigateBack();
        }
    }

    public class FinishScreenCommand extends ViewCommand<ScreenView> {

        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.finishScreen();
        }
    }

    public class ShowToastCommand extends ViewCommand<ScreenView> {
        public final String message;

        ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScreenView view) {
            view.showToast(message);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<ScreenView> {

        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showSuccess();
        }
    }

    public class HideContentCommand extends ViewCommand<ScreenView> {

        HideContentCommand() {
            super("hideContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.hideContent();
        }
    }

    public class ShowContentCommand extends ViewCommand<ScreenView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ScreenView> {

        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showError();
        }
    }

    public class HideErrorCommand extends ViewCommand<ScreenView> {

        HideErrorCommand() {
            super("hideError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.hideError();
        }
    }

    public class ShowTabCommand extends ViewCommand<ScreenView> {
        public final int tab;

        ShowTabCommand(int tab) {
            super("showTab", OneExecutionStateStrategy.class);
            this.tab = tab;
        }

        @Override
        public void apply(ScreenView view) {
            view.showTab(tab);
        }
    }

    /**
     * Stores all three showPage arguments as final fields, so a queued call cannot change before
     * it is replayed.
     */
    public class ShowPageCommand extends ViewCommand<ScreenView> {
        public final int page;
        public final boolean needClear;
        public final boolean selectLast;

        ShowPageCommand(int page, boolean needClear, boolean selectLast) {
            super("showPage", OneExecutionStateStrategy.class);
            this.page = page;
            this.needClear = needClear;
            this.selectLast = selectLast;
        }

        @Override
        public void apply(ScreenView view) {
            view.showPage(page, needClear, selectLast);
        }
    }

    public class ShowLoaderCommand extends ViewCommand<ScreenView> {

        ShowLoaderCommand() {
            super("showLoader", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showLoader();
        }
    }

    public class ShowRetryCommand extends ViewCommand<ScreenView> {

        ShowRetryCommand() {
            super("showRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showRetry();
        }
    }

    public class HideLoaderCommand extends ViewCommand<ScreenView> {

        HideLoaderCommand() {
            super("hideLoader", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.hideLoader();
        }
    }

    /**
     * The first command class here that uses AddToEndSingleStrategy; its instances stay queued
     * after delivery.
     */
    public class ShowEmptyListCommand extends ViewCommand<ScreenView> {

        ShowEmptyListCommand() {
            super("showEmptyList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showEmptyList();
        }
    }

    /**
     * The stored count is a primitive int, so a replay always has a value.
     */
    public class SetCountCommand extends ViewCommand<ScreenView> {
        public final int count;

        SetCountCommand(int count) {
            super("setCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ScreenView view) {
            view.setCount(count);
        }
    }

    public class SetHintCommand extends ViewCommand<ScreenView> {
        public final String hint;

        SetHintCommand(String hint) {
            super("setHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(ScreenView view) {
            view.setHint(hint);
        }
    }

    public class ShowTitleCommand extends ViewCommand<ScreenView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ScreenView view) {
            view.showTitle(title);
        }
    }

    public class SetEditableCommand extends ViewCommand<ScreenView> {
        public final boolean editable;

        SetEditableCommand(boolean editable) {
            super("setEditable", AddToEndSingleStrategy.class);
            this.editable = editable;
        }

        @Override
        public void apply(ScreenView view) {
            view.setEditable(editable);
        }
    }

    /**
     * Keeps the boxed Integer as given, null included, and replays it unchanged.
     */
    public class ShowBadgeCommand extends ViewCommand<ScreenView> {
        public final Integer count;

        ShowBadgeCommand(Integer count) {
            super("showBadge", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ScreenView view) {
            view.showBadge(count);
        }
    }

    public class SetVisibleCommand extends ViewCommand<ScreenView> {
        public final boolean visible;

        SetVisibleCommand(boolean visible) {
            super("setVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ScreenView view) {
            view.setVisible(visible);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ScreenView> {
        public final String string;

        ShowMessageCommand(String string) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(ScreenView view) {
            view.showMessage(string);
        }
    }

    public class SetCheckedCommand extends ViewCommand<ScreenView> {
        public final boolean checked;

        SetCheckedCommand(boolean checked) {
            super("setChecked", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(ScreenView view) {
            view.setChecked(checked);
        }
    }

    /**
     * Its field is also named visible, like SetVisibleCommand, but the class differs, so the two
     * are queued separately.
     */
    public class SetProgressVisibleCommand extends ViewCommand<ScreenView> {
        public final boolean visible;

        SetProgressVisibleCommand(boolean visible) {
            super("setProgressVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ScreenView view) {
            view.setProgressVisible(visible);
        }
    }

    /**
     * Built with AddToEndSingleStrategy, unlike the one-shot keyboard commands in the email view
     * state, so it replays on every attach.
     */
    public class HideKeyboardCommand extends ViewCommand<ScreenView> {

        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.hideKeyboard();
        }
    }

    public class SetButtonEnabledCommand extends ViewCommand<ScreenView> {
        public final boolean enabled;

        SetButtonEnabledCommand(boolean enabled) {
            super("setButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ScreenView view) {
            view.setButtonEnabled(enabled);
        }
    }

    public class ClearSelectionCommand extends ViewCommand<ScreenView> {

        ClearSelectionCommand() {
            super("clearSelection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.clearSelection();
        }
    }

    /**
     * Last kept-for-replay command; apply takes no arguments, so every replay is the same.
     */
    public class ShowEmptyStateCommand extends ViewCommand<ScreenView> {

        ShowEmptyStateCommand() {
            super("showEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView view) {
            view.showEmptyState();
        }
    }
}
