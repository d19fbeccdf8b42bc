/*
 * Shows a RecyclerView list that mixes section headers with port forwarding rules. Each RuleItem
 * holds either a rule or a header text, and that choice sets its view type, its holder and its
 * stable id. Rule rows read live session and queue state at bind time to choose the progress
 * display, the icon set and whether the close button shows. Taps on the close button report the
 * row position to a RuleActionListener.
 */
package portforwarding.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.hostgroup.ConnectionTagFormatter;

import app.groups.PathGestureListener;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.widget.DashRectangleView;

import app.holders.HeaderViewHolder;
import app.holders.ItemViewHolder;
import app.holders.SwivelItemViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.sftp.view.SelectableAdapter;
import app.util.NetworkUtils;

/**
 * The selection state from SelectableAdapter is passed to every holder's bind.
 */
public class PortForwardingRulesAdapter extends SelectableAdapter<ItemViewHolder<PortForwardingRulesAdapter.RuleItem>> {

    /**
     * Keyed by the string from getRuleType. A running rule uses this map, and a stopped rule uses
     * the inactive map below.
     */
    private static final Map<String, Integer> activeRuleIcons = new HashMap<>();

    static {
        activeRuleIcons.put("Dynamic Rule", R.drawable.ic_pf_dynamic_rrect_active);
        activeRuleIcons.put("Local Rule", R.drawable.ic_pf_local_rrect_active);
        activeRuleIcons.put("Remote Rule", R.drawable.ic_pf_remote_rrect_active);
    }

    private static final Map<String, Integer> inactiveRuleIcons = new HashMap<>();

    static {
        inactiveRuleIcons.put("Dynamic Rule", R.drawable.ic_pf_dynamic_rrect_inactive);
        inactiveRuleIcons.put("Local Rule", R.drawable.ic_pf_local_rrect_inactive);
        inactiveRuleIcons.put("Remote Rule", R.drawable.ic_pf_remote_rrect_inactive);
    }

    private long animationDuration = 300;

    private final List<RuleItem> ruleItems;
    private final RuleActionListener portForwardingListener;
    /**
     * Created lazily on the first holder creation and then reused.
     */
    private ConnectionTagFormatter progressAnimator;

    /**
     * The caller's list is kept by reference, not copied, so later changes show after a notify
     * call.
     */
    public PortForwardingRulesAdapter(List<RuleItem> items, RuleActionListener portForwardingListener) {
        this.ruleItems = items;
        this.portForwardingListener = portForwardingListener;

        // Stable ids are backed by getItemId: a rule uses its rule id and a header uses its text
        // hash.
        setHasStableIds(true);
    }

    @Override
    protected Integer getPositionForId(long id) {
        for (int i = 0; i < ruleItems.size(); ++i) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return null;
    }

    @Override
    public ItemViewHolder<RuleItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (progressAnimator == null) {
            progressAnimator = new ConnectionTagFormatter();
        }
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ConstraintLayout containerView = (ConstraintLayout) layoutInflater.inflate(R.layout.pf_rules_recycler_item, parent, false);

        View headerView = layoutInflater.inflate(R.layout.header, parent, false);

