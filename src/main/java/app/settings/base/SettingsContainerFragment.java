/*
 * Wraps the preferences screen in the scrolling, background-drawing layout of
 * ScrollBgLayoutFragment. onCreateView supplies a FrameLayout as content along with the layout and
 * margin resources. Once the view exists, the PreferencesFragment is placed into
 * R.id.content_frame as a child fragment, and the title is taken from that inner fragment.
 */
package app.settings.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

import app.ui.layout.ScrollBgLayoutFragment;

import titles.TitleProvider;

public class SettingsContainerFragment
        extends ScrollBgLayoutFragment
        implements TitleProvider {
    /**
     * There is one instance per container, and replace() in onViewCreated puts it back each time
     * the view is recreated.
     */
    private final PreferencesFragment preferencesFragment = new PreferencesFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = new FrameLayout(container.getContext());

        return inflateWithContentFrame(
                contentView,
                R.layout.base_scroll_fragment_with_bg,
                R.dimen.layout_util_no_top_margin
        );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, preferencesFragment)
                .commit();
    }

    @Override
    public int getTitleRes() {
        return preferencesFragment.getTitleRes();
    }
}
