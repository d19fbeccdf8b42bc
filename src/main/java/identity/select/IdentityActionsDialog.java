/*
 * Shows a bottom sheet of keychain actions and passes each tap to one Listener callback. The two
 * constructor flags decide, during view setup, whether the add-identity row and the biometric-key
 * row get click handlers or are hidden with GONE. The view binding exists from onCreateView until
 * onDismiss, and getBinding throws outside that span, so the setup in onViewCreated depends on
 * inflation having run first. setListener may be called before or after the sheet is shown,
 * because each handler reads the field when the tap happens and does nothing while it is null.
 */
package identity.select;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.zentevel.BottomSheetDimFragment;
import app.ui.binding.KeychainActionsPopupBinding;

public final class IdentityActionsDialog extends BottomSheetDimFragment {

    /**
     * Fixed at construction; when false, the biometric row is hidden instead of being wired to
     * onOpenKeys.
     */
    private final boolean canGenerateBiometricKey;
    private final boolean hideAddAction;
    private Listener listener;
    private KeychainActionsPopupBinding binding;

    public IdentityActionsDialog(boolean canGenerateBiometricKey, boolean hideAddAction) {
        this.canGenerateBiometricKey = canGenerateBiometricKey;
        this.hideAddAction = hideAddAction;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = KeychainActionsPopupBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing both fields drops the host callback and the view tree when the sheet closes, so
        // any later getBinding call throws.
        listener = null;
        binding = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When hideAddAction is true, the add row gets no handler and is removed from layout with
        // GONE.
        if (!hideAddAction)
            getBinding().addIdentityAction.setOnClickListener(v -> {
                if (listener != null)
                    listener.onNewIdentity();
            });
        else {
            View addIdentityButton = getBinding().addIdentityAction;
            addIdentityButton.setVisibility(View.GONE);
        }
        getBinding().pasteKeyAction.setOnClickListener(v -> {
            if (listener != null)
                listener.onNewKey();
        });
        getBinding().generateKeyAction.setOnClickListener(v -> {
            if (listener != null)
                listener.onGenerateKey();
        });
        // When shown, the biometric row reports onOpenKeys rather than a separate generate
        // callback.
        if (canGenerateBiometricKey)
            getBinding().generateBiometricKeyAction.setOnClickListener(v -> {
                if (listener != null)
                    listener.onOpenKeys();
            });
        else {
            View generateBiometricKeyButton = getBinding().generateBiometricKeyAction;
            generateBiometricKeyButton.setVisibility(View.GONE);
        }
        getBinding().importKeyAction.setOnClickListener(v -> {
            if (listener != null)
                listener.onImportKey();
        });
    }

    /**
     * Copies the field to a local so the null check and the return see the same value; throws
     * IllegalStateException before onCreateView and after onDismiss.
     */
    private KeychainActionsPopupBinding getBinding() {
        var temp = binding;
        if (temp == null)
            throw new IllegalStateException();
        return temp;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onNewIdentity();

        void onNewKey();

        void onGenerateKey();

        void onOpenKeys();

        void onImportKey();
    }
}
