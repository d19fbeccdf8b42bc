/*
 * Moxy view contract for an import-options screen: the latest pair of option lists is kept and
 * replayed to reattached views, while hiding loading and selecting an option run once.
 */
package app.views;

import com.server.auditor.ssh.client.models.ImportOptionType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ImportOptionsView extends MvpView {

    @OneExecution
    void hideLoading();

    @AddToEndSingle
    void updateImportOptions(List<? extends ImportOptionType> availableOptions, List<? extends ImportOptionType> additionalOptions);

    @OneExecution
    void selectImportOption(ImportOptionType importOption);
}
