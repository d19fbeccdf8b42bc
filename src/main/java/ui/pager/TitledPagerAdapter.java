/*
 * Pages through a caller-supplied list of ListFragmentHost items. Each item serves as the page
 * fragment and supplies the string resource for its title.
 */
package ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.server.auditor.ssh.client.app.TermiusApplication;

import java.util.ArrayList;
import java.util.List;

import app.panel.ListFragmentHost;

public class TitledPagerAdapter extends FragmentStatePagerAdapter {

    private List<ListFragmentHost> items = new ArrayList<>(2);

    public TitledPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title through the application context, so it needs no fragment or activity
        // context.
        return TermiusApplication.getAppContext().getResources().getString(items.get(position).getTitleRes());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each item must also be a Fragment, or this cast throws.
        return (Fragment) items.get(position);
    }

    /**
     * Stores the given list directly; getCount reflects it immediately.
     */
    public void setItems(List<ListFragmentHost> items) {
        this.items = items;
    }
}