        // 1 is the view type of rule items, every other type is a header
        switch (viewType) {
            // View type 1 comes from RuleItem.getViewType for items that hold a rule.
            case 1:
                return new RuleViewHolder(containerView, portForwardingListener);
            default:
                return new SectionHeaderViewHolder(headerView);
        }
    }

    @Override
    public long getItemId(int position) {
        final RuleItem item = ruleItems.get(position);
        if (item.ruleViewItem != null) {
            return item.ruleViewItem.getId();
        }

        if (item.header != null) {
            // Headers have no id of their own, so their text hash serves as the id.
            return item.header.hashCode();
        }

        // Reached only for an item holding neither a rule nor a header.
        return super.getItemId(position);
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<PortForwardingRulesAdapter.RuleItem> holder, int position) {
        holder.bind(ruleItems.get(position), isSelected(position));
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Override
    public int getItemCount() {
        return ruleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ruleItems.get(position).getViewType();
    }

    private static class SectionHeaderViewHolder extends HeaderViewHolder<RuleItem> {

        SectionHeaderViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(RuleItem item, boolean isSelected) {
            getHeaderView().setText(item.header);
        }
    }

    private static class RuleViewHolder extends SwivelItemViewHolder<RuleItem> {

        TextView titleView;
        TextView descriptionView;
        DashRectangleView progressView;
        ImageView iconView;
        View closeButton;

        /**
         * The listener goes to the swivel base holder and is also captured by the close-button
         * click handler.
         */
        RuleViewHolder(final View itemView, final RuleActionListener listener) {
            super(itemView, listener);

            closeButton = itemView.findViewById(R.id.circle_close_button);
            iconView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.header_text);
            descriptionView = itemView.findViewById(R.id.footer_text);
            progressView = itemView.findViewById(R.id.round_rect_progress);

            closeButton.setOnClickListener(v -> onCloseClick(listener, v));
        }

        private void onCloseClick(RuleActionListener listener, View v) {
            // Reports the adapter position instead of the rule, so the listener resolves the item
            // itself.
            listener.onRuleCloseClicked(getAdapterPosition());
        }

        @Override
        protected void bindContent(RuleItem item, boolean isSelected) {
            final PFRuleViewItem ruleViewItem = item.ruleViewItem;

            // Holders are recycled, so the close button is hidden on every bind and shown again
            // only for an active rule.
            closeButton.setVisibility(View.INVISIBLE);

            // Title fallback: the label first, then the remote alias, then the host address
            // formatted with the user and port.
            if (!TextUtils.isEmpty(ruleViewItem.getLabel())) {
                titleView.setText(ruleViewItem.getLabel());
            } else if (!TextUtils.isEmpty(ruleViewItem.getRemoteAlias())) {
                titleView.setText(ruleViewItem.getRemoteAlias());
            } else {
                titleView.setText(NetworkUtils.formatAddress(ruleViewItem.getHost(), ruleViewItem.getSafeSshProperties().getUser(), ruleViewItem.getSafeSshProperties().getPort()));
            }

            descriptionView.setText(ruleViewItem.getDescription());
            Map<String, Integer> iconsMap = inactiveRuleIcons;

            // Can be null, which is checked before contains is used.
            final List<Integer> ids = SessionManager.getInstance().getPFSessionsIds();
            if (ruleViewItem.isActive()) {
                // Session ids are Integers, so the long rule id is cast to int for the lookup. An
                // active rule without a session leaves the progress view as it was.
                if (ids != null && ids.contains((int) ruleViewItem.getId())) {
                    AbstractTerminalSession session = SessionManager.getInstance().getPFSessionById(ruleViewItem.getId());
                    NewConnectionFlowQueue queue = NewConnectionFlowQueue.INSTANCE;
                    boolean isUnderQueue = queue.isPortForwardingInQueue(ruleViewItem.getId());
                    // A session that exists but isn't connected, or a rule still waiting in the
                    // queue, counts as connecting.
                    if ((session != null && !session.isConnected()) || isUnderQueue) {
                        // Still connecting: show an indeterminate progress
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setIndeterminate(true);
                    } else if (session != null && session.isConnected()) {
                        // Connected: let the running progress complete, then hide it
                        if (progressView.isInProgress()) {
                            // A running progress is finished, and onProgressFinished hides it once
                            // the completion ends.
                            progressView.setOnCompleteListener(this::onProgressFinished);
                            progressView.complete();
                        } else {
                            // A completion already under way will hide the view through its own
                            // listener, so it is left alone here.
                            if (!progressView.isCompleting()) {
                                progressView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Any rule marked active gets the active icons and a visible close button,
                // whatever its session state.
                iconsMap = activeRuleIcons;
                closeButton.setVisibility(View.VISIBLE);
            } else {
                // An inactive rule never shows progress, which clears state left by a recycled
                // holder.
                progressView.setVisibility(View.GONE);
            }

            Integer iconId = iconsMap.get(ruleViewItem.getRuleType());
            // A rule type missing from the map leaves whatever image the view already showed.
            if (iconId != null) {
                iconView.setImageResource(iconId);
            }
        }

        private Unit onProgressFinished() {
            // Any running transition is ended first, so the hide below gets a fresh animated
            // transition.
            androidx.transition.TransitionManager.endTransitions((ViewGroup) itemView);
            androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) itemView);
            progressView.setVisibility(View.GONE);
            // Returns null because the completion callback is typed to return Kotlin Unit.
            return null;
        }
    }

    public interface RuleActionListener extends PathGestureListener {
        void onRuleCloseClicked(int position);
    }

    /**
     * Exactly one field is set, depending on the constructor used; the other stays null.
     */
    public static class RuleItem {
        PFRuleViewItem ruleViewItem;
        String header;

        public RuleItem(PFRuleViewItem ruleViewItem) {
            this.ruleViewItem = ruleViewItem;
        }

        public RuleItem(String header) {
            this.header = header;
        }

        public int getViewType() {
            if (ruleViewItem != null) {
                return 1;
            }
            // Any item without a rule, such as a header, is type -1, which onCreateViewHolder maps
            // to a header holder.
            return -1;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof RuleItem)) {
                return false;
            }
            RuleItem ruleItem = (RuleItem) obj;
            // super.equals is Object identity here, so items are equal only when they are the same
            // instance.
            return super.equals(obj)
                    && getViewType() == ruleItem.getViewType()
                    && (ruleViewItem == null || ruleViewItem.equals(ruleItem.ruleViewItem));
        }
    }
}
