package app.groups;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.ui.effects.ItemScaleAnimator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder;

import app.util.ThemeHelper;

/**
 * Handles the visual representation of the current group path in the activity
 */
public class GroupPathView {
    private View scrollView;
    private View.OnDragListener dragListener;
    private View.OnClickListener clickListener;
    private ViewGroup container;
    private LinearLayout pathItemsLayout;
    // Group ID path for reference (without root - id: -1)
    private final LinkedList<Long> groupIdPath = new LinkedList<>();
    private Context context;
    private GroupDBAdapter groupDbAdapter;
    /**
     * Holds one entry per header view in path order, root first with id -1. Separators are not
     * included.
     */
    private ArrayList<ItemScaleAnimator> items = new ArrayList<ItemScaleAnimator>();
    // flag for root groups usage
    private boolean showRootGroups = false;

    /**
     * Constructor of the class
     *
     * @param container    the group path container view
     * @param dragListener the drag listener which will be set to each created item
     */
    public GroupPathView(Context ctxt, ViewGroup container,
                         View.OnClickListener clickListener,
                         View.OnDragListener dragListener) {
        this.container = container;
        this.context = ctxt;
        final View view = View.inflate(ctxt, R.layout.path_view, container);

        pathItemsLayout = view.findViewById(R.id.path_items_lin_lay);
        scrollView = view.findViewById(R.id.host_group_path_horizontal_ScrollView);
        scrollView.setVisibility(View.VISIBLE);
        this.clickListener = clickListener;
        this.dragListener = dragListener;
        groupDbAdapter = ServiceLocator.getInstance().getGroupDb();
        // The layout transition is installed in a posted task, so it is not active while the
        // constructor runs.
        scrollView.post(() -> animateLayout(container));
    }

    /**
     * Load the group path for the provided group ID
     *
     * @param currentGroupId the current group ID to load path
     */
    private void loadGroupPath(Long currentGroupId) {
        // Cleared before the null check, so a null id leaves the path empty.
        groupIdPath.clear();

        if (currentGroupId == null) {
            return;
        }

        // Load the group path from current group to the root group. Root group has null value as GroupId
        while (currentGroupId != null) {
            // Order the list as root group always on the first position of the list
            groupIdPath.add(0, currentGroupId);
            // A group missing from the database ends the walk. Its id is dropped from the path.
            GroupDBModel item = groupDbAdapter.getItemByLocalId(currentGroupId);
            if (item != null) {
                currentGroupId = item.getParentGroupId();
            } else {
                groupIdPath.removeFirst();
                currentGroupId = null;
            }
        }
    }

    private void addPathItem(View headerView, long id) {
        ItemScaleAnimator item = new ItemScaleAnimator(headerView, id);
        items.add(item);
    }

    private View createSeparator() {
        View groupHeader = View.inflate(context, R.layout.item_header_groups_path, null);
        groupHeader.setClickable(false);
        TextView headerTextView = groupHeader.findViewById(R.id.header_text);
        headerTextView.setText("\u276F");
        headerTextView.setTypeface(null, Typeface.NORMAL);
        headerTextView.setTextColor(ThemeHelper.resolveThemeColor(context, R.attr.colorPrimary));

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 10 dp converted to pixels, e.g. density 2.0 gives 20 px.
        int verticalPadding = (int) (10 * metrics.density);
        headerTextView.setPadding(0, verticalPadding, 0, verticalPadding);

        return groupHeader;
    }

    private View createGroupHeader(GroupDBModel group, boolean isCurrent) {
        View groupHeader = View.inflate(context, R.layout.item_header_groups_path, null);

        // A null group means the root header. Its label depends on showRootGroups.
        if (group == null) {
            if (!showRootGroups) {
                TextView headerTextView = groupHeader.findViewById(R.id.header_text);
                headerTextView.setText(R.string.all_hosts);
                headerTextView.setTextColor(ThemeHelper.resolveThemeColor(context, R.attr.colorPrimary));
            } else {
                // Root header has a unique name
                TextView headerTextView = groupHeader.findViewById(R.id.header_text);
                headerTextView.setText(R.string.root_groups);
                headerTextView.setTextColor(ThemeHelper.resolveThemeColor(context, R.attr.colorPrimary));
            }
        } else {
            // An empty title keeps the layout's default typeface and color.
            if (TextUtils.isEmpty(group.getTitle())) {
                // Default title
                TextView headerTextView = groupHeader.findViewById(R.id.header_text);
                headerTextView.setText(R.string.default_string);
            } else {
                TextView headerTextView = groupHeader.findViewById(R.id.header_text);
                headerTextView.setText(group.getTitle());
                headerTextView.setTypeface(null, Typeface.NORMAL);
                headerTextView.setTextColor(ThemeHelper.resolveThemeColor(context, R.attr.colorPrimary));
            }
        }

        ConnectionViewHolder groupPathTag = new ConnectionViewHolder();
        groupHeader.setOnClickListener(clickListener);
        groupHeader.setOnDragListener(dragListener);
        // The root header's tag gets no group id assigned.
        if (group != null) {
            groupPathTag.id = group.getIdInDatabase();
        }
        groupHeader.setTag(groupPathTag);

        return groupHeader;
    }

