/*
 * Binds eight required children of a layout rooted at a ConstraintLayout: three
 * LinearProgressIndicator views, three guidelines, a Flow and a FragmentContainerView. inflate
 * builds the tree, optionally adds it to a parent and calls bind. bind checks each lookup in turn
 * and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;

public final class ZenteVelSurveyBinding {
    private final ConstraintLayout rootView;

    public final LinearProgressIndicator appUsageSurveyProgress;

    public final Guideline endGuide;

    public final LinearProgressIndicator manageDevicesSurveyProgress;

    public final LinearProgressIndicator neededToolsSurveyProgress;

    public final Guideline startGuide;

    public final FragmentContainerView surveyContainerView;

    public final Flow surveyProgressFlow;

    public final Guideline topGuide;

    private ZenteVelSurveyBinding(ConstraintLayout rootView,
            LinearProgressIndicator appUsageSurveyProgress, Guideline endGuide,
            LinearProgressIndicator manageDevicesSurveyProgress,
            LinearProgressIndicator neededToolsSurveyProgress, Guideline startGuide,
            FragmentContainerView surveyContainerView, Flow surveyProgressFlow,
            Guideline topGuide) {
        this.rootView = rootView;
        this.appUsageSurveyProgress = appUsageSurveyProgress;
        this.endGuide = endGuide;
        this.manageDevicesSurveyProgress = manageDevicesSurveyProgress;
        this.neededToolsSurveyProgress = neededToolsSurveyProgress;
        this.startGuide = startGuide;
        this.surveyContainerView = surveyContainerView;
        this.surveyProgressFlow = surveyProgressFlow;
        this.topGuide = topGuide;
    }

    /**
     * Binds the child views of an already inflated layout.
     */
    public static ZenteVelSurveyBinding bind(View view) {
        // Reassigned before each lookup, so after a failed check it names the view that was not
        // found.
        int id;
        id = R.id.app_usage_survey_progress;
        LinearProgressIndicator appUsageSurveyProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
        if (appUsageSurveyProgress != null) {
            id = R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(view, id);
            if (endGuide != null) {
                id = R.id.manage_devices_survey_progress;
                LinearProgressIndicator manageDevicesSurveyProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
                if (manageDevicesSurveyProgress != null) {
                    id = R.id.needed_tools_survey_progress;
                    LinearProgressIndicator neededToolsSurveyProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
                    if (neededToolsSurveyProgress != null) {
                        id = R.id.start_guide;
                        Guideline startGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (startGuide != null) {
                            id = R.id.survey_container_view;
                            // The FragmentContainerView is bound like any other view; this class
                            // only holds the reference and puts no fragment into it.
                            FragmentContainerView surveyContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                            if (surveyContainerView != null) {
                                id = R.id.survey_progress_flow;
                                // The Flow helper is found by id like the other children, and its
                                // cast throws ClassCastException if a different view type uses
                                // this id.
                                Flow surveyProgressFlow = (Flow) ViewBindings.findChildViewById(view, id);
                                if (surveyProgressFlow != null) {
                                    id = R.id.top_guide;
                                    Guideline topGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (topGuide != null) {
                                        // Reached once all eight lookups succeed. The root is cast
                                        // to ConstraintLayout last, so a root of another type
                                        // throws ClassCastException here.
                                        return new ZenteVelSurveyBinding((ConstraintLayout) view,
                                      appUsageSurveyProgress, endGuide, manageDevicesSurveyProgress,
                                      neededToolsSurveyProgress, startGuide, surveyContainerView,
                                      surveyProgressFlow, topGuide);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id holds the one that failed.
        String missingId =
                    view.getResources().getResourceName(id);
        // Example: if the app usage progress, end guide and manage devices progress are found but
        // needed_tools_survey_progress is not, id equals R.id.needed_tools_survey_progress. Its
        // resource name, of the form package:id/needed_tools_survey_progress, completes the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate a new view and bind it to the binding.
     */
    public static ZenteVelSurveyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is supplied for layout params but not attached during inflation; attachment is
        // handled on the next lines.
        View root = inflater.inflate(R.layout.introductory_offer_survey_screen, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing required child throws even after root
        // joined parent.
        return bind(root);
    }

    /**
     * Returns the ConstraintLayout root that bind received.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
