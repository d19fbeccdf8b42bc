/*
 * Shows a screen telling the user their data already uses the new encryption, with a tappable
 * phrase in the message and a done button. Once the view is inflated, onViewCreated takes the
 * presenter from the activity-scoped ViewModelProvider and registers this fragment with it.
 * setupViews, the view-interface callback, wires the button and the link to presenter methods. The
 * binding exists only between onCreateView and onDestroyView, and getBinding throws outside that
 * window.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import databinding.FragmentNewCryptoBinding;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.Intrinsics;

import app.util.SpanUtils;

public final class NewCryptoFragment extends Fragment implements NewCryptoPresenter.AlreadyMigratedView {
    private FragmentNewCryptoBinding binding;
    private NewCryptoPresenter presenter;
    
    @Override
    public void setupViews() {
        getBinding().doneButton.setOnClickListener(this::handleDoneClick);
        
        SpannableStringBuilder message = new SpannableStringBuilder(getString(R.string.new_crypto_already_migrated_message));
        // Only the first occurrence of the highlight text in the message gets the clickable span.
        // The returned builder replaces the local one.
        message = SpanUtils.Companion.setSpanOnFirstMatch(
                message,
                getString(R.string.new_crypto_already_migrated_message_here_highlight),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intrinsics.checkNotNullParameter(widget, "widget");
                        // Relies on presenter having been assigned in onViewCreated before any tap
                        // can arrive.
                        presenter.onNewEncryptionLinkClick();
                    }
                }
        );

        getBinding().messageView.setText(message, TextView.BufferType.SPANNABLE);
        // A TextView forwards touches to a ClickableSpan only when LinkMovementMethod is set.
        // Without it, the phrase would not react.
        getBinding().messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped phrase from showing a coloured background when
        // pressed.
        getBinding().messageView.setHighlightColor(Color.TRANSPARENT);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false for attach leaves adding the root to the container to the fragment
        // framework.
        this.binding = FragmentNewCryptoBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return (View) root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy. Any later getBinding call
        // throws instead of touching stale views.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        // The activity scope returns the same NewCryptoViewModel to every fragment of this
        // activity, and that instance outlives this fragment's view.
        presenter = (new ViewModelProvider(activity)).get(NewCryptoViewModel.class);

        // Runs after presenter is set, so presenter callbacks such as setupViews can already use
        // presenter in their click handlers.
        presenter.onAlreadyMigratedViewCreated(this);
    }

    private FragmentNewCryptoBinding getBinding() {
        FragmentNewCryptoBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    private final void handleDoneClick(View view) {
        presenter.onDoneClick();
    }
}
