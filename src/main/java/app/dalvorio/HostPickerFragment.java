/*
 * Tabbed host chooser: a ViewPager tied to the activity's TabLayout. It holds a local-storage
 * page, a host list page and, when bucket support is enabled in app storage, a bucket page. Each
 * page receives the listener passed to create for its kind of choice. While the fragment is
 * resumed, a page-change listener gives the options menu to the selected page only and reports to
 * analytics when the last tab is opened. The listener is added in onResume and removed in onPause,
 * so each resume registers one fresh listener.
 */
package app.dalvorio;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsBucketsContainerFragment;
import com.server.auditor.ssh.client.iaas.aws.fragments.LocalStoragePickerFragment;

import app.analytics.AvoAnalytics;

import titles.TitleProvider;

import java.util.ArrayList;
import java.util.List;

public class HostPickerFragment extends Fragment implements TitleProvider {
    private ViewPager viewPager;
    private final ArrayList<String> titles = new ArrayList<>();
    private TabsAdapter adapter;
    private final List<Fragment> pages = new ArrayList<>();
    private HostListFragment.HostSelectedListener selectionListener;
    private HostListFragment.HostChosenListener listener;
    private HostListFragment.BucketChosenListener bucketChosenListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void updateOptionsMenu(int position) {
        // Only the page at position gets an options menu. For example, selecting page 1 of 3 turns
        // it on for page 1 and off for pages 0 and 2; the activity menu is then invalidated so it
        // is rebuilt.
        for (int i = 0; i < adapter.getCount(); i++) {
            final Fragment page = adapter.getItem(i);
            page.setHasOptionsMenu(i == position);
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public static HostPickerFragment create(HostListFragment.HostSelectedListener selectionListener, HostListFragment.HostChosenListener listener, HostListFragment.BucketChosenListener bucketChosenListener) {
        Bundle args = new Bundle();
        HostPickerFragment fragment = new HostPickerFragment();
        // The arguments are empty; the three listeners live only in the fields set here.
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.bucketChosenListener = bucketChosenListener;
        fragment.selectionListener = selectionListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pager_host_picker_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Clearing first keeps pages and titles from doubling when the view is created again for
        // the same fragment instance.
        pages.clear();
        titles.clear();
        pages.add(LocalStoragePickerFragment.newInstance(selectionListener));
        pages.add(HostListFragment.create(listener));
        titles.add("Local");
        titles.add("Hosts");
        // Titles are added alongside pages so that index i in both lists refers to the same tab.
        if (AppStorage.getInstance().isAwsBucketsEnabled()) {
            pages.add(AwsBucketsContainerFragment.Companion.newInstance(bucketChosenListener));
            titles.add("S3 Buckets");
        }
        adapter = new TabsAdapter(getChildFragmentManager(), pages, titles.toArray(new String[0]));
        viewPager.setAdapter(adapter);
        // The TabLayout belongs to the activity, not to this layout, so requireActivity throws if
        // the fragment is detached.
        TabLayout tabLayout = (TabLayout) requireActivity().findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_host;
    }

    private static class TabsAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        public TabsAdapter(FragmentManager fm, final List<Fragment> pages, String[] titles) {
            super(fm);

            // Keeps a reference to the pages list itself, not a copy.
            this.fragments = pages;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title for positions that have no title entry.
            return position < titles.length ? titles[position] : "";
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the activity's TabLayout visible whenever this fragment resumes.
        requireActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing to do
            }

            @Override
            public void onPageSelected(int position) {
                // The last-tab check uses the title count: with the bucket tab, position 2 is
                // tracked; without it, position 1 (Hosts) is tracked.
                if (position == titles.size() - 1) {
                    AvoAnalytics.getInstance().trackLastTabOpened();
                }
                updateOptionsMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // nothing to do
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }
}
