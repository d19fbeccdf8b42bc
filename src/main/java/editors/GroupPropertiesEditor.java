/*
 * SSH section editor for a group rather than a host: it passes "group" as the entity type for the
 * chaining hosts editor and hides the environment variables editor.
 */
package editors;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public class GroupPropertiesEditor extends SshPropertiesEditor {

    public GroupPropertiesEditor(Context mContext, FragmentManager fm, ActivityResultLauncher<Intent> l, GroupDBModel model, View fragmentView) {
        super(mContext, fm, l, "group", model, fragmentView);
    }


    @Override
    protected void initViews(View fragmentView) {
        super.initViews(fragmentView);
        // Hidden only after the full SSH binding, so this editor is still bound and updated like
        // the others.
        environmentEditor.setVisibility(View.GONE);
    }
}
