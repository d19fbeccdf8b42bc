/*
 * Checks how the view state of RestoringPurchasePresenter delivers commands. A command sent with
 * no view attached waits and runs on the first attach, and repeated initView calls collapse into
 * one. RecordingView stores a short word per command, so the delivered sequence is compared as a
 * list.
 */
package app.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.server.auditor.ssh.client.presenters.account.RestoringPurchasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mvp.views.RestoreSubscriptionView;
import app.mvp.views.RestoreSubscriptionViewState;

/** A presenter's command waits in its view state (found by Moxy through the presenter's provider) for a view. */
@RunWith(RobolectricTestRunner.class)
public class ViewStateDeliveryTest {

    private static class RecordingView implements RestoreSubscriptionView {
        final List<String> calls = new ArrayList<>();
        @Override public void navigateToThanksForPurchaseScreen() { calls.add("thanks"); }
        @Override public void restoreSubscription() { calls.add("restore"); }
        @Override public void initView() { calls.add("init"); }
        @Override public void navigateToErrorScreen() { calls.add("error"); }
        @Override public void completeProgressView() { calls.add("complete"); }
    }

    @Test
    public void commandSentBeforeAttachReachesLaterViewOnce() {
        RestoringPurchasePresenter presenter = new RestoringPurchasePresenter();
        // The cast gives direct access to attachView, detachView and the command methods of the
        // generated view state.
        RestoreSubscriptionViewState viewState = (RestoreSubscriptionViewState) presenter.getViewState();

        presenter.onSubscriptionNotRestored();
        // Idling lets any work the presenter posted to the main looper reach the view state before
        // a view attaches.
        shadowOf(Looper.getMainLooper()).idle();

        RecordingView view = new RecordingView();
        viewState.attachView(view);
        assertEquals(Arrays.asList("error"), view.calls);

        // OneExecution: delivered once, not replayed to the same view attaching again.
        viewState.detachView(view);
        viewState.attachView(view);
        assertEquals(Arrays.asList("error"), view.calls);
    }

    @Test
    public void addToEndSingleKeepsOnlyTheLastCall() {
        RestoreSubscriptionViewState viewState = (RestoreSubscriptionViewState)
                new com.server.auditor.ssh.client.presenters.account.RestoringPurchasePresenter$$ViewStateProvider().getViewState();
        viewState.initView();
        viewState.initView();

        RecordingView view = new RecordingView();
        viewState.attachView(view);
        // Two initView calls before attach arrive as one init.
        assertEquals(Arrays.asList("init"), view.calls);
    }
}
