/*
 * Fragment that shows a fixed layout and, once its view exists, passes itself to the
 * activity-scoped PinScreenViewModel through updateFragmentView. The view model is resolved lazily
 * from the activity's store, creation extras and factory, so it is fetched or built on the first
 * getPinViewModel call.
 */
package pincode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.pincode.PinScreenViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

public final class AttackShieldFragment extends Fragment implements PinScreenContract {
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(PinScreenViewModel.class),
            new ActivityStoreProvider(this),
            new CreationExtrasProvider(null, this),
            new ProviderFactoryProvider(this)
    );

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.termius_is_under_attack_fragment_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // This is the first getValue on the lazy, so the view model is resolved here while the
        // fragment is attached.
        getPinViewModel().updateFragmentView(this);
    }

    private final PinScreenViewModel getPinViewModel() {
        return (PinScreenViewModel) viewModel.getValue();
    }
}
