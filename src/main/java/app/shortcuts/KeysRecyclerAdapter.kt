/*
 * Shows a fixed list of 33 key labels, which only loadKeys copies into the adapter's own list, so
 * the grid stays empty until that call. Each bound cell is styled by AdditionalKeyboardHelper and
 * sends its label to onKeyClick.
 */
package app.shortcuts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.AdditionalKeyboardHelper
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView

/**
 * The grid of keys that can be put into a shortcut group; a tap passes the key's command on.
 */
class KeysRecyclerAdapter(
    private val onKeyClick: (String) -> Unit
) : RecyclerView.Adapter<KeysRecyclerAdapter.KeyViewHolder>() {

    private val keys = ArrayList<String>()

    fun loadKeys() {
        // Clearing first lets loadKeys run more than once without duplicating keys.
        keys.clear()
        keys.addAll(AVAILABLE_KEYS)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shortcut_key_item, parent, false)
        return KeyViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val command = keys[position]
        // The position is passed 1-based, so the first key gets 1.
        AdditionalKeyboardHelper.bindKey("Non Terminal Light", holder.key, command, position + 1)
        // The listener is replaced on every bind, so a recycled cell sends the label it now shows.
        holder.key.setOnClickListener { onKeyClick(command) }
    }

    override fun getItemCount(): Int = keys.size

    class KeyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val key: KeyTextView = view.findViewById(R.id.key)
    }

    companion object {
        /**
         * The four arrow keys are given as Unicode arrow characters.
         */
        private val AVAILABLE_KEYS = listOf(
            "Esc", "Tab", "Ctrl", "Alt", "\u2190", "\u2191", "\u2193", "\u2192",
            "Home", "End", "PgUp", "PgDn", "Del",
            "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12",
            "|", "~", "/", "-", ":", ";", "*", "&"
        )
    }
}
