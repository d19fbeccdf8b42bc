/*
 * Callbacks for choosing packages to share: the package list and the subtitle count are kept for
 * replay, while back and forward navigation run once.
 */
package sharing.views;

import com.server.auditor.ssh.client.models.PackageItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PackageSharingView extends MvpView {
    @AddToEndSingle void updateSubtitles(int subtitleCount);
    @OneExecution void navigateBack();
    @OneExecution void navigatePackageSharingProcessScreen(long[] keyIds);
    @AddToEndSingle void initViews(List<PackageItem> packages);
}
