/*
 * Shows a fully expanded, non-draggable rating sheet whose title and subtitle come from an in-app
 * message or from default strings. Three primary buttons report ratings 1 to 3 and two secondary
 * buttons report choices 4 and 5 through the callback, while the close button and cancelling
 * report a dismissal. The sheet watches the router view model's survey message list and dismisses
 * itself once its own message leaves that list. The binding exists only between onCreateView and
 * onDestroyView, and getBinding throws outside that window.
 */
package com.server.auditor.ssh.client.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;
import com.server.auditor.ssh.client.viewmodels.InAppMessageRouterViewModel;

import databinding.RateUsBottomSheetBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import app.util.ScreenMetrics;

import kotlin.Lazy;
import kotlin.Unit;

public final class RateUsBottomSheet extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion(null);

    private RateUsBottomSheetBinding binding;
    /**
     * Built lazily from the host activity's store and factory, so this sheet shares the activity's
     * router view model; the null extras producer makes it fall back to the activity's default
     * extras.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(InAppMessageRouterViewModel.class),
            new FragmentViewModelStoreProvider(this),
            new FragmentCreationExtrasProvider(null, this),
            new FragmentViewModelFactoryProvider(this)
    );

    /**
     * Option clicks pass the sheet along without dismissing it, so any closing after a selection
     * is left to the receiver.
     */
    public interface RateUsCallback {
        void onOptionSelected(int rating, RateUsBottomSheet sheet);
        void onSecondaryOptionSelected(int choice, RateUsBottomSheet sheet);
        void onDismissed();
    }

    private final RateUsCallback callback;
    private final InAppMessageModel message;

    public RateUsBottomSheet(InAppMessageModel message, RateUsCallback callback) {
        super();
        this.message = message;
        this.callback = callback;
    }

    /**
     * Back press or a tap outside arrives here; the close button calls dismiss, which does not
     * pass through onCancel, so it reports onDismissed itself.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onDismissed();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        BottomSheetDialog bottomSheetDialog =
                dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;

        // Expanding at once skips the partially shown state, and with dragging off the sheet
        // cannot be swiped away.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.getBehavior().setDraggable(false);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = RateUsBottomSheetBinding.inflate(getLayoutInflater());

        ConstraintLayout rootView = getBinding().getRoot();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so no reference to the destroyed views is kept; any later
        // getBinding call throws.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Configuration config = requireActivity().getResources().getConfiguration();
        int maxWidth = (int) requireActivity().getResources()
                .getDimension(R.dimen.max_width_view_tablet_land);
        int widthDp = config.screenWidthDp;
        int widthPx = ScreenMetrics.dpToPx(widthDp);

        // getDimension returns pixels, so both sides are compared in pixels; with a maximum of
        // 1200 px and a converted width of 1920 px in landscape the window becomes 1200 px wide at
        // full height, while at 1000 px it keeps its default size.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && widthPx > maxWidth) {
            Window window = requireDialog().getWindow();
            if (window != null) {
                window.setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindTexts();
        setupClickListeners();
        observeSurveyMessages();
    }

    private void setupClickListeners() {
        getBinding().closeButton.setOnClickListener(view -> onCloseClicked(this, view));
        // These fixed numbers, 1 to 3 here and 4 and 5 below, are exactly what the callback
        // receives.
        getBinding().optionOneButton.setOnClickListener(createOptionClickListener(1));
        getBinding().optionTwoButton.setOnClickListener(createOptionClickListener(2));
        getBinding().optionThreeButton.setOnClickListener(createOptionClickListener(3));
        getBinding().secondaryOptionOneButton.setOnClickListener(createSecondaryOptionClickListener(4));
        getBinding().secondaryOptionTwoButton.setOnClickListener(createSecondaryOptionClickListener(5));
    }

    private static void onCloseClicked(RateUsBottomSheet rateUsBottomSheet, View view) {
        rateUsBottomSheet.dismiss();
        rateUsBottomSheet.callback.onDismissed();
    }

    private View.OnClickListener createOptionClickListener(int rating) {
        return view -> onOptionClicked(this, rating, view);
    }

    private View.OnClickListener createSecondaryOptionClickListener(int choice) {
        return view -> onSecondaryOptionClicked(this, choice, view);
    }

    private static void onOptionClicked(RateUsBottomSheet sheet, int rating, View view) {
        sheet.callback.onOptionSelected(rating, sheet);
    }

    private static void onSecondaryOptionClicked(RateUsBottomSheet sheet, int choice, View view) {
        sheet.callback.onSecondaryOptionSelected(choice, sheet);
    }

    /**
     * Each text falls back to its string resource when there is no message or the field is null;
     * an empty string is shown as is.
     */
    private void bindTexts() {
        String title = message != null ? message.getTitle() : null;
        getBinding().titleText.setText(
                title != null ? title : getString(R.string.rate_us_bottom_dialog_title)
        );
        String subtitle = message != null ? message.getBody() : null;
        getBinding().subtitleText.setText(
                subtitle != null ? subtitle : getString(R.string.rate_us_bottom_dialog_subtitle)
        );
    }

    private void observeSurveyMessages() {
        // Bound to the view lifecycle, so updates stop after onDestroyView, while the binding is
        // gone.
        getViewModel().getCustomerSurveyInAppMessages().observe(
                getViewLifecycleOwner(),
                new CustomerSurveyObserver(list -> {
                    if (message == null) {
                        return Unit.INSTANCE;
                    }
                    // Close the sheet once the shown message is no longer among the survey messages
                    int matchCount = 0;
                    // Example: for a shown message with id 7, a list with ids 3 and 7 gives a
                    // count of 1 and the sheet stays; ids 3 and 5, or an empty list, give 0 and it
                    // dismisses.
                    for (InAppMessageModel item : (List<InAppMessageModel>) list) {
                        if (item.getId() == message.getId()) {
                            matchCount++;
                        }
                    }
                    if (matchCount <= 0) {
                        this.dismiss();
                    }
                    return Unit.INSTANCE;
                })
        );
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    private RateUsBottomSheetBinding getBinding() {
        RateUsBottomSheetBinding viewbinding = binding;
        if (viewbinding != null) {
            return viewbinding;
        }
        throw new IllegalStateException();
    }

    private InAppMessageRouterViewModel getViewModel() {
        return (InAppMessageRouterViewModel) viewModel.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
