/*
 * Builds a fragment's root by inflating a frame layout and placing the given content view in its
 * content_frame. When the without_bg argument is set, the frame just fills the width. Otherwise
 * LayoutUtils sizes it for the device and plays the entrance animation.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;

import app.ui.base.BaseFragment;

public abstract class BaseLayoutFragment extends BaseFragment {

    protected View inflateWithContentFrame(View child, int layoutRes, int topMarginRes) {
        View view = View.inflate(getActivity(), layoutRes, null);
        ViewGroup frame = (ViewGroup) view.findViewById(R.id.content_frame);
        frame.addView(child);

        // A missing arguments bundle counts the same as without_bg being false.
        if (getArguments() != null && getArguments().getBoolean("without_bg")) {
            ViewGroup.LayoutParams params = frame.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.setLayoutParams(params);
        } else {
            LayoutUtils.applyTabletWidth(view, frame, topMarginRes);
            LayoutUtils.applyEntranceAnimation(view);
        }

        return view;
    }

    protected View wrapWithDefaultMargin(View content, int layoutId) {
        return inflateWithContentFrame(content, layoutId, R.dimen.layout_util_default_top_margin);
    }
}
