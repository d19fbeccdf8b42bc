package pincode;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import io.Intrinsics;
import io.Lambda;

import ho.Function0;

/**
 * Supplies the activity's default factory, so view models are built as if the activity requested
 * them. Requires the fragment to be attached.
 */
public final class ProviderFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment $fragment;

    public ProviderFactoryProvider(final Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.e(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

}
