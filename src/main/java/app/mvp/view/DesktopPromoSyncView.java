/*
 * View contract whose two commands, showing provider models and a notice, each run once and are
 * not replayed after delivery.
 */
package app.mvp.view;

import java.util.List;

import com.server.auditor.ssh.client.models.TwoFactorProviderItem;

import moxy.viewstate.strategy.alias.OneExecution;

public interface DesktopPromoSyncView extends SimpleActionView {
    @OneExecution
    void showModels(List<TwoFactorProviderItem> model);

    @OneExecution
    void showNotice(String message, long fireVibration);
}
