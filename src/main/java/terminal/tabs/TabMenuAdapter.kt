/*
 * Adapts a string list to one-line rows, reusing recycled row views.
 */
package terminal.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The rows of a terminal tab's menu; a tap on a row hands its position to onItemClick. */
class TabMenuAdapter(
    private val context: Context,
    private val items: List<String>,
    private val onItemClick: (Int) -> Unit
) : BaseAdapter() {

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Fresh rows come from simple_list_item_1, whose root is the TextView the cast below
        // needs.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = items[position]
        // Rebound on every call, as a recycled view keeps its former position's listener.
        view.setOnClickListener { onItemClick(position) }
        return view
    }
}
