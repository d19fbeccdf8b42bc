/*
 * Binds a quick import screen made of a toolbar, description texts, an instructions RecyclerView,
 * a start-import button and four guidelines, with an optional content card. inflate builds the
 * tree detached, attaches it on request and calls bind. bind wraps the action_bar child in a
 * ToolbarBinding and requires eight children in id order. It reads two others, content_card and
 * top_guide, without a check. The root is stored twice, as rootView and as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;

public final class QuickImportOptionBinding {

    private final View rootView;

    /**
     * Nested binding over the action_bar child; its views are reached through it.
     */
    public final ToolbarBinding actionBar;

    public final Guideline bottomGuide;

    /**
     * Null when content_card is absent, since bind stores the lookup result unchecked.
     */
    public final CardView contentCard;

    public final TextView description;

    public final Guideline endGuide;

    public final TextView importOptionStepsDescription;

    public final RecyclerView quickImportInstructionsRecycler;

    /**
     * Not a separate child: bind passes the root view for both rootView and rootLayout, so the two
     * fields hold the same object.
     */
    public final View rootLayout;

    public final Guideline startGuide;

    public final MaterialButton startImportButton;

    /**
     * Null when top_guide is absent, like contentCard.
     */
    public final Guideline topGuide;

    private QuickImportOptionBinding(
            View view,
            ToolbarBinding toolbarBinding,
            Guideline guideline,
            CardView cardView,
            TextView textView,
            Guideline guideline2,
            TextView textView2,
            RecyclerView recyclerView,
            View view2,
            Guideline guideline3,
            MaterialButton materialButton,
            Guideline guideline4
    ) {
        this.rootView = view;
        this.actionBar = toolbarBinding;
        this.bottomGuide = guideline;
        this.contentCard = cardView;
        this.description = textView;
        this.endGuide = guideline2;
        this.importOptionStepsDescription = textView2;
        this.quickImportInstructionsRecycler = recyclerView;
        this.rootLayout = view2;
        this.startGuide = guideline3;
        this.startImportButton = materialButton;
        this.topGuide = guideline4;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * id is assigned only before required lookups, and optional lookups leave it alone. So if
     * description is missing after bottom_guide and content_card were read, the message names
     * description. Nothing is cast at the root, so a View of any type is accepted as the root.
     */
    public static QuickImportOptionBinding bind(View view) {
        int id = R.id.action_bar;
        View actionBarView = ViewBindings.findChildViewById(view, R.id.action_bar);
        if (actionBarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBarView);
            id = com.server.auditor.ssh.client.R.id.bottom_guide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.bottom_guide);
            if (guideline != null) {
                // content_card is optional in this layout
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.content_card);
                id = com.server.auditor.ssh.client.R.id.description;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.description);
                if (textView != null) {
                    id = com.server.auditor.ssh.client.R.id.end_guide;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.end_guide);
                    if (guideline2 != null) {
                        id = com.server.auditor.ssh.client.R.id.import_option_steps_description;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view,
                                com.server.auditor.ssh.client.R.id.import_option_steps_description);
                        if (textView2 != null) {
                            id = com.server.auditor.ssh.client.R.id.quick_import_instructions_recycler;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                                    com.server.auditor.ssh.client.R.id.quick_import_instructions_recycler);
                            if (recyclerView != null) {
                                id = com.server.auditor.ssh.client.R.id.start_guide;
                                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view,
                                        com.server.auditor.ssh.client.R.id.start_guide);
                                if (guideline3 != null) {
                                    id = com.server.auditor.ssh.client.R.id.start_import_button;
                                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                            com.server.auditor.ssh.client.R.id.start_import_button);
                                    if (materialButton != null) {
                                        // top_guide is optional in this layout
                                        Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view,
                                                com.server.auditor.ssh.client.R.id.top_guide);
                                        return new QuickImportOptionBinding(view, toolbarBinding, guideline, cardView, textView, guideline2, textView2, recyclerView, view, guideline3, materialButton, guideline4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eight required lookups fails; getResourceName converts the last
        // assigned id to a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is given to inflate only for layout parameters. Attaching is done by addView when
     * attachToParent is true, which then needs a non-null viewGroup.
     */
    public static QuickImportOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.quick_import_option_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
