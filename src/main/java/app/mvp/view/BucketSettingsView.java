/*
 * Declares the commands a presenter sends to the bucket settings screen: field values, field
 * errors, loading and clear-menu visibility, the region picker, the offline error, navigation and
 * bucket connection. The Moxy annotations on each method decide whether a call is replayed when a
 * view reattaches.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface BucketSettingsView extends MvpView {

    /**
     * Only the latest clear-menu visibility and the initView call are kept for replay; every other
     * command here runs once and is then dropped.
     */
    @AddToEndSingle
    void setClearMenuVisibility(boolean isClearMenuVisible);

    @OneExecution
    void setLoadingLayoutVisibility(boolean isLoadingVisible);

    @OneExecution
    void connectToBucket(HostBucketWrapper hostBucketWrapper);

    @OneExecution
    void setSecretTokenValue(String secretTokenValue);

    @OneExecution
    void showRegionPickerDialog();

    @OneExecution
    void navigateToBucketsList(List<? extends HostBucketWrapper> buckets);

    @OneExecution
    void setSpecificBucketValue(String specificBucket);

    @AddToEndSingle
    void initView();

    @OneExecution
    void openClearPopupMenu();

    @OneExecution
    void showRegionFieldErrorMessage(String resId);

    @OneExecution
    void navigateUp();

    @OneExecution
    void setAccessKeyValue(String accessKeyValue);

    @OneExecution
    void setRegionValue(String regionValue);

    @OneExecution
    void showSecretTokenFieldErrorMessage(String resId);

    @OneExecution
    void showOfflineError();

    @OneExecution
    void showAccessKeyFieldErrorMessage(String resId);

}