    private void rebuildPath() {
        List<GroupDBModel> path = buildGroupList();
        if (context == null) {
            return;
        }
        if (pathItemsLayout != null) {
            View groupHeader;
            pathItemsLayout.removeAllViews();
            items.clear();
            // Child order is the root header followed by a separator and header pair for each
            // group. The header at depth k therefore sits at child index 2k.
            int groupsCounter = path.size();
            // Root header comes first; it is the current item when the path is empty
            groupHeader = createGroupHeader(null, groupsCounter < 1);
            pathItemsLayout.addView(groupHeader);
            addPathItem(groupHeader, -1);
            // Recreate the layout with new values
            for (int i = 0, n = path.size(); i < n; i++) {
                GroupDBModel group = path.get(i);
                boolean isCurrentGroup = i == (n - 1);

                groupHeader = createGroupHeader(group, isCurrentGroup);

                pathItemsLayout.addView(createSeparator());
                pathItemsLayout.addView(groupHeader);
                addPathItem(groupHeader, group.getIdInDatabase());

                // Scroll the HorizontalScrollView smoothly
                ObjectAnimator.ofInt(scrollView, "scrollX", pathItemsLayout.getWidth())
                        .start();
            }
            if (scrollView.getParent() == null) { // attach it again if it was removed
                container.addView(scrollView, 0);
            }
        }
    }

    /**
     * Builds a list of GroupDBModel from the group id path
     *
     * @return the group list
     */
    private List<GroupDBModel> buildGroupList() {
        List<GroupDBModel> groups = new ArrayList<>();
        for (Long groupId : groupIdPath) {
            // Each id is looked up again, so a group missing from the database yields null here.
            groups.add(ServiceLocator.getInstance().getGroupDb().getItemByLocalId(groupId));
        }

        return groups;
    }

    private void setupLayoutTransition(ViewGroup container) {
        LayoutTransition transition = new LayoutTransition();

        // Create appearing animation
        AnimatorSet fadeInAnim = new AnimatorSet();
        fadeInAnim.setDuration(300)
                .playTogether(
                        ObjectAnimator.ofFloat(scrollView, "alpha", 0.5f, 1f),
                        ObjectAnimator.ofFloat(scrollView, "scaleY", 0f, 1f)
                );
        transition.setAnimator(LayoutTransition.APPEARING, fadeInAnim);

        // Create disappearing animation
        AnimatorSet fadeOutAnim = new AnimatorSet();
        fadeOutAnim.setDuration(300)
                .playTogether(
                        ObjectAnimator.ofFloat(scrollView, "alpha", 1f, 0.5f),
                        ObjectAnimator.ofFloat(scrollView, "scaleY", 1f, 0f)
                );
        fadeOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Once fade-out ends the path items are cleared, so a reattached bar stays empty
                // until it is rebuilt.
                if (pathItemsLayout != null) {
                    pathItemsLayout.removeAllViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        transition.setAnimator(LayoutTransition.DISAPPEARING, fadeOutAnim);

        // Set animation timing
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);

        container.setLayoutTransition(transition);
    }

    public ItemScaleAnimator findItemByView(View v) {
        for (ItemScaleAnimator item : items) {
            // Matching is by identity and only header views are registered, so a separator yields
            // null.
            if (item.getView() == v) {
                return item;
            }
        }
        return null;
    }

    /**
     * Handles the back navigation through the path views. Executes a click event on
     * the parent path item when the back button was pressed.
     *
     * @return true if there is no parent path item to go back to, false otherwise
     */
    public boolean navigateBack() {
        // Returning true tells the caller there is no parent level here and back must be handled
        // elsewhere.
        if (groupIdPath.size() == 0) {
            // We are on the top level
            return true;
        } else {
            // Get the parent item (click event leaves the current level)
            if (pathItemsLayout.getChildCount() >= 3) {
                // With 2 groups there are 5 children, and index 2 holds the first group's header,
                // which is the current group's parent. With one group, index 0 is the root header.
                pathItemsLayout.getChildAt(pathItemsLayout.getChildCount() - 3).performClick();
                return false;
            }

            return true;
        }
    }

    /**
     * Resets all items to their default states
     */
    public void resetItemStates() {
        for (ItemScaleAnimator item : items) {
            item.animateScale(ItemScaleAnimator.scaleNormal);
        }
    }

    public void setCurrentGroup(Long groupId) {
        // -1 is treated the same as null, meaning the top level.
        if (groupId == null || groupId == -1) {
            if (pathItemsLayout != null && scrollView.getParent() != null && !showRootGroups) {
                //Don't show it on root groups
                container.removeView(scrollView);
            }
            groupIdPath.clear();
            // When showRootGroups is set, the top level still falls through and the path is
            // rebuilt.
            if (!showRootGroups) {
                // Nothing to show on the top level
                return;
            }
        }

        loadGroupPath(groupId);
        rebuildPath();
    }

    private void animateLayout(ViewGroup container) {
        setupLayoutTransition(container);
    }

    public void deselectItem(ItemScaleAnimator item) {
        item.animateScale(ItemScaleAnimator.scaleNormal);
    }

    public void selectItem(ItemScaleAnimator item) {
        item.animateScale(ItemScaleAnimator.scaleLarge);
    }

}
