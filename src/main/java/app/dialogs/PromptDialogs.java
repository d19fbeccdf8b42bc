/*
 * Fills one held MaterialAlertDialogBuilder with the title, message, icon and cancelable flag for
 * a range of confirmation, warning and error prompts. Each method returns that same builder so the
 * caller can add buttons and show it. Every method mutates the shared builder, so calling two
 * methods on one instance layers their settings. Anything an earlier call set and a later one does
 * not overwrite, such as an icon or a view, carries over. setDialog swaps in a different builder.
 * Strings come from the builder's context, the application instance or ServiceLocator resources,
 * depending on the method.
 */
package app.dialogs;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util.TimeFormatter;

public class PromptDialogs {

    private MaterialAlertDialogBuilder dialog;

    public PromptDialogs(MaterialAlertDialogBuilder dialog) {
        setDialog(dialog);
    }

    public void setDialog(MaterialAlertDialogBuilder dialog) {
        this.dialog = dialog;
    }

    public MaterialAlertDialogBuilder getBuilder() {
        return dialog;
    }

    private String getDisplayName(Connection connection) {
        String ip = connection.getHost();
        return TextUtils.isEmpty(connection.getAlias()) ? ip : connection.getAlias();
    }

    public MaterialAlertDialogBuilder addToGroup(String host, String group) {
	    dialog.setTitle(R.string.title_promt_add_to_group)
                .setMessage(dialog.getContext().getString(R.string.promt_add_to_group, host, group))
                .setCancelable(false);
	    return dialog;
    }

	public MaterialAlertDialogBuilder addToGroupSomeHosts(int connectionsCount, String groupName) {
		dialog.setTitle(dialog.getContext().getString(R.string.title_promt_add_to_group_some_hosts, connectionsCount))
				.setMessage(dialog.getContext().getString(R.string.promt_add_to_group_some_hosts, connectionsCount, groupName))
				.setCancelable(false);
		return dialog;
	}

    public MaterialAlertDialogBuilder wirelessConnecting() {
        dialog.setTitle(R.string.title_promt_wireless_connecting)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(R.string.promt_wireless_connecting)
                .setCancelable(true);
        return dialog;
    }

    /**
     * A null secs shows the generic "try later" message. Otherwise TimeFormatter turns the seconds
     * into text that fills the throttled message's placeholder.
     */
    public MaterialAlertDialogBuilder temporarilyLocked(@Nullable Integer secs) {
        dialog.setTitle(R.string.temporarily_locked).setIcon(R.drawable.ic_warning_grey600_36dp);
        if(secs != null ) {
            String time = TimeFormatter.format(secs);
            dialog.setMessage(TermiusApplication.getInstance().getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, time));
        } else {
            dialog.setMessage(R.string.new_crypto_migration_security_token_throttled_later);
        }
        return dialog;
    }

    public MaterialAlertDialogBuilder clearRecentConnections() {
        dialog.setTitle(R.string.title_promt_clear_all_recent_connection)
                .setMessage(R.string.promt_clear_all_recent_connection)
                .setCancelable(false);
        return dialog;
    }

    public MaterialAlertDialogBuilder deleteRecentConnection(String address) {
        String message = ServiceLocator.getInstance()
                .getAppResources()
                .getString(R.string.message_delete_recent_connection);

        // The message is the resource text, a space, the address and a question mark. No title is
        // set here, so any title already on the builder remains.
        dialog.setMessage(message + " " + address + "?")
                .setCancelable(false);
        return dialog;
    }

    /**
     * Picks the plural message for more than one connection and the singular one for exactly one,
     * and throws on an empty list. keyName fills the chosen format string.
     */
    public MaterialAlertDialogBuilder deleteKeyConfirm(String keyName, List<Connection> associatedConnection) {
        String message;
        if (associatedConnection.size() > 1) {
            message = ServiceLocator.getInstance().getAppResources().getString(R.string.delete_key_many_auth_alert_message);
        } else if (associatedConnection.size() == 1) {
            message = ServiceLocator.getInstance().getAppResources().getString(R.string.delete_key_alert_message);
        } else {
            throw new IllegalArgumentException("How can you delete 0 ssh keys?O_o");
        }

        StringBuilder stringBuilder = new StringBuilder(String.format(message, keyName));

        // With several connections, each name goes on its own line after " - ". A single name is
        // appended on the same line. For connections aliased "web" and "db.local", the result is
        // message + "\n - web\n - db.local".
        if (associatedConnection.size() > 1) {
            for (Connection connection : associatedConnection) {
                stringBuilder.append("\n");
                stringBuilder.append(" - ");
                stringBuilder.append(getDisplayName(connection));
            }
        } else {
            stringBuilder.append(" - ");
            stringBuilder.append(getDisplayName(associatedConnection.get(0)));
        }

        return dialog.setMessage(stringBuilder.toString())
                .setCancelable(true)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setTitle(R.string.delete_key_alert_title);
    }

    public MaterialAlertDialogBuilder parsePrivateKeyError() {
        dialog.setTitle(R.string.title_alert_parse_private_key)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(R.string.alert_parse_private_key)
                .setCancelable(false);
        return dialog;
    }

    public MaterialAlertDialogBuilder noEmailClientError() {
        dialog.setTitle(R.string.helpdesk_no_email_client_found_dialog_title)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(R.string.helpdesk_no_email_client_found_dialog_message)
                .setCancelable(false);
        return dialog;
    }

	public MaterialAlertDialogBuilder deleteSnippets() {
		dialog.setTitle(R.string.dialog_title_delete_snippets)
				.setMessage(R.string.dialog_message_delete_snippets)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
				.setCancelable(true);
		return dialog;
	}

	public MaterialAlertDialogBuilder deleteGroup() {
		dialog.setTitle(R.string.dialog_title_delete_group)
				.setMessage(R.string.dialog_message_delete_group)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
				.setCancelable(true);
		return dialog;
	}

	/**
	 * Puts the caller's view next to the warning message. The cancelable flag is left as the
	 * builder already had it.
	 */
	public MaterialAlertDialogBuilder reloadData(View view) {
		dialog.setTitle(R.string.reload_data)
				.setView(view)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
				.setMessage(R.string.reload_data_warning_message);
		return dialog;
	}

	/**
	 * The caller's text is shown as-is, with no resource lookup or formatting.
	 */
	public MaterialAlertDialogBuilder sftpError(String message) {
        dialog.setTitle(R.string.sftp_exception_dialog_title)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(message)
                .setCancelable(false);
        return dialog;
    }

    public MaterialAlertDialogBuilder unshareHostOrGroup() {
        dialog.setTitle(R.string.title_promt_unshare_host_or_group)
                .setMessage(dialog.getContext().getString(R.string.unshare_group_or_host_alert_message))
                .setCancelable(false);
        return dialog;
    }

    public MaterialAlertDialogBuilder unshareGroup() {
        dialog.setTitle(R.string.unshare_this_group_dialog_title)
                .setMessage(dialog.getContext().getString(R.string.unshare_this_group_dialog_message))
                .setCancelable(false);
        return dialog;
    }

}
