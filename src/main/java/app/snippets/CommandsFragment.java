/*
 * Hosts two pages in a swipeable pager bound to the activity's shared tab layout: snippets at
 * position 0 and command history at position 1. The creator fills it through the setters, and the
 * history and listener setters must run before onCreate, which passes those values to the child
 * fragments once. While its view exists it subscribes to EventBus. A session switch enables or
 * disables the history tab, and a false BooleanHolder reapplies the bottom bar state. The bottom
 * app bar and its button are shown on the snippets page and hidden on the history page.
 */
package app.snippets;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ScrollableViewPager;

import app.panel.ListFragmentHost;
import app.panel.SnippetClickListener;
import app.sidepanel.SessionSwitchEvent;
import org.greenrobot.eventbus.EventBus;

import connection.ConnectionType;

import terminal.TerminalUpdateEvent;

import ui.pager.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommandsFragment extends Fragment implements ListFragmentHost {

    /**
     * Attached only between onStart and onStop. Any history selection is cleared on every page
     * change, and moving to the history page also ends an active snippet search.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (historyFragment != null) {
                historyFragment.clearSelection();
            }
            updateBottomBarForPage(position);

            if (position == 1) {
                snippetsFragment.exitSearch();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

    /**
     * True until the first onResume, so the terminal refresh event is posted only once per
     * fragment instance.
     */
    private boolean initialLoad = true;
    private TabLayout tabLayout;
    private ScrollableViewPager pager;
    private BottomAppBar bottomAppBar;
    private FloatingActionButton fab;
    private List<String> historyCommands;
    /**
     * Both child fragments in page order; an index here is the position that
     * updateBottomBarForPage and the page listener switch on.
     */
    private List<ListFragmentHost> pages;
    private PageChangeListener pageChangeListener;
    private ConnectionType connectionType;
    private SnippetsFragment snippetsFragment;
    private HistoryCommandsFragment historyFragment;
    private SnippetClickListener historyListener;
    private SnippetClickListener snippetListener;

    /**
     * Composites the overlay color over the bar's default tint, so the overlay's alpha decides the
     * blend. A fully transparent overlay leaves the button exactly the bar color, and a fully
     * opaque one replaces it. Nothing changes when the bar has no tint.
     */
    private void tintFabContainer(final BottomAppBar bab, final FloatingActionButton fab) {
        ColorStateList babBackgroundTint = bab.getBackgroundTint();
        if (babBackgroundTint != null) {
            int desiredOverlayAlpha = ContextCompat.getColor(requireContext(), R.color.fab_container_tint);
            int currentBabColor = babBackgroundTint.getDefaultColor();
            int newFabBackgroundColor = androidx.core.graphics.ColorUtils.compositeColors(desiredOverlayAlpha, currentBabColor);
            fab.setBackgroundTintList(ColorStateList.valueOf(newFabBackgroundColor));
        }
    }

    /**
     * Treats the tab layout's first child as the strip of tab views, whose last child is the
     * history tab. Nothing happens with fewer than two tabs, with a null connection type, or for
     * types other than ssh and telnet.
     */
    private void updateTabsForSession() {
        if (tabLayout.getChildCount() > 0) {
            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
            if (slidingTabStrip.getChildCount() > 1) {
                View lastTab = slidingTabStrip.getChildAt(slidingTabStrip.getChildCount()-1);
                // switch the last tab and paging state depending on the connection type
                if (connectionType != null) {
                    switch (connectionType) {
                        case ssh:
                            // re-enable the last tab
                            lastTab.setEnabled(true);
                            this.pager.unlockSwipe();
                            break;
                        // For telnet the user is kept on the snippets page, because swiping is
                        // locked and the history tab cannot be tapped.
                        case telnet:
                            // disable the last tab
                            lastTab.setEnabled(false);
                            this.pager.lockSwipe();
                            // go back to the first page
                            this.pager.setCurrentItem(0, true);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onRetry() {
        if (snippetsFragment != null) {
            snippetsFragment.onRetry();
        }
        if (historyFragment != null) {
            historyFragment.onRetry();
        }
    }

    @Override
    public void clearSelection() {
        snippetsFragment.exitSearch();
        historyFragment.clearSelection();
    }

    /**
     * False until onCreateView has set the pager; the direction follows
     * View.canScrollHorizontally, negative for left and positive for right.
     */
    @Override
    public boolean canSelect(int direction) {
        return pager != null && pager.canScrollHorizontally(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The children are created here, before any view exists, so the setter values must already
        // be in place; history or listeners set later do not reach these fragments.
        pages = new ArrayList<>(2);

        snippetsFragment = new SnippetsFragment();
        snippetsFragment.setListener(this.snippetListener);
        historyFragment = new HistoryCommandsFragment();
        historyFragment.setListener(this.historyListener);
        historyFragment.setHistoryCommands(this.historyCommands);

        pages.add(snippetsFragment);
        pages.add(historyFragment);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister(this) call in onDestroyView, so this holds only while the view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.commands_fragment, container, false);
        pager = (ScrollableViewPager) view.findViewById(R.id.commands_pager);

        TitledPagerAdapter adapter = new TitledPagerAdapter(getChildFragmentManager());
        adapter.setItems(pages);
        pager.setAdapter(adapter);

        // The tab layout belongs to the activity, not to this fragment's view. It is bound to this
        // pager, and its tabs are then adjusted for the connection type set earlier.
        tabLayout = (TabLayout) requireActivity().findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(pager);

        // enable or disable tabs for the current connection type
        updateTabsForSession();

        bottomAppBar = (BottomAppBar) view.findViewById(R.id.bottom_app_bar);
        fab = (FloatingActionButton) view.findViewById(R.id.material_fab);
        if (bottomAppBar != null && fab != null) {
            tintFabContainer(bottomAppBar, fab);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialLoad) {
            initialLoad = false;
            pager.post(() -> postRefreshEvent());
        }
    }

    /**
     * Delivered only while the fragment is registered, between onCreateView and onDestroyView. It
     * stores the new session's type and updates the tabs at once.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onSessionSwitched(SessionSwitchEvent sessionSwitchEvent) {
        setConnectionType(sessionSwitchEvent.getConnection().getType());
        updateTabsForSession();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh listener is attached on each start and removed in onStop, so listeners do not
        // pile up across start and stop cycles.
        if (pager != null) {
            pageChangeListener = new PageChangeListener();
            pager.addOnPageChangeListener(pageChangeListener);
        }
        // The shared tab layout is visible only while this fragment is started; onStop hides it
        // again.
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        if (pager != null && pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
        super.onStop();
    }

    /**
     * Position 0 shows the bar and button, position 1 hides them, and any other position leaves
     * them as they are. This uses the bar and button assigned in onCreateView.
     */
    public void updateBottomBarForPage(int position) {
        switch (position) {
            case 0:
                if (snippetsFragment != null) {
                    bottomAppBar.performShow();
                    fab.show();
                }
                break;
            case 1:
                if (historyFragment != null) {
                    bottomAppBar.performHide();
                    fab.hide();
                }
                break;
        }
    }

    /**
     * A false flag reapplies the bar state for the current page; a true flag is ignored.
     */
    @org.greenrobot.eventbus.Subscribe
    public void actionViewVisabilityObserver(BooleanHolder visible) {
        if (!visible.getEnabled()) {
            updateBottomBarForPage(pager.getCurrentItem());
        }
    }

    private static void postRefreshEvent() {
        EventBus.getDefault().post(new TerminalUpdateEvent());
    }

    public void setHistoryCommands(List<String> historyCommands) {
        this.historyCommands = historyCommands;
    }

    /**
     * Unlike the other setters, this value is read on every tab update, so it can change after
     * onCreate, as onSessionSwitched does.
     */
    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setHistoryListener(SnippetClickListener historyListener) {
        this.historyListener = historyListener;
    }

    public void setSnippetListener(SnippetClickListener snippetListener) {
        this.snippetListener = snippetListener;
    }

    @Override
    public int getTitleRes() {
        return R.string.snippets_title;
    }

}
