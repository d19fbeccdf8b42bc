/*
 * onViewCreated builds the device and account summary once and shows it. The contact button's
 * handler captures that same string, so the mail carries exactly what the screen shows. The
 * feature-requests and licenses pages are reached through a HelpDeskNavigationModel, while the
 * keyboard report screen is started directly as an activity.
 */
package helpdesk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.help.HelpDeskNavigationModel;
import com.server.auditor.ssh.client.help.KeyboardActivity;

import titles.TitleProvider;

/**
 * The drawer's feedback section: shows the device and account summary that support needs and
 * opens a mail to support with that summary filled in; it also leads to the feature-requests
 * (product board) page, the keyboard report screen and the licenses page.
 */
public class FeedbackFragment extends Fragment implements TitleProvider {

    @Override
    public int getTitleRes() {
        return R.string.feedback_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String info = new HelpdeskInfoBuilder(new ApplicationInfo(), AppStorage.getInstance())
                .formatInfo(requireContext());
        ((TextView) view.findViewById(R.id.feedback_info)).setText(info);
        view.findViewById(R.id.feedback_contact_button).setOnClickListener(v -> sendMail(info));
        // Scoped to the activity, so this fragment shares one model instance with the activity's
        // other fragments.
        HelpDeskNavigationModel navigation = new ViewModelProvider(requireActivity()).get(HelpDeskNavigationModel.class);
        view.findViewById(R.id.feedback_feature_requests_button).setOnClickListener(
                v -> navigation.showProductBoardPage(getString(R.string.feedback_feature_requests_url)));
        view.findViewById(R.id.feedback_licenses_button).setOnClickListener(v -> navigation.showLicensesPage());
        view.findViewById(R.id.feedback_keyboard_button).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), KeyboardActivity.class)));
    }

    private void sendMail(String info) {
        // ACTION_SENDTO with a mailto URI limits the choice of handlers to apps that send mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_mail_subject));
        // Two leading newlines leave room above the summary for the user's own message.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + info);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.helpdesk_no_email_client_found_dialog_title)
                    .setMessage(R.string.helpdesk_no_email_client_found_dialog_message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
