/*
 * Declares the screen calls for choosing a bucket. initView with its list is replayed on attach,
 * while navigateUp and finishSelection, which hands back a HostBucketWrapper, run once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HostBucketSelectionView extends MvpView {

    @OneExecution
    void navigateUp();

    @AddToEndSingle
    void initView(List<? extends ListItem> hostList);

    @OneExecution
    void finishSelection(HostBucketWrapper bucket);
}
