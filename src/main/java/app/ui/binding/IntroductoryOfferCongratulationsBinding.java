/*
 * Binds the introductory_offer_congratulations_screen layout to public final fields, including a
 * LottieAnimationView for the confetti and a FlexboxLayout for the main info. inflate creates the
 * layout, optionally attaches it, and hands it to bind. bind checks eighteen children in order and
 * throws on the first one missing. This layout has no action bar, so the first lookup is
 * bottom_divider, and every field holds a view found under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferCongratulationsBinding {
    /**
     * A plain View, so bind stores whatever type carries bottom_divider without a cast.
     */
    public final View bottomDivider;
    public final Guideline bottomGuide;
    /**
     * bind only looks up and stores the confetti LottieAnimationView, so starting or stopping the
     * animation is left to the caller.
     */
    public final LottieAnimationView confettiAnimation;
    public final TextView description;
    public final MaterialButton doneButton;
    public final Guideline endGuide;
    public final TextView firstFeatureArgument;
    /**
     * The four inner guides are required Guidelines separate from the outer start, end and bottom
     * guides; each must be present for bind to succeed.
     */
    public final Guideline innerBottomGuide;
    public final Guideline innerEndGuide;
    public final Guideline innerStartGuide;
    public final Guideline innerTopGuide;
    /**
     * FlexboxLayout found under main_info_flow; it is required like every other child here, so a
     * layout without it makes bind throw.
     */
    public final FlexboxLayout mainInfoFlow;
    public final TextView paymentChargeInfo;
    public final TextView secondFeatureArgument;
    /**
     * The view given to bind, cast to ConstraintLayout; private and reached through getRoot.
     */
    private final ConstraintLayout rootView;
    public final Guideline startGuide;
    public final AppCompatImageView successImage;
    public final TextView thirdFeatureArgument;
    public final TextView title;

    /**
     * Resolves all eighteen children in the alphabetical order of their id names and returns the
     * binding, or throws NullPointerException naming the first one absent. Each found view gates
     * the next lookup, so the constructor call is reached only when none was null.
     */
    public static IntroductoryOfferCongratulationsBinding bind(View view) {
        int i;
        // The first lookup runs before any assignment to i, which is why the else branch sets i to
        // bottom_divider.
        View bottomDividerView = ViewBindings.findChildViewById(view, R.id.bottom_divider);
        if (bottomDividerView != null) {
            // i is set ahead of each lookup so the single throw at the end reports whichever id
            // failed.
            i = R.id.bottom_guide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.bottom_guide);
            if (guideline != null) {
                i = R.id.confetti_animation;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.confetti_animation);
                if (lottieAnimationView != null) {
                    i = R.id.description;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.description);
                    if (textView != null) {
                        i = R.id.done_button;
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.done_button);
                        if (materialButton != null) {
                            i = R.id.end_guide;
                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.end_guide);
                            if (guideline2 != null) {
                                i = R.id.first_feature_argument;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.first_feature_argument);
                                if (textView2 != null) {
                                    i = R.id.inner_bottom_guide;
                                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.inner_bottom_guide);
                                    if (guideline3 != null) {
                                        i = R.id.inner_end_guide;
                                        Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.inner_end_guide);
                                        if (guideline4 != null) {
                                            i = R.id.inner_start_guide;
                                            Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, R.id.inner_start_guide);
                                            if (guideline5 != null) {
                                                i = R.id.inner_top_guide;
                                                Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, R.id.inner_top_guide);
                                                if (guideline6 != null) {
                                                    i = R.id.main_info_flow;
                                                    FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.main_info_flow);
                                                    if (flexboxLayout != null) {
                                                        i = R.id.payment_charge_info;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.payment_charge_info);
                                                        if (textView3 != null) {
                                                            i = R.id.second_feature_argument;
                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.second_feature_argument);
                                                            if (textView4 != null) {
                                                                i = R.id.start_guide;
                                                                Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view, R.id.start_guide);
                                                                if (guideline7 != null) {
                                                                    i = R.id.success_image;
                                                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.success_image);
                                                                    if (appCompatImageView != null) {
                                                                        i = R.id.third_feature_argument;
                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.third_feature_argument);
                                                                        if (textView5 != null) {
                                                                            i = com.server.auditor.ssh.client.R.id.title;
                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.title);
                                                                            if (textView6 != null) {
                                                                                // Reached only when all eighteen lookups succeeded.
                                                                                // The root is cast to ConstraintLayout here, so a
                                                                                // root of another type fails with ClassCastException
                                                                                // only after the checks. Arguments line up with the
                                                                                // constructor parameters by position; the seven
                                                                                // Guidelines share one type, so swapping two of them
                                                                                // would still compile but bind the wrong guide.
                                                                                return new IntroductoryOfferCongratulationsBinding((ConstraintLayout) view, bottomDividerView, guideline, lottieAnimationView, textView, materialButton, guideline2, textView2, guideline3, guideline4, guideline5, guideline6, flexboxLayout, textView3, textView4, guideline7, appCompatImageView, textView5, textView6);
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
        } else {
            // Only runs when bottom_divider is missing.
            i = R.id.bottom_divider;
        }
        // i holds the id of the first required view that was not found
        String resourceName = view.getResources().getResourceName(i);
        // For example, if the layout lacks payment_charge_info, every lookup before it succeeds, i
        // holds that id, and the message ends with its full name as given by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates against viewGroup for layout params without attaching, adds the view to viewGroup
     * only if z is true, then binds it, so a missing child throws from here too.
     */
    public static IntroductoryOfferCongratulationsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.introductory_offer_congratulations_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the ConstraintLayout that bind received.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so every instance comes from bind after its checks; it only assigns the arguments
     * to fields in order.
     */
    private IntroductoryOfferCongratulationsBinding(ConstraintLayout constraintLayout, View view, Guideline guideline, LottieAnimationView lottieAnimationView, TextView textView, MaterialButton materialButton, Guideline guideline2, TextView textView2, Guideline guideline3, Guideline guideline4, Guideline guideline5, Guideline guideline6, FlexboxLayout flexboxLayout, TextView textView3, TextView textView4, Guideline guideline7, AppCompatImageView appCompatImageView, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.bottomDivider = view;
        this.bottomGuide = guideline;
        this.confettiAnimation = lottieAnimationView;
        this.description = textView;
        this.doneButton = materialButton;
        this.endGuide = guideline2;
        this.firstFeatureArgument = textView2;
        this.innerBottomGuide = guideline3;
        this.innerEndGuide = guideline4;
        this.innerStartGuide = guideline5;
        this.innerTopGuide = guideline6;
        this.mainInfoFlow = flexboxLayout;
        this.paymentChargeInfo = textView3;
        this.secondFeatureArgument = textView4;
        this.startGuide = guideline7;
        this.successImage = appCompatImageView;
        this.thirdFeatureArgument = textView5;
        this.title = textView6;
    }
}
