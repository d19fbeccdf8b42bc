/*
 * Serves pages from a list that setFragments replaces wholesale, so the page count is that list's
 * size and getItem fails for an index past its end. Titles depend on position alone: 0 is "Hosts",
 * every other index "Terminals".
 */
package app.snippet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class TargetPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    TargetPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>(2);
    }

    void setFragments(Collection<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Hosts" : "Terminals";
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
