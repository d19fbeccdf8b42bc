/*
 * Declares the commands of a view fed with a failed request: offline, throttling or error
 * navigation carrying that request, a recaptcha prompt, an integrity-token request with a nonce,
 * and an invite jump by company id. Only initView is AddToEndSingle; the rest run once. The nested
 * helper fills in a null retryAfter from a bit mask.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ErrorFlowView extends MvpView {

    @OneExecution
    void navigateToInviteColleagues(long companyId);

    @OneExecution
    void showRecaptcha();

    @OneExecution
    void navigateToOfflineScreen(CreateIxteLixFailedRequest request);

    @OneExecution
    void requestGooglePlayIntegrityToken(String nonce);

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToThrottlingScreen(CreateIxteLixFailedRequest request, Integer retryAfter);

    @OneExecution
    void navigateToErrorScreen(CreateIxteLixFailedRequest request);

    final class ErrorFlowViewDefaults {
        // Applies the default (null) for retryAfter when bit 2 of the mask is set.
        public static void navigateToThrottlingDefaults(ErrorFlowView instance, CreateIxteLixFailedRequest request, Integer retryAfter, int mask, Object thiz) {
            // A non-null thiz throws at once. Otherwise, mask 3 has bit 2 set, so retryAfter
            // becomes null. Mask 1 leaves the passed retryAfter as it is, because only bit 2 is
            // tested.
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToThrottlingScreen");
            } else {
                if ((mask & 2) != 0) {
                    retryAfter = null;
                }

                instance.navigateToThrottlingScreen(request, retryAfter);
            }
        }
    }
}
