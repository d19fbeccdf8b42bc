/*
 * Binds the views of the fragment_choose_sharing_mode layout, whose root is a ScrollView. The
 * layout has a title and a clouds background, a group block with icon, name and host count, and
 * three container, icon and title sets named do-not-share, multikey and share. It also has seven
 * guidelines. inflate inflates the layout, attaches it only when asked, and calls bind. bind looks
 * up all twenty-two child views in a fixed order, requires each one, and throws naming the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SharingModeBinding {

    /**
     * Every field below is non-null once bind returns, since bind requires each of the twenty-two
     * views.
     */
    public final Guideline bottomGuideline;
    public final TextView chooseTitle;
    public final AppCompatImageView cloudsBackground;
    public final AppCompatImageView doNotShareIcon;
    public final ConstraintLayout doNotShareLayout;
    public final AppCompatTextView doNotShareTitle;
    public final AppCompatImageView groupIcon;
    public final ConstraintLayout groupInfoLayout;
    public final AppCompatTextView groupName;
    public final AppCompatTextView hostsCount;
    public final Guideline leftGuideline;
    public final Guideline leftGuidelineClouds;
    public final AppCompatImageView multikeyIcon;
    public final ConstraintLayout multikeyLayout;
    public final AppCompatTextView multikeyTitle;
    public final Guideline rightGuideline;
    public final Guideline rightGuidelineClouds;
    public final AppCompatImageView shareIcon;
    public final ConstraintLayout shareLayout;
    public final AppCompatTextView shareTitle;
    public final Guideline topGuideline;
    public final Guideline topGuidelineClouds;
    /**
     * getRoot returns this ScrollView, not any of the ConstraintLayout fields.
     */
    private final ScrollView rootView;

    /**
     * Takes twenty-three positional parameters: the root first, then the rest in the same order as
     * the fields. Many share a type: five AppCompatImageViews, four ConstraintLayouts, five
     * AppCompatTextViews and seven Guidelines. The compiler will not catch two same-typed
     * arguments that are swapped.
     */
    private SharingModeBinding(ScrollView scrollView,
            Guideline guideline,
            TextView textView,
            AppCompatImageView appCompatImageView,
            AppCompatImageView appCompatImageView2,
            ConstraintLayout constraintLayout,
            AppCompatTextView appCompatTextView,
            AppCompatImageView appCompatImageView3,
            ConstraintLayout constraintLayout2,
            AppCompatTextView appCompatTextView2,
            AppCompatTextView appCompatTextView3,
            Guideline guideline2,
            Guideline guideline3,
            AppCompatImageView appCompatImageView4,
            ConstraintLayout constraintLayout3,
            AppCompatTextView appCompatTextView4,
            Guideline guideline4,
            Guideline guideline5,
            AppCompatImageView appCompatImageView5,
            ConstraintLayout constraintLayout4,
            AppCompatTextView appCompatTextView5,
            Guideline guideline6,
            Guideline guideline7) {
        this.rootView = scrollView;
        this.bottomGuideline = guideline;
        this.chooseTitle = textView;
        this.cloudsBackground = appCompatImageView;
        this.doNotShareIcon = appCompatImageView2;
        this.doNotShareLayout = constraintLayout;
        this.doNotShareTitle = appCompatTextView;
        this.groupIcon = appCompatImageView3;
        this.groupInfoLayout = constraintLayout2;
        this.groupName = appCompatTextView2;
        this.hostsCount = appCompatTextView3;
        this.leftGuideline = guideline2;
        this.leftGuidelineClouds = guideline3;
        this.multikeyIcon = appCompatImageView4;
        this.multikeyLayout = constraintLayout3;
        this.multikeyTitle = appCompatTextView4;
        this.rightGuideline = guideline4;
        this.rightGuidelineClouds = guideline5;
        this.shareIcon = appCompatImageView5;
        this.shareLayout = constraintLayout4;
        this.shareTitle = appCompatTextView5;
        this.topGuideline = guideline6;
        this.topGuidelineClouds = guideline7;
    }

    public static SharingModeBinding bind(View view) {
        // The id of the first missing view is reported
        int id = R.id.bottom_guideline;
        // The checks follow the alphabetical order of the ids, from bottom_guideline to
        // top_guideline_clouds. A layout missing several views reports the first one in this
        // order.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = R.id.choose_title;
            // choose_title is the only plain TextView. The other text views are cast to
            // AppCompatTextView, so a plain TextView under one of those ids fails with a
            // ClassCastException instead of the missing-view message.
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.clouds_background;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    id = R.id.do_not_share_icon;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (appCompatImageView2 != null) {
                        id = R.id.do_not_share_layout;
                        // findChildViewById searches the whole subtree under the root, so each id
                        // is found whether or not its view is nested inside one of the
                        // ConstraintLayout containers.
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                            id = R.id.do_not_share_title;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (appCompatTextView != null) {
                                id = R.id.group_icon;
                                // The group icon, group_info_layout, group_name and hosts_count
                                // are all required as well. A layout without any of them fails at
                                // group_icon first, because that id is checked before the other
                                // three.
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (appCompatImageView3 != null) {
                                    id = R.id.group_info_layout;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.group_name;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView2 != null) {
                                            id = R.id.hosts_count;
                                            // This binding only holds the host count view; it sets
                                            // no text on it.
                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (appCompatTextView3 != null) {
                                                id = R.id.left_guideline;
                                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                if (guideline2 != null) {
                                                    id = R.id.left_guideline_clouds;
                                                    // Example: if only left_guideline_clouds is missing,
                                                    // the eleven checks before it pass and id is
                                                    // left_guideline_clouds. The exception names that
                                                    // id.
                                                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                    if (guideline3 != null) {
                                                        id = R.id.multikey_icon;
                                                        AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                        if (appCompatImageView4 != null) {
                                                            id = R.id.multikey_layout;
                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                            if (constraintLayout3 != null) {
                                                                id = R.id.multikey_title;
                                                                // The multikey container, icon and title are checked
                                                                // consecutively, icon first, so a missing multikey
                                                                // set is reported by its icon id.
                                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                if (appCompatTextView4 != null) {
                                                                    id = R.id.right_guideline;
                                                                    Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                    if (guideline4 != null) {
                                                                        id = R.id.right_guideline_clouds;
                                                                        // Each clouds guideline is a separate view with its
                                                                        // own field; the plain and clouds guidelines on the
                                                                        // same side are not interchangeable here.
                                                                        Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                        if (guideline5 != null) {
                                                                            id = R.id.share_icon;
                                                                            AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (appCompatImageView5 != null) {
                                                                                id = R.id.share_layout;
                                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (constraintLayout4 != null) {
                                                                                    id = R.id.share_title;
                                                                                    // share_title is the last of the three title views;
                                                                                    // the five AppCompatTextView fields all come from
                                                                                    // separate ids.
                                                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (appCompatTextView5 != null) {
                                                                                        id = R.id.top_guideline;
                                                                                        Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                                        if (guideline6 != null) {
                                                                                            id = R.id.top_guideline_clouds;
                                                                                            // top_guideline_clouds is the final required view;
                                                                                            // reaching the return means all twenty-two lookups
                                                                                            // succeeded.
                                                                                            Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                                            if (guideline7 != null) {
                                                                                                // The root is cast to ScrollView only here, after
                                                                                                // every child is found. A missing child is therefore
                                                                                                // reported before a wrong root type would raise a
                                                                                                // ClassCastException.
                                                                                                return new SharingModeBinding((ScrollView) view,
                                                                                                        guideline, textView, appCompatImageView,
                                                                                                        appCompatImageView2, constraintLayout,
                                                                                                        appCompatTextView, appCompatImageView3,
                                                                                                        constraintLayout2, appCompatTextView2,
                                                                                                        appCompatTextView3, guideline2, guideline3,
                                                                                                        appCompatImageView4, constraintLayout3,
                                                                                                        appCompatTextView4, guideline4, guideline5,
                                                                                                        appCompatImageView5, constraintLayout4,
                                                                                                        appCompatTextView5, guideline6, guideline7);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every lookup is required, so id always holds the id of the lookup that returned null
        // when control reaches this point.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static SharingModeBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached and added by hand when attachToParent is true; passing the parent
        // still lets the inflater build layout parameters for the root.
        View inflate = layoutInflater.inflate(R.layout.fragment_choose_sharing_mode, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
