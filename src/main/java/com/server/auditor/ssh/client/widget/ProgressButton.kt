package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.server.auditor.ssh.client.R

/**
 * A button that shows a spinner while its action runs (indeterminate) and a check mark once it is
 * done (complete); it takes no clicks in either state.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs) {

    sealed class ButtonState {
        object DefaultState : ButtonState()
        object IndeterminateState : ButtonState()
        object CompleteState : ButtonState()
    }

    fun setDefaultButtonState() {
        icon = null
        isClickable = true
    }

    fun setIndeterminateButtonState() {
        icon = IndeterminateDrawable.createCircularDrawable(
            context,
            CircularProgressIndicatorSpec(context, null),
        )
        isClickable = false
    }

    private var onCompleteListener: (() -> Unit)? = null

    fun setOnCompleteListener(listener: () -> Unit) {
        onCompleteListener = listener
    }

    fun setNormalText(normalText: String) {
        text = normalText
    }

    /** With notify, the complete listener is told once the check mark shows. */
    @JvmOverloads
    fun setCompleteButtonState(notify: Boolean = true) {
        icon = ContextCompat.getDrawable(context, R.drawable.ic_checkmark_white)
        isClickable = false
        if (notify) onCompleteListener?.invoke()
    }
}
