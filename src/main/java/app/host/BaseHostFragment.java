package app.host;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

/**
 * Base of the host editors (SSH/Telnet host, local terminal, host chain): a form in a scrolling
 * container with a save action in the options menu.
 */
public abstract class BaseHostFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.editor_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            onDoneClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEditors();
    }

    /** Puts the form into a vertical scrolling container that fills the screen. */
    protected View wrapContent(View content) {
        ScrollView scrollView = new ScrollView(content.getContext());
        scrollView.setFillViewport(true);
        scrollView.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /** The save action of the options menu; saves the form. */
    protected void onDoneClicked() {
        save();
    }

    /** Stores the edited host. */
    protected void save() {
    }

    /** Fills the editor rows once the views exist. */
    public void setupEditors() {
    }

    protected boolean canEditCredentials() {
        return true;
    }

    public boolean hasUnsavedChanges() {
        return false;
    }

    /** Called after the host was stored. */
    public void onSaveFinished() {
    }

    /** Back inside the editor; true when the editor handled it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Drops the editor's pending state. */
    public void onResetState() {
    }
}
