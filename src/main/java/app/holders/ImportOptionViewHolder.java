/*
 * Renders one quick-import source as a tappable card. Bind compares the item against each import
 * option singleton in turn and sets the matching logo drawable and label string. It then makes a
 * tap on the container pass that same item to the click function given to the constructor. The
 * holder keeps the binding and the function and has no other state.
 */
package app.holders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ui.binding.QuickImportOptionContainerHolderBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ImportOptionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImportOptionViewHolder extends ItemViewHolder<ImportOptionType> {

    private final QuickImportOptionContainerHolderBinding binding;
    /**
     * Receives the option bound to this card when the container is tapped. Its return value is
     * ignored.
     */
    private final Function1<ImportOptionType, Unit> onClick;

    public ImportOptionViewHolder(
            @NonNull QuickImportOptionContainerHolderBinding binding,
            @NonNull Function1<? super ImportOptionType, Unit> onClick) {
        super(binding.getRootView());
        this.binding = binding;
        // The cast only narrows the wildcard type. The function is only ever invoked with
        // ImportOptionType values.
        this.onClick = (Function1<ImportOptionType, Unit>) onClick;
    }

    @Override
    public void bind(ImportOptionType item, boolean isItemChecked) {
        // The context is taken from the binding's root view, so drawables and strings resolve
        // against that view's theme and configuration.
        Context context = binding.getRootView().getContext();
        // areEqual is a null-aware equals check. Each of the seven branches tests one singleton.
        // An item matching none of them leaves the logo and label as the view already shows them,
        // but the click listener below is still set.
        if (Intrinsics.areEqual(item, ImportOptionType.AWS.INSTANCE)) {
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_aws));
            binding.label.setText(context.getString(R.string.quick_import_aws_option_label));
        } else if (Intrinsics.areEqual(item, ImportOptionType.CSV.INSTANCE)) {
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_csv_file));
            binding.label.setText(context.getString(R.string.quick_import_csv_option_label));
        } else if (Intrinsics.areEqual(item, ImportOptionType.DigitalOcean.INSTANCE)) {
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_digital_ocean));
            binding.label.setText(context.getString(R.string.quick_import_digital_ocean_option_label));
        } else if (Intrinsics.areEqual(item, ImportOptionType.MobaXTerm.INSTANCE)) {
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mobaxterm));
            binding.label.setText(context.getString(R.string.quick_import_mobaxterm_option_label));
        } else if (Intrinsics.areEqual(item, ImportOptionType.PuTTY.INSTANCE)) {
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_putty));
            binding.label.setText(context.getString(R.string.quick_import_putty_option_label));
        } else if (Intrinsics.areEqual(item, ImportOptionType.SecureCRT.INSTANCE)) {
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_securecrt));
            binding.label.setText(context.getString(R.string.quick_import_securecrt_option_label));
        } else if (Intrinsics.areEqual(item, ImportOptionType.SshConfig.INSTANCE)) {
            // The SSH config option uses the generic file icon rather than a brand logo.
            binding.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file));
            binding.label.setText(context.getString(R.string.quick_import_ssh_config_option_label));
        }
        // The listener is replaced on every bind, so a recycled card always reports the item it
        // currently shows.
        binding.container.setOnClickListener(v -> this.onClick.invoke(item));
    }
}
