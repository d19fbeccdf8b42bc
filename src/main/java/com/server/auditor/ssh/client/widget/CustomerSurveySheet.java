/*
 * Shows a bottom-sheet dialog for one in-app customer survey message and reports each way the user
 * leaves it to a CloseListener. The primary button, the secondary button and a cancel all call
 * onClose with the sheet and leave any dismissal to the listener. Once the view exists, the sheet
 * watches the survey messages of an activity-scoped InAppMessageRouterViewModel and dismisses
 * itself when its own message's id drops out of that list. The binding exists only between
 * onCreateView and onDestroyView, and click setup and observation both run in onViewCreated,
 * inside that window.
 */
package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.GarlaToSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;
import com.server.auditor.ssh.client.viewmodels.InAppMessageRouterViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class CustomerSurveySheet extends BottomSheetDialogFragment {

    public static final CustomerSurveySheetCompanion COMPANION = new CustomerSurveySheetCompanion(
            null
    );
    public static final int STABLE = 8;

    /**
     * Receives the sheet itself on each close request, because the sheet does not dismiss itself
     * on these paths.
     */
    public interface CloseListener {
        void onClose(@NonNull CustomerSurveySheet sheet);
    }

    /**
     * May be null, in which case the message observer returns at once and never dismisses the
     * sheet.
     */
    private final InAppMessageModel message;
    private final CloseListener callback;
    /**
     * Resolved on the first getValue, which happens in onViewCreated, so the providers reach the
     * activity only once the fragment is attached.
     */
    private final Lazy viewModel;
    /**
     * Non-null only while a view exists, and getBinding throws otherwise.
     */
    private GarlaToSheetBinding binding;

    private void bindClickListeners() {
        getBinding().primaryButton.setOnClickListener(view -> onPrimaryClick(this, view));
        getBinding().secondaryButton.setOnClickListener(view -> onSecondaryClick(this, view));
    }

    private static void onPrimaryClick(CustomerSurveySheet sheet, View view) {
        sheet.callback.onClose(sheet);
    }

    private static void onSecondaryClick(CustomerSurveySheet sheet, View view) {
        sheet.callback.onClose(sheet);
    }

    private void observeInAppMessages() {
        // Observed with the view lifecycle owner, so updates stop at onDestroyView and a fresh
        // observer is added each time the view is recreated.
        getViewModel().getCustomerSurveyInAppMessages().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(
                        new Function1() {
                            @Override
                            public Object invoke(Object value) {
                                invoke((List<InAppMessageModel>) value);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(List<InAppMessageModel> messages) {
                                if (message == null) {
                                    return;
                                }
                                int matchCount = 0;
                                // An empty list skips the loop and leaves the count at 0, so the
                                // sheet is dismissed.
                                if (!(messages instanceof Collection && messages.isEmpty())) {
                                    for (Iterator<InAppMessageModel> iterator = messages.iterator(); iterator.hasNext(); ) {
                                        // Counts the entries whose id matches, and the negative
                                        // check fires only if the count wraps past
                                        // Integer.MAX_VALUE. For example, ids [3, 5] with a
                                        // message id of 5 give a count of 1 and the sheet stays,
                                        // while a later emission of [3] gives 0 and dismisses it.
                                        if (iterator.next().getId() == message.getId() && ++matchCount < 0) {
                                            CollectionsKt.throwCountOverflow();
                                        }
                                    }
                                }
                                // Close the sheet once its message is no longer pending.
                                if (matchCount <= 0) {
                                    // dismiss() does not pass through onCancel, so the
                                    // CloseListener is not called on this path.
                                    dismiss();
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back presses and taps outside the sheet cancel the dialog, and the listener hears of it
        // after the base class has handled the cancel.
        callback.onClose(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with the fragment's own inflater and not attached to the container, since the
        // dialog hosts the returned root.
        binding = GarlaToSheetBinding.inflate(getLayoutInflater());
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the old views go while the fragment lives on, and any later
        // getBinding call throws.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        observeInAppMessages();
    }

    private GarlaToSheetBinding getBinding() {
        final GarlaToSheetBinding currentBinding = binding;
        if (currentBinding == null) {
            throw new IllegalArgumentException();
        }
        return currentBinding;
    }

    private InAppMessageRouterViewModel getViewModel() {
        final Object value = viewModel.getValue();
        return (InAppMessageRouterViewModel) value;
    }

    public CustomerSurveySheet(
            @Nullable InAppMessageModel message,
            @NonNull CloseListener callback
    ) {
        super();
        this.message = message;
        this.callback = callback;
        // Store, extras and factory all come from the host activity, and the null extras producer
        // makes ActivityCreationExtrasProvider always use the activity's defaults.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(InAppMessageRouterViewModel.class),
                new ActivityViewModelStoreProvider(this),
                new ActivityCreationExtrasProvider(null, this),
                new ActivityViewModelFactoryProvider(this)
        );
    }

    /**
     * Holds no members, and its public constructor only forwards to the private one.
     */
    public static final class CustomerSurveySheetCompanion {

        private CustomerSurveySheetCompanion() {
        }

        public CustomerSurveySheetCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
