/*
 * An editor row for the startup snippet that runs on connection: it shows the snippet, lets the
 * user pick one from SnippetListFragment, and lets them detach it. setConfig supplies the
 * ConnectionProperties that own the snippet, and setGroupContext supplies the fragment manager and
 * the parent group. setStartupSnippet renders a snippet through buildSnippetText, which turns
 * parsed script parts into styled text with rounded chips around variables. An inherited group
 * snippet is drawn in hint colour with the group title, while an own snippet is stored in the
 * properties and drawn in the default colour. Without an active pro subscription plus license, the
 * attach button only opens onboarding.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import enums.FieldKind;

import java.util.List;

import groupconfig.HostNormalizer;

import app.snippet2.SnippetScriptHelper;

import app.snippet.SnippetListFragment;

public class SnippetEditorLayout extends ConstraintLayout {
    private final Context context;
    /**
     * Parses the stored script structure of a snippet into typed parts.
     */
    private final SnippetScriptHelper snippetHelper = new SnippetScriptHelper(AppStorage.getInstance());
    private ConstraintLayout rootView;
    private ConstraintLayout sshSnippetLayout;
    private ImageButton attachSnippetButton;
    private ImageButton detachSnippetButton;
    private AppCompatImageView upgradePromoImage;
    private RelativeLayout flipAnimationLayout;
    private TextView snippetFieldLabel;
    private AppCompatTextView snippetTextView;
    private LinearLayout inheritedSnippetTitleLayout;
    private TextView inheritedSnippetTitle;
    private GroupDBModel groupModel;
    private FragmentManager fragmentManager;
    private ConnectionProperties connectionProperties;
    /**
     * Captured in initViews before any recolouring, so an own snippet can restore the normal
     * colour after an inherited one was drawn in hint colour.
     */
    ColorStateList defaultTextColors;

    public SnippetEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SnippetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SnippetEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Returns null when parsing yields null or no parts; callers then show the snippet title
     * instead. Plain parts are appended as they are, and variable parts get a background span.
     */
    private Editable buildSnippetText(SnippetItem snippetItem) {
        List<SnippetScriptStructure> structures = snippetHelper.parseScript(snippetItem.getScriptStructure());
        if (structures != null && !structures.isEmpty()) {
            SpannableStringBuilder script = new SpannableStringBuilder();
            for (SnippetScriptStructure structure : structures) {
                if (structure.getType() == FieldKind.VARIABLE) {
                    // Two non-breaking spaces on each side of the variable sit inside the span,
                    // giving the rounded background padding that does not wrap.
                    String variable = String.format("\u00A0\u00A0%s\u00A0\u00A0", structure.getContent());
                    script.append(variable);
                    // The span covers the text just appended: after "echo " (5 chars), a variable
                    // "user" becomes 8 chars, so the length becomes 13 and the span is 5 to 13.
                    script.setSpan(
                            new TextRoundedBgAnnotation(),
                            script.length() - variable.length(),
                            script.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else {
                    script.append(structure.getContent());
                }
            }
            return script;
        }
        return null;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ConstraintLayout) inflater.inflate(R.layout.snippet_editor_item_layout, this);
        inheritedSnippetTitleLayout = rootView.findViewById(R.id.inherited_title_snippet_layout);
        inheritedSnippetTitle = rootView.findViewById(R.id.inherited_snippet_title);
        sshSnippetLayout = rootView.findViewById(R.id.ssh_snippet_layout);
        snippetFieldLabel = rootView.findViewById(R.id.snippet_field_label);
        snippetTextView = rootView.findViewById(R.id.ssh_snippet_text_view);
        upgradePromoImage = rootView.findViewById(R.id.upgrade_promo);
        flipAnimationLayout = rootView.findViewById(R.id.ssh_flip_animation_snippet_layout);
        attachSnippetButton = rootView.findViewById(R.id.ssh_attach_snippet_button);
        detachSnippetButton = rootView.findViewById(R.id.ssh_detach_snippet_button);
        // Must run before setStartupSnippet changes the colour, otherwise the saved colours would
        // already be the hint colours.
        defaultTextColors = snippetTextView.getTextColors();
        // Only when both checks pass are the row and both buttons wired; otherwise the row and the
        // detach button get no listener.
        if (AppStorage.getInstance().isProActiveSubscription() && AppStorage.getInstance().isLicensed()) {
            upgradePromoImage.setVisibility(GONE);
            SnippetClickListener clickListener = new SnippetClickListener();
            sshSnippetLayout.setOnClickListener(clickListener);
            attachSnippetButton.setOnClickListener(clickListener);
            detachSnippetButton.setOnClickListener(clickListener);
        } else {
            upgradePromoImage.setVisibility(VISIBLE);
            attachSnippetButton.setOnClickListener(view -> openUpgrade(view));
        }
    }

    /**
     * The widget must sit in an Activity, since the view's context is cast to one.
     */
    private static void openUpgrade(View view) {
        Context activityContext = view.getContext();
        Activity activity = (Activity) activityContext;
        OnboardingActivity.Launcher.launch(activity, 100);
    }

    /**
     * Stores the pick as the host's own snippet with animation, then pops the list fragment that
     * openSnippetSelection pushed.
     */
    private void onSnippetSelected(SnippetItem snippetItem) {
        setStartupSnippet(snippetItem, false, true, "");
        fragmentManager.popBackStack();
    }

    /**
     * Accepts any ConnectionProperties subtype; the stored reference is read and written by the
     * merge and set methods.
     */
    public <T extends ConnectionProperties> void setConfig(T properties) {
        this.connectionProperties = properties;
    }

    private void showTitle(String title) {
        inheritedSnippetTitle.setText(title);
        inheritedSnippetTitleLayout.setVisibility(VISIBLE);
    }

    private void hideTitle() {
        inheritedSnippetTitleLayout.setVisibility(GONE);
    }

    /**
     * groupModel must be non-null here; the only caller checks it.
     */
    private void mergeSnippetFromGroup() {
        SnippetItem snippet = HostNormalizer.resolveGroupConfig(groupModel.getIdInDatabase()).getStartupSnippet();
        setMergeStartupSnippet(snippet);
    }

    /**
     * Animation flips the buttons, reversed when the snippet is cleared; without animation, only a
     * non-null snippet swaps their visibility.
     */
    private void animateSnippet(SnippetItem snippet, boolean animate) {
        if (animate) {
            FlipAnimation flipAnimation = new FlipAnimation(attachSnippetButton, detachSnippetButton);
            if (snippet == null) {
                flipAnimation.reverse();
            }
            flipAnimationLayout.startAnimation(flipAnimation);
        } else {
            if (snippet != null) {
                attachSnippetButton.setVisibility(GONE);
                detachSnippetButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setGroupContext(FragmentManager fragmentManager, GroupDBModel groupModel) {
        this.fragmentManager = fragmentManager;
        this.groupModel = groupModel;
    }

    /**
     * Opens the list with an empty argument bundle; the chosen snippet comes back through the
     * selection callback, and Back returns to this editor.
     */
    protected void openSnippetSelection() {
        SnippetListFragment snippetSelectionFragment = new SnippetListFragment();
        Bundle args = new Bundle();
        snippetSelectionFragment.setArguments(args);
        snippetSelectionFragment.setSelectionCallback(snippetItem -> onSnippetSelected(snippetItem));
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, snippetSelectionFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Propagates the enabled state to the label, the row, the text and both buttons.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        attachSnippetButton.setEnabled(enabled);
        detachSnippetButton.setEnabled(enabled);
        snippetFieldLabel.setEnabled(enabled);
        sshSnippetLayout.setEnabled(enabled);
        snippetTextView.setEnabled(enabled);
    }

    /**
     * Unlike the proxy row, this dereferences connectionProperties at once, so setConfig must have
     * run before this is called. The group snippet is applied only while the host has none of its
     * own.
     */
    public void setMergeStartupSnippet(SnippetItem startupSnippet) {
        boolean updateIsNeeded = this.connectionProperties.getStartupSnippet() == null;
        if (updateIsNeeded) {
            String title = groupModel != null ? groupModel.getTitle() : "";
            setStartupSnippet(startupSnippet, true, false, title);
        }
    }

    /**
     * A non-null group snippet is shown as real text in hint colour, and the properties are left
     * untouched. Every other case clears the title, writes the snippet when it is not from the
     * group, and renders it in the default colour. A null group snippet takes the else branch,
     * which only clears the text.
     */
    public void setStartupSnippet(SnippetItem snippetItem, boolean fromGroup, boolean animate, String title) {
        if (fromGroup && snippetItem != null) {
            Editable buildScript = buildSnippetText(snippetItem);
            // Uses the hint colours as the text colour to mark the content as inherited rather
            // than the host's own.
            snippetTextView.setTextColor(snippetTextView.getHintTextColors());
            if (buildScript != null) {
                snippetTextView.setEllipsize(TextUtils.TruncateAt.END);
                snippetTextView.setText(buildScript);
            } else {
                snippetTextView.setText(snippetItem.getTitle());
            }
            // The group title banner appears only for a non-empty title; an empty title leaves any
            // earlier banner as it is.
            if (!TextUtils.isEmpty(title))
                showTitle(title);
        } else {
            // Clears any inherited text first, so a null own snippet leaves the field empty.
            snippetTextView.setText("");
            hideTitle();
            if (!fromGroup)
                connectionProperties.setStartupSnippet(snippetItem);
            if (snippetItem != null) {
                Editable buildScript = buildSnippetText(snippetItem);
                // Restores the colour saved at inflation, undoing any earlier inherited styling.
                snippetTextView.setTextColor(defaultTextColors);
                if (buildScript != null) {
                    snippetTextView.setEllipsize(TextUtils.TruncateAt.END);
                    // The SPANNABLE buffer type keeps the variable chip spans on the displayed
                    // text.
                    snippetTextView.setText(buildScript, TextView.BufferType.SPANNABLE);
                } else {
                    snippetTextView.setText(snippetItem.getTitle());
                }
                // The SnippetItem is kept as the view tag; clearing the snippet does not reset it.
                snippetTextView.setTag(snippetItem);
            } else {
                snippetTextView.setTextColor(defaultTextColors);
                snippetTextView.setText("");
            }
            animateSnippet(snippetItem, animate);
        }
    }

    public void enableSnippetEditing() {
        upgradePromoImage.setVisibility(GONE);
        SnippetClickListener clickListener = new SnippetClickListener();
        sshSnippetLayout.setOnClickListener(clickListener);
        attachSnippetButton.setOnClickListener(clickListener);
        detachSnippetButton.setOnClickListener(clickListener);
    }

    private class SnippetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The row and the attach button share one action.
            if (id == R.id.ssh_attach_snippet_button || id == R.id.ssh_snippet_layout) {
                openSnippetSelection();
            } else if (id == R.id.ssh_detach_snippet_button) {
                // Clears the host's own snippet with animation, so the merge that follows can show
                // the group's snippet.
                setStartupSnippet(null, false, true, "");
                // Check if no startup snippet added then update startup snippet bind with group
                if (groupModel != null) {
                    mergeSnippetFromGroup();
                }
            }
        }
    }
}
