/*
 * Adds an options menu with a single save action on top of the scrolling layout fragment, and
 * leaves the form logic to subclasses. Enabling the menu in onCreate is what makes
 * onCreateOptionsMenu run, where the save icon is dimmed according to isFormInvalid. A tap on save
 * goes to the subclass's save(). Over the view's lifetime the fragment posts BooleanHolder(false)
 * on the default EventBus when the view is built and BooleanHolder(true) when it is torn down.
 * bindFormData runs once the view exists.
 */
package app.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;

import app.zentevel.BooleanHolder;

import app.ui.layout.ScrollBgLayoutFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class EditorMenuFragment extends ScrollBgLayoutFragment {
    /**
     * Called only from onCreateOptionsMenu, so the icon shows the form's validity as it was when
     * the menu was built; a later change needs the menu rebuilt to show.
     */
    private void updateSaveIconAlpha(MenuItem item) {
        if (isFormInvalid()) {
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
        } else {
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    public abstract void bindFormData();
    public abstract boolean isFormInvalid();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.editor_menu, menu);
        MenuItem saveMenuItem = menu.findItem(R.id.save);
        updateSaveIconAlpha(saveMenuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posted before the view is built; onDestroyView posts the opposite value, so each view
        // lifetime sends one false and one true.
        EventBus.getDefault().post(new BooleanHolder(false));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    protected abstract void save();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        // Items other than save fall through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the view hierarchy is in place when subclasses fill the form.
        bindFormData();
    }
}
