/*
 * Hosts a two-page ViewPager, page 0 the SnippetRunFragment panel and page 1 the
 * SnippetTargetsFragment panel, plus a bottom container whose switch row and run/restore button
 * row are moved in and out as pages change. Both panels share one PanelDismissListener that shows
 * or hides the button row, and both receive the outside TargetSelectionListener.
 * setSelectionListener must be called before onCreateView, because the bind methods pass along the
 * field's value at that moment; setSnippet forwards the same snippet to both panels. The tabs live
 * in the activity's layout and are shown only between onStart and onStop.
 */
package app.snippet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.zentevel.BottomBarFabController;
import app.terminals.SnippetTargetsFragment;
import titles.TitleProvider;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

public final class SnippetTargetFragment extends Fragment implements TitleProvider {

    /**
     * Both panels are created once with this fragment and reused by every onCreateView call.
     */
    private final SnippetRunFragment executionPanel = new SnippetRunFragment();
    private final SnippetTargetsFragment targetPanel = new SnippetTargetsFragment();

    private ViewPager pager;
    private TabLayout tabLayout;
    private View buttonView;

    private TargetSelectionListener selectionListener;
    private PageSwitchListener pageListener = new PageSwitchListener();
    private PanelDismissListener panelListener = new PanelDismissListener();

    private View switchView;
    private LinearLayout bottomContainer;

    private void bindBottomPanel() {
        executionPanel.setSelectionCallback(panelListener);

        // The close-after-run switch is looked up inside the switch row, so switchView must be
        // inflated before this runs.
        MaterialSwitch closeSwitch = switchView.findViewById(R.id.execution_switcher);
        executionPanel.setCloseAfterRunSwitch(closeSwitch);

        Button runSnippet = buttonView.findViewById(R.id.run_snippet);
        Button restoreSnippet = buttonView.findViewById(R.id.restore_previous_selection);

        executionPanel.bindButtons(runSnippet, restoreSnippet);
        executionPanel.setRunListener(selectionListener);
    }

    private void setupTabs() {
        Activity activity = getActivity();
        // The TabLayout is taken from the activity, not this fragment's view; setupWithViewPager
        // needs pager set, so this runs after initBottomPanel.
        tabLayout = activity.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(pager);
    }

    private void bindTargetPanel() {
        targetPanel.setDismissListener(panelListener);

        Button runSnippet = buttonView.findViewById(R.id.run_snippet);
        targetPanel.setActionButton(runSnippet);
        targetPanel.setSelectionCallback(selectionListener);
    }

    private void initBottomPanel(View fragmentView, LayoutInflater inflater) {
        bottomContainer = fragmentView.findViewById(R.id.container_bottom_panel);

        // Both rows are inflated without attaching; only the switch row is added now, and the
        // button row is added later by refreshSelection.
        switchView = inflater.inflate(R.layout.switch_executor_layout, bottomContainer, false);
        buttonView = inflater.inflate(R.layout.button_snippet_executor_layout, bottomContainer, false);
        bottomContainer.addView(switchView);

        bindTargetPanel();
        bindBottomPanel();

        // List order fixes the page indexes, 0 for the execution panel and 1 for the target panel,
        // which PageSwitchListener and the adapter titles rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(executionPanel);
        fragments.add(targetPanel);

        // Hides everything the controller manages on the host activity.
        BottomBarFabController controller = new BottomBarFabController();
        controller.bindToActivity(requireActivity());
        controller.hideAll();

        pager = fragmentView.findViewById(R.id.view_pager);
        // The child fragment manager is used because the panels are nested inside this fragment.
        TargetPagerAdapter adapter = new TargetPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        pager.setAdapter(adapter);
    }

    public void setSnippet(SnippetItem snippet) {
        targetPanel.setSnippet(snippet);
        executionPanel.setSnippet(snippet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.view_pager_fragment, container, false);
        initBottomPanel(fragmentView, inflater);
        setupTabs();
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        tabLayout.setVisibility(View.VISIBLE);
        // The listener is added before the reset to page 0, so a reset from page 1 runs
        // onPageSelected. onStop removes it, so it is never registered twice.
        pager.addOnPageChangeListener(pageListener);
        pager.setCurrentItem(0);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hiding the activity-level tabs and removing the listener undo what onStart did.
        tabLayout.setVisibility(View.GONE);
        pager.removeOnPageChangeListener(pageListener);
    }

    public void setSelectionListener(TargetSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_target;
    }

    public interface TargetSelectionListener {

        void onSelectionToggled(boolean isChecked, ArrayList<Integer> selectedTerminalIds);

        void onSelectionChanged(ArrayList<Integer> selectedTerminalIds);
    }

    private class PanelDismissListener implements SelectionCallback {

        @Override
        public void refreshSelection() {
            // Adds the button row only while no view with the bottom_snippet_container id is in
            // the container, so repeated calls do not add it again.
            if (bottomContainer.findViewById(R.id.bottom_snippet_container) == null) {
                bottomContainer.setVisibility(View.VISIBLE);
                bottomContainer.addView(buttonView);
            }
        }

        @Override
        public void onDismiss() {
            // Removes only the button row; e.g. with both rows present the switch row remains and
            // the container stays visible, and it is hidden once nothing is left.
            if (bottomContainer.getChildCount() > 0) {
                bottomContainer.removeView(buttonView);
            }

            if (bottomContainer.getChildCount() == 0) {
                bottomContainer.setVisibility(View.GONE);
            }
        }
    }

    private class PageSwitchListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // Index 0 keeps the switch row above any button row; it can be added again because
                // leaving page 0 removed all views.
                bottomContainer.addView(switchView, 0);
                bottomContainer.setVisibility(View.VISIBLE);
                targetPanel.refreshTargets();

                // The run button was handed to the target panel on page 1, so it is bound back to
                // the execution panel here.
                executionPanel.bindButtons(buttonView.findViewById(R.id.run_snippet),
                        buttonView.findViewById(R.id.restore_previous_selection));
            } else {
                executionPanel.collapseSearch();
                // Page 1 shows no bottom rows, and the execution panel's selection is cleared on
                // leaving page 0.
                bottomContainer.removeAllViews();
                bottomContainer.setVisibility(View.GONE);
                executionPanel.clearSelection();

                Button actionButton = buttonView.findViewById(R.id.run_snippet);
                targetPanel.setActionButton(actionButton);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
