package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One key of the extra keyboard row: a text view showing the key's label. In the Initial state it
 * is shown unselected.
 */
class KeyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    enum class State { Initial }

    fun setState(state: State) {
        isSelected = state != State.Initial
    }
}
