/*
 * Fragment that shows the licenses screen by inflating a static layout and supplies its title
 * resource.
 */
package helpdesk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;

import app.ui.layout.ScrollBgLayoutFragment;
import titles.TitleProvider;

public class LicensesFragment extends ScrollBgLayoutFragment implements TitleProvider {
    @Override
    public int getTitleRes() {
        return R.string.licenses_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_licenses, container, false);
    }
}
