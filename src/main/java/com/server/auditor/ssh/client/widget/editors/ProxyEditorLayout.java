/*
 * An editor row that shows the SSH proxy of a host and lets the user attach, replace or detach it.
 * setConfig supplies the SshProperties the row writes into, and setGroupContext supplies the
 * fragment manager and the parent group; both must be set before the row is clicked. A click opens
 * ProxyEditFragment, whose save callback goes through applyProxy into setProxy. setProxy stores
 * the proxy, renders it as "host:port" and flips the attach and detach buttons. When the host has
 * no proxy of its own, setMergeProxy shows the group's proxy only as a hint, with the group title
 * above it.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import animation.FlipAnimation;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import groupconfig.HostNormalizer;

import app.proxy.ProxyEditFragment;

public class ProxyEditorLayout extends ConstraintLayout {
    /**
     * Read by initViews, which every constructor calls after the super constructor.
     */
    private final Context context;
    private ConstraintLayout rootView;
    private ConstraintLayout sshProxyLayout;
    private ImageButton attachProxyButton;
    private ImageButton detachProxyButton;
    private AppCompatImageView upgradePromoImage;
    private RelativeLayout flipAnimationLayout;
    private TextView proxyFieldLabel;
    private AppCompatTextView proxyTextView;
    private LinearLayout inheritedProxyTitleLayout;
    private AppCompatTextView inheritedProxyTitle;
    /**
     * Null until setGroupContext runs; while null, the inherited title is empty and detaching does
     * not fall back to the group proxy.
     */
    private GroupDBModel groupModel;
    private FragmentManager fragmentManager;
    /**
     * Receives every proxy the user picks or clears; setConfig must run before a non-group
     * setProxy or before opening the selection screen.
     */
    private SshProperties sshProperties;

    public ProxyEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ProxyEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ProxyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * inflate with a non-null root attaches the layout to this view and returns that root, so
     * rootView is this widget itself.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ConstraintLayout) inflater.inflate(R.layout.proxy_editor_item_layout, this);
        inheritedProxyTitleLayout = rootView.findViewById(R.id.inherited_proxy_title_layout);
        inheritedProxyTitle = rootView.findViewById(R.id.inherited_proxy_title);
        sshProxyLayout = rootView.findViewById(R.id.ssh_proxy_layout);
        proxyFieldLabel = rootView.findViewById(R.id.proxy_field_label);
        proxyTextView = rootView.findViewById(R.id.ssh_proxy_text_view);
        upgradePromoImage = rootView.findViewById(R.id.upgrade_promo);
        flipAnimationLayout = rootView.findViewById(R.id.ssh_flip_animation_proxy_layout);
        attachProxyButton = rootView.findViewById(R.id.ssh_attach_proxy_button);
        detachProxyButton = rootView.findViewById(R.id.ssh_detach_proxy_button);

        // Editing is wired only when both the subscription check and the license check pass;
        // otherwise only the attach button reacts, and it opens onboarding.
        if (AppStorage.getInstance().isProActiveSubscription() && AppStorage.getInstance().isLicensed()) {
            upgradePromoImage.setVisibility(GONE);
            ProxyClickListener clickListener = new ProxyClickListener();
            sshProxyLayout.setOnClickListener(clickListener);
            attachProxyButton.setOnClickListener(clickListener);
            detachProxyButton.setOnClickListener(clickListener);
        } else {
            upgradePromoImage.setVisibility(VISIBLE);
            attachProxyButton.setOnClickListener(view -> openUpgrade(view));
        }
    }

    /**
     * Casts the clicked view's context to Activity, so the widget must live in an Activity or the
     * cast throws ClassCastException.
     */
    private static void openUpgrade(View view) {
        Context activityContext = view.getContext();
        Activity activity = (Activity) activityContext;
        OnboardingActivity.Launcher.launch(activity, 103);
    }

    /**
     * A null result from the save callback is ignored, leaving the current proxy in place; a
     * non-null one is stored as the host's own proxy, with animation.
     */
    private void applyProxy(Proxy proxy) {
        if (proxy != null) {
            setProxy(proxy, false, true, "");
        }
    }

    private void showTitle(String title) {
        inheritedProxyTitle.setText(title);
        inheritedProxyTitleLayout.setVisibility(VISIBLE);
    }

    private void hideTitle() {
        inheritedProxyTitleLayout.setVisibility(GONE);
    }

    /**
     * Callers must check that groupModel is non-null; the resolved group config decides which
     * proxy is inherited.
     */
    private void mergeProxyFromGroup() {
        Proxy proxy = HostNormalizer.resolveGroupConfig(groupModel.getIdInDatabase()).getProxy();
        setMergeProxy(proxy);
    }

    /**
     * Animated changes flip between the two buttons, reversed when the proxy is cleared; without
     * animation, only a non-null proxy swaps them, and a null proxy leaves their visibility as it
     * is.
     */
    private void animateProxy(Proxy proxy, boolean animate) {
        if (animate) {
            FlipAnimation flipAnimation = new FlipAnimation(attachProxyButton, detachProxyButton);
            if (proxy == null) {
                flipAnimation.reverse();
            }
            flipAnimationLayout.startAnimation(flipAnimation);
        } else {
            if (proxy != null) {
                attachProxyButton.setVisibility(GONE);
                detachProxyButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setGroupContext(FragmentManager fragmentManager, GroupDBModel groupModel) {
        this.fragmentManager = fragmentManager;
        this.groupModel = groupModel;
    }

    /**
     * Passes the current proxy so the editor opens prefilled; adding to the back stack lets Back
     * return to this editor.
     */
    protected void openProxySelection() {
        ProxyEditFragment proxySelectionFragment = ProxyEditFragment.newInstance(sshProperties.getProxy());
        proxySelectionFragment.setSaveCallback(proxy -> applyProxy(proxy));
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, proxySelectionFragment)
                .addToBackStack(null)
                .commit();
    }

    public void setConfig(SshProperties properties) {
        this.sshProperties = properties;
    }

    /**
     * Since rootView is this widget, this hides or shows the whole row.
     */
    public void setVisibilityProxyLayout(int visibility) {
        rootView.setVisibility(visibility);
    }

    /**
     * Propagates the state to the child views so they render and react as disabled; their click
     * listeners stay attached.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        attachProxyButton.setEnabled(enabled);
        detachProxyButton.setEnabled(enabled);
        sshProxyLayout.setEnabled(enabled);
        proxyFieldLabel.setEnabled(enabled);
        proxyTextView.setEnabled(enabled);
    }

    /**
     * The group proxy is used only when there are no properties yet or the host has no proxy of
     * its own. If the group proxy is null, setProxy takes its else branch: the text and hint are
     * cleared, nothing is written, and the buttons stay as they are.
     */
    public void setMergeProxy(Proxy proxy) {
        boolean updateIsNeeded = this.sshProperties == null || this.sshProperties.getProxy() == null;
        if (updateIsNeeded) {
            String title = groupModel != null ? groupModel.getTitle() : "";
            setProxy(proxy, true, false, title);
        }
    }

    /**
     * A non-null group proxy fills only the hint and the title, so the host's own value stays
     * empty; every other case clears the hint and title, shows the proxy as text and updates the
     * buttons. For example, host "bastion" with port 2222 renders as "bastion:2222", and a port of
     * 0 or less renders as just "bastion".
     */
    public void setProxy(Proxy proxy, boolean fromGroup, boolean animate, String title) {
        if (fromGroup && proxy != null) {
            // A proxy inherited from the group is only shown as a hint
            String sshProxy = proxy.getHost();
            if (proxy.getPort() > 0)
                sshProxy = sshProxy.concat(":").concat(String.valueOf(proxy.getPort()));
            proxyTextView.setHint(sshProxy);
            showTitle(title);
        } else {
            proxyTextView.setHint("");
            hideTitle();
            // Only the user's own choices are written back; a null group proxy never touches
            // sshProperties.
            if (!fromGroup)
                sshProperties.setProxy(proxy);

            if (proxy != null) {
                String sshProxy = proxy.getHost();
                if (proxy.getPort() > 0)
                    sshProxy = sshProxy.concat(":").concat(String.valueOf(proxy.getPort()));
                proxyTextView.setText(sshProxy);
                // The Proxy object is kept on the view as its tag; clearing the proxy leaves the
                // old tag in place.
                proxyTextView.setTag(proxy);
            } else {
                proxyTextView.setText("");
            }
            animateProxy(proxy, animate);
        }
    }

    /**
     * Performs the same wiring as the licensed branch of initViews, so editing can be unlocked
     * after construction.
     */
    public void enableProxyEditing() {
        upgradePromoImage.setVisibility(GONE);
        ProxyClickListener clickListener = new ProxyClickListener();
        sshProxyLayout.setOnClickListener(clickListener);
        attachProxyButton.setOnClickListener(clickListener);
        detachProxyButton.setOnClickListener(clickListener);
    }

    private class ProxyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ssh_proxy_layout) {
                openProxySelection();
            } else if (id == R.id.ssh_attach_proxy_button) {
                openProxySelection();
            } else if (id == R.id.ssh_detach_proxy_button) {
                // Clears the host's own proxy first, so the later setMergeProxy check sees no own
                // proxy and shows the group's proxy as a hint.
                setProxy(null, false, true, "");
                // Check if no proxy added then update proxy bind with group
                if (groupModel != null) {
                    mergeProxyFromGroup();
                }
            }
        }
    }
}
