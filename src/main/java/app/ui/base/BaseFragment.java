package app.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's plain screens; screens with a title add it through TitleProvider.
 */
public abstract class BaseFragment extends Fragment {
}
