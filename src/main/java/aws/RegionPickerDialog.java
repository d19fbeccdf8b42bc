/*
 * Shows a list dialog of every region name known to the AWS SDK. The tapped name is published to
 * the region LiveData of the activity-scoped AwsCredentialsViewModel, so anything observing that
 * model in the same activity receives the choice.
 */
package aws;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsViewModel;

import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RegionPickerDialog {
    private final AlertDialog dialog;

    public RegionPickerDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        List<Region> regions = RegionUtils.getRegions();
        // Names are stored in the same order as the regions list, so a tapped row's index reads
        // its name straight from this array.
        CharSequence[] httpsAwsRegionNames = new CharSequence[regions.size()];

        for (int i = 0; i < regions.size(); i++) {
            httpsAwsRegionNames[i] = regions.get(i).getName();
        }

        // ViewModelProvider(activity) returns the instance scoped to this activity, shared with
        // any other caller that uses the same owner.
        AwsCredentialsViewModel model = new ViewModelProvider(activity).get(AwsCredentialsViewModel.class);

        DialogInterface.OnClickListener onClickListener = (dialogInterface, index) ->
                selectRegion(model, httpsAwsRegionNames, dialogInterface, index);

        // The Cancel button has no listener, so it only dismisses the dialog without publishing a
        // region.
        dialog = alertDialogBuilder.setTitle(R.string.regions)
                .setCancelable(true)
                .setItems(httpsAwsRegionNames, onClickListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * LiveData.setValue must run on the main thread, which holds here because dialog item clicks
     * are delivered there.
     */
    private static void selectRegion(AwsCredentialsViewModel viewModel,
                                     CharSequence[] httpsAwsRegionNames,
                                     DialogInterface dialogInterface, int index) {
        viewModel.getRegionLiveData().setValue(httpsAwsRegionNames[index].toString());
    }
}
