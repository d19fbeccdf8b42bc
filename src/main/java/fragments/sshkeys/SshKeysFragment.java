/*
 * Shows the stored SSH keys and opens the right editor for a tapped row. onCreateView builds the
 * RecyclerView with a SshKeyAdapter that reports gestures back to this fragment. onResume refills
 * the adapter's list on every resume, so edits made in an opened editor appear on return. A tap
 * turns the row's key id into the stored key model and then opens either a fragment or an
 * activity. Touch and long-press gestures are not handled here.
 */
package fragments.sshkeys;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.keymanager.SshKeyManagerChangeActivity;

import java.util.List;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import keymanager.SshKeyItem;

/**
 * The list of SSH keys kept in the local storage, opened from the identities screen. A tap opens
 * the key: biometric keys in EditBiometricSshKeyFragment, the others in the key change screen.
 */
public class SshKeysFragment extends Fragment implements PathGestureListener {

    private SshKeyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssh_keys_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.ssh_keys_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter is created here, and loadKeys relies on it. onCreateView runs before
        // onResume, so the adapter exists by the time the first load happens.
        adapter = new SshKeyAdapter(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume replaces any list that went stale while an editor was open.
        loadKeys();
    }

    private void loadKeys() {
        // Clearing the list before adding to it keeps rows from being duplicated across resumes.
        adapter.getItems().clear();
        // The repository marks a key selected when it has a certificate, which its row names in the
        // footer. Its continuation is not used.
        adapter.getItems().addAll((List<SshKeyItem>) ServiceLocator.getInstance().getKeySync().loadKeys(null));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnItemSelectListener(int position, SelectionToggleCallback callback) {
        // A position outside the current list, for example from a tap that arrives after a reload
        // shrank it, is ignored.
        if (position < 0 || position >= adapter.getItems().size()) return;
        SshKeyItem item = adapter.getItems().get(position);
        SshKeyDBModel keyModel = ServiceLocator.getInstance().getSshKeyDb().getItemByLocalId(item.getKeyId());
        // If the key was deleted after the list was loaded, the tap does nothing.
        if (keyModel == null) return;

        // A key with a biometric alias opens in place of the list in content_frame. Because of the
        // back stack, Back returns to this list.
        if (item.getBiometricAlias() != null) {
            EditBiometricSshKeyFragment keyFragment = new EditBiometricSshKeyFragment(false);
            Bundle args = new Bundle();
            args.putParcelable("ssh_key_extra", keyModel);
            keyFragment.setArguments(args);
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, keyFragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            Intent intent = new Intent(getActivity(), SshKeyManagerChangeActivity.class);
            intent.setAction("edit");
            intent.putExtra("ssh_key_extra", keyModel);
            // The activity gets both the key model and its local id, under separate extras.
            intent.putExtra("idOfKeyOfDataBase", item.getKeyId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemTouchAt(int position, Point coordinate, SelectionToggleCallback callback) {
        // Returning false leaves touch handling to the caller.
        return false;
    }

    @Override
    public boolean onItemLongPress(int position, SelectionToggleCallback callback) {
        return false;
    }
}
