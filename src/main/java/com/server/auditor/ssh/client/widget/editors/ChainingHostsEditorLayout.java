/*
 * Shows a host's jump-host chain in one row and opens an editor for it. Each constructor builds a
 * ChainResolver over a HostDBRepository assembled from ServiceLocator databases, registers this
 * view as its callback, then inflates the row and wires clicks by pro access. The caller must
 * supply the host string, edited host, and either a fragment manager or an activity-result
 * launcher before a tap, because openChainEditor reads them. When isLegacyMode is true, a tap
 * launches EntityEditor with ChainHostsFlowArgs; otherwise it pushes ChainingHostsEditFragment,
 * whose listener writes the chain back. setEditedHost and setChainingHost decide whether the row
 * shows the host's own chain header or an inherited group chain as a hint.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.chaining.ChainResolver;
import app.repositories.HostDBRepository;

import chaining.ChainingHostsEditFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import navargs.ChainHostsFlowArgs;

import app.util.FeatureFlags;

public class ChainingHostsEditorLayout extends ConstraintLayout implements ChainResolver.ChainCallback {
    private ConstraintLayout itemLayout;
    private AppCompatTextView hostTextView;
    private ImageButton chainButton;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;
    private FragmentManager fragmentManager;
    private ChainingHost chainingHost;
    private Host host;
    private AppCompatImageView upgradePromoView;
    /**
     * Read once per instance from FeatureFlags; it selects the branch in both openChainEditor and
     * setEditedHost.
     */
    private final boolean isLegacyMode = new FeatureFlags().isChainsForGroupsEnabled();

    /**
     * Stays null until setEntityEditorLauncher is called, and openEntityEditor does nothing while
     * it is null.
     */
    private ActivityResultLauncher<Intent> entityEditorLauncher = null;
    /**
     * Defaults to "host", and setEntityType ignores null, so this value stays in that case.
     */
    private String entityType = "host";
    /**
     * Name of the chain's final host; while it is empty, openChainEditor in fragment mode returns
     * without opening anything.
     */
    private String hostString = "";
    private final Context context;
    ChainResolver presenter;

    public ChainingHostsEditorLayout(Context context) {
        super(context);
        presenter = new ChainResolver(
                new HostDBRepository(
                        ServiceLocator.getInstance().getHostsDb(),
                        ServiceLocator.getInstance().getGroupDb(),
                        ServiceLocator.getInstance().getLocalConfigDb(),
                        ServiceLocator.getInstance().getSshConfigDb(),
                        ServiceLocator.getInstance().getSshConfigIdentityDb(),
                        ServiceLocator.getInstance().getTelnetConfigDb(),
                        ServiceLocator.getInstance().getTelnetConfigIdentityDb(),
                        ServiceLocator.getInstance().getIdentityDb(),
                        ServiceLocator.getInstance().getSshKeyDb(),
                        ServiceLocator.getInstance().getProxyDb(),
                        ServiceLocator.getInstance().getSnippetDb(),
                        ServiceLocator.getInstance().getSharedSshConfigIdentityDb(),
                        ServiceLocator.getInstance().getSharedTelnetConfigIdentityDb()
                ),
                ServiceLocator.getInstance().getGroupDb(),
                ServiceLocator.getInstance().getChainHostsDb(),
                this
        );
        // The context field must be assigned before initViews, because initViews inflates through
        // this field rather than getContext().
        this.context = context;
        initViews();
    }

    public ChainingHostsEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new ChainResolver(
                new HostDBRepository(
                        ServiceLocator.getInstance().getHostsDb(),
                        ServiceLocator.getInstance().getGroupDb(),
                        ServiceLocator.getInstance().getLocalConfigDb(),
                        ServiceLocator.getInstance().getSshConfigDb(),
                        ServiceLocator.getInstance().getSshConfigIdentityDb(),
                        ServiceLocator.getInstance().getTelnetConfigDb(),
                        ServiceLocator.getInstance().getTelnetConfigIdentityDb(),
                        ServiceLocator.getInstance().getIdentityDb(),
                        ServiceLocator.getInstance().getSshKeyDb(),
                        ServiceLocator.getInstance().getProxyDb(),
                        ServiceLocator.getInstance().getSnippetDb(),
                        ServiceLocator.getInstance().getSharedSshConfigIdentityDb(),
                        ServiceLocator.getInstance().getSharedTelnetConfigIdentityDb()
                ),
                ServiceLocator.getInstance().getGroupDb(),
                ServiceLocator.getInstance().getChainHostsDb(),
                this
        );
        this.context = context;
        initViews();
    }

    public ChainingHostsEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new ChainResolver(
                new HostDBRepository(
                        ServiceLocator.getInstance().getHostsDb(),
                        ServiceLocator.getInstance().getGroupDb(),
                        ServiceLocator.getInstance().getLocalConfigDb(),
                        ServiceLocator.getInstance().getSshConfigDb(),
                        ServiceLocator.getInstance().getSshConfigIdentityDb(),
                        ServiceLocator.getInstance().getTelnetConfigDb(),
                        ServiceLocator.getInstance().getTelnetConfigIdentityDb(),
                        ServiceLocator.getInstance().getIdentityDb(),
                        ServiceLocator.getInstance().getSshKeyDb(),
                        ServiceLocator.getInstance().getProxyDb(),
                        ServiceLocator.getInstance().getSnippetDb(),
                        ServiceLocator.getInstance().getSharedSshConfigIdentityDb(),
                        ServiceLocator.getInstance().getSharedTelnetConfigIdentityDb()
                ),
                ServiceLocator.getInstance().getGroupDb(),
                ServiceLocator.getInstance().getChainHostsDb(),
                this
        );
        this.context = context;
        initViews();
    }


    /**
     * Returns -1 as a sentinel for a null host, otherwise the SSH properties' database id, which
     * may itself be null; setEditedHost checks both cases.
     */
    private Long getHostDbId(Host host) {
        Long sshModelDbId = (long) -1;
        if (host != null) {
            sshModelDbId = host.getSafeSshProperties().getDbId();
        }
        return sshModelDbId;
    }

    private ChainingHost loadChainHost(Long id) {
        return ServiceLocator.getInstance().getChainHostsDb().getChainHostAppModelByConfigId(id);
    }

    /**
     * Inflating with this view as root attaches the layout and returns the root, so itemLayout is
     * this view and its click listener covers the whole row.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        itemLayout = (ConstraintLayout) inflater
                .inflate(R.layout.chaining_hosts_editor_item_layout, this);
        hostTextView = itemLayout.findViewById(R.id.ssh_chaining_hosts_text_view);
        chainButton = itemLayout.findViewById(R.id.ssh_chaining_hosts_button);
        inheritedTitleLayout = itemLayout.findViewById(R.id.inherited_title_chain_layout);
        inheritedTitleView = itemLayout.findViewById(R.id.inherited_chain_title);
        upgradePromoView = itemLayout.findViewById(R.id.upgrade_promo);
        // Runs only after all views are found, since it touches upgradePromoView and chainButton.
        updateClickListeners();
    }


    public void setHostString(String hostString) {
        this.hostString = hostString;
    }

    private void updateClickListeners() {
        // Editor handlers need both pro access and an active subscription; if either is missing,
        // the promo branch is taken.
        if (AppStorage.getInstance().hasProAccess() && AppStorage.getInstance().isProSubscriptionActive()) {
            upgradePromoView.setVisibility(View.GONE);
            // The onInherited handlers, like the onChain handlers that enableEditing installs, all
            // end in openChainEditor.
            itemLayout.setOnClickListener(this::onInheritedViewClicked);
            chainButton.setOnClickListener(this::onInheritedButtonClicked);
            chainButton.setEnabled(true);
        } else {
            // Without access, clicks open the upgrade onboarding instead of the editor
            upgradePromoView.setVisibility(View.VISIBLE);
            chainButton.setOnClickListener(ChainingHostsEditorLayout::onPromoButtonClicked);
            itemLayout.setOnClickListener(ChainingHostsEditorLayout::onPromoViewClicked);
            // A disabled button gets no clicks, so in this branch only taps on the row reach the
            // promo handler.
            chainButton.setEnabled(false);
        }
    }

    private void onChainViewClicked(View view) {
        openChainEditor();
    }

    private void onChainButtonClicked(View view) {
        openChainEditor();
    }

    private void onInheritedViewClicked(View view) {
        openChainEditor();
    }

    private void onInheritedButtonClicked(View view) {
        openChainEditor();
    }

    private static void onPromoViewClicked(View view) {
        // The view's context is cast to Activity, so this view must be hosted directly in an
        // Activity context.
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 102);
    }

    private static void onPromoButtonClicked(View view) {
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 102);
    }

    /**
     * Installs editor handlers without checking pro access. The button follows hostTextView's
     * enabled state, so after setEnabled(false) it stays off.
     */
    public void enableEditing() {
        upgradePromoView.setVisibility(View.GONE);
        itemLayout.setOnClickListener(this::onChainViewClicked);
        chainButton.setOnClickListener(this::onChainButtonClicked);
        chainButton.setEnabled(hostTextView.isEnabled());
    }

    /**
     * Listener target for ChainingHostsEditFragment; it only stores the new chain and does not
     * refresh the text view.
     */
    private void updateChainingHost(ChainingHost newValue) {
        chainingHost = newValue;
    }

    public void setEntityType(String entityType) {
        if (entityType != null)
            this.entityType = entityType;
    }

    private void openChainEditor() {
        if (isLegacyMode) {
            openEntityEditor();
            return;
        }
        if (TextUtils.isEmpty(hostString)) {
            return;
        }

        // Creates an empty chain and keeps it in the field, so the fragment always receives a
        // non-null chain and its edits can land on the same object.
        if (chainingHost == null) {
            chainingHost = new ChainingHost();
        }
        ChainingHostsEditFragment editFragment = ChainingHostsEditFragment.newInstance(hostString, chainingHost, host);
        editFragment.setListener(this::updateChainingHost);
        // fragmentManager must have been set through setFragmentManager. Adding to the back stack
        // lets Back return to this editor.
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, editFragment)
                .addToBackStack(null)
                .commit();
    }

    private void openEntityEditor() {
        if (entityEditorLauncher != null) {
            Intent intent;
            intent = new Intent(context, EntityEditor.class);

            ChainHostsFlowArgs.Builder builder = new ChainHostsFlowArgs.Builder();
            // The finish host id is sent only for the "host" entity type with a known host; the
            // name, the possibly null current chain and the type are always sent.
            if (("host".equals(entityType)) && (host != null)) {
                builder.setFinishChainHostId(host.getId());
            }
            builder.setFinishChainHostName(hostString);
            builder.setCurrentChainingHost(chainingHost);
            builder.setChainingTypeKey(entityType);
            ChainHostsFlowArgs args = builder.build();
            intent.putExtras(args.toBundle());

            entityEditorLauncher.launch(intent);
        }
    }

    public void setEntityEditorLauncher(ActivityResultLauncher<Intent> launcher) {
        entityEditorLauncher = launcher;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    public void setChainingHost(ChainingHost chainingHost, Long groupId, boolean isDefaultInGroup) {
        this.chainingHost = chainingHost;
        // The field is stored before the display step, so a later tap edits this same chain.
        applyChainingHost(chainingHost, groupId, isDefaultInGroup);
    }

    public void setEditedHost(Host host) {
        this.host = host;
        if(isLegacyMode){
            Long dbId = getHostDbId(host);
            // A host with a real config id shows either its own stored chain (inherited title
            // hidden) or the chain it inherits; a null host or a -1 id leaves the row unchanged.
            if (dbId != null && dbId != -1) {
                ChainingHost chainingHost = loadChainHost(dbId);
                refreshInheritedChain(chainingHost);
            }
        }else {
            // In the other mode, the row only shows the default field title as a hint.
            String label = context.getResources().getString(R.string.chaining_hosts_field_title);
            setInheritedChainingHostLabel(label);
            hideInheritedTitle();
        }
    }

    private void refreshInheritedChain(ChainingHost editedHostChainingHost) {
        if (editedHostChainingHost == null) {
            // The host is non-null here, because a null host yields -1 and never gets past the
            // check in setEditedHost. The inherited chain's header goes into the hint, not the
            // text.
            ChainingHost inheritedGroupChain = presenter.buildHostChain(host.getId(), false);
            if (inheritedGroupChain != null) {
                setInheritedChainingHostLabel(inheritedGroupChain.getHeader());
            }
        } else {
            hideInheritedTitle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Re-enabling reruns the pro-access check, which replaces any handlers set by
        // enableEditing; disabling removes both listeners.
        super.setEnabled(enabled);
        if (enabled) {
            updateClickListeners();
        } else {
            itemLayout.setOnClickListener(null);
            chainButton.setOnClickListener(null);
        }
        // These two lines run after either branch, so the button's enabled state always ends equal
        // to the argument.
        hostTextView.setEnabled(enabled);
        chainButton.setEnabled(enabled);
    }

    private void applyChainingHost(ChainingHost chainingHost, Long groupId, boolean isDefaultInGroup) {
        // The inherited group chain is used only for a group default with a real group id; in the
        // other branch, chainingHost must be non-null because getHeader is called on it directly.
        if (isDefaultInGroup && groupId != null && groupId != -1) {
            GroupDBModel groupDBModel = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(groupId);
            // A group missing from the database yields an empty title instead of null.
            String groupTitle = groupDBModel == null ? "" : groupDBModel.getTitle();
            ChainingHost newChain = presenter.buildLocalGroupChain(groupId);
            if (newChain != null) {
                showInheritedChain(newChain.getHeader(), groupTitle);
            } else {
                // With no resolvable group chain, the row falls back to whatever chain is stored
                // in the field.
                updateDisplayedText();
            }
        } else {
            hostTextView.setText(chainingHost.getHeader());
            // The chain object is kept as the text view's tag alongside its header.
            hostTextView.setTag(chainingHost);
            hideInheritedTitle();
        }
    }

    private void showInheritedChain(String inheritedChainHeader, String groupTitle) {
        // The inherited header is shown as a hint, so it appears greyed out and only while the
        // text is empty.
        setInheritedChainingHostLabel(inheritedChainHeader);
        inheritedTitleView.setText(groupTitle);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the same field as setHostString.
     */
    public void setHost(String host) {
        this.hostString = host;
    }

    public void updateDisplayedText() {
        hideInheritedTitle();
        // The hint is visible only while the text is empty, and this branch does not clear any
        // text set earlier.
        if (chainingHost == null || chainingHost.getHostList().isEmpty()) {
            String text = context.getResources().getString(R.string.chaining_hosts_field_title);
            hostTextView.setHint(text);
        } else {
            hostTextView.setText(chainingHost.getHeader());
        }
    }

    public void setHintText(String text) {
        // The text is cleared first so that the new hint is actually visible.
        hostTextView.setText("");
        hostTextView.setHint(text);
    }

    private void setInheritedChainingHostLabel(String label) {
        hostTextView.setHint(label);
    }
}
